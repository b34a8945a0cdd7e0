/*
 * Pairs one bar data set with a bar width: 0.85 leaves 15 % of each slot as a gap, 1 makes the
 * bars touch.
 */
package com.renvobex.commonutility.ui.charting.data;

public class BarData {
    public final BarDataSet dataSet;
    /** 柱宽, 占每格宽度的比例 */
    public float barWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }
}
