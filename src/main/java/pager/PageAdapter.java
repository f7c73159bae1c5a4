package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.onboarding.ChartFragment;
import app.onboarding.DeviceInfoFragment;

/** The pages of a pager; kind 1 is onboarding: the device page, then the live current chart. */
public final class PageAdapter extends FragmentStateAdapter {
    public final int kind;

    public PageAdapter(FragmentActivity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // kind is not checked, and every position other than 0 gives the chart.
        return position == 0 ? new DeviceInfoFragment() : new ChartFragment();
    }

    @Override
    public int getItemCount() {
        // Must match the pages createFragment can tell apart: positions 0 and 1.
        return 2;
    }
}
