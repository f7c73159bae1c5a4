/*
 * Stand-in for MPAndroidChart v3.1.0's com.github.mikephil.charting.data.LineData (the registry does not serve
 * MPAndroidChart): the chart's data sets with their x range and the y range of each axis side, recomputed by
 * notifyDataChanged().
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;
    private float xMin, xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        xMin = yMin[0] = yMin[1] = Float.MAX_VALUE;
        xMax = yMax[0] = yMax[1] = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            set.calcMinMax();
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            int side = set.getAxisDependency().ordinal();
            yMin[side] = Math.min(yMin[side], set.getYMin());
            yMax[side] = Math.max(yMax[side], set.getYMax());
        }
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** An axis side that no data set depends on takes the other side's range. */
    public float getYMin(AxisDependency axis) {
        int side = axis.ordinal();
        return yMin[side] <= yMax[side] ? yMin[side] : yMin[1 - side];
    }

    public float getYMax(AxisDependency axis) {
        int side = axis.ordinal();
        return yMin[side] <= yMax[side] ? yMax[side] : yMax[1 - side];
    }
}
