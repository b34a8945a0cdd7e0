/*
 * Expanded state is the view's visibility and nothing else: expand and collapse both go through
 * initExpand, and isExpand reads VISIBLE back, so INVISIBLE counts as collapsed.
 */
package com.renvobex.a31monitorapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A container that is shown when expanded and gone when collapsed.
 */
public class UMExpandLayout extends LinearLayout {

    public UMExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initExpand(boolean isExpand) {
        setVisibility(isExpand ? VISIBLE : GONE);
    }

    public boolean isExpand() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        initExpand(true);
    }

    public void collapse() {
        initExpand(false);
    }
}
