/*
 * Tests the device setting tab in a MainActivity opened by openMain, where a device number is
 * typed and looked up. The tab's tiles and calibration screen are checked against dialogs and
 * server rows. says presses a view, waits for dialog text, asserts it and dismisses every dialog
 * fragment so the next press is free. read types a number and presses find. shown reads any
 * TextView in the activity, including the calibration screen's views once that screen is attached.
 */
package com.renvobex.a31monitorapp.fragment;

import static com.renvobex.a31monitorapp.AppTestSupport.closeMain;
import static com.renvobex.a31monitorapp.AppTestSupport.openMain;
import static com.renvobex.a31monitorapp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import stubs.s20.S20Server;

/** The device setting tab: reading a device number, its tiles, and the remote calibration it opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Root of the setting tab; typing and find go through it, while shown searches the whole
     * activity.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        controller = openMain();
        main = controller.get();
        tab = tab(main, R.id.navige_device_setting, DeviceSettingFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        closeMain(controller);
    }

    /** Presses the view, checks what the warning or notice says and closes it. */
    private void says(String expected, int press) {
        main.findViewById(press).performClick();
        waitFor(() -> dialogText(main).length() > 0);
        // The actual dialog text serves as the failure message, so a mismatch reports what was
        // said.
        assertTrue(dialogText(main), dialogText(main).contains(expected));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void read(String number) {
        ((TextView) tab.findViewById(R.id.editText_device_info)).setText(number);
        tab.findViewById(R.id.btn_find_device_info).performClick();
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void readsADeviceAndGuardsTheTiles() {
        // Before any device is read, each tile refuses with an abort notice and no activity
        // starts.
        says("设备号获取失败!操作中止", R.id.grid_SyncRun_ext);
        says("设备号获取失败!操作中止", R.id.grid_remote_calibrate);
        assertNull(shadowOf(main).getNextStartedActivity());
        ((TextView) tab.findViewById(R.id.editText_device_info)).setText("");
        // An empty number is refused with a request to enter the factory number.
        says("请输入仪表出厂编号！", R.id.btn_find_device_info);

        read("A31001");
        waitFor(() -> shown(R.id.tx_A31Version).equals("V1.2.0"));
        assertEquals("一号秤 原料仓", shown(R.id.tx_A31Description));
        // Lower-case a31005 still finds device A31005.
        read("a31005");
        waitFor(() -> shown(R.id.tx_A31Version).equals("V1.0.9"));
        assertEquals("五号秤 冷库", shown(R.id.tx_A31Description));
        ((TextView) tab.findViewById(R.id.editText_device_info)).setText("A39999");
        // After a failed lookup the tiles refuse again, so the earlier successful read of A31005
        // does not carry over.
        says("查无此设备号", R.id.btn_find_device_info);
        says("设备号获取失败!操作中止", R.id.grid_SyncMeterage_ext);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void remoteCalibration() throws Exception {
        read("A31001");
        waitFor(() -> shown(R.id.tx_A31Version).length() > 0);
        // A31001's calibration switch is off, so the tile only warns and the calibration view
        // never appears.
        says("设备无法标定，请先打开标定开关", R.id.grid_remote_calibrate);
        assertNull(main.findViewById(R.id.tx_calibrate_device));

        read("A31002");
        waitFor(() -> shown(R.id.tx_A31Description).equals("二号秤 成品仓"));
        // A31002 can be calibrated, and its calibration screen's views become findable in the
        // activity once the screen shows.
        main.findViewById(R.id.grid_remote_calibrate).performClick();
        waitFor(() -> main.findViewById(R.id.tx_calibrate_device) != null);
        assertTrue(shown(R.id.tx_calibrate_device).endsWith("A31002"));
        main.findViewById(R.id.btn_calibrate_first).performClick();
        // The first step reads the zero AD code, 81925, from the server.
        waitFor(() -> shown(R.id.tx_calibrate_adcode_first).equals("81925"));
        // The second step needs a load weight first.
        says("请输入加载的重量！", R.id.btn_calibrate_second);
        ((TextView) main.findViewById(R.id.et_calibrate_weight)).setText("10");
        // With a weight of 10 but an unchanged AD code, the load code is not above the zero code,
        // so it is refused.
        says("加载AD码须大于零点AD码", R.id.btn_calibrate_second);

        // After the server's AD code rises to 91925 the rate is weight over code difference: 10 /
        // (91925 - 81925) = 0.001, and the zero stays 81925.
        S20Server.execute("UPDATE SyncMeterage SET ADCode=91925 WHERE Device_Info='A31002'");
        main.findViewById(R.id.btn_calibrate_second).performClick();
        waitFor(() -> shown(R.id.tx_calibrate_adcode_second).equals("91925"));
        assertEquals("81925 0.001", shown(R.id.tx_calibrate_zero) + " " + shown(R.id.tx_calibrate_rate));
        // Submitting writes both values to the device's SyncMeterage row, which is read back
        // joined by a space.
        says("标定成功", R.id.btn_calibrate_submit);
        assertEquals("81925 0.001", S20Server.query(
                "SELECT CalibrateZero||' '||CalibrateRate FROM SyncMeterage WHERE Device_Info='A31002'"));
    }
}
