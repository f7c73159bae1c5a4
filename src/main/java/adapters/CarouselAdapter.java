/*
 * Supplies a ViewPager2 with three fixed chart pages. Each position builds a new fragment on
 * request, and the state adapter base class keeps and restores the pages it has made.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.chart.ui.ChartFragment;
import app.chart.ui.DetailChartFragment;
import app.chart.ui.SummaryChartFragment;

/** The dashboard's carousel pages: the current, summary and detail charts. */
public final class CarouselAdapter extends FragmentStateAdapter {
    /**
     * Only stored here; neither getItemCount nor createFragment reads it.
     */
    public final int kind;

    public CarouselAdapter(FragmentActivity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions 0 and 1 pick the first two pages. Any other position gets the detail chart,
        // and with a count of 3 that can only be position 2.
        switch (position) {
            case 0:
                return new ChartFragment();
            case 1:
                return new SummaryChartFragment();
            default:
                return new DetailChartFragment();
        }
    }
}
