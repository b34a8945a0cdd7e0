/*
 * Robolectric test that a TimePickerView, built with all six fields switched on, as a dialog with
 * cyclic wheels, reports the shown date to its OnTimeSelectListener on confirm, passes back the
 * anchor view and closes the dialog. The test reaches the platform pickers inside the dialog by
 * child index, so it depends on the container's child order.
 */
package com.renvobex.commonutility.ui.DateTimePicker.pickerview;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.renvobex.commonutility.ui.DateTimePicker.pickerview.builder.TimePickerBuilder;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectListener;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.view.TimePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerViewTest {

    @Test
    public void confirmHandsBackTheShownDate() {
        // A final list and a one-element array let the anonymous listener record what it receives.
        final List<Date> dates = new ArrayList<>();
        final View[] clicked = new View[1];
        TimePickerView picker = new TimePickerBuilder(RuntimeEnvironment.getApplication(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dates.add(date);
                clicked[0] = v;
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isDialog(true).isCyclic(true).build();
        View anchor = new View(RuntimeEnvironment.getApplication());
        // The anchor given to show is the view expected to come back with the selected date.
        picker.show(anchor);

        // The container holds the button bar (cancel, confirm), then the date, time and second pickers.
        ViewGroup root = picker.getDialogContainerLayout();
        // Index 0 of the container is the button bar, so the pickers are at index 1.
        ViewGroup pickers = (ViewGroup) root.getChildAt(1);
        ((DatePicker) pickers.getChildAt(0)).updateDate(2021, 2, 4);
        TimePicker time = (TimePicker) pickers.getChildAt(1);
        // setCurrentHour takes 0 to 23, so 13 matches hour 13 of the expected calendar.
        time.setCurrentHour(13);
        time.setCurrentMinute(7);
        ((NumberPicker) pickers.getChildAt(2)).setValue(42);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();

        // Child 1 of the button bar is confirm, and a single click must call the listener exactly
        // once.
        assertEquals(1, dates.size());
        // Month 2 is zero-based in both DatePicker.updateDate and GregorianCalendar, so both refer
        // to the same month; 42 is the second set on the NumberPicker.
        assertEquals(new GregorianCalendar(2021, 2, 4, 13, 7, 42).getTime(), dates.get(0));
        assertSame(anchor, clicked[0]);
        // Confirming must also dismiss the dialog.
        assertFalse(picker.getDialog().isShowing());
    }
}
