/*
 * Looks up the chart and its three value labels in an inflated view once, through bind, and keeps
 * the references for later use.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.daldero.batterysense.R;
import com.github.mikephil.charting.charts.LineChart;

/** The included chart layout (layout chart_layout): the chart and its latest, min and max labels. */
public final class ChartLayoutBinding {
    public final View root;
    public final LineChart chart;
    public final TextView tvLatestValue;
    public final TextView tvMinValue;
    public final TextView tvMaxValue;

    /**
     * Private, so instances come only from bind. An id missing from the view yields a null field
     * here rather than an error.
     */
    private ChartLayoutBinding(View root) {
        this.root = root;
        chart = root.findViewById(R.id.chart);
        tvLatestValue = root.findViewById(R.id.tv_latest_value);
        tvMinValue = root.findViewById(R.id.tv_min_value);
        tvMaxValue = root.findViewById(R.id.tv_max_value);
    }

    public static ChartLayoutBinding bind(View root) {
        return new ChartLayoutBinding(root);
    }
}
