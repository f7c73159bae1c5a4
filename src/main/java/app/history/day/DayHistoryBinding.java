package app.history.day;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

/** The views of fragment_day_history: title, the day chart and the date. */
public final class DayHistoryBinding {
    public final TextView title;
    public final LineChart primary;
    public final TextView secondary;

    /**
     * The views arrive already found. title and secondary are both TextViews, so swapping them
     * still compiles.
     */
    public DayHistoryBinding(TextView title, LineChart primary, TextView secondary) {
        this.title = title;
        this.primary = primary;
        this.secondary = secondary;
    }
}
