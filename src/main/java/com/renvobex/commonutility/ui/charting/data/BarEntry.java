package com.renvobex.commonutility.ui.charting.data;

/**
 * 柱状图条目: x 为位置(从1起), y 为值, data 为标签
 */
public class BarEntry {
    public final float x;
    public final float y;
    public final Object data;

    public BarEntry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }
}
