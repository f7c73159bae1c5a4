/*
 * Stand-in for MPAndroidChart v3.1.0's com.github.mikephil.charting.listener.OnChartValueSelectedListener (the
 * registry does not serve MPAndroidChart). The stand-in chart takes no touches, so it never calls it.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
