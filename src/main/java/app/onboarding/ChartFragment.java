package app.onboarding;

import O4.w_2;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Y_2;

import com.github.mikephil.charting.charts.LineChart;

import f0.z_2;

import graph.ChartData;

/**
 * Page that plots battery readings on a line chart and keeps it updated.
 */
public final class ChartFragment extends z_2 {
    public e1.f_2 binding;

    @Override
    public final void I(View view) {
        F4.i.f(view, "view");
        if (this.binding != null) {
            // Styles the shared static data set, so every chart using it sees these changes.
            S0.e_2 chartHandler = ChartData.dataSet;
            S0.d_2 chartData = ChartData.lineData;

            TypedValue typedValue = new TypedValue();
            M().getTheme().resolveAttribute(
                    android.R.attr.colorPrimary,
                    typedValue,
                    true
            );

            Drawable drawable = M().getDrawable(R.drawable.line_chart_gradient);

            // Second lookup of the same attribute; only typedValue2 is used below.
            TypedValue typedValue2 = new TypedValue();
            M().getTheme().resolveAttribute(
                    android.R.attr.colorPrimary,
                    typedValue2,
                    true
            );
            chartHandler.j = false;
            chartHandler.J = false;
            chartHandler.d = 2;
            chartHandler.f = new H3.a_2(0);
            chartHandler.B = true;
            chartHandler.e = false;
            chartHandler.y = drawable;
            // Runs after drawable is set, before the later settings, keeping this order.
            chartHandler.f();
            chartHandler.C = 3;
            // Line color follows the theme's primary color.
            chartHandler.e(typedValue2.data);

            e1.f_2 binding = this.binding;
            if (binding != null) {
                LineChart chart = (LineChart) binding.p;

                R0.g_2 topAxis = chart.getXAxis();
                topAxis.E = 2;
                topAxis.f(13);
                // X axis fixed to the range 0 to 60.
                topAxis.e(0f);
                topAxis.d(60f);
                topAxis.f = new K3.a_2(1);
                // Labels tilted by 45 degrees so they fit without overlapping.
                topAxis.D = -45f;
                topAxis.e = typedValue2.data;

                R0.h rightAxis = chart.getAxisRight();
                rightAxis.a = true;
                rightAxis.f(8);
                // Right axis capped at 100.
                rightAxis.o = 100.0F;
                rightAxis.p = true;
                rightAxis.f = new K3.a_2(2);
                rightAxis.e = typedValue2.data;

                R0.h leftAxis = chart.getAxisLeft();
                // Only the right axis is shown; the left one is hidden.
                leftAxis.a = false;

                chart.setAutoScaleMinMaxEnabled(true);

                R0.a_2 rightAxisDash = chart.getAxisRight();
                rightAxisDash.getClass();
                rightAxisDash.u = new DashPathEffect(new float[]{10f, 10f}, 0f);

                R0.a_2 topAxisDash = chart.getXAxis();
                topAxisDash.getClass();
                topAxisDash.u = new DashPathEffect(new float[]{10f, 10f}, 0f);

                chart.getDescription().a = false;
                chart.getLegend().a = false;
                // Data is set after axis setup so the first draw uses the final styling.
                chart.setData(chartData);
                chart.H.animateXY(1000, 1000);
            }

            // Updates run in the view lifecycle scope, so they stop when the view is destroyed.
            w_2.k(Y_2.f(n()), null, new BatteryChartUpdater(this, null), 3);

        }
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        F4.i.f(inflater, "inflater");
        View view = inflater.inflate(R.layout.onboarding_fragment_chart, container, false);

        int i = R.id.energyChart;
        LineChart chart = (LineChart) x1.a_2.n(view, R.id.energyChart);
        if (chart != null) {
            // i tracks the view being checked so the error names the missing one.
            i = 2131296872;
            if (((TextView) x1.a_2.n(view, 2131296872)) != null) {
                i = R.id.overlap;
                TextView textView = (TextView) x1.a_2.n(view, R.id.overlap);

                if (textView != null) {
                    e1.f_2 binding = new e1.f_2((ScrollView) view, chart, textView);
                    this.binding = binding;
                    return (ScrollView) view;
                }
            }
        }

        String errorMessage = "Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)
        );
        throw new NullPointerException(errorMessage);

    }

    @Override
    public final void z() {
        this.S = true;
        // Dropped so the chart is not kept after the view is destroyed.
        this.binding = null;
    }
}
