/*
 * Drives three device parameter screens end to end against the S20Server stub. Each test loads a
 * device by its ID on the device setting tab, opens one screen from its tile and checks the values
 * it loads. It then enables rows with their switches, edits values through row dialogs and
 * submits. It reads the device's row back with SQL to see which values reached the server. Last,
 * it changes that row directly on the server and uses the refresh menu item to confirm the screen
 * reloads. The helpers share one pattern: press a view, idle the main looper, then inspect the
 * dialog fragments that appeared.
 */
package com.renvobex.a31monitorapp.activity;

import static com.renvobex.a31monitorapp.AppTestSupport.closeMain;
import static com.renvobex.a31monitorapp.AppTestSupport.openMain;
import static com.renvobex.a31monitorapp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.fragment.DeviceSettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubs.s20.S20Server;

/** The meterage calibrate, meterage ext and run ext screens, opened from the device setting tab. */
@RunWith(RobolectricTestRunner.class)
public class SyncMeterageRunScreensTest {
    /**
     * Created fresh by setUp for each test and closed by tearDown; main is the activity it holds.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // open() presses views looked up in main, so the device setting tab is shown before any
        // test runs.
        controller = openMain();
        main = controller.get();
        tab(main, R.id.navige_device_setting, DeviceSettingFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        closeMain(controller);
    }

    /** Reads the device on the tab, presses the tile and waits until the screen shows the loaded field. */
    private <T extends FragmentActivity> T open(String device, int tile, Class<T> type, int loaded) {
        ((TextView) main.findViewById(R.id.editText_device_info)).setText(device);
        // A non-empty A31 version field is taken as the sign that the device lookup has finished,
        // and the tile is pressed only after that.
        main.findViewById(R.id.btn_find_device_info).performClick();
        waitFor(() -> shown(main, R.id.tx_A31Version).length() > 0);
        main.findViewById(tile).performClick();
        // nextActivity gives the activity the tile started, typed as the requested class; the wait
        // that follows covers the screen's own load.
        T screen = nextActivity(main, type);
        waitFor(() -> shown(screen, loaded).length() > 0);
        return screen;
    }

    private static String shown(FragmentActivity a, int id) {
        // Every wait and assertion compares these display strings, so numbers are checked in their
        // shown form, such as 300.0 rather than 300.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A row whose switch is off again at submit time keeps its old server value even after an
     * edit, as the ADCode, ExtMeterage5 and ExtRun10 checks show.
     */
    private static void key(FragmentActivity a, int id) {
        ((Switch) a.findViewById(id)).toggle();
    }

    /** Presses the row and gives back the dialog it opened. */
    private static Dialog row(FragmentActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling lets the row's dialog fragment show before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog showing = null;
        // The last showing dialog fragment wins, and null comes back when the press opened none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing()) {
                showing = (Dialog) ((DialogFragment) f).getDialog();
            }
        }
        return showing;
    }

    /** Enters the value (a spinner's position for a spinner) and presses OK; true if the dialog took it. */
    private static boolean ok(Dialog d, String value) {
        // A dialog holding a spinner gets the value as a position index, which can differ from the
        // text the row then shows; any other dialog gets it typed as text.
        if (d.findViewById(R.id.spn_in_dlg) != null) {
            ((Spinner) d.findViewById(R.id.spn_in_dlg)).setSelection(Integer.parseInt(value));
        } else {
            ((EditText) d.findViewById(R.id.tx_et_label)).setText(value);
        }
        d.findViewById(Dialog.ACTION_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A refused value keeps the dialog open, so false means the input was rejected and the
        // same dialog can take another try.
        return !d.isShowing();
    }

    /** Presses the button or menu item, checks what the screen says and closes it. */
    private static void says(FragmentActivity a, String expected, Runnable press) {
        press.run();
        // The assertion message is the dialog text itself, so a failure shows what the screen
        // actually said.
        waitFor(() -> dialogText(a).length() > 0);
        assertTrue(dialogText(a), dialogText(a).contains(expected));
        // Every fragment is dismissed as a dialog, so the next says() call starts with no leftover
        // message; the idle applies the dismissals.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            ((DialogFragment) f).dismissAllowingStateLoss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The columns (an SQL text expression) of the device's row on the server. */
    private static String server(String columns, String table, String device) throws Exception {
        // Callers join columns with the SQL || operator, so one string compares several values;
        // the result of S20Server.query is turned into text with String.valueOf.
        return String.valueOf(S20Server.query("SELECT " + columns + " FROM " + table + " WHERE Device_Info='" + device + "'"));
    }

    @Test
    public void meterageCalibrateScreen() throws Exception {
        // A31001 is loaded, and the calibrate screen counts as ready once its range field has
        // text.
        SyncMeterageCalibrateActivity a = open("A31001", R.id.grid_SyncMeterage_calibrate,
                SyncMeterageCalibrateActivity.class, R.id.tx_syncmeterage_Range);
        assertEquals("300.0", shown(a, R.id.tx_syncmeterage_Range));
        assertEquals("2", shown(a, R.id.tx_syncmeterage_Division));
        // With no switch on, submitting only shows the "no enabled settings, nothing to submit"
        // message.
        says(a, "没有启用的设置，无需提交", () -> a.findViewById(R.id.btn_set_sync_meterage_calibrate).performClick());

        key(a, R.id.switch_key_syncmeterage_Range);
        Dialog range = row(a, R.id.grid_syncmeterage_Range);
        // -5 is refused and the dialog stays open; 500 on that same dialog is accepted.
        assertFalse(ok(range, "-5"));
        assertTrue(ok(range, "500"));
        key(a, R.id.switch_key_syncmeterage_Division);
        // Here 3 is a spinner position: the row then shows 10, while the server later holds 3.
        assertTrue(ok(row(a, R.id.grid_syncmeterage_Division), "3"));
        key(a, R.id.switch_key_syncmeterage_Alarm);
        // The alarm row opens no dialog; enabling and pressing it is enough for the server to hold
        // 1 after submit.
        a.findViewById(R.id.grid_syncmeterage_Alarm).performClick();
        key(a, R.id.switch_key_syncmeterage_ADCode);
        assertTrue(ok(row(a, R.id.grid_syncmeterage_ADCode), "123"));
        // Switching ADCode off after entering 123 keeps 123 on screen but leaves it out of the
        // submit, so the server keeps 262144.
        key(a, R.id.switch_key_syncmeterage_ADCode);
        assertEquals("500.0 10 123", shown(a, R.id.tx_syncmeterage_Range) + " " + shown(a, R.id.tx_syncmeterage_Division)
                + " " + shown(a, R.id.tx_syncmeterage_ADCode));
        says(a, "设置成功", () -> a.findViewById(R.id.btn_set_sync_meterage_calibrate).performClick());
        // Range 500.0 and division 3 come from the edits, alarm 1 from the press, and ADCode is
        // unchanged.
        assertEquals("500.0 3 1 262144", server("\"Range\"||' '||Division||' '||Alarm||' '||ADCode", "SyncMeterage", "A31001"));

        // The row changes on the server only, so 600.0 can appear on screen only through the
        // refresh, replacing the edited 500.0.
        S20Server.execute("UPDATE SyncMeterage SET \"Range\"=600 WHERE Device_Info='A31001'");
        says(a, "更新参数成功", () -> a.onOptionsItemSelected(new RoboMenuItem(R.id.tb_get_new)));
        assertEquals("600.0", shown(a, R.id.tx_syncmeterage_Range));
    }

    @Test
    public void meterageExtScreen() throws Exception {
        SyncMeterageExtActivity a = open("A31001", R.id.grid_SyncMeterage_ext, SyncMeterageExtActivity.class,
                R.id.tx_syncmeterage_ExtMeterage9);
        assertEquals("5.0", shown(a, R.id.tx_syncmeterage_ExtMeterage9));
        says(a, "没有启用的设置，无需提交", () -> a.findViewById(R.id.btn_set_sync_meterage_ext).performClick());

        key(a, R.id.switch_key_syncmeterage_ExtMeterage2);
        a.findViewById(R.id.grid_syncmeterage_ExtMeterage2).performClick();
        key(a, R.id.switch_key_syncmeterage_ExtMeterage9);
        Dialog tare = row(a, R.id.grid_syncmeterage_ExtMeterage9);
        // The unit suffix makes 7.5kg unacceptable, while plain 7.5 passes and is later read from
        // the TareWeight column.
        assertFalse(ok(tare, "7.5kg"));
        assertTrue(ok(tare, "7.5"));
        key(a, R.id.switch_key_syncmeterage_ExtMeterage5);
        assertTrue(ok(row(a, R.id.grid_syncmeterage_ExtMeterage5), "42"));
        // ExtMeterage5 is switched off after 42 is entered, so the server keeps 0.
        key(a, R.id.switch_key_syncmeterage_ExtMeterage5);
        assertEquals("7.5 42", shown(a, R.id.tx_syncmeterage_ExtMeterage9) + " " + shown(a, R.id.tx_syncmeterage_ExtMeterage5));
        says(a, "设置成功", () -> a.findViewById(R.id.btn_set_sync_meterage_ext).performClick());
        assertEquals("TRUE 7.5 0", server("ExtMeterage2||' '||TareWeight||' '||ExtMeterage5", "SyncMeterage", "A31001"));

        // ExtMeterage11 was never edited on screen, so its new night-shift value can only come
        // from the refresh.
        S20Server.execute("UPDATE SyncMeterage SET ExtMeterage11='夜班' WHERE Device_Info='A31001'");
        says(a, "更新参数成功", () -> a.onOptionsItemSelected(new RoboMenuItem(R.id.tb_get_new)));
        assertEquals("夜班", shown(a, R.id.tx_syncmeterage_ExtMeterage11));
    }

    @Test
    public void runExtScreen() throws Exception {
        // The row is changed before the screen opens, so the loaded screen must show these values.
        S20Server.execute("UPDATE SyncRun SET ExtRun5=7, ExtRun11='白班' WHERE Device_Info='A31003'");
        SyncRunExtActivity a = open("A31003", R.id.grid_SyncRun_ext, SyncRunExtActivity.class, R.id.tx_syncrun_ExtRun11);
        assertEquals("7 白班", shown(a, R.id.tx_syncrun_ExtRun5) + " " + shown(a, R.id.tx_syncrun_ExtRun11));
        says(a, "没有启用的设置，无需提交", () -> a.findViewById(R.id.btn_set_sync_run_ext).performClick());

        key(a, R.id.switch_key_syncrun_ExtRun1);
        a.findViewById(R.id.grid_syncrun_ExtRun1).performClick();
        key(a, R.id.switch_key_syncrun_ExtRun3);
        Dialog ext3 = row(a, R.id.grid_syncrun_ExtRun3);
        // 200 is refused and -12 is accepted, so this row takes negative numbers.
        assertFalse(ok(ext3, "200"));
        assertTrue(ok(ext3, "-12"));
        key(a, R.id.switch_key_syncrun_ExtRun10);
        assertTrue(ok(row(a, R.id.grid_syncrun_ExtRun10), "-2.5"));
        key(a, R.id.switch_key_syncrun_ExtRun10);
        // ExtRun10 still shows -2.5 after its switch goes off, yet the server keeps 0.0.
        assertEquals("-12 -2.5", shown(a, R.id.tx_syncrun_ExtRun3) + " " + shown(a, R.id.tx_syncrun_ExtRun10));
        says(a, "设置成功", () -> a.findViewById(R.id.btn_set_sync_run_ext).performClick());
        assertEquals("TRUE -12 0.0", server("ExtRun1||' '||ExtRun3||' '||ExtRun10", "SyncRun", "A31003"));

        S20Server.execute("UPDATE SyncRun SET ExtRun12='B' WHERE Device_Info='A31003'");
        says(a, "更新参数成功", () -> a.onOptionsItemSelected(new RoboMenuItem(R.id.tb_get_new)));
        assertEquals("B", shown(a, R.id.tx_syncrun_ExtRun12));
    }
}
