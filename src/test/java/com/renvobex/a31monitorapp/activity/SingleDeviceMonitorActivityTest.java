/*
 * Logs in to the test server, turns on auto refresh with a 500 ms interval and builds
 * MainActivity, whose device list leads to the full screen monitor. open builds
 * SingleDeviceMonitorActivity from the intent that a row's button started. shows condenses that
 * screen into one string of weights and dot states, which the test polls with waitFor while the
 * server tables change. tearDown destroys the single screen, then the main screen, then stops the
 * server.
 */
package com.renvobex.a31monitorapp.activity;

import static com.renvobex.a31monitorapp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.s20.S20Server;

/** The full screen monitor of one device, opened from a device monitor row. */
@RunWith(RobolectricTestRunner.class)
public class SingleDeviceMonitorActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ActivityController<SingleDeviceMonitorActivity> shown;
    private SingleDeviceMonitorActivity single;

    @Before
    public void setUp() throws Exception {
        startServer();
        login("admin", "admin123");
        // Both settings are written before MainActivity is built, so the list refreshes on its own
        // during the test.
        MyApplication.getAppSetting().enableAutoRefreshDeviceMonitor = true;
        MyApplication.getAppSetting().timeAutoRefreshInterval = 500;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        shown.pause().stop().destroy();
        controller.pause().stop().destroy();
        S20Server.stop();
    }

    /** Presses full screen on the row at the position once the list is in. */
    private void open(int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rlv_devInfo_show);
        // Waits until the adapter holds 8 rows before any row is pressed.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(position);
        // Scrolling and then idling lays the row out; findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_show_single).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleDeviceMonitorActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is only recorded, not launched, so the single screen is built here
        // from that intent, which carries the chosen device.
        shown = Robolectric.buildActivity(SingleDeviceMonitorActivity.class, next).setup();
        single = shown.get();
    }

    /** Gross, net, tare and the dots online, stable, calibration, net and zero (1 lit). */
    private String shows() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)); // the screen updates 1 ms after an answer
        View v = single.getWindow().getDecorView();
        StringBuilder s = new StringBuilder(text(v, R.id.tx_single_show_grossWeight) + " "
                + text(v, R.id.tx_single_show_netWeight) + " " + text(v, R.id.tx_single_show_tareWeight) + " ");
        for (int id : new int[]{R.id.img_point_online, R.id.img_point_stable, R.id.img_point_calibration,
                R.id.img_point_netflag, R.id.img_point_zeroflag}) {
            ImageView dot = (ImageView) v.findViewById(id);
            // Each dot adds one character: "-" with no drawable, "1" when drawn from the enabled
            // point drawable, and "0" for any other drawable.
            s.append(dot.getDrawable() == null ? "-" : shadowOf(dot.getDrawable()).getCreatedFromResId()
                    == R.drawable.ic_point_enable_single_show_18dp ? "1" : "0");
        }
        return s.toString();
    }

    @Test
    public void showsTheDeviceAndFollowsTheServer() throws Exception {
        open(0);
        assertTrue(((Toolbar) single.findViewById(R.id.toolbar_activity_single_device_monitor)).getTitle().toString().endsWith("A31001"));
        // "125.5 120.5 5.0 11010" is gross 125.5, net 120.5 and tare 5.0, then the dots: online
        // on, stable on, calibration off, net on, zero off.
        waitFor(() -> shows().equals("125.5 120.5 5.0 11010"));

        // The next refresh must show the new values: gross becomes 130.2 + 2 = 132.2, tare 2.0,
        // and the dots 10011, so stable is now off and zero is now on.
        S20Server.execute("UPDATE SyncLocal SET NetWeight=130.2, StateCode=1 WHERE Device_Info='A31001'");
        S20Server.execute("UPDATE SyncMeterage SET ZeroFlag=TRUE, TareWeight=2 WHERE Device_Info='A31001'");
        waitFor(() -> shows().equals("132.2 130.2 2.0 10011"));

        // open reassigns shown, and tearDown only ends the screen it holds, so the first single
        // screen is destroyed here.
        shown.pause().stop().destroy();
        open(1);
        // The second device shows zero weights with two decimals and the dots 11101.
        waitFor(() -> shows().equals("0.00 0.00 0.00 11101"));
    }
}
