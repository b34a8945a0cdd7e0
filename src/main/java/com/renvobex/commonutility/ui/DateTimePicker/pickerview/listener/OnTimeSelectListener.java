/*
 * Callback delivering the chosen Date together with the view that triggered the choice.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 确定选择时间回调
 *
 */
public interface OnTimeSelectListener {
    public void onTimeSelect(Date date, View v);
}
