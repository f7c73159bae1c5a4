package app.databinding;

import android.widget.FrameLayout;

import app.binding.ChartLayoutBinding;

/** The binding of the three live chart fragments' layouts. */
public final class FragmentChartBinding {
    public final FrameLayout root;
    public final ChartLayoutBinding chartLayout;

    /**
     * Both views come ready-made from the caller. chartLayout is the binding of the include inside
     * root.
     */
    public FragmentChartBinding(FrameLayout root, ChartLayoutBinding chartLayout) {
        this.root = root;
        this.chartLayout = chartLayout;
    }
}
