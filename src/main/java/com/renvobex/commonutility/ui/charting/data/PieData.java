/*
 * Wraps the one PieDataSet that PieChart draws.
 */
package com.renvobex.commonutility.ui.charting.data;

public class PieData {
    public final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }
}
