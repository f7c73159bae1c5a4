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
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.github.mikephil.charting.charts.LineChart;


import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;




/**
 * Detail version of the chart screen. It has the same polling and lifecycle rules as
 * SummaryChartFragment but uses the detail data sets.
 */
public final class DetailChartFragment extends Fragment {
    public FragmentChartBinding binding;

    public ScheduledExecutorService scheduler;

    /**
     * True only while an executor is scheduled, so startPolling called from both creation and the
     * start callback creates just one.
     */
    public boolean isPolling;
    public final ViewModelLazy viewModel;

    public DetailChartFragment() {
        DetailChartFragment detailChartFragment = this;
        KClass kClassOrCreateKotlinClass = Reflection.getOrCreateKotlinClass(BatteryViewModel.class);
        ChartValueSupplier chartValueSupplier = new ChartValueSupplier(detailChartFragment, 0);
        ChartValueSupplier chartValueSupplier2 = new ChartValueSupplier(detailChartFragment, 1);
        ChartValueSupplier chartValueSupplier3 = new ChartValueSupplier(detailChartFragment, 2);
        // store, factory and creation-extras producers
        this.viewModel = new ViewModelLazy(kClassOrCreateKotlinClass, chartValueSupplier, chartValueSupplier3, chartValueSupplier2);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = inflater.inflate(R.layout.fragment_detail_chart, container, false);
        View v = ViewBindings.findChildViewById(inflated, R.id.detail_chart_layout);
        // Fails fast with the readable resource name when the chart child is missing, instead of a
        // cast failure later.
        if (v == null) {
            String resourceName = inflated.getResources().getResourceName(R.id.detail_chart_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ChartLayoutBinding chartLayoutBinding = ChartLayoutBinding.bind(v);
        FrameLayout layout = (FrameLayout) inflated;
        this.binding = new FragmentChartBinding(layout, chartLayoutBinding);
        return layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The first run starts at once with zero delay, possibly before styling finishes. The
        // update task tolerates this because it only reads the binding.
        startPolling();
        // The flag must match the one the update task reads, or the styled data set and the
        // refreshed data set would differ.
        if (ViewUtils.isCharging) {
            LineDataSet lineDataSet = SecondaryChartData.detailLineDataSet;
            LineData chartDataSet = SecondaryChartData.detailChartDataSet;
            Context requireContext = requireContext();
            FragmentChartBinding fragmentChartBinding = this.binding;
            ViewUtils.styleLineChart(lineDataSet, chartDataSet, requireContext, fragmentChartBinding != null ? (LineChart) fragmentChartBinding.chartLayout.chart : null);
        } else {
            LineDataSet lineDataSet2 = ChartData.detailLineDataSet;
            LineData chartDataSet2 = ChartData.detailChartDataSet;
            Context requireContext2 = requireContext();
            FragmentChartBinding fragmentChartBinding2 = this.binding;
            ViewUtils.styleLineChart(lineDataSet2, chartDataSet2, requireContext2, fragmentChartBinding2 != null ? (LineChart) fragmentChartBinding2.chartLayout.chart : null);
        }
        updateColors();
        LiveData liveData = ((BatteryViewModel) this.viewModel.getValue()).chargingState;
        // Observing with the view lifecycle owner removes the observer at view destruction, before
        // the binding is nulled.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        HistoryUpdateLambda obj2 = new HistoryUpdateLambda(2, this);
        liveData.observe(viewLifecycleOwner, new ObserverWrapper(3, obj2));
    }

    public final void updateColors() {
        TypedValue typedValue = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        TypedValue typedValue2 = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.textColor, typedValue2, true);
        // The new-chart path uses this resource colour for both the line and the text, while the
        // old path uses the theme's primary and text colours.
        int color = requireActivity().getColor(R.color.charging_color);
        FragmentChartBinding fragmentChartBinding = this.binding;
        if (fragmentChartBinding != null) {
            if (ViewUtils.isCharging) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                int[] iArr = new int[2];
                // The gradient fill uses alpha 50 at the top and 10 at the bottom, fading the area
                // under the line.
                iArr[0] = ColorUtils.setAlphaComponent(color, 50);
                iArr[1] = ColorUtils.setAlphaComponent(color, 10);
                gradientDrawable.setColors(iArr);
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                SecondaryChartData.detailLineDataSet.setFillDrawable(gradientDrawable);
                SecondaryChartData.detailLineDataSet.setColor(color);
                ((LineChart) fragmentChartBinding.chartLayout.chart).getXAxis().setTextColor(color);
                ((TextView) fragmentChartBinding.chartLayout.tvLatestValue).setTextColor(color);
                ((TextView) fragmentChartBinding.chartLayout.tvMinValue).setTextColor(color);
                ((TextView) fragmentChartBinding.chartLayout.tvMaxValue).setTextColor(color);
                // The early return keeps the new-chart path from also applying the theme colours
                // below.
                return;
            }
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            int[] iArr2 = new int[2];
            iArr2[0] = ColorUtils.setAlphaComponent(typedValue.data, 50);
            iArr2[1] = ColorUtils.setAlphaComponent(typedValue.data, 10);
            gradientDrawable2.setColors(iArr2);
            gradientDrawable2.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            gradientDrawable2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
            ChartData.detailLineDataSet.setFillDrawable(gradientDrawable2);
            ChartData.detailLineDataSet.setColor(typedValue.data);
            ((LineChart) fragmentChartBinding.chartLayout.chart).getXAxis().setTextColor(typedValue.data);
            ((TextView) fragmentChartBinding.chartLayout.tvLatestValue).setTextColor(typedValue2.data);
            ((TextView) fragmentChartBinding.chartLayout.tvMinValue).setTextColor(typedValue2.data);
            ((TextView) fragmentChartBinding.chartLayout.tvMaxValue).setTextColor(typedValue2.data);
        }
    }

    public final void startPolling() {
        if (!this.isPolling) {
            ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
            this.scheduler = service;
            // This check is always true, because the factory method never returns null.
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
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        if (scheduledExecutorService != null) {
            // shutdown does not interrupt a run already in progress. That run may still execute
            // once and sees a null binding only after view destruction.
            scheduledExecutorService.shutdown();
        }
        this.scheduler = null;
        this.isPolling = false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        this.scheduler = null;
        this.isPolling = false;
        // Cleared last, after polling is stopped, so the update task's null check covers any run
        // still finishing.
        this.binding = null;
    }
}
