/*
 * Draws a TableData as one canvas: setTableData builds the string grid and measures the column
 * widths once, onMeasure asks for the full height of all rows, and onDraw paints an optional
 * title, then the scrolling columns clipped to the right of the fixed ones, then the fixed columns
 * at the left edge. Horizontal drags change offsetX, which shifts only the non-fixed columns.
 * Widths and row height come only from setTableData, so a new FontStyle size shows once data is
 * set again.
 */
package com.renvobex.commonutility.ui.TableForm.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvobex.commonutility.ui.TableForm.data.CellInfo;
import com.renvobex.commonutility.ui.TableForm.data.column.Column;
import com.renvobex.commonutility.ui.TableForm.data.style.FontStyle;
import com.renvobex.commonutility.ui.TableForm.data.table.TableData;

/**
 * 表格: 高度随内容(放在竖向滚动容器中), 横向拖动, 固定列停在左侧
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Rect rect = new Rect();
    private final CellInfo cellInfo = new CellInfo();
    private TableData<T> tableData;
    private String[][] cells = new String[0][];
    private float[] widths;
    /**
     * offsetX is how far the scrolling columns are shifted left; lastX is the finger's x from the
     * previous touch event.
     */
    private float rowHeight, totalWidth, fixedWidth, offsetX, lastX;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public TableConfig getConfig() {
        return config;
    }

    /** 无缩放手势, 不起作用 */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
    }

    public void setTableData(TableData<T> data) {
        tableData = data;
        cells = data.getCells();
        paint.setTextSize(FontStyle.getDefaultTextSize());
        // Row height is twice the text size, and the same amount pads each column, so with 36 px
        // text a column whose widest text measures 100 px is 172 px wide.
        rowHeight = paint.getTextSize() * 2;
        widths = new float[data.columns.size()];
        totalWidth = fixedWidth = 0;
        for (int c = 0; c < widths.length; c++) {
            for (String[] row : cells) widths[c] = Math.max(widths[c], paint.measureText(row[c]));
            widths[c] += rowHeight;
            totalWidth += widths[c];
            if (data.columns.get(c).isFixed()) fixedWidth += widths[c];
        }
        offsetX = 0;
        requestLayout();
        invalidate();
    }

    private float titleHeight() {
        return config.showTableTitle && tableData != null ? rowHeight : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(titleHeight() + cells.length * rowHeight), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving the finger left raises offsetX; the upper bound stops the last column's right
            // edge at the view's right edge, and a table narrower than the view stays at 0. With
            // totalWidth 1000 and width 600 the range is 0 to 400.
            offsetX = Math.max(0, Math.min(offsetX + lastX - event.getX(), totalWidth - getWidth()));
            invalidate();
        }
        // Recorded on every event, the down included, so the first move measures from where the
        // finger landed; returning true keeps the gesture coming here.
        lastX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tableData == null) return;
        float top = titleHeight();
        if (top > 0) canvas.drawText(tableData.tableName, getWidth() / 2f, rowHeight * 0.65f, paint);
        canvas.save();
        // The clip hides scrolling columns under the fixed strip; they start at fixedWidth minus
        // offsetX, flush with the strip when unscrolled, and the fixed columns are drawn after the
        // restore so nothing covers them.
        canvas.clipRect(fixedWidth, 0, getWidth(), getHeight());
        drawColumns(canvas, false, fixedWidth - offsetX, top);
        canvas.restore();
        drawColumns(canvas, true, 0, top);
        resetGridPaint();
        config.tableGridFormat.drawTableBorderGrid(canvas, 0, (int) top,
                (int) Math.min(getWidth(), totalWidth), (int) (top + cells.length * rowHeight), gridPaint);
    }

    /** 从 x 起画固定或非固定的列 */
    private void drawColumns(Canvas canvas, boolean fixed, float x, float top) {
        // x advances only for columns drawn in this pass, so fixed or scrolling columns are packed
        // side by side in list order.
        for (int c = 0; c < widths.length; c++) {
            Column column = tableData.columns.get(c);
            if (column.isFixed() != fixed) continue;
            for (int r = 0; r < cells.length; r++) {
                rect.set((int) x, (int) (top + r * rowHeight), (int) (x + widths[c]), (int) (top + (r + 1) * rowHeight));
                // One CellInfo is rewritten for every cell; its row is the data row index, -1 on
                // the title row, which gets no background.
                cellInfo.row = r - 1;
                int bg = r > 0 && config.contentCellBackgroundFormat != null
                        ? config.contentCellBackgroundFormat.getBackGroundColor(cellInfo) : 0;
                if (bg != 0) {
                    paint.setColor(bg);
                    canvas.drawRect(rect, paint);
                }
                paint.setColor(Color.BLACK);
                // The baseline moves from the cell's center by half of ascent plus descent, ascent
                // being negative: with ascent -33 and descent 9 it sits 12 px below center,
                // centering the glyphs.
                canvas.drawText(cells[r][c], rect.exactCenterX(), rect.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
                // Grid formats receive gridPaint and may change it, so it is reset to a 1 px gray
                // stroke before each call.
                resetGridPaint();
                if (r == 0) config.tableGridFormat.drawColumnTitleGrid(canvas, rect, column, c, gridPaint);
                else config.tableGridFormat.drawContentGrid(canvas, c, r - 1, rect, cellInfo, gridPaint);
            }
            x += widths[c];
        }
    }

    private void resetGridPaint() {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(Color.GRAY);
    }
}
