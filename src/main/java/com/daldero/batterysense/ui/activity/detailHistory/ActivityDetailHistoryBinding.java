/*
 * Holds the session detail screen's views that DetailHistoryActivity looks up once in onCreate:
 * the line chart, two groups of stats views, the session card, and the charts container whose
 * visibility setChartsVisibility switches.
 */
package com.daldero.batterysense.ui.activity.detailHistory;

import android.view.View;

import app.databinding.DetailStatsBinding;
import app.stats.StatsBinding;

import com.github.mikephil.charting.charts.LineChart;

/** The views of activity_detail_history. */
public final class ActivityDetailHistoryBinding {
    public final LineChart lineChart;
    public final StatsBinding primary;
    public final DetailStatsBinding secondary;
    public final CardHolder content;
    public final View charts;

    public ActivityDetailHistoryBinding(LineChart lineChart, StatsBinding primary, DetailStatsBinding secondary, CardHolder content,
            View charts) {
        this.lineChart = lineChart;
        this.primary = primary;
        this.secondary = secondary;
        this.content = content;
        this.charts = charts;
    }
}
