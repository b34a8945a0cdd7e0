package com.renvobex.a31monitorapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with an icon on the left of its text (android:drawableLeft in a layout).
 */
public class ImageTextButton extends Button {

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
