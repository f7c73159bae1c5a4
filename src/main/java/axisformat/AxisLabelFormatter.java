package axisformat;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The labels of a chart axis (kind 0: the 0..60 x axis): the value as a whole number. */
public final class AxisLabelFormatter extends ValueFormatter {
    public final int kind;

    public AxisLabelFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero: 59.9 shows as 59, and -0.5 shows as 0.
        return String.valueOf((int) value);
    }
}
