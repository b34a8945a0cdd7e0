/*
 * Bar entries with the label BarChart writes at its top left, plus the colors from DataSet.
 */
package com.renvobex.commonutility.ui.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    /** 高亮透明度; 图表不响应点击, 无高亮 */
    public int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }
}
