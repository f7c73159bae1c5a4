package sections;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/** The dashboard's chart carousel: the pager and its dots. */
public final class CarouselBinding {
    public final WormDotsIndicator dotsIndicator;
    public final ViewPager2 pager;

    /**
     * Both fields are final, so the dots and the pager are set once and never replaced.
     */
    public CarouselBinding(WormDotsIndicator dotsIndicator, ViewPager2 pager) {
        this.dotsIndicator = dotsIndicator;
        this.pager = pager;
    }
}
