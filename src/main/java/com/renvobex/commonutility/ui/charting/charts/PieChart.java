/*
 * Draws the data set as a pie in two passes over the same angles: the first fills the slices, the
 * second draws white separators and each slice's label inside or outside it. Canvas angles run
 * clockwise from three o'clock, so 270 starts the first slice at twelve.
 */
package com.renvobex.commonutility.ui.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.renvobex.commonutility.ui.charting.data.PieData;
import com.renvobex.commonutility.ui.charting.data.PieDataSet;
import com.renvobex.commonutility.ui.charting.data.PieEntry;

import java.util.List;

/**
 * 饼图: 每个条目一块扇形, 角度与值成正比, 从12点顺时针排列
 */
public class PieChart extends Chart<PieData> {
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    /** 各扇形角度, 合计360度 */
    static float[] sweepAngles(List<PieEntry> entries) {
        float sum = 0;
        for (PieEntry e : entries) sum += e.value;
        float[] angles = new float[entries.size()];
        for (int i = 0; i < angles.length; i++)
            angles[i] = sum == 0 ? 0 : entries.get(i).value / sum * 360f;
        return angles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.dataSet;
        boolean outside = set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The smaller half-size, less one text height, is divided by 1 + valueLinePart1Length when
        // labels go outside so the leader lines fit, then reduced by selectionShift dp: a 600 ×
        // 300 view with 36 px text, inside labels and density 2 gives 150 − 36 − 36 = 78.
        float r = (Math.min(cx, cy) - paint.getTextSize()) / (outside ? 1 + set.valueLinePart1Length : 1)
                - set.selectionShift * dp;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float[] angles = sweepAngles(set.entries);
        float start = 270;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, angles[i], true, paint);
            // With a nonzero sum, start has now moved a full turn, so the second loop walks the
            // same boundaries again.
            start += angles[i];
        }
        paint.setStrokeWidth(set.sliceSpace * dp);
        for (int i = 0; i < angles.length; i++) {
            double a = Math.toRadians(start);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            paint.setColor(Color.WHITE);
            // Each separator lies on a slice's starting edge; a single slice gets none.
            if (angles.length > 1) canvas.drawLine(cx, cy, cx + cos * r, cy + sin * r, paint);
            PieEntry e = set.entries.get(i);
            a = Math.toRadians(start + angles[i] / 2);
            cos = (float) Math.cos(a);
            sin = (float) Math.sin(a);
            // start moves on before the skip below, so a slice without a label does not shift the
            // later ones.
            start += angles[i];
            if (Boolean.FALSE.equals(e.data)) continue;
            String label = e.label + " " + e.value;
            paint.setColor(Color.BLACK);
            if (outside) {
                // The leader starts inside the slice at valueLinePart1OffsetPercentage of the
                // radius, bends past the edge, then runs valueLinePart2Length × r sideways toward
                // the slice's side; on the left half the text is right-aligned so it ends at the
                // line.
                float r1 = r * set.valueLinePart1OffsetPercentage / 100, r2 = r * (1 + set.valueLinePart1Length);
                float x2 = cx + cos * r2, y2 = cy + sin * r2, x3 = x2 + Math.signum(cos) * set.valueLinePart2Length * r;
                paint.setStrokeWidth(dp);
                canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                // Leaders use a 1 dp stroke; sliceSpace is restored for the next separator.
                paint.setStrokeWidth(set.sliceSpace * dp);
                paint.setTextAlign(cos < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label, x3, y2 + paint.getTextSize() / 3, paint);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, cx + cos * r * 0.6f, cy + sin * r * 0.6f, paint);
            }
        }
    }
}
