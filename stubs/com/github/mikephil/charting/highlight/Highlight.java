/*
 * Stand-in for MPAndroidChart v3.1.0's com.github.mikephil.charting.highlight.Highlight (the registry does not serve
 * MPAndroidChart): only the type that OnChartValueSelectedListener names; the stand-in chart takes no touches.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
