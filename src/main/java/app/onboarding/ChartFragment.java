/*
 * Shows an onboarding line chart. onCreateView inflates the layout and builds the binding.
 * onViewCreated then styles the shared data set and chart axes, hands the data to the chart and
 * launches BatteryChartUpdater in the view's lifecycle scope. The binding exists only between
 * onCreateView and onDestroyView, so work that uses it is guarded by null checks.
 */
package app.onboarding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import app.chart.data.ChartData;

import axisformat.AxisLabelFormatter;

import com.daldero.batterysense.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import databinding.OnboardingChartBinding;

import formatters.ValueLabelFormatter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ChartFragment extends Fragment {
    /**
     * Non-null only while the view exists; onDestroyView clears it.
     */
    public OnboardingChartBinding binding;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.binding != null) {
            // dataSet and lineData are static fields of ChartData, so the styling below changes
            // the same objects any other reader of those fields sees, and it is applied again each
            // time the view is created.
            LineDataSet chartHandler = ChartData.dataSet;
            LineData lineData = ChartData.lineData;

            TypedValue typedValue = new TypedValue();
            requireContext().getTheme().resolveAttribute(
                    android.R.attr.colorPrimary,
                    typedValue,
                    true
            );

            Drawable fillDrawable = requireContext().getDrawable(R.drawable.line_chart_gradient);

            // The resolved theme primary colour, typedValue2.data, is used for the line and for
            // the label text of both axes.
            TypedValue typedValue2 = new TypedValue();
            requireContext().getTheme().resolveAttribute(
                    android.R.attr.colorPrimary,
                    typedValue2,
                    true
            );
            chartHandler.setDrawValues(false);
            chartHandler.setDrawCircles(false);
            // The data set is plotted against the right axis, which is why the right axis is
            // enabled below and the left one hidden.
            chartHandler.setAxisDependency(YAxis.AxisDependency.RIGHT);
            chartHandler.setValueFormatter(new ValueLabelFormatter(0));
            chartHandler.setDrawFilled(true);
            chartHandler.setHighlightEnabled(false);
            chartHandler.setFillDrawable(fillDrawable);
            chartHandler.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            chartHandler.setColor(typedValue2.data);

            OnboardingChartBinding binding = this.binding;
            if (binding != null) {
                LineChart chart = binding.chart;

                XAxis xAxis = chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // Thirteen labels over the fixed range 0 to 60 aim at one label every 5 units,
                // since 60 divided by 12 gaps is 5.
                xAxis.setLabelCount(13);
                xAxis.setAxisMinimum(0f);
                xAxis.setAxisMaximum(60f);
                xAxis.setValueFormatter(new AxisLabelFormatter(1));
                xAxis.setLabelRotationAngle(-45f);
                xAxis.setTextColor(typedValue2.data);

                YAxis rightAxis = chart.getAxisRight();
                rightAxis.setEnabled(true);
                rightAxis.setLabelCount(8);
                // Granularity 100 keeps the step between right-axis labels at 100 or more, even
                // when auto scaling narrows the value range.
                rightAxis.setGranularity(100.0F);
                rightAxis.setValueFormatter(new AxisLabelFormatter(2));
                rightAxis.setTextColor(typedValue2.data);

                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.setEnabled(false);

                // With auto scaling, the Y range is recomputed from the entries currently visible
                // rather than from the whole data set.
                chart.setAutoScaleMinMaxEnabled(true);

                AxisBase rightAxisDash = chart.getAxisRight();
                // getClass() here only makes a null axis fail at once with a NullPointerException.
                rightAxisDash.getClass();
                // Dashes 10 on and 10 off with phase 0; the X axis below uses the same pattern.
                rightAxisDash.enableGridDashedLine(10f, 10f, 0f);

                AxisBase xAxisDash = chart.getXAxis();
                xAxisDash.getClass();
                xAxisDash.enableGridDashedLine(10f, 10f, 0f);

                chart.getDescription().setEnabled(false);
                chart.getLegend().setEnabled(false);
                // Data is set after all the styling, so the first draw and the animation use the
                // final settings.
                chart.setData(lineData);
                // Animates both axes, 1000 ms each.
                chart.animateXY(1000, 1000);
            }

            // Launched in the view's lifecycle scope, so BatteryChartUpdater's work is cancelled
            // when the view is destroyed rather than when the fragment is.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (Function2<Object, Object, Object>) (scope, continuation) -> new BatteryChartUpdater(this).run((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation));

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.onboarding_fragment_chart, container, false);

        int missingId = R.id.energyChart;
        // Lookups run in order and stop at the first missing view. energyTitle is only checked,
        // while energyChart and overlap go into the binding.
        LineChart chart = ViewBindings.findChildViewById(view, R.id.energyChart);
        if (chart != null) {
            // missingId tracks the view being checked so the error names the missing one.
            missingId = R.id.energyTitle;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.energyTitle)) != null) {
                missingId = R.id.overlap;
                TextView currentText = ViewBindings.findChildViewById(view, R.id.overlap);

                if (currentText != null) {
                    // The layout root must be a ScrollView, or this cast throws
                    // ClassCastException.
                    OnboardingChartBinding binding = new OnboardingChartBinding((ScrollView) view, chart, currentText);
                    this.binding = binding;
                    return (ScrollView) view;
                }
            }
        }

        String errorMessage = "Missing required view with ID: ".concat(
                view.getResources().getResourceName(missingId)
        );
        throw new NullPointerException(errorMessage);

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        this.binding = null;
    }
}
