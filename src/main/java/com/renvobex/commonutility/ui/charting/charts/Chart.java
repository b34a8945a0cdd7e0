/*
 * Base for the chart views: holds the data, a shared anti-aliased paint with 12 dp text, and the
 * display density; setData only redraws, since the size does not depend on the data.
 */
package com.renvobex.commonutility.ui.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * 图表视图基类: 宽度随父容器, 高度 300dp
 */
public abstract class Chart<D> extends View {
    protected D data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float dp;

    public Chart(Context context) {
        super(context);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * dp);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (300 * dp), heightMeasureSpec));
    }
}
