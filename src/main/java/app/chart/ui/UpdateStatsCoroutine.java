package app.chart.ui;

import E4.Function2;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Iterator;

import w4.Continuation;

import y4.SuspendLambda;

import t4.Unit;

import a.a_2;

import u4.j_2;

import app.session.ChartData;

import app.session.ChartDataStore;

import S0.c_2;

import app.util.ViewLookup;

import app.util.ui.ViewUtils;

import app.databinding.FragmentChartBinding;

/**
 * Runs one refresh of the detail chart and its current, minimum and maximum labels, and does not
 * suspend.
 */
public final class UpdateStatsCoroutine extends SuspendLambda implements Function2 {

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
        a_2.e0(obj);
        DetailChartFragment detailChartFragment = this.owner;
        FragmentChartBinding fragmentChartBinding = detailChartFragment.binding;
        // Does nothing when the view has been destroyed between scheduling and this run.
        if (fragmentChartBinding != null) {
            if (ViewLookup.useNewCharts) {
                // The data set is notified before the chart is redrawn, so the redraw uses the new
                // entries.
                ChartDataStore.detailChartDataSet.a();
                LineChart chart = (LineChart) fragmentChartBinding.chartLayout.chart;
                chart.d();
                chart.invalidate();
                ArrayList arrayList = ChartDataStore.entries;
                // An empty list leaves the labels unchanged, which also protects the last-element
                // read below.
                if (!arrayList.isEmpty()) {
                    // The value is truncated toward zero, so a reading of 41.9 is shown as 41.
                    int lastValue = (int) ((c_2) arrayList.get(j_2.V(arrayList))).o;
                    String string = detailChartFragment.getString(2131886204);
                    TextView textView = (TextView) fragmentChartBinding.chartLayout.currTv;
                    textView.setText(ViewUtils.buildSpannedTitle(detailChartFragment.requireContext(), String.valueOf(lastValue), string));
                    TextView textView2 = (TextView) fragmentChartBinding.chartLayout.minTv;
                    StringBuilder sb = new StringBuilder();
                    // lowest reading
                    Iterator iterator = arrayList.iterator();
                    if (iterator.hasNext()) {
                        Object objectKey2 = iterator.next();
                        if (iterator.hasNext()) {
                            float f = ((c_2) objectKey2).o;
                            do {
                                Object objectKey3 = iterator.next();
                                float f2 = ((c_2) objectKey3).o;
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
                    c_2 entry = (c_2) objectKey;
                    // If the entry were null, "null" would be appended. This cannot happen here,
                    // because the list is non-empty.
                    sb.append(entry != null ? new Integer((int) entry.o) : null).append(" ").append(detailChartFragment.getString(2131886204));
                    String string2 = sb.toString();
                    textView2.setText(string2);
                    TextView textView3 = (TextView) fragmentChartBinding.chartLayout.maxTv;
                    StringBuilder sb2 = new StringBuilder();
                    // highest reading
                    Iterator it = arrayList.iterator();
                    if (it.hasNext()) {
                        Object objectKey4 = it.next();
                        if (it.hasNext()) {
                            float f3 = ((c_2) objectKey4).o;
                            do {
                                Object objectKey5 = it.next();
                                float f4 = ((c_2) objectKey5).o;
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
                    c_2 entry2 = (c_2) objectKey;
                    sb2.append(entry2 != null ? new Integer((int) entry2.o) : null).append(" ").append(detailChartFragment.getString(2131886204));
                    String string3 = sb2.toString();
                    textView3.setText(string3);
                }
            } else {
                // This branch uses the same steps for the old data holder and must stay in step
                // with the one above.
                ChartData.detailChartDataSet.a();
                LineChart chart2 = (LineChart) fragmentChartBinding.chartLayout.chart;
                chart2.d();
                chart2.invalidate();
                ArrayList arrayList2 = ChartData.entries;
                if (!arrayList2.isEmpty()) {
                    TextView textView4 = (TextView) fragmentChartBinding.chartLayout.currTv;
                    int lastValue2 = (int) ((c_2) arrayList2.get(j_2.V(arrayList2))).o;
                    String string4 = detailChartFragment.getString(2131886204);
                    textView4.setText(ViewUtils.buildSpannedTitle(detailChartFragment.requireContext(), String.valueOf(lastValue2), string4));
                    TextView textView5 = (TextView) fragmentChartBinding.chartLayout.minTv;
                    StringBuilder sb3 = new StringBuilder();
                    // lowest reading
                    Iterator iterator2 = arrayList2.iterator();
                    if (iterator2.hasNext()) {
                        Object objectKey6 = iterator2.next();
                        if (iterator2.hasNext()) {
                            float f5 = ((c_2) objectKey6).o;
                            do {
                                Object objectKey7 = iterator2.next();
                                float f6 = ((c_2) objectKey7).o;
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
                    c_2 entry3 = (c_2) objectKey;
                    sb3.append(entry3 != null ? new Integer((int) entry3.o) : null).append(" ").append(detailChartFragment.getString(2131886204));
                    String string5 = sb3.toString();
                    textView5.setText(string5);
                    TextView textView6 = (TextView) fragmentChartBinding.chartLayout.maxTv;
                    StringBuilder sb4 = new StringBuilder();
                    // highest reading
                    Iterator it2 = arrayList2.iterator();
                    if (it2.hasNext()) {
                        Object objectKey8 = it2.next();
                        if (it2.hasNext()) {
                            float f7 = ((c_2) objectKey8).o;
                            do {
                                Object objectKey9 = it2.next();
                                float f8 = ((c_2) objectKey9).o;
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
                    c_2 entry4 = (c_2) objectKey;
                    sb4.append(entry4 != null ? new Integer((int) entry4.o) : null).append(" ").append(detailChartFragment.getString(2131886204));
                    String string6 = sb4.toString();
                    textView6.setText(string6);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
