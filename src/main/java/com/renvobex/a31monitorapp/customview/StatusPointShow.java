package com.renvobex.a31monitorapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A label with a dot before it: green when the status is on, grey when off.
 * The status is kept as the view's activated state.
 */
public class StatusPointShow extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public StatusPointShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * getResources().getDisplayMetrics().density;
        setPadding(getPaddingLeft() + (int) (radius * 3), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setStatus(boolean status) {
        setActivated(status);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isActivated() ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawCircle(getPaddingLeft() - radius * 2, getHeight() / 2f, radius, paint);
        super.onDraw(canvas);
    }
}
