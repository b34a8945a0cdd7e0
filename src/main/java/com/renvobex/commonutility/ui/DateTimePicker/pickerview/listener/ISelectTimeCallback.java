/*
 * Callback with no arguments, signalling only that the selected time changed.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener;

public interface ISelectTimeCallback
{
    void onTimeSelectChanged();
}
