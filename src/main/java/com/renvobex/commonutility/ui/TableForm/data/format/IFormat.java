/*
 * Column.format passes each raw field value to it, null included.
 */
package com.renvobex.commonutility.ui.TableForm.data.format;

/**
 * 单元格值转为显示文字
 */
public interface IFormat<T> {
    String format(T t);
}
