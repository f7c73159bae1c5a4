/*
 * Feeds ViewPager2 one BatteryHistoryFragment for each string in days, built from the string at
 * that page's position.
 */
package app.ui.battery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.history.list.BatteryHistoryFragment;

import java.util.List;

/** One page per recorded day (yyyy-MM-dd). */
public final class ListPagerAdapter extends FragmentStateAdapter {
    /**
     * The list is held by reference, not copied, and ViewPager2 sees changes to it only after the
     * adapter is notified of them.
     */
    public final List<String> days;

    public ListPagerAdapter(FragmentActivity activity, List<String> days) {
        super(activity);
        this.days = days;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return BatteryHistoryFragment.newInstance(days.get(position));
    }
}
