/*
 * Shows the summary line chart of battery readings, following the same lifecycle as the detail
 * chart but bound to fragment_summary_chart and to the summary series of the shared chart data.
 * onViewCreated starts polling, picks and styles the charging or non-charging summary set, colours
 * it and observes the view model's charging state. A single-thread scheduler runs an update task
 * every second until onPause or onDestroyView shuts it down, and isPolling keeps startPolling from
 * starting a second one. The binding lives from onCreateView to onDestroyView and is null-checked
 * before views are touched.
 */
package app.chart.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBindings;
import androidx.core.graphics.ColorUtils;
import com.daldero.batterysense.R;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import app.chart.data.ChartData;
import app.chart.data.SecondaryChartData;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import android.os.Bundle;

import app.battery.BatteryViewModel;

import app.battery.DispatchRunnable;

import app.battery.ObserverWrapper;



import app.util.ui.ViewUtils;


import app.databinding.FragmentChartBinding;

import app.binding.ChartLayoutBinding;



import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;



import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;




public final class SummaryChartFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; null outside that window.
     */
    public FragmentChartBinding binding;
    /**
     * Created on first getValue using activity-scoped store, extras and factory, so the instance
     * is shared across the activity.
     */
    public final ViewModelLazy viewModel;
    public ScheduledExecutorService scheduler;
    /**
     * Guards startPolling; reset together with scheduler in onPause and onDestroyView so the next
     * start builds a new executor.
     */
    public boolean isPolling;

    public SummaryChartFragment() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(BatteryViewModel.class);
        // store, factory and creation-extras producers
        this.viewModel = new ViewModelLazy(viewModelClass,
                new ViewModelGetter(this, 0),
                new ViewModelGetter(this, 2),
                new ViewModelGetter(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached because the fragment manager attaches the returned view itself.
        View inflated = inflater.inflate(R.layout.fragment_summary_chart, container, false);
        // Without the nested chart layout there is no chart or label to bind, so this fails fast
        // with the resource name.
        View chartLayoutView = ViewBindings.findChildViewById(inflated, R.id.summary_chart_layout);
        if (chartLayoutView == null) {
            String resourceName = inflated.getResources().getResourceName(R.id.summary_chart_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = new FragmentChartBinding((FrameLayout) inflated, ChartLayoutBinding.bind(chartLayoutView));
        return inflated;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The onResume that follows calls startPolling again, which isPolling turns into a no-op.
        startPolling();
        // Charging is checked once here to choose between the secondary and the primary summary
        // series.
        if (ViewUtils.isCharging) {
            LineDataSet summarySet = SecondaryChartData.summaryLineDataSet;
            LineData summaryData = SecondaryChartData.summaryChartDataSet;
            Context context = requireContext();
            FragmentChartBinding binding = this.binding;
            ViewUtils.styleLineChart(summarySet, summaryData, context, binding != null ? binding.chartLayout.chart : null);
        } else {
            LineDataSet summarySet = ChartData.summaryLineDataSet;
            LineData summaryData = ChartData.summaryChartDataSet;
            Context context = requireContext();
            FragmentChartBinding binding = this.binding;
            ViewUtils.styleLineChart(summarySet, summaryData, context, binding != null ? binding.chartLayout.chart : null);
        }
        updateColors();
        // The first getValue creates the view model; tying the observer to the view lifecycle
        // removes it when the view is destroyed.
        BatteryViewModel vm = (BatteryViewModel) this.viewModel.getValue();
        LiveData chargingLive = vm.chargingState;
        LifecycleOwner chargingOwner = getViewLifecycleOwner();
        HistoryUpdateLambda onChanged = new HistoryUpdateLambda(1, this);
        chargingLive.observe(chargingOwner, new ObserverWrapper(2, onChanged));
    }

    /**
     * Colours the summary series, x-axis and latest, min and max labels: charging_color for
     * everything while charging, otherwise the theme's colorPrimary for line, fill and axis and
     * its textColor for the labels. Does nothing, not even to the shared data set, when the
     * binding is null.
     */
    public final void updateColors() {
        TypedValue primaryValue = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, primaryValue, true);

        TypedValue textValue = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.textColor, textValue, true);

        int color = requireActivity().getColor(R.color.charging_color);
        FragmentChartBinding binding = this.binding;
        if (binding != null) {
            if (ViewUtils.isCharging) {
                LineDataSet dataSet = SecondaryChartData.summaryLineDataSet;
                GradientDrawable gd = new GradientDrawable();
                // The fill gradient runs top to bottom from alpha 50 to alpha 10 out of 255,
                // roughly 20% down to 4% opacity.
                gd.setColors(new int[]{ColorUtils.setAlphaComponent(color, 50), ColorUtils.setAlphaComponent(color, 10)});
                gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gd.setShape(GradientDrawable.RECTANGLE);
                dataSet.setFillDrawable(gd);
                dataSet.setColor(color);
                binding.chartLayout.chart.getXAxis().setTextColor(color);
                binding.chartLayout.tvLatestValue.setTextColor(color);
                binding.chartLayout.tvMinValue.setTextColor(color);
                binding.chartLayout.tvMaxValue.setTextColor(color);
            } else {
                LineDataSet dataSet = ChartData.summaryLineDataSet;
                GradientDrawable gd = new GradientDrawable();
                gd.setColors(new int[]{ColorUtils.setAlphaComponent(primaryValue.data, 50), ColorUtils.setAlphaComponent(primaryValue.data, 10)});
                gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gd.setShape(GradientDrawable.RECTANGLE);
                dataSet.setFillDrawable(gd);
                dataSet.setColor(primaryValue.data);
                binding.chartLayout.chart.getXAxis().setTextColor(primaryValue.data);
                binding.chartLayout.tvLatestValue.setTextColor(textValue.data);
                binding.chartLayout.tvMinValue.setTextColor(textValue.data);
                binding.chartLayout.tvMaxValue.setTextColor(textValue.data);
            }
        }
    }

    /**
     * Only acts while not polling. Initial delay 0 starts the task immediately; afterwards each
     * run begins one second after the previous one ends, so runs never overlap.
     */
    public final void startPolling() {
        if (!this.isPolling) {
            this.scheduler = Executors.newSingleThreadScheduledExecutor();
            ScheduledExecutorService exec = this.scheduler;
            if (exec != null) {
                // runs the update task once a second
                exec.scheduleWithFixedDelay(new DispatchRunnable(3, this), 0L, 1L, TimeUnit.SECONDS);
            }
            this.isPolling = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // shutdown stops later periodic runs but lets a running one finish; a terminated executor
        // can't be reused, so the field is cleared for onResume to replace.
        ScheduledExecutorService exec = this.scheduler;
        if (exec != null) {
            exec.shutdown();
        }
        this.scheduler = null;
        this.isPolling = false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Same stop as onPause so no task outlives the view, then the binding is released.
        ScheduledExecutorService exec = this.scheduler;
        if (exec != null) {
            exec.shutdown();
        }
        this.scheduler = null;
        this.isPolling = false;
        this.binding = null;
    }
}
