/*
 * Turns one property of a row object into cell text: format reads the public field named fieldName
 * by reflection and hands the raw value to the IFormat when there is one, else uses toString with
 * "" for null. TableData calls it once per data cell; fixed only tells SmartTable where to place
 * the column.
 */
package com.renvobex.commonutility.ui.TableForm.data.column;

import com.renvobex.commonutility.ui.TableForm.data.format.IFormat;

/**
 * 表格列: 按字段名从每行对象读值, 有 IFormat 时经它转为文字
 */
public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final IFormat<T> format;
    private boolean fixed;

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, null);
    }

    public Column(String columnName, String fieldName, IFormat<T> format) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.format = format;
    }

    /** 固定列: 横向滚动时停在表格左侧 */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isFixed() {
        return fixed;
    }

    public String getColumnName() {
        return columnName;
    }

    /** 行对象中本列的显示文字; 空值为"" */
    @SuppressWarnings("unchecked")
    public String format(Object row) {
        Object value;
        try {
            value = row.getClass().getField(fieldName).get(row);
        } catch (ReflectiveOperationException e) {
            // A missing or non-public field fails with the field name as the message, so a
            // misspelled name shows up when the cells are built.
            throw new IllegalArgumentException(fieldName, e);
        }
        if (format != null) return format.format((T) value);
        return value == null ? "" : value.toString();
    }
}
