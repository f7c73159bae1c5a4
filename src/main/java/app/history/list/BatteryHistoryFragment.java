/*
 * Builds the page for one recorded day. newInstance stores the day in the arguments under "DAY",
 * and onViewCreated reads it back. It places a DayHistoryFragment as the chart, then pages between
 * a session list and a readings list, each given the same day. The hour slider's touch listener is
 * given the filter views, this fragment and the pager adapter.
 */
package app.history.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.alarm.settings.SliderListener;
import app.battery.ui.BatteryMonitorFragment;
import app.chart.ui.HistoryUpdateLambda;
import app.history.day.DayHistoryFragment;

import com.daldero.batterysense.R;

import java.util.ArrayList;
import java.util.List;

/** One recorded day: its chart, the hour filter, and its session and reading lists. */
public final class BatteryHistoryFragment extends Fragment {
    public DayHistoryFragment dayFragment;
    public TimeFilterBinding timeFilter;
    public HistoryPagerAdapter pagerAdapter;

    public static BatteryHistoryFragment newInstance(String day) {
        BatteryHistoryFragment fragment = new BatteryHistoryFragment();
        Bundle args = new Bundle();
        // Arguments survive recreation by the system, unlike fields. onViewCreated reads this same
        // key, so the two strings must match.
        args.putString("DAY", day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery_history, container, false);
        timeFilter = new TimeFilterBinding(view.findViewById(R.id.hour_slider), view.findViewById(R.id.min_hour_text),
                view.findViewById(R.id.max_hour_text));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String day = requireArguments().getString("DAY");
        dayFragment = new DayHistoryFragment();
        // Set before the commit, because the chart fragment reads day when its view is created.
        dayFragment.day = day;
        // Goes through the child manager, so the chart is tied to this fragment's lifecycle.
        // commitNow attaches it at once, before the lists are built.
        getChildFragmentManager().beginTransaction().replace(R.id.day_chart, dayFragment).commitNow();
        BatteryMonitorFragment sessions = new BatteryMonitorFragment(new HistoryUpdateLambda(4, this));
        sessions.day = day;
        FullHistoryFragment readings = new FullHistoryFragment();
        readings.day = day;
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(sessions);
        fragments.add(readings);
        // Page 0 is the session list and page 1 the readings, in the order they were added.
        pagerAdapter = new HistoryPagerAdapter(this, fragments);
        ((ViewPager2) view.findViewById(R.id.history_pager)).setAdapter(pagerAdapter);
        // The listener is built with mode 2 and attached as a touch listener. Such a listener
        // fires when a drag starts and stops, not on every value change.
        timeFilter.hourSlider.addOnSliderTouchListener(new SliderListener(timeFilter, this, pagerAdapter, 2).getForRangeSlider());
    }
}
