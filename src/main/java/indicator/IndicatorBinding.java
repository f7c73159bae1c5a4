package indicator;

import android.widget.ScrollView;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/** The views of the onboarding host (layout indicator): its pages and their dots. */
public final class IndicatorBinding {
    public final ScrollView root;
    public final WormDotsIndicator indicator;
    public final ViewPager2 pager;

    /**
     * Holds the views only. Attaching the dots to the pager is left to the code that uses this
     * binding.
     */
    public IndicatorBinding(ScrollView root, WormDotsIndicator indicator, ViewPager2 pager) {
        this.root = root;
        this.indicator = indicator;
        this.pager = pager;
    }
}
