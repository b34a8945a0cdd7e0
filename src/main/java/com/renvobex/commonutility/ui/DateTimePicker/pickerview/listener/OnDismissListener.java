/*
 * Single-method callback receiving an object, whose type the interface leaves open.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
