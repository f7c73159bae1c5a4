// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not served): LineData, the data sets a
// line chart shows.
package com.github.mikephil.charting.data;

public class LineData {
}
