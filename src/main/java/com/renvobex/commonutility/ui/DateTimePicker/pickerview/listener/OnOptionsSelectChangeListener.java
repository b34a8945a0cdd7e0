/*
 * Callback reporting three option indices each time the selection changes.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    public void onOptionsSelectChanged(int options1, int option2, int options3);
}
