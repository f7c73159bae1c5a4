/*
 * Stand-in for MPAndroidChart v3.1.0's com.github.mikephil.charting.formatter.ValueFormatter (the registry does not
 * serve MPAndroidChart): turns axis values and entry values into label text; subclasses override what they format.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
