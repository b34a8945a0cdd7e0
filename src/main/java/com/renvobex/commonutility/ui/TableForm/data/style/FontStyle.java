/*
 * Process-wide text size; SmartTable reads it only in setTableData, so a change applies to tables
 * given data afterwards.
 */
package com.renvobex.commonutility.ui.TableForm.data.style;

/**
 * 表格字体大小(px), 在设置表格数据时读取
 */
public class FontStyle {
    private static int defaultTextSize = 36;

    public static void setDefaultTextSize(int size) {
        defaultTextSize = size;
    }

    public static int getDefaultTextSize() {
        return defaultTextSize;
    }
}
