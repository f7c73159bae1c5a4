package app.history.list;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** The lists of a day page: its sessions (index 0) and its readings (index 1). */
public final class HistoryPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public HistoryPagerAdapter(Fragment host, List<Fragment> fragments) {
        super(host);
        // The list is kept as given, not copied, so a later change to it changes the pages.
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }
}
