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

/**
 * Runs one refresh of the detail chart and its current, minimum and maximum labels, and does not
 * suspend.
 */
public final class UpdateStatsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DetailChartFragment owner;

    public UpdateStatsCoroutine(DetailChartFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateStatsCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateStatsCoroutine updateStatsCoroutine = (UpdateStatsCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored, which is safe only because it never suspends.
        updateStatsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objectKey;
        ResultKt.throwOnFailure(obj);
        DetailChartFragment detailChartFragment = this.owner;
        FragmentChartBinding fragmentChartBinding = detailChartFragment.binding;
        // Does nothing when the view has been destroyed between scheduling and this run.
        if (fragmentChartBinding != null) {
            if (ViewUtils.isCharging) {
                // The data set is notified before the chart is redrawn, so the redraw uses the new
                // entries.
                SecondaryChartData.detailChartDataSet.notifyDataChanged();
                LineChart chart = (LineChart) fragmentChartBinding.chartLayout.chart;
                chart.notifyDataSetChanged();
                chart.invalidate();
                ArrayList arrayList = SecondaryChartData.detailEntries;
                // An empty list leaves the labels unchanged, which also protects the last-element
                // read below.
                if (!arrayList.isEmpty()) {
                    // The value is truncated toward zero, so a reading of 41.9 is shown as 41.
                    int lastValue = (int) ((Entry) arrayList.get(CollectionsKt.getLastIndex(arrayList))).getY();
                    String string = detailChartFragment.getString(R.string.degree_celsius);
                    TextView textView = (TextView) fragmentChartBinding.chartLayout.tvLatestValue;
                    textView.setText(ViewUtils.formatValueWithUnit(detailChartFragment.requireContext(), String.valueOf(lastValue), string));
                    TextView textView2 = (TextView) fragmentChartBinding.chartLayout.tvMinValue;
                    StringBuilder sb = new StringBuilder();
                    // lowest reading
                    Iterator iterator = arrayList.iterator();
                    if (iterator.hasNext()) {
                        Object objectKey2 = iterator.next();
                        if (iterator.hasNext()) {
                            float f = ((Entry) objectKey2).getY();
                            do {
                                Object objectKey3 = iterator.next();
                                float f2 = ((Entry) objectKey3).getY();
                                // The strict comparison keeps the earliest entry when values are
                                // tied.
                                if (Float.compare(f, f2) > 0) {
                                    objectKey2 = objectKey3;
                                    f = f2;
                                }
                            } while (iterator.hasNext());
                        }
                        objectKey = objectKey2;
                    } else {
                        objectKey = null;
                    }
                    Entry entry = (Entry) objectKey;
                    // If the entry were null, "null" would be appended. This cannot happen here,
                    // because the list is non-empty.
                    sb.append(entry != null ? new Integer((int) entry.getY()) : null).append(" ").append(detailChartFragment.getString(R.string.degree_celsius));
                    String string2 = sb.toString();
                    textView2.setText(string2);
                    TextView textView3 = (TextView) fragmentChartBinding.chartLayout.tvMaxValue;
                    StringBuilder sb2 = new StringBuilder();
                    // highest reading
                    Iterator it = arrayList.iterator();
                    if (it.hasNext()) {
                        Object objectKey4 = it.next();
                        if (it.hasNext()) {
                            float f3 = ((Entry) objectKey4).getY();
                            do {
                                Object objectKey5 = it.next();
                                float f4 = ((Entry) objectKey5).getY();
                                // Float.compare treats NaN as the largest value, so a NaN reading
                                // would be chosen as the maximum and shown as 0 after the int
                                // cast.
                                if (Float.compare(f3, f4) < 0) {
                                    objectKey4 = objectKey5;
                                    f3 = f4;
                                }
                            } while (it.hasNext());
                        }
                        objectKey = objectKey4;
                    } else {
                        objectKey = null;
                    }
                    Entry entry2 = (Entry) objectKey;
                    sb2.append(entry2 != null ? new Integer((int) entry2.getY()) : null).append(" ").append(detailChartFragment.getString(R.string.degree_celsius));
                    String string3 = sb2.toString();
                    textView3.setText(string3);
                }
            } else {
                // This branch uses the same steps for the old data holder and must stay in step
                // with the one above.
                ChartData.detailChartDataSet.notifyDataChanged();
                LineChart chart2 = (LineChart) fragmentChartBinding.chartLayout.chart;
                chart2.notifyDataSetChanged();
                chart2.invalidate();
                ArrayList arrayList2 = ChartData.entries;
                if (!arrayList2.isEmpty()) {
                    TextView textView4 = (TextView) fragmentChartBinding.chartLayout.tvLatestValue;
                    int lastValue2 = (int) ((Entry) arrayList2.get(CollectionsKt.getLastIndex(arrayList2))).getY();
                    String string4 = detailChartFragment.getString(R.string.degree_celsius);
                    textView4.setText(ViewUtils.formatValueWithUnit(detailChartFragment.requireContext(), String.valueOf(lastValue2), string4));
                    TextView textView5 = (TextView) fragmentChartBinding.chartLayout.tvMinValue;
                    StringBuilder sb3 = new StringBuilder();
                    // lowest reading
                    Iterator iterator2 = arrayList2.iterator();
                    if (iterator2.hasNext()) {
                        Object objectKey6 = iterator2.next();
                        if (iterator2.hasNext()) {
                            float f5 = ((Entry) objectKey6).getY();
                            do {
                                Object objectKey7 = iterator2.next();
                                float f6 = ((Entry) objectKey7).getY();
                                if (Float.compare(f5, f6) > 0) {
                                    objectKey6 = objectKey7;
                                    f5 = f6;
                                }
                            } while (iterator2.hasNext());
                        }
                        objectKey = objectKey6;
                    } else {
                        objectKey = null;
                    }
                    Entry entry3 = (Entry) objectKey;
                    sb3.append(entry3 != null ? new Integer((int) entry3.getY()) : null).append(" ").append(detailChartFragment.getString(R.string.degree_celsius));
                    String string5 = sb3.toString();
                    textView5.setText(string5);
                    TextView textView6 = (TextView) fragmentChartBinding.chartLayout.tvMaxValue;
                    StringBuilder sb4 = new StringBuilder();
                    // highest reading
                    Iterator it2 = arrayList2.iterator();
                    if (it2.hasNext()) {
                        Object objectKey8 = it2.next();
                        if (it2.hasNext()) {
                            float f7 = ((Entry) objectKey8).getY();
                            do {
                                Object objectKey9 = it2.next();
                                float f8 = ((Entry) objectKey9).getY();
                                if (Float.compare(f7, f8) < 0) {
                                    objectKey8 = objectKey9;
                                    f7 = f8;
                                }
                            } while (it2.hasNext());
                        }
                        objectKey = objectKey8;
                    } else {
                        objectKey = null;
                    }
                    Entry entry4 = (Entry) objectKey;
                    sb4.append(entry4 != null ? new Integer((int) entry4.getY()) : null).append(" ").append(detailChartFragment.getString(R.string.degree_celsius));
                    String string6 = sb4.toString();
                    textView6.setText(string6);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
