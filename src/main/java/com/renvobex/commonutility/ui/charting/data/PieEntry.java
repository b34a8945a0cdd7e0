/*
 * The value sets the slice's share of the circle, and label plus value form its text: label "A"
 * with 2 gives "A 2.0".
 */
package com.renvobex.commonutility.ui.charting.data;

/**
 * 饼图条目: data 为 Boolean.FALSE 时不画标签
 */
public class PieEntry {
    public final float value;
    public final String label;
    public final Object data;

    public PieEntry(float value, String label, Object data) {
        this.value = value;
        this.label = label;
        this.data = data;
    }
}
