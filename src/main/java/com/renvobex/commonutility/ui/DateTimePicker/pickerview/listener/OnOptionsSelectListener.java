/*
 * Callback reporting three selected option indices together with the view involved.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener;

import android.view.View;

/**
 * 选项选择器回调
 */
public interface OnOptionsSelectListener {
    public void onOptionsSelect(int options1, int option2, int options3, View v);
}
