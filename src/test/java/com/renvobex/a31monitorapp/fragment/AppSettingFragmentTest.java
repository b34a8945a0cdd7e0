/*
 * Exercises the app setting tab on a freshly opened main activity. One test runs a password change
 * through the server. The other sets the auto refresh switch, the refresh interval and the loading
 * duration through their dialogs. It then reads the settings back through MyApplication to see
 * what was stored. Finally it switches tabs to check that the device monitor's auto refresh thread
 * follows the switch.
 */
package com.renvobex.a31monitorapp.fragment;

import static com.renvobex.a31monitorapp.AppTestSupport.closeMain;
import static com.renvobex.a31monitorapp.AppTestSupport.openMain;
import static com.renvobex.a31monitorapp.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.MainActivity;
import com.renvobex.entity.config.AppConfig;
import com.rey.material.app.Dialog;
import com.rey.material.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The app setting tab: the password change against the server, and the refresh and loading settings. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Looked up again after returning to the tab, so later lookups go to the tab's current view.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        controller = openMain();
        main = controller.get();
        page = tab(main, R.id.navige_appsetting, AppSettingFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        closeMain(controller);
    }

    private void changePassword(String old, String changed) {
        ((EditText) page.findViewById(R.id.et_app_psw_old)).setText(old);
        ((EditText) page.findViewById(R.id.et_app_psw_new)).setText(changed);
        // The outcome of the change appears only as dialog text, which the test waits on.
        page.findViewById(R.id.btn_app_psw_change).performClick();
    }

    /** Taps a setting row, types the value into its dialog and presses 确定; returns the dialog. */
    private Dialog enter(int rowId, String value) {
        page.findViewById(rowId).performClick();
        Dialog dialog = shownDialog(main);
        ((com.rey.material.widget.EditText) dialog.findViewById(R.id.tx_et_label)).setText(value);
        // The dialog is returned after OK so the caller can tell whether it closed; a refused
        // value leaves it showing.
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void passwordChangeShowsTheServersAnswer() {
        changePassword("admin12", "new-pass1");
        // admin12 is a wrong old password, so the server's refusal must show before the right one
        // is tried.
        waitFor(() -> dialogText(main).contains("原密码错误"));
        changePassword("admin123", "new-pass1");
        waitFor(() -> dialogText(main).contains("密码修改成功"));
        // The old password is refused now too: a second refusal shows.
        changePassword("admin123", "new-pass2");
        // Both indexes are -1 when the text is absent and equal when it appears once, so this
        // waits for a second copy in the dialog text.
        waitFor(() -> dialogText(main).indexOf("原密码错误") != dialogText(main).lastIndexOf("原密码错误"));
    }

    @Test
    public void refreshAndLoadingSettingsAreSavedAndUsed() {
        Switch auto = (Switch) page.findViewById(R.id.switch_app_auto_refresh);
        // Auto refresh starts on; turning it off is checked later, both in storage and in the
        // monitor thread.
        assertTrue(auto.isChecked());
        auto.toggle();
        // 0.4 is refused: the dialog stays open, Cancel closes it and the interval keeps showing
        // 1.0.
        Dialog refused = enter(R.id.grid_app_refresh_interval, "0.4");
        assertTrue(refused.isShowing());
        refused.findViewById(Dialog.ACTION_NEGATIVE).performClick();
        assertEquals("1.0", text(page, R.id.tx_app_refresh_interval));
        enter(R.id.grid_app_refresh_interval, "0.8");
        enter(R.id.grid_app_loading_duration, "2");
        assertEquals("0.8", text(page, R.id.tx_app_refresh_interval));
        assertEquals("2", text(page, R.id.tx_app_loading_duration));

        // LocalSettingInit re-reads the stored settings, so the asserts check what was saved; the
        // interval shown as 0.8 is stored as 800, a factor of 1000, while a loading duration of 2
        // stays 2.
        MyApplication.LocalSettingInit(context());
        AppConfig read = MyApplication.getAppSetting();
        assertFalse(read.enableAutoRefreshDeviceMonitor);
        assertEquals(800, read.timeAutoRefreshInterval);
        assertEquals(2, read.loadingDuration);

        // Going to the monitor tab with auto refresh off must not start the device list thread.
        tab(main, R.id.navige_device_monitor, DeviceListMonitorFragment.class);
        assertFalse(main.IsAutoGetDeviceListLocalThreadAlive());
        page = tab(main, R.id.navige_appsetting, AppSettingFragment.class);
        assertEquals("0.8", text(page, R.id.tx_app_refresh_interval));
        ((Switch) page.findViewById(R.id.switch_app_auto_refresh)).toggle();
        // With the switch back on, the monitor tab does start the thread.
        tab(main, R.id.navige_device_monitor, DeviceListMonitorFragment.class);
        assertTrue(main.IsAutoGetDeviceListLocalThreadAlive());
    }
}
