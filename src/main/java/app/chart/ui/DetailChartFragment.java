/*
 * Shows the detail line chart of battery readings and keeps it refreshed while the fragment is
 * visible. onCreateView builds the binding; onViewCreated picks the charging or non-charging
 * detail series from shared static chart data, styles and colours it, then observes the view
 * model's charging state. A single-thread scheduler runs an update task every second from
 * onViewCreated or onResume until onPause or onDestroyView, and isPolling stops startPolling from
 * creating a second one meanwhile. The binding exists only between onCreateView and onDestroyView,
 * so code that touches views checks it for null.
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




public final class DetailChartFragment extends Fragment {
    /**
     * Non-null only from onCreateView until onDestroyView; readers such as UpdateStatsCoroutine
     * must null-check it.
     */
    public FragmentChartBinding binding;

    /**
     * Null whenever polling is stopped; a new executor is made on each start because a shut-down
     * one accepts no new tasks.
     */
    public ScheduledExecutorService scheduler;

    public boolean isPolling;
    /**
     * Resolved on first getValue from the activity's store, so the same BatteryViewModel instance
     * is shared with the activity.
     */
    public final ViewModelLazy viewModel;

    public DetailChartFragment() {
        DetailChartFragment fragment = this;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(BatteryViewModel.class);
        // The suppliers differ only in kind, 0 store, 1 extras, 2 factory; ViewModelLazy takes
        // them as store, factory, extras, hence the argument order below.
        ChartValueSupplier storeProducer = new ChartValueSupplier(fragment, 0);
        ChartValueSupplier extrasProducer = new ChartValueSupplier(fragment, 1);
        ChartValueSupplier factoryProducer = new ChartValueSupplier(fragment, 2);
        // store, factory and creation-extras producers
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = inflater.inflate(R.layout.fragment_detail_chart, container, false);
        // A missing nested chart layout fails here, naming the resource ID, instead of later as a
        // bare null dereference.
        View chartLayoutView = ViewBindings.findChildViewById(inflated, R.id.detail_chart_layout);
        if (chartLayoutView == null) {
            String resourceName = inflated.getResources().getResourceName(R.id.detail_chart_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ChartLayoutBinding chartLayoutBinding = ChartLayoutBinding.bind(chartLayoutView);
        FrameLayout layout = (FrameLayout) inflated;
        this.binding = new FragmentChartBinding(layout, chartLayoutBinding);
        return layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // onResume calls this again right after; isPolling makes that second call a no-op.
        startPolling();
        // The flag is read once to pick which shared series the chart shows: the secondary detail
        // set while charging, the primary one otherwise.
        if (ViewUtils.isCharging) {
            LineDataSet dataSet = SecondaryChartData.detailLineDataSet;
            LineData chartDataSet = SecondaryChartData.detailChartDataSet;
            Context context = requireContext();
            FragmentChartBinding binding = this.binding;
            ViewUtils.styleLineChart(dataSet, chartDataSet, context, binding != null ? binding.chartLayout.chart : null);
        } else {
            LineDataSet dataSet = ChartData.detailLineDataSet;
            LineData chartDataSet = ChartData.detailChartDataSet;
            Context context = requireContext();
            FragmentChartBinding binding = this.binding;
            ViewUtils.styleLineChart(dataSet, chartDataSet, context, binding != null ? binding.chartLayout.chart : null);
        }
        updateColors();
        // getValue builds the view model on first use; observing with the view lifecycle owner
        // detaches the observer when the view is destroyed.
        LiveData liveData = ((BatteryViewModel) this.viewModel.getValue()).chargingState;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        HistoryUpdateLambda onChargingChanged = new HistoryUpdateLambda(2, this);
        liveData.observe(viewLifecycleOwner, new ObserverWrapper(3, onChargingChanged));
    }

    /**
     * While charging, line, fill, x-axis text and the three value labels all use charging_color;
     * otherwise line, fill and axis take the theme's colorPrimary and the labels its textColor.
     * The fill fades top to bottom from alpha 50 to alpha 10 of 255, about 20% to 4% opacity. With
     * a null binding nothing changes, not even the shared data set.
     */
    public final void updateColors() {
        TypedValue typedValue = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        TypedValue textValue = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.textColor, textValue, true);
        int color = requireActivity().getColor(R.color.charging_color);
        FragmentChartBinding binding = this.binding;
        if (binding != null) {
            if (ViewUtils.isCharging) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                int[] colors = new int[2];
                colors[0] = ColorUtils.setAlphaComponent(color, 50);
                colors[1] = ColorUtils.setAlphaComponent(color, 10);
                gradientDrawable.setColors(colors);
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                SecondaryChartData.detailLineDataSet.setFillDrawable(gradientDrawable);
                SecondaryChartData.detailLineDataSet.setColor(color);
                binding.chartLayout.chart.getXAxis().setTextColor(color);
                binding.chartLayout.tvLatestValue.setTextColor(color);
                binding.chartLayout.tvMinValue.setTextColor(color);
                binding.chartLayout.tvMaxValue.setTextColor(color);
                return;
            }
            GradientDrawable themeGradient = new GradientDrawable();
            int[] colors = new int[2];
            colors[0] = ColorUtils.setAlphaComponent(typedValue.data, 50);
            colors[1] = ColorUtils.setAlphaComponent(typedValue.data, 10);
            themeGradient.setColors(colors);
            themeGradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            themeGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            themeGradient.setShape(GradientDrawable.RECTANGLE);
            ChartData.detailLineDataSet.setFillDrawable(themeGradient);
            ChartData.detailLineDataSet.setColor(typedValue.data);
            binding.chartLayout.chart.getXAxis().setTextColor(typedValue.data);
            binding.chartLayout.tvLatestValue.setTextColor(textValue.data);
            binding.chartLayout.tvMinValue.setTextColor(textValue.data);
            binding.chartLayout.tvMaxValue.setTextColor(textValue.data);
        }
    }

    /**
     * Does nothing while isPolling is set. With initial delay 0 the task runs at once, then one
     * second after each run finishes, so a slow run delays the next rather than overlapping it.
     */
    public final void startPolling() {
        if (!this.isPolling) {
            ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
            this.scheduler = service;
            if (service != null) {
                // runs the update task once a second
                service.scheduleWithFixedDelay(new DispatchRunnable(4, this), 0L, 1L, TimeUnit.SECONDS);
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
        // shutdown cancels further periodic runs without interrupting one in progress; clearing
        // the field and flag lets onResume start afresh.
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        this.scheduler = null;
        this.isPolling = false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops polling as onPause does, then drops the binding so later work, such as
        // UpdateStatsCoroutine, skips the views.
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        this.scheduler = null;
        this.isPolling = false;
        this.binding = null;
    }
}
