/*
 * Turns incoming charging flags, point lists and history entries into chart and label updates on
 * whichever fragment or activity was passed as the target. The chart-style branches do not build
 * data of their own. They point the chart at line data held in static fields of two data classes,
 * so every fragment of one kind shares the same data objects. The point-list branches depend on
 * state the target must already hold, either its day string or its history entry. A missing one
 * throws Kotlin's UninitializedPropertyAccessException instead of returning. View work is skipped
 * whenever the target's binding is null.
 */
package app.chart.ui;

import app.battery.BatteryHistoryEntity;
import app.battery.BatteryStats;

import app.chart.data.ChartData;
import app.chart.data.SecondaryChartData;

import app.databinding.DetailStatsBinding;
import app.databinding.FragmentChartBinding;

import app.history.day.AxisValueFormatter;
import app.history.day.DayHistoryBinding;
import app.history.day.DayHistoryFragment;

import app.history.list.BatteryHistoryFragment;

import app.history.model.HistoryEntry;

import app.listener.ChartSelectionListener;

import app.stats.StatsBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.util.ui.ViewUtils;

import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.detailHistory.ActivityDetailHistoryBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.daldero.batterysense.ui.activity.detailHistory.DetailHistoryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single Function1 that dispatches on tag. Tags 0, 1 and 2 restyle a chart fragment for the
 * is-charging flag, 3 fills a day chart from a point list, 4 opens the detail screen for one history
 * entry, and any other tag fills the detail activity. The target must be the type that tag casts
 * it to, or invoke throws ClassCastException.
 */
public final class HistoryUpdateLambda implements Function1 {
    /**
     * Selects the branch that invoke runs. Nothing validates it: any value outside 0 to 4 falls
     * through to the detail-activity branch, so a wrong tag only shows up when that branch casts
     * the target.
     */
    public final int tag;
    /**
     * The object each branch casts and updates. This function holds a strong reference to it, so
     * keeping the function alive keeps the fragment or activity reachable as well.
     */
    public final Object target;

    /**
     * Stores the pair exactly as given. No check ties the tag to the target's type; the mismatch
     * only surfaces when invoke casts the target.
     */
    public HistoryUpdateLambda(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        // Each branch casts p0 to its own expected type. In tags 0 to 2 a null p0 passes the cast
        // but throws NullPointerException at booleanValue, and only once the binding check has
        // passed.
        switch (tag) {
            case 0: {
                Boolean isCharging = (Boolean) p0;
                ChartFragment fragment = (ChartFragment) target;
                // With a null binding the whole update, colour refresh included, is skipped and
                // the branch still returns Unit, so a late flag after the view is gone is
                // harmless.
                if (fragment.binding != null) {
                    boolean charging = isCharging.booleanValue();
                    // The two paths differ only in which static data set and data they
                    // pass. Both style the same primary chart view.
                    if (charging) {
                        LineDataSet dataSet = SecondaryChartData.dataSet;
                        LineData chartData = SecondaryChartData.lineData;
                        Context context = fragment.requireContext();
                        FragmentChartBinding binding = fragment.binding;
                        ViewUtils.styleLineChart(dataSet, chartData, context, binding != null ? binding.chartLayout.chart : null);
                    } else {
                        LineDataSet dataSet = ChartData.dataSet;
                        LineData chartData = ChartData.lineData;
                        Context context = fragment.requireContext();
                        FragmentChartBinding binding = fragment.binding;
                        ViewUtils.styleLineChart(dataSet, chartData, context, binding != null ? binding.chartLayout.chart : null);
                    }
                    // Runs after styleLineChart on either path, so the colour refresh always
                    // follows the new data and style rather than preceding them.
                    fragment.applyChartColors();
                }
                return Unit.INSTANCE;
            }
            // Same pattern as tag 0 for the summary chart. True takes summaryLineDataSet and
            // summaryChartDataSet from SecondaryChartData, false takes them from ChartData, and
            // updateColors follows on either path.
            case 1: {
                Boolean isCharging = (Boolean) p0;
                SummaryChartFragment fragment = (SummaryChartFragment) target;
                if (fragment.binding != null) {
                    boolean charging = isCharging.booleanValue();
                    if (charging) {
                        LineDataSet dataSet = SecondaryChartData.summaryLineDataSet;
                        LineData chartData = SecondaryChartData.summaryChartDataSet;
                        Context context = fragment.requireContext();
                        FragmentChartBinding binding = fragment.binding;
                        ViewUtils.styleLineChart(dataSet, chartData, context, binding != null ? binding.chartLayout.chart : null);
                    } else {
                        LineDataSet dataSet = ChartData.summaryLineDataSet;
                        LineData chartData = ChartData.summaryChartDataSet;
                        Context context = fragment.requireContext();
                        FragmentChartBinding binding = fragment.binding;
                        ViewUtils.styleLineChart(dataSet, chartData, context, binding != null ? binding.chartLayout.chart : null);
                    }
                    fragment.updateColors();
                }
                return Unit.INSTANCE;
            }
            // Same pattern again for the detail chart. The flag picks detailLineDataSet and
            // detailChartDataSet from SecondaryChartData when true or from ChartData when false,
            // then updateColors runs.
            case 2: {
                Boolean isCharging = (Boolean) p0;
                DetailChartFragment fragment = (DetailChartFragment) target;
                if (fragment.binding != null) {
                    boolean charging = isCharging.booleanValue();
                    if (charging) {
                        LineDataSet dataSet = SecondaryChartData.detailLineDataSet;
                        LineData chartData = SecondaryChartData.detailChartDataSet;
                        Context context = fragment.requireContext();
                        FragmentChartBinding binding = fragment.binding;
                        ViewUtils.styleLineChart(dataSet, chartData, context, binding != null ? binding.chartLayout.chart : null);
                    } else {
                        LineDataSet dataSet = ChartData.detailLineDataSet;
                        LineData chartData = ChartData.detailChartDataSet;
                        Context context = fragment.requireContext();
                        FragmentChartBinding binding = fragment.binding;
                        ViewUtils.styleLineChart(dataSet, chartData, context, binding != null ? binding.chartLayout.chart : null);
                    }
                    fragment.updateColors();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // The list is raw. Its first element is cast to BatteryHistoryEntity below, so a
                // list of any other element type fails there with ClassCastException.
                List historyPoints = (List) p0;
                DayHistoryFragment fragment = (DayHistoryFragment) target;
                // Points are appended before the binding check, so the fragment keeps them even
                // when no view exists to show them. addAll never clears entries, so two calls
                // leave both lists' points in entries, duplicates included.
                fragment.entries.addAll(historyPoints);
                DayHistoryBinding binding = fragment.binding;
                if (binding != null) {
                    // A null list throws NullPointerException here. An empty list passes this
                    // check, but first() below then throws NoSuchElementException, so callers must
                    // send at least one point.
                    Intrinsics.checkNotNull(historyPoints);
                    // Only the charging flag of the first point decides the title.
                    // Both titles share the first string and differ only in the suffix.
                    String title = ((BatteryHistoryEntity) CollectionsKt.first(historyPoints)).isCharging 
                        ? fragment.getString(R.string.status_title) + " " + fragment.getString(R.string.charging)
                        : fragment.getString(R.string.status_title) + " " + fragment.getString(R.string.discharging);
                    
                    TextView titleView = binding.title;
                    titleView.setText(title);
                    titleView.setTextColor(fragment.requireContext().getColor(R.color.day_title));
                    // Hands the chart view and the incoming list, not the accumulated entries
                    // field, to setupChart together with 0 and 24.
                    fragment.setupChart(binding.primary, historyPoints, 0, 24);
                    
                    String dateStr = fragment.day;
                    // day is a late-initialized property. Reading it unset throws
                    // UninitializedPropertyAccessException, and the throw null after that call is
                    // never reached; it only tells the compiler the path ends.
                    if (dateStr == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("day");
                        throw null;
                    } else {
                        // Both formats take the default locale, so the month name follows the
                        // device language. A stored day in yyyy-MM-dd form with day 5 is shown as
                        // 5, then the full month name, then the four-digit year.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
                        Date date;
                        try {
                            // A string that does not match the input pattern throws
                            // ParseException. That exception is passed through sneakyThrow so it
                            // propagates as-is without invoke declaring it.
                            date = inputFormat.parse(dateStr);
                        } catch (ParseException e) {
                            throw sneakyThrow(e);
                        }
                        // If parse yields null, the raw day string is written to the secondary
                        // view unchanged instead of the formatted one.
                        if (date != null) {
                            dateStr = outputFormat.format(date);
                            Intrinsics.checkNotNullExpressionValue(dateStr, "format(...)");
                        }
                        binding.secondary.setText(dateStr);
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Unlike the list branches, a null entry is rejected at once, with an exception
                // naming chargingHistory, before the target is even cast.
                HistoryEntry chargingHistory = (HistoryEntry) p0;
                Intrinsics.checkNotNullParameter(chargingHistory, "chargingHistory");
                BatteryHistoryFragment fragment = (BatteryHistoryFragment) target;
                DayHistoryFragment dayFragment = fragment.dayFragment;
                // With no day fragment set, nothing starts and the branch simply returns.
                if (dayFragment != null) {
                    String day = dayFragment.day;
                    if (day == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("day");
                        throw null;
                    } else {
                        // The day string and the entry travel to DetailHistoryActivity as extras
                        // under the keys DAY and HISTORY. The receiving side must read exactly
                        // these keys.
                        Intent intent = new Intent(fragment.requireContext(), DetailHistoryActivity.class);
                        intent.putExtra("DAY", day);
                        intent.putExtra("HISTORY", chargingHistory);
                        fragment.startActivity(intent);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Elements are cast to BatteryHistoryEntity one by one inside the filter loop, so
                // a stray element of any other type throws ClassCastException partway through.
                List historyPoints = (List) p0;
                DetailHistoryActivity activity = (DetailHistoryActivity) target;
                // chargingHistory is read afresh before each use, and every read throws
                // UninitializedPropertyAccessException if the late-initialized property is unset.
                // The activity must therefore hold its entry before points arrive.
                HistoryEntry history = activity.chargingHistory;
                if (history == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                    throw null;
                } else {
                    Calendar startCalendar = Calendar.getInstance(TimeZone.getDefault());
                    // startTime is treated as epoch milliseconds, because setTimeInMillis takes it
                    // that way. The hour is then read in the default time zone.
                    startCalendar.setTimeInMillis(history.startTime);
                    // Calendar.HOUR_OF_DAY runs 0 to 23 in the default time zone.
                    int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
                    
                    history = activity.chargingHistory;
                    if (history == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                        throw null;
                    } else {
                        Calendar endCalendar = Calendar.getInstance(TimeZone.getDefault());
                        endCalendar.setTimeInMillis(history.endTime);
                        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
                        // HOUR_OF_DAY never exceeds 23, so this test always passes and the end
                        // hour always moves to the next hour. An end at 14:20 gives 15, so a
                        // same-day axis ends on the hour after the session.
                        if (endHour < 24) {
                            endHour++;
                        }
                        
                        Intrinsics.checkNotNull(historyPoints);
                        history = activity.chargingHistory;
                        if (history == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                            throw null;
                        } else {
                            HistoryEntry finalEntry = history;
                            List filtered = new ArrayList();
                            // Keeps only points whose timestamp lies within the session, with both
                            // ends inclusive. Points outside the range are not charted but still
                            // reach the selection listener below, which receives the whole list.
                            Iterator iterator = historyPoints.iterator();
                            while (iterator.hasNext()) {
                                BatteryHistoryEntity point = (BatteryHistoryEntity) iterator.next();
                                if (finalEntry.startTime <= point.timestamp && point.timestamp <= finalEntry.endTime) {
                                    filtered.add(point);
                                }
                            }
                            
                            List chartEntries = new ArrayList();
                            Iterator pointIterator = filtered.iterator();
                            while (pointIterator.hasNext()) {
                                BatteryHistoryEntity point = (BatteryHistoryEntity) pointIterator.next();
                                HistoryEntry currentEntry = activity.chargingHistory;
                                if (currentEntry == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                    throw null;
                                } else {
                                    float xValue;
                                    // When isSameDay holds, x is secondsOfDay of the timestamp;
                                    // otherwise x is the raw timestamp. The axis limits set
                                    // further down branch on the same test, so both must keep
                                    // using one rule.
                                    if (DetailHistoryActivity.isSameDay(currentEntry.startTime, currentEntry.endTime)) {
                                        xValue = DetailHistoryActivity.secondsOfDay(point.timestamp);
                                    } else {
                                        xValue = (float) point.timestamp;
                                    }
                                    
                                    // Battery level becomes the y value. It is plotted against a
                                    // left axis fixed at 0 to 100, so values outside that range
                                    // fall off the chart.
                                    float yValue = (float) point.level;
                                    Entry entry = new Entry(xValue, yValue);
                                    chartEntries.add(entry);
                                }
                            }
                            
                            ActivityDetailHistoryBinding binding = activity.binding;
                            // Without a binding nothing is drawn and none of the labels below are
                            // set. The filtered entries built above are then simply dropped.
                            if (binding != null) {
                                LineChart lineChart = binding.lineChart;
                                HistoryEntry entry = activity.chargingHistory;
                                if (entry == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                    throw null;
                                } else {
                                    if (binding != null) {
                                        lineChart.setVisibility(View.VISIBLE);
                                    }
                                    
                                    TypedValue textColorValue = new TypedValue();
                                    activity.getTheme().resolveAttribute(android.R.attr.textColor, textColorValue, true);
                                    boolean isCharging = entry.charging;
                                    
                                    int lineColor;
                                    if (isCharging) {
                                        lineColor = activity.getColor(R.color.charging_color);
                                    } else {
                                        lineColor = activity.getColor(R.color.discharging);
                                    }
                                    
                                    // setAlphaComponent replaces the alpha on a 0 to 255 scale.
                                    // The fill therefore fades from alpha 50 at the top to 10 at
                                    // the bottom, in the same hue as the line.
                                    int startColor = ColorUtils.setAlphaComponent(lineColor, 50);
                                    int endColor = ColorUtils.setAlphaComponent(lineColor, 10);
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setColors(new int[]{startColor, endColor});
                                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                    
                                    // The label is fixed English text and is never translated, but
                                    // the legend that would show it is disabled below.
                                    String label = isCharging ? "Charging" : "Discharging";
                                    LineDataSet chartDataSet = new LineDataSet(chartEntries, label);
                                    chartDataSet.setColor(lineColor);
                                    // Cubic Bézier smoothing, with circles and value text turned
                                    // off, leaves only the curve and its gradient fill on the
                                    // chart.
                                    chartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                    chartDataSet.setFillDrawable(gradientDrawable);
                                    chartDataSet.setDrawValues(false);
                                    chartDataSet.setDrawFilled(true);
                                    chartDataSet.setDrawCircles(false);
                                    
                                    // The theme's text color becomes the value text color.
                                    int valueTextColor = textColorValue.data;
                                    chartDataSet.setValueTextColor(valueTextColor);
                                    
                                    LineData chartData = new LineData(chartDataSet);
                                    
                                    // setData comes before the axis setup. The axis limits and
                                    // formatter set afterwards take effect at the invalidate call
                                    // further down.
                                    lineChart.setData(chartData);
                                    
                                    TypedValue primaryColorValue = new TypedValue();
                                    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primaryColorValue, true);
                                    
                                    // Only the left axis is kept. The right axis, legend and
                                    // description are switched off so the chart shows just the
                                    // curve and its two axes.
                                    lineChart.getAxisRight().setEnabled(false);
                                    lineChart.getLegend().setEnabled(false);
                                    lineChart.getDescription().setEnabled(false);
                                    // MPAndroidChart takes this duration in milliseconds, so each
                                    // run of this branch replays a one-second sweep along x.
                                    lineChart.animateX(1000);
                                    
                                    YAxis leftAxis = lineChart.getAxisLeft();
                                    leftAxis.setAxisMinimum(0.0f);
                                    leftAxis.setAxisMaximum(100.0f);
                                    int primaryColor = primaryColorValue.data;
                                    leftAxis.setGridColor(primaryColor);
                                    leftAxis.setTextColor(primaryColor);
                                    // Six labels spread over the fixed 0 to 100 range, such as 0,
                                    // 20, 40, 60, 80 and 100. Grid lines and labels both use the
                                    // theme's primary colour.
                                    leftAxis.setLabelCount(6);
                                    
                                    XAxis xAxis = lineChart.getXAxis();
                                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                    xAxis.setValueFormatter(new AxisValueFormatter(2, activity));
                                    history = activity.chargingHistory;
                                    if (history == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                        throw null;
                                    } else {
                                        HistoryEntry xHistory = history;
                                        // Limits must match the x units chosen in the loop above.
                                        // Same-day sessions span whole hours in seconds: start
                                        // hour 9 and end hour 15 give 32400 to 54000. Multi-day
                                        // sessions pad the raw timestamps by 1800000, half an hour
                                        // in milliseconds, on each side.
                                        if (DetailHistoryActivity.isSameDay(xHistory.startTime, xHistory.endTime)) {
                                            xAxis.setAxisMinimum((float) (startHour * 3600));
                                            xAxis.setAxisMaximum((float) (endHour * 3600));
                                        } else {
                                            HistoryEntry startEntry = activity.chargingHistory;
                                            if (startEntry == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                throw null;
                                            } else {
                                                xAxis.setAxisMinimum((float) (startEntry.startTime - 1800000));
                                                HistoryEntry endEntry = activity.chargingHistory;
                                                if (endEntry == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                    throw null;
                                                } else {
                                                    xAxis.setAxisMaximum((float) (endEntry.endTime + 1800000));
                                                }
                                            }
                                        }
                                        
                                        xAxis.setGridColor(primaryColorValue.data);
                                        xAxis.setLabelCount(7);
                                        xAxis.setTextColor(primaryColorValue.data);
                                        // invalidate redraws the chart so the data, axis limits
                                        // and colours set above all show together.
                                        lineChart.invalidate();
                                        // The listener receives the unfiltered point list and the
                                        // binding, not the filtered chart entries, so it sees
                                        // points outside the session too.
                                        lineChart.setOnChartValueSelectedListener(new ChartSelectionListener(activity, historyPoints, binding, 26));
                                        
                                        StatsBinding statsBinding = binding.primary;
                                        TextView startPercentView = statsBinding.startPercent;
                                        HistoryEntry percentEntry = activity.chargingHistory;
                                        if (percentEntry == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                            throw null;
                                        } else {
                                            // Percentages print with one decimal in the default
                                            // locale, followed by a percent sign and a trailing
                                            // space. For example, 42.0 gives "42.0% ", or "42,0% "
                                            // in a comma locale, while null gives " - ".
                                            Double startPercent = percentEntry.startPercent;
                                            String startPercentText;
                                            if (startPercent != null) {
                                                double value = startPercent.doubleValue();
                                                startPercentText = new StringBuilder().append(String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{value}, 1))).append("% ").toString();
                                                Intrinsics.checkNotNullExpressionValue(startPercentText, "toString(...)");
                                            } else {
                                                startPercentText = " - ";
                                            }
                                            startPercentView.setText(startPercentText);
                                            percentEntry = activity.chargingHistory;
                                            if (percentEntry == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                throw null;
                                            } else {
                                                Double endPercent = percentEntry.endPercent;
                                                String endPercentText;
                                                if (endPercent != null) {
                                                    double value = endPercent.doubleValue();
                                                    endPercentText = new StringBuilder().append(String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{value}, 1))).append("% ").toString();
                                                    Intrinsics.checkNotNullExpressionValue(endPercentText, "toString(...)");
                                                } else {
                                                    endPercentText = " - ";
                                                }
                                                statsBinding.endPercent.setText(endPercentText);
                                                percentEntry = activity.chargingHistory;
                                                if (percentEntry == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                    throw null;
                                                } else {
                                                    // A null value shows " - "; any other value goes
                                                    // through BatteryStats.formatDuration before
                                                    // display. The end time below follows the same rule.
                                                    String startTimeText = percentEntry.startedAt != null ? 
                                                        BatteryStats.formatDuration(percentEntry.startedAt) : " - ";
                                                    statsBinding.startTime.setText(startTimeText);
                                                    percentEntry = activity.chargingHistory;
                                                    if (percentEntry == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                        throw null;
                                                    } else {
                                                        String endTimeText = percentEntry.endedAt != null ? 
                                                            BatteryStats.formatDuration(percentEntry.endedAt) : " - ";
                                                        statsBinding.endTime.setText(endTimeText);
                                                        percentEntry = activity.chargingHistory;
                                                        if (percentEntry == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                            throw null;
                                                        } else {
                                                            // The text stays " - " unless startPercent is set.
                                                            // When it is set, capacity must also be non-null, or
                                                            // checkNotNull throws NullPointerException and the
                                                            // remaining labels are never filled.
                                                            String startRateText = " - ";
                                                            Double startPercentValue = percentEntry.startPercent;
                                                            if (startPercentValue != null) {
                                                                double percent = startPercentValue.doubleValue();
                                                                percentEntry = activity.chargingHistory;
                                                                if (percentEntry == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                    throw null;
                                                                } else {
                                                                    Double capacity = percentEntry.capacity;
                                                                    Intrinsics.checkNotNull(capacity);
                                                                    // The rate is startPercent as a fraction of
                                                                    // capacity. startPercent 80 with capacity 50 gives
                                                                    // 0.8 × 50 = 40.0, shown as "40.0%/h".
                                                                    double rate = (percent / 100) * capacity.doubleValue();
                                                                    startRateText = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{rate}, 1)) + "%/h";
                                                                    Intrinsics.checkNotNullExpressionValue(startRateText, "toString(...)");
                                                                }
                                                            }
                                                            statsBinding.startRate.setText(startRateText);
                                                            percentEntry = activity.chargingHistory;
                                                            if (percentEntry == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                throw null;
                                                            } else {
                                                                String endRateText;
                                                                // The guard tests startPercent, while the values
                                                                // read are endPercent and capacity. Whenever
                                                                // startPercent is set, both must be non-null, or
                                                                // checkNotNull throws.
                                                                if (percentEntry.startPercent != null) {
                                                                    Double endPercentValue = percentEntry.endPercent;
                                                                    Intrinsics.checkNotNull(endPercentValue);
                                                                    double percent = endPercentValue.doubleValue();
                                                                    percentEntry = activity.chargingHistory;
                                                                    if (percentEntry == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                        throw null;
                                                                    } else {
                                                                        Double capacity = percentEntry.capacity;
                                                                        Intrinsics.checkNotNull(capacity);
                                                                        // Same arithmetic as the start rate: endPercent 25
                                                                        // with capacity 40 gives 0.25 × 40 = 10.0, shown as
                                                                        // "10.0%/h".
                                                                        double rate = (percent / 100) * capacity.doubleValue();
                                                                        endRateText = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{rate}, 1)) + "%/h";
                                                                        Intrinsics.checkNotNullExpressionValue(endRateText, "toString(...)");
                                                                    }
                                                                } else {
                                                                    endRateText = " - ";
                                                                }
                                                                statsBinding.endRate.setText(endRateText);
                                                                percentEntry = activity.chargingHistory;
                                                                if (percentEntry == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                    throw null;
                                                                } else {
                                                                    DetailStatsBinding detailBinding = binding.secondary;
                                                                    boolean isChargingSession = percentEntry.charging;
                                                                    TextView endLevelLabel = detailBinding.endLevelLabel;
                                                                    TextView startLevelLabel = detailBinding.startLevelLabel;
                                                                    
                                                                    // A charging session blanks the level labels, hides
                                                                    // the charts and shows the rate,
                                                                    // capacity and duration rows. A discharging session
                                                                    // does the reverse.
                                                                    if (isChargingSession) {
                                                                        startLevelLabel.setText(" - ");
                                                                        endLevelLabel.setText(" - ");
                                                                        activity.setChartsVisibility(View.GONE);
                                                                        
                                                                        ActivityDetailHistoryBinding chartBinding = activity.binding;
                                                                        // The rows are shown through a fresh read of the
                                                                        // binding and skipped if it is null. The level
                                                                        // labels above have already been set by then either
                                                                        // way.
                                                                        if (chartBinding != null) {
                                                                            DetailStatsBinding stats = chartBinding.secondary;
                                                                            stats.rateRow.setVisibility(View.VISIBLE);
                                                                            stats.capacityRow.setVisibility(View.VISIBLE);
                                                                            stats.durationRow.setVisibility(View.VISIBLE);
                                                                        }
                                                                        
                                                                        percentEntry = activity.chargingHistory;
                                                                        if (percentEntry == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                            throw null;
                                                                        } else {
                                                                            // chargingRate is used only for charging sessions.
                                                                            // It is formatted like the other rates with one
                                                                            // decimal, so 12.34 becomes "12.3%/h" and null
                                                                            // becomes " - ".
                                                                            Number rateValue = percentEntry.chargingRate;
                                                                            String rateText;
                                                                            if (rateValue != null) {
                                                                                double rate = rateValue.doubleValue();
                                                                                rateText = new StringBuilder().append(String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{rate}, 1))).append("%/h").toString();
                                                                                Intrinsics.checkNotNullExpressionValue(rateText, "toString(...)");
                                                                            } else {
                                                                                rateText = " - ";
                                                                            }
                                                                            detailBinding.rateLabel.setText(rateText);
                                                                            percentEntry = activity.chargingHistory;
                                                                            if (percentEntry == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                                throw null;
                                                                            } else {
                                                                                Long duration = percentEntry.estimatedDuration;
                                                                                // A missing estimate is passed to formatDuration as
                                                                                // 0 rather than shown as " - ", unlike the other
                                                                                // optional fields.
                                                                                String durationText = BatteryStats.formatDuration(duration != null ? duration.longValue() : 0L);
                                                                                detailBinding.durationLabel.setText(durationText);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        StringBuilder startLevelBuilder = new StringBuilder();
                                                                        percentEntry = activity.chargingHistory;
                                                                        if (percentEntry == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                            throw null;
                                                                        } else {
                                                                            // Levels are appended as they are, followed by a
                                                                            // percent sign, with no decimal formatting. This is
                                                                            // unlike the start and end percentages, which use
                                                                            // one decimal.
                                                                            String startLevelText = startLevelBuilder.append(percentEntry.startLevel).append("%").toString();
                                                                            Intrinsics.checkNotNullExpressionValue(startLevelText, "toString(...)");
                                                                            startLevelLabel.setText(startLevelText);
                                                                            
                                                                            StringBuilder endLevelBuilder = new StringBuilder();
                                                                            percentEntry = activity.chargingHistory;
                                                                            if (percentEntry == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                                throw null;
                                                                            } else {
                                                                                String endLevelText = endLevelBuilder.append(percentEntry.endLevel).append("%").toString();
                                                                                Intrinsics.checkNotNullExpressionValue(endLevelText, "toString(...)");
                                                                                endLevelLabel.setText(endLevelText);
                                                                                
                                                                                activity.setChartsVisibility(View.VISIBLE);
                                                                                
                                                                                // As in the charging branch, the row visibility
                                                                                // needs a fresh binding read. Here the rate,
                                                                                // capacity and duration rows are hidden while the
                                                                                // charts are shown.
                                                                                ActivityDetailHistoryBinding chartBinding = activity.binding;
                                                                                if (chartBinding != null) {
                                                                                    DetailStatsBinding stats = chartBinding.secondary;
                                                                                    stats.rateRow.setVisibility(View.GONE);
                                                                                    stats.capacityRow.setVisibility(View.GONE);
                                                                                    stats.durationRow.setVisibility(View.GONE);
                                                                                }
                                                                                
                                                                                percentEntry = activity.chargingHistory;
                                                                                if (percentEntry == null) {
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                                    throw null;
                                                                                } else {
                                                                                    // dischargeRate fills the average-rate label only
                                                                                    // for discharging sessions. A value of 7.25 prints
                                                                                    // "7.3%/h" in a dot-decimal locale, and null prints
                                                                                    // " - ".
                                                                                    Number averageRateValue = percentEntry.dischargeRate;
                                                                                    String avgRateText;
                                                                                    if (averageRateValue != null) {
                                                                                        double avgRate = averageRateValue.doubleValue();
                                                                                        avgRateText = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{avgRate}, 1)) + "%/h";
                                                                                        Intrinsics.checkNotNullExpressionValue(avgRateText, "toString(...)");
                                                                                    } else {
                                                                                        avgRateText = " - ";
                                                                                    }
                                                                                    detailBinding.averageRate.setText(avgRateText);
                                                                                    percentEntry = activity.chargingHistory;
                                                                                    if (percentEntry == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("chargingHistory");
                                                                                        throw null;
                                                                                    } else {
                                                                                        Number capacityValue = percentEntry.capacity;
                                                                                        String capacityText;
                                                                                        if (capacityValue != null) {
                                                                                            double capacity = capacityValue.doubleValue();
                                                                                            // Capacity uses the same one-decimal format and %/h
                                                                                            // suffix as the rates, so 50 gives "50.0%/h".
                                                                                            capacityText = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{capacity}, 1)) + "%/h";
                                                                                            Intrinsics.checkNotNullExpressionValue(capacityText, "toString(...)");
                                                                                        } else {
                                                                                            capacityText = " - ";
                                                                                        }
                                                                                        detailBinding.capacityLabel.setText(capacityText);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Every path that does not throw ends here, whether or not a binding was present
                // to receive any view updates.
                return Unit.INSTANCE;
            }
        }
    }

    // Lets a checked exception (here the date parse error) propagate unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the exception leaves the method as itself, not
        // wrapped. The RuntimeException return type only lets callers write throw; the method
        // never actually returns.
        throw (T) thrown;
    }
}
