/*
 * Receives the chart library's selection callbacks: onValueSelected with the touched entry and its
 * highlight, and onNothingSelected when the selection clears. The owner, points, binding and kind
 * given at construction stay in final fields for the listener's whole life.
 */
package app.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/** Selection listener of a history chart (kind 26: DetailHistoryActivity's session chart). */
public final class ChartSelectionListener implements OnChartValueSelectedListener {
    public final Object owner;
    public final List points;
    public final Object binding;
    public final int kind;

    public ChartSelectionListener(Object owner, List points, Object binding, int kind) {
        this.owner = owner;
        this.points = points;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
