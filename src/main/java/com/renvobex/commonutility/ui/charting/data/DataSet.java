/*
 * Base for bar and pie data sets: entries, a label, and colors chosen by entry index.
 */
package com.renvobex.commonutility.ui.charting.data;

import com.renvobex.commonutility.ui.charting.utils.ColorTemplate;

import java.util.Collections;
import java.util.List;

/**
 * 数据集: 条目, 名称, 颜色(按条目序号循环取用)
 */
public class DataSet<E> {
    public final List<E> entries;
    public final String label;
    private List<Integer> colors = Collections.singletonList(ColorTemplate.getHoloBlue());

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        // Colors repeat by index: with five colors, entry 7 gets the color at index 2; the default
        // single color paints every entry alike.
        return colors.get(index % colors.size());
    }
}
