/*
 * Coroutine body that refreshes DetailChartFragment's chart and its latest, min and max value
 * labels from the shared entry lists. invoke builds a fresh instance bound to the same fragment
 * through create and runs invokeSuspend straight away, returning Unit. invokeSuspend does nothing
 * once the fragment's binding has been cleared; otherwise it uses the secondary detail data while
 * ViewUtils.isCharging is set and the primary detail data otherwise. Both branches apply the same
 * steps: notify the data and chart, redraw, then label the last, smallest and largest Y values as
 * whole numbers.
 */
package app.chart.ui;

import com.daldero.batterysense.R;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import com.github.mikephil.charting.data.Entry;
import app.chart.data.ChartData;
import app.chart.data.SecondaryChartData;


import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Iterator;










import app.util.ui.ViewUtils;

import app.databinding.FragmentChartBinding;

public final class UpdateStatsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Fragment whose binding and strings are read on each run; it is carried into every instance
     * made by create.
     */
    public final DetailChartFragment owner;

    public UpdateStatsCoroutine(DetailChartFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UpdateStatsCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is the continuation; invokeSuspend's result is discarded and Unit returned, since the
        // body never suspends.
        UpdateStatsCoroutine updater = (UpdateStatsCoroutine) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object foundObject;
        // Rethrows if the coroutine is resumed with a failed result, before any view is touched.
        ResultKt.throwOnFailure(result);
        DetailChartFragment fragment = this.owner;
        FragmentChartBinding binding = fragment.binding;
        // A null binding means the view is gone, after onDestroyView, so the whole update is
        // skipped.
        if (binding != null) {
            if (ViewUtils.isCharging) {
                // The data-level notify recalculates the data's bounds, then the chart recomputes
                // its layout and invalidate schedules a redraw; all three happen even when the
                // list is empty.
                SecondaryChartData.detailChartDataSet.notifyDataChanged();
                LineChart chart = binding.chartLayout.chart;
                chart.notifyDataSetChanged();
                chart.invalidate();
                ArrayList entries = SecondaryChartData.detailEntries;
                // With no entries the three labels keep their previous text.
                if (!entries.isEmpty()) {
                    // Latest is the last entry's Y cast to int, which truncates toward zero: 36.8
                    // shows 36, -0.5 shows 0.
                    int lastValue = (int) ((Entry) entries.get(CollectionsKt.getLastIndex(entries))).getY();
                    String unit = fragment.getString(R.string.degree_celsius);
                    TextView tvLatestValue = binding.chartLayout.tvLatestValue;
                    tvLatestValue.setText(ViewUtils.formatValueWithUnit(fragment.requireContext(), String.valueOf(lastValue), unit));
                    TextView tvMinValue = binding.chartLayout.tvMinValue;
                    StringBuilder minBuilder = new StringBuilder();
                    // lowest reading
                    Iterator minIterator = entries.iterator();
                    // Linear scan keeping the first entry with the smallest Y; the strict
                    // comparison keeps the earlier of equal values, and Float.compare ranks NaN
                    // above every number, so NaN is chosen only if all values are NaN. Example: Y
                    // 31.5, 29.9, 33.2 gives 29.9, shown as 29, a space and the degree_celsius
                    // string.
                    if (minIterator.hasNext()) {
                        Object minObject = minIterator.next();
                        if (minIterator.hasNext()) {
                            float min = ((Entry) minObject).getY();
                            do {
                                Object nextObject = minIterator.next();
                                float y = ((Entry) nextObject).getY();
                                if (Float.compare(min, y) > 0) {
                                    minObject = nextObject;
                                    min = y;
                                }
                            } while (minIterator.hasNext());
                        }
                        // foundObject is shared by both scans and reassigned before each use.
                        foundObject = minObject;
                    } else {
                        foundObject = null;
                    }
                    Entry minEntry = (Entry) foundObject;
                    // Min and max text is built directly as value, space, unit, unlike the latest
                    // label, which goes through formatValueWithUnit.
                    minBuilder.append(minEntry != null ? new Integer((int) minEntry.getY()) : null).append(" ").append(fragment.getString(R.string.degree_celsius));
                    String minText = minBuilder.toString();
                    tvMinValue.setText(minText);
                    TextView tvMaxValue = binding.chartLayout.tvMaxValue;
                    StringBuilder maxBuilder = new StringBuilder();
                    // highest reading
                    Iterator maxIterator = entries.iterator();
                    // Mirror of the min scan with the comparison reversed: the first largest Y
                    // wins ties, and a NaN replaces any number. With 31.5, 29.9, 33.2 this picks
                    // 33.2, shown as 33.
                    if (maxIterator.hasNext()) {
                        Object maxObject = maxIterator.next();
                        if (maxIterator.hasNext()) {
                            float max = ((Entry) maxObject).getY();
                            do {
                                Object nextObject = maxIterator.next();
                                float y = ((Entry) nextObject).getY();
                                if (Float.compare(max, y) < 0) {
                                    maxObject = nextObject;
                                    max = y;
                                }
                            } while (maxIterator.hasNext());
                        }
                        foundObject = maxObject;
                    } else {
                        foundObject = null;
                    }
                    Entry maxEntry = (Entry) foundObject;
                    maxBuilder.append(maxEntry != null ? new Integer((int) maxEntry.getY()) : null).append(" ").append(fragment.getString(R.string.degree_celsius));
                    String maxText = maxBuilder.toString();
                    tvMaxValue.setText(maxText);
                }
            } else {
                // Not charging: the same steps on the primary detail data, with ChartData.entries
                // supplying the values.
                ChartData.detailChartDataSet.notifyDataChanged();
                LineChart chart2 = binding.chartLayout.chart;
                chart2.notifyDataSetChanged();
                chart2.invalidate();
                ArrayList entries = ChartData.entries;
                // An empty list leaves the labels untouched here too.
                if (!entries.isEmpty()) {
                    TextView tvLatestValue = binding.chartLayout.tvLatestValue;
                    int lastValue = (int) ((Entry) entries.get(CollectionsKt.getLastIndex(entries))).getY();
                    String unit = fragment.getString(R.string.degree_celsius);
                    tvLatestValue.setText(ViewUtils.formatValueWithUnit(fragment.requireContext(), String.valueOf(lastValue), unit));
                    TextView tvMinValue = binding.chartLayout.tvMinValue;
                    StringBuilder minBuilder = new StringBuilder();
                    // lowest reading
                    Iterator minIterator = entries.iterator();
                    // Same first-smallest scan as the charging branch.
                    if (minIterator.hasNext()) {
                        Object minObject = minIterator.next();
                        if (minIterator.hasNext()) {
                            float min = ((Entry) minObject).getY();
                            do {
                                Object nextObject = minIterator.next();
                                float y = ((Entry) nextObject).getY();
                                if (Float.compare(min, y) > 0) {
                                    minObject = nextObject;
                                    min = y;
                                }
                            } while (minIterator.hasNext());
                        }
                        foundObject = minObject;
                    } else {
                        foundObject = null;
                    }
                    Entry minEntry = (Entry) foundObject;
                    minBuilder.append(minEntry != null ? new Integer((int) minEntry.getY()) : null).append(" ").append(fragment.getString(R.string.degree_celsius));
                    String minText = minBuilder.toString();
                    tvMinValue.setText(minText);
                    TextView tvMaxValue = binding.chartLayout.tvMaxValue;
                    StringBuilder maxBuilder = new StringBuilder();
                    // highest reading
                    Iterator maxIterator = entries.iterator();
                    // Same first-largest scan; NaN again beats any number.
                    if (maxIterator.hasNext()) {
                        Object maxObject = maxIterator.next();
                        if (maxIterator.hasNext()) {
                            float max = ((Entry) maxObject).getY();
                            do {
                                Object nextObject = maxIterator.next();
                                float y = ((Entry) nextObject).getY();
                                if (Float.compare(max, y) < 0) {
                                    maxObject = nextObject;
                                    max = y;
                                }
                            } while (maxIterator.hasNext());
                        }
                        foundObject = maxObject;
                    } else {
                        foundObject = null;
                    }
                    Entry maxEntry = (Entry) foundObject;
                    maxBuilder.append(maxEntry != null ? new Integer((int) maxEntry.getY()) : null).append(" ").append(fragment.getString(R.string.degree_celsius));
                    String maxText = maxBuilder.toString();
                    tvMaxValue.setText(maxText);
                }
            }
        }
        // Unit signals completion without ever suspending.
        return Unit.INSTANCE;
    }
}
