/*
 * Draws one bar per entry: the set label at top left, bars scaled so the largest value fills the
 * plot, each value above its bar and the entry's data below it.
 */
package com.renvobex.commonutility.ui.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.renvobex.commonutility.ui.charting.data.BarData;
import com.renvobex.commonutility.ui.charting.data.BarDataSet;
import com.renvobex.commonutility.ui.charting.data.BarEntry;

import java.util.List;

/**
 * 柱状图: 每个条目一根柱, 高度与值成正比, 下方标签, 上方数值
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    /** 各柱高度: 最大值占满 plotHeight */
    static float[] barHeights(List<BarEntry> entries, float plotHeight) {
        // Starting at 0 means all-zero data gives zero heights rather than a division by zero;
        // values 2, 5 and 10 with plotHeight 300 give 60, 150 and 300.
        float max = 0;
        for (BarEntry e : entries) max = Math.max(max, e.y);
        float[] heights = new float[entries.size()];
        for (int i = 0; i < heights.length; i++)
            heights[i] = max == 0 ? 0 : entries.get(i).y / max * plotHeight;
        return heights;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        BarDataSet set = data.dataSet;
        float text = paint.getTextSize();
        // One and a half text heights below the bars hold the labels; the plot stops three text
        // heights short of the top to leave room for the set label and value texts.
        float bottom = getHeight() - text * 1.5f;
        float[] heights = barHeights(set.entries, bottom - text * 3);
        // The width splits into one slot per entry, with at least one slot so an empty set does
        // not divide by zero.
        float unit = (float) getWidth() / Math.max(1, set.entries.size());
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(set.label, text / 2, text, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < heights.length; i++) {
            BarEntry e = set.entries.get(i);
            // x counts slots from 1: width 600 and four entries give unit 150, so x = 1 centers at
            // 75, and the half width is 0.85 × 150 / 2 = 63.75.
            float center = (e.x - 0.5f) * unit;
            float half = data.barWidth * unit / 2;
            paint.setColor(set.getColor(i));
            canvas.drawRect(center - half, bottom - heights[i], center + half, bottom, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(e.y), center, bottom - heights[i] - text / 3, paint);
            canvas.drawText(String.valueOf(e.data), center, bottom + text * 1.2f, paint);
        }
    }
}
