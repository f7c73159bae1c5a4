package formatters;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The labels of a chart's data set values (kind 0): the value as a whole number. */
public final class ValueLabelFormatter extends ValueFormatter {
    public final int kind;

    public ValueLabelFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero: 12.9 shows as "12" and -263.7 as "-263".
        return String.valueOf((int) value);
    }
}
