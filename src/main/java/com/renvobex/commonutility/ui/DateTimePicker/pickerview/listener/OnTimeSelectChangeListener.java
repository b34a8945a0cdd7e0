/*
 * Callback reporting the newly selected Date each time the selection changes.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener;

import java.util.Date;

/**
 * 选择时间之后回调
 */

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
