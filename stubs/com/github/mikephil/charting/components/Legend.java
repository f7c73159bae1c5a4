// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not served): Legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
