/*
 * SmartTable calls this for each data cell with its CellInfo.
 */
package com.renvobex.commonutility.ui.TableForm.data.format.bg;

/**
 * 单元格背景色; 返回0不画背景
 */
public abstract class BaseCellBackgroundFormat<T> {
    public abstract int getBackGroundColor(T t);
}
