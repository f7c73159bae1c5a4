/*
 * Shows one day's battery readings as a two-line chart. The creator sets day before the view is
 * made. onViewCreated starts a coroutine on the main dispatcher that runs DayReadingsLoader for
 * that day and passes the result to a HistoryUpdateLambda holding this fragment. setupChart plots
 * level against the left axis and current against the right. The coroutine scope lives from
 * onViewCreated to onDestroyView, which cancels it.
 */
package app.history.day;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.battery.BatteryHistoryEntity;
import app.chart.ui.HistoryUpdateLambda;

import com.daldero.MyApplication;
import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.detailHistory.DetailHistoryActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import component.ApplicationComponent;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/** The chart of one day's readings: level and current by hour. */
public final class DayHistoryFragment extends Fragment {
    /**
     * Must be set before onViewCreated, because it goes straight to the loader;
     * BatteryHistoryFragment sets it right after construction. It is kept only in this field, not
     * in the arguments.
     */
    public String day;
    public DayHistoryBinding binding;
    public CoroutineScope scope;
    public final ArrayList<BatteryHistoryEntity> entries = new ArrayList<>();
    public final ArrayList<BatteryHistoryEntity> filteredList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_history, container, false);
        binding = new DayHistoryBinding(view.findViewById(R.id.day_title), view.findViewById(R.id.day_chart_view),
                view.findViewById(R.id.day_date));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reaches the app's component by casting the application object, so this only works when
        // the application is MyApplication.
        ApplicationComponent component = (ApplicationComponent) ((MyApplication) requireActivity().getApplication()).generatedComponent();
        // A new MainScope for each view, so the loader's result comes back on the main thread.
        scope = CoroutineScopeKt.MainScope();
        // Starts at once with no extra context. The loader moves to the IO dispatcher for the
        // query and then returns to this scope's dispatcher to hand over the list.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DayReadingsLoader(component.dataSourceProvider.get(), day, new HistoryUpdateLambda(3, this)));
    }

    /** Draws the readings on the chart, with the x axis (hours) from min to the end of hour max. */
    public final void setupChart(LineChart chart, List points, int min, int max) {
        ArrayList<Entry> levels = new ArrayList<>();
        ArrayList<Entry> currents = new ArrayList<>();
        for (Object item : points) {
            // The list is untyped, so every element is cast; an element of any other type throws
            // here.
            BatteryHistoryEntity point = (BatteryHistoryEntity) item;
            // Gives a fractional hour. For example, 9:30:00 is 34200 seconds, and 34200 / 3600 =
            // 9.5. Both series use the same x for a given reading.
            float hour = DetailHistoryActivity.secondsOfDay(point.timestamp) / 3600f;
            levels.add(new Entry(hour, point.level));
            currents.add(new Entry(hour, point.current));
        }
        LineDataSet levelSet = new LineDataSet(levels, getString(R.string.level));
        levelSet.setColor(requireContext().getColor(R.color.charging_color));
        levelSet.setDrawCircles(false);
        levelSet.setDrawValues(false);
        LineDataSet currentSet = new LineDataSet(currents, getString(R.string.current));
        currentSet.setColor(requireContext().getColor(R.color.discharging));
        // Current goes on the right axis so its milliamp values are not scaled against the 0–100
        // level axis on the left.
        currentSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        currentSet.setDrawCircles(false);
        currentSet.setDrawValues(false);
        chart.setData(new LineData(levelSet, currentSet));
        chart.getDescription().setEnabled(false);
        chart.getXAxis().setAxisMinimum(min);
        // The axis ends one hour after max, capped at 24. For example, max 17 gives 18, while max
        // 23 or 24 gives 24.
        chart.getXAxis().setAxisMaximum(Math.min(max + 1, 24));
        // Fixes the left axis to the 0–100 percent range instead of letting it fit the data.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setAxisMaximum(100f);
        // A redraw is needed for the new data and axis limits to show.
        chart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling abandons a load that is still running, so its result is not delivered after
        // the view is gone.
        CoroutineScopeKt.cancel(scope, null);
        // Dropped so the destroyed view tree is no longer held; code that runs after this must not
        // use binding.
        binding = null;
    }
}
