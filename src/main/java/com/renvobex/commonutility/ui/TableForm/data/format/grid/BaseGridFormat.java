/*
 * Default grid SmartTable uses: each title and data cell gets its full outline, so shared edges
 * are drawn twice in the same place, and drawTableBorderGrid outlines the whole table once after
 * the cells.
 */
package com.renvobex.commonutility.ui.TableForm.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renvobex.commonutility.ui.TableForm.data.CellInfo;
import com.renvobex.commonutility.ui.TableForm.data.column.Column;

/**
 * 网格: 每格画边框, 表格外画边框
 */
public class BaseGridFormat {

    public void drawContentGrid(Canvas canvas, int col, int row, Rect rect, CellInfo cellInfo, Paint paint) {
        canvas.drawRect(rect, paint);
    }

    public void drawColumnTitleGrid(Canvas canvas, Rect rect, Column column, int col, Paint paint) {
        canvas.drawRect(rect, paint);
    }

    public void drawTableBorderGrid(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
