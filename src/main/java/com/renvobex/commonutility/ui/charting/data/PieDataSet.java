/*
 * Pie data set plus the drawing settings PieChart reads on each draw.
 */
package com.renvobex.commonutility.ui.charting.data;

import java.util.List;

/**
 * 饼图数据集; 长度单位 dp, 外线长度为半径的倍数
 */
public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    /**
     * Separator stroke width in dp.
     */
    public float sliceSpace;
    /**
     * Subtracted from the radius, in dp.
     */
    public float selectionShift = 18f;
    /**
     * Percent of the radius at which a leader line starts.
     */
    public float valueLinePart1OffsetPercentage = 75f;
    /**
     * How far past the edge the leader reaches, as a share of the radius; it also shrinks the pie
     * when labels are outside.
     */
    public float valueLinePart1Length = 0.3f;
    /**
     * Horizontal leg of the leader, as a share of the radius.
     */
    public float valueLinePart2Length = 0.4f;
    public ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        valueLinePart1OffsetPercentage = percentage;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }
}
