/*
 * Stand-in for MPAndroidChart v3.1.0's com.github.mikephil.charting.components.YAxis (the registry does not serve
 * MPAndroidChart): the left or right value axis, with 10% room above and below the data unless its range is fixed.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        axisDependency = position;
        spacePercent = 0.1f;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
