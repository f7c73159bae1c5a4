package app.history.day;

import com.daldero.batterysense.ui.activity.detailHistory.DetailHistoryActivity;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Formats chart x values as clock times; kind 2 is the session chart of DetailHistoryActivity. */
public final class AxisValueFormatter extends ValueFormatter {
    public final int kind;
    public final Object owner;

    public AxisValueFormatter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value) {
        // owner must be a DetailHistoryActivity for any kind. Any other object throws
        // ClassCastException here.
        DetailHistoryActivity activity = (DetailHistoryActivity) owner;
        // A same-day session plots seconds of day, a longer one epoch milliseconds.
        if (DetailHistoryActivity.isSameDay(activity.chargingHistory.startTime, activity.chargingHistory.endTime)) {
            int seconds = (int) value;
            // For example, 49500 s gives "13:45". The % 24 keeps hours past midnight within 00 to
            // 23.
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 3600 % 24, seconds % 3600 / 60);
        }
        return new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault()).format((long) value);
    }
}
