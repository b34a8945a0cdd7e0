/*
 * Lets a subclass choose lines cell by cell instead of boxing every cell: data cells get at most a
 * right and a bottom line, title cells always a bottom line and a right line on request. Left and
 * top edges come from neighboring cells or from the outer border SmartTable draws through
 * drawTableBorderGrid.
 */
package com.renvobex.commonutility.ui.TableForm.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renvobex.commonutility.ui.TableForm.data.CellInfo;
import com.renvobex.commonutility.ui.TableForm.data.column.Column;

/**
 * 网格: 子类决定每格是否画右边竖线和下边横线
 */
public abstract class BaseAbstractGridFormat extends BaseGridFormat {

    /**
     * row is the data row from 0, as SmartTable passes it.
     */
    protected abstract boolean isShowVerticalLine(int col, int row, CellInfo cellInfo);

    protected abstract boolean isShowHorizontalLine(int col, int row, CellInfo cellInfo);

    protected abstract boolean isShowColumnTitleVerticalLine(int col, Column column);

    @Override
    public void drawContentGrid(Canvas canvas, int col, int row, Rect rect, CellInfo cellInfo, Paint paint) {
        if (isShowVerticalLine(col, row, cellInfo))
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        if (isShowHorizontalLine(col, row, cellInfo))
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
    }

    @Override
    public void drawColumnTitleGrid(Canvas canvas, Rect rect, Column column, int col, Paint paint) {
        if (isShowColumnTitleVerticalLine(col, column))
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
    }
}
