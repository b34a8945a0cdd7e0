/*
 * Fluent builder: each setter stores one option and returns this, and build passes them all to a
 * new TimePickerView. The select listener is required at construction; the change and cancel
 * listeners may stay null, which TimePickerView checks before calling them.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectChangeListener;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectListener;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.view.TimePickerView;

/**
 * Collects the options of a TimePickerView.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private OnTimeSelectChangeListener timeSelectChangeListener;
    private View.OnClickListener cancelListener;
    //年,月,日,时,分,秒是否显示
    private boolean[] type = new boolean[]{true, true, true, true, true, true};
    /**
     * Only the seconds wheel honours this; false stops it wrapping between 59 and 0.
     */
    private boolean cyclic = false;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // The array is kept as given, not copied; it needs at least six entries because
        // TimePickerView reads indexes 0 to 5.
        this.type = type;
        return this;
    }

    /**
     * The picker is always shown in a Dialog here.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public TimePickerView build() {
        // Each call builds a new view and dialog from the current options.
        return new TimePickerView(context, type, cyclic, timeSelectListener, timeSelectChangeListener, cancelListener);
    }
}
