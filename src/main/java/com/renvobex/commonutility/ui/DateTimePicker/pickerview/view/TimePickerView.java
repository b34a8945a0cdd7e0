/*
 * Builds the whole picker in code: a date picker, a 24-hour time picker and a 0–59 seconds wheel
 * in one row under a cancel/confirm bar, placed in a Dialog without a title. Every change on any
 * picker calls notifyChanged, which reads all three through getDate. Confirm passes getDate and
 * the view given to show to the select listener, cancel calls the cancel listener, and both then
 * dismiss the dialog.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectChangeListener;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date, time and second pickers with cancel and confirm buttons, in a Dialog.
 * They start at the time the view is built.
 */
public class TimePickerView {

    private final Dialog dialog;
    private final LinearLayout contentContainer;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final NumberPicker secondPicker;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private View clickView;//show(View)传入的视图,确认时回传

    public TimePickerView(Context context, boolean[] type, boolean cyclic,
                          final OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener,
                          final View.OnClickListener cancelListener) {
        this.timeSelectChangeListener = timeSelectChangeListener;
        // One Calendar snapshot seeds all three pickers, so they start on the same instant.
        Calendar now = Calendar.getInstance();

        datePicker = new DatePicker(context, null, 0, 0);
        datePicker.setCalendarViewShown(false);
        // Calendar months count from 0, as DatePicker expects, so the month passes through
        // unchanged.
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        notifyChanged();
                    }
                });
        // Shown if any of year, month or day is wanted; hidden pickers still count, because
        // getDate reads their start values.
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);

        timePicker = new TimePicker(context, null, 0, 0);
        // 24-hour mode lets HOUR_OF_DAY go in and come out with no AM/PM conversion.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                notifyChanged();
            }
        });
        // One picker holds both hour and minute, so it shows if either is wanted.
        timePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);

        secondPicker = new NumberPicker(context);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setValue(now.get(Calendar.SECOND));
        // Wraps only when cyclic; otherwise scrolling stops at 0 and 59.
        secondPicker.setWrapSelectorWheel(cyclic);
        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged();
            }
        });
        secondPicker.setVisibility(type[5] ? View.VISIBLE : View.GONE);

        Button btnCancel = new Button(context);
        btnCancel.setText("取消");
        Button btnSubmit = new Button(context);
        btnSubmit.setText("确定");
        LinearLayout buttonBar = new LinearLayout(context);
        // Zero width with weight 1 gives the two buttons equal halves of the bar.
        buttonBar.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonBar.addView(btnSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(datePicker);
        pickers.addView(timePicker);
        pickers.addView(secondPicker);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        // The buttons are added first, so they sit above the pickers.
        contentContainer.addView(buttonBar);
        contentContainer.addView(pickers);

        FrameLayout rootView = new FrameLayout(context);
        // Bottom gravity anchors the content at the foot of the frame at full width.
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        dialog = new Dialog(context);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    // The date is read before dismiss; clickView is null if the dialog was shown
                    // through getDialog rather than show(View).
                    timeSelectListener.onTimeSelect(getDate(), clickView);
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    // The cancel listener gets the button itself, and the dialog closes whether or
                    // not a listener is set.
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show(View v) {
        // Stored before showing so the confirm handler can hand it back.
        clickView = v;
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Exposes the content container so callers can change its look or add views.
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    //各选择器当前显示的时间
    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // Year, month (0-based), day, hour, minute and second are all overwritten; only the time
        // zone comes from Calendar.getInstance.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), secondPicker.getValue());
        // set leaves the current milliseconds in place, so they are cleared to make equal choices
        // give equal Dates.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private void notifyChanged() {
        if (timeSelectChangeListener != null) {
            // Reports the full date from all three pickers, not just the field that moved.
            timeSelectChangeListener.onTimeSelectChanged(getDate());
        }
    }
}
