/*
 * Callback that receives a view, so that callers can set up a custom layout.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener;

import android.view.View;

/**
 * 自定义控件监听
 */
public interface CustomListener {
    void customLayout(View v);
}
