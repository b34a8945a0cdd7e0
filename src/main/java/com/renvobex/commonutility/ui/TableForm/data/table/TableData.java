/*
 * Holds a table's name, row objects and columns, and builds the cell text grid SmartTable draws.
 */
package com.renvobex.commonutility.ui.TableForm.data.table;

import com.renvobex.commonutility.ui.TableForm.data.column.Column;

import java.util.List;

/**
 * 表格数据: 名称, 行对象, 列
 */
public class TableData<T> {
    public final String tableName;
    public final List<T> rows;
    public final List<Column> columns;

    public TableData(String tableName, List<T> rows, List<Column> columns) {
        this.tableName = tableName;
        this.rows = rows;
        this.columns = columns;
    }

    /** 单元格文字: [0] 为列标题, [1..] 为各行的值 */
    public String[][] getCells() {
        // One extra row holds the titles: two rows and three columns give a 3 × 3 array, no rows
        // give only the title row. Every field is re-read on each call, so SmartTable shows the
        // rows as they were at setTableData.
        String[][] cells = new String[rows.size() + 1][columns.size()];
        for (int c = 0; c < columns.size(); c++) {
            cells[0][c] = columns.get(c).getColumnName();
            for (int r = 0; r < rows.size(); r++)
                cells[r + 1][c] = columns.get(c).format(rows.get(r));
        }
        return cells;
    }
}
