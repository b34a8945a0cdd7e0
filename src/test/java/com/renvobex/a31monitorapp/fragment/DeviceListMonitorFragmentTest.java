/*
 * Exercises the device monitor tab against an S20Server that setUp starts and logs into, with the
 * auto refresh interval set to 500 ms. Each test must call open, with auto refresh on or off,
 * because tearDown destroys the activity that open builds and then stops the server. Helpers read
 * rows through the adapter and scroll the list. They simulate a pull to refresh with touch events
 * and collect dialog text. The tests change server tables with SQL and wait until the rows follow.
 */
package com.renvobex.a31monitorapp.fragment;

import static com.renvobex.a31monitorapp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.MainActivity;
import com.renvobex.a31monitorapp.customview.StatusPointShow;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubs.s20.S20Server;

/** The device monitor tab: pages, pull to refresh, auto refresh, and a row's menu. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListMonitorFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The device list found by open; rows, row and scrollToEnd all act on it.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        startServer();
        login("admin", "admin123");
        // A short interval so auto refresh rounds fall within the test waits; it only matters once
        // open turns auto refresh on.
        MyApplication.getAppSetting().timeAutoRefreshInterval = 500;
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        S20Server.stop();
    }

    private void open(boolean autoRefresh) {
        // Set before the activity is built, so the tab sees the flag when it starts.
        MyApplication.getAppSetting().enableAutoRefreshDeviceMonitor = autoRefresh;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = (RecyclerView) main.findViewById(R.id.rlv_devInfo_show);
        // Lets the work posted at startup run before a test reads rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows() {
        // The adapter holds one item beyond the records, the end footer that row(7) checks, so
        // subtracting it gives the record count; an empty list gives 0.
        return list.getAdapter().getItemCount() - 1;
    }

    private View row(int position) {
        // Scrolling and idling first get the row bound; findViewHolderForAdapterPosition gives
        // null for a position with no bound view, so a far row would fail without them.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Number, device, weight, unit and the five dots (1 lit, 0 not) of a row. */
    private String shows(int position) {
        View row = row(position);
        // Weight and unit are joined with no space, so 120.5 and kg read as 120.5kg; an empty
        // weight and unit leave two spaces before the dots, as in row 0007.
        StringBuilder s = new StringBuilder(text(row, R.id.devIdx) + " " + text(row, R.id.devInfo) + " "
                + text(row, R.id.netWeight) + text(row, R.id.tx_Unit) + " ");
        for (int id : new int[]{R.id.point_show_online, R.id.point_show_stable, R.id.point_show_calibration,
                R.id.point_show_netflag, R.id.point_show_zeroflag}) {
            // Each dot adds 1 if activated and 0 otherwise, in the order online, stable,
            // calibration, net flag, zero flag.
            s.append(((StatusPointShow) row.findViewById(id)).isActivated() ? 1 : 0);
        }
        return s.toString();
    }

    private void scrollToEnd() {
        // 20000 px is far past any list here, so the scroll reaches the end; two seconds of looper
        // time let the smooth scroll finish and any page load it starts be posted.
        list.smoothScrollBy(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A drag down from the top past the spinner's distance; its animation does not run here, so its end is called. */
    private void pull() throws Exception {
        // Brings row 0 into view so that the list sits at its top, where a pull can start.
        row(0);
        View swipe = main.findViewById(R.id.swipe_refresh_deviceInfo);
        long t = SystemClock.uptimeMillis();
        // A down event at y 10, then moves 100 px and 100 ms apart up to y 610.
        for (int y = 0; y <= 600; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
        // The lookup depends on the private field name in the support library's layout; if the
        // name differs it throws NoSuchFieldException.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(swipe)).onAnimationEnd(null);
    }

    /** Text of the dialogs showing once one shows; they are closed after. */
    private String said() {
        // Waits for any dialog text and reads all of it before any dialog is dismissed.
        waitFor(() -> !dialogText(main).isEmpty());
        String text = dialogText(main);
        // Every dialog fragment is dismissed with state loss allowed, so the next press is not
        // blocked by an earlier dialog.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void pullLoadsTheFirstPageAndScrollingToTheEndTheNext() throws Exception {
        // The devices at the rows MainActivity hands on as changed, read before the tab clears them.
        Set<String> handedOn = new HashSet<>();
        // Registered on the shared manager before the activity opens, so it sees every notify; it
        // keeps only device names and returns true, so the later check counts devices, not
        // notifies.
        ObservableManager.newInstance().registerObserver(DeviceListMonitorFragment.FUNCTION_WITH_PARAM_AND_RESULT,
                (Function<Object, Object>) objs -> {
                    for (int i : MainActivity.updateViewIndex) {
                        handedOn.add(MainActivity.deviceListShow.get(i).Device_Info);
                    }
                    return true;
                });
        open(false);
        // Without auto refresh nothing loads until a pull.
        assertEquals(0, rows());

        pull();
        // The first pull loads a page of five of the seven devices, while the count text already
        // shows the total of 7.
        waitFor(() -> rows() == 5);
        assertEquals("7", text(main.getWindow().getDecorView(), R.id.txDeviceCount));
        // Without auto refresh only the local records come: no unit or decimals yet (Unit 0 reads as t).
        assertEquals("0001 A31001 121t 11000", shows(0));
        // Row 5 is the last of the first page.
        assertEquals("0005 A31005 502t 11000", shows(4));

        scrollToEnd();
        // Reaching the end loads the next page, which holds the remaining two devices.
        waitFor(() -> rows() == 7);
        assertEquals("0007 A31007  00000", shows(6));
        // A second scroll to the end finds no further page: the footer at position 7 shows its end
        // view and the count stays at 7.
        scrollToEnd();
        assertEquals(View.VISIBLE, row(7).findViewById(R.id.ll_end).getVisibility());
        assertEquals(7, rows());

        // A pull again reads every page loaded so far.
        S20Server.execute("UPDATE SyncLocal SET NetWeight=9.4 WHERE Device_Info='A31004'");
        // The two changed records lie on different pages, so both show only if the pull reads the
        // first and the second page.
        S20Server.execute("UPDATE SyncLocal SET IsOnline=TRUE WHERE Device_Info='A31006'");
        pull();
        // With no decimals known, a weight shows as a whole number, so 9.4 appears as 9.
        waitFor(() -> shows(5).startsWith("0006 A31006 0t 1"));
        assertEquals("0004 A31004 9t 11000", shows(3));

        // A device gone offline sorts behind the online ones; the changed row handed on is its new one.
        handedOn.clear();
        S20Server.execute("UPDATE SyncLocal SET IsOnline=FALSE WHERE Device_Info='A31002'");
        pull();
        // Going offline moves A31002 from the second row to the sixth, behind the five online
        // devices.
        waitFor(() -> shows(5).startsWith("0006 A31002"));
        // Only A31002 is handed on, though the rows after its old place also shifted.
        assertEquals(Collections.singleton("A31002"), handedOn);
    }

    @Test
    public void autoRefreshShowsServerChangesInOneRowPerDevice() throws Exception {
        // With auto refresh on, the records load and merge without any pull.
        open(true);
        // Local pages, meterage and run records of all devices merge into one row each.
        waitFor(() -> rows() == 7 && shows(0).equals("0001 A31001 120.5kg 11010"));
        assertEquals("0002 A31002 0AD 11101", shows(1));
        assertEquals("0007 A31007  00000", shows(6));

        S20Server.execute("UPDATE SyncLocal SET NetWeight=98.76 WHERE Device_Info='A31003'");
        S20Server.execute("UPDATE SyncMeterage SET ZeroFlag=TRUE WHERE Device_Info='A31001'");
        S20Server.execute("UPDATE SyncLocal SET IsOnline=FALSE WHERE Device_Info='A31004'");
        // The wait ends only when both the SyncLocal change and the SyncMeterage change are shown.
        waitFor(() -> shows(2).equals("0003 A31003 98.76kg 10000") && shows(0).endsWith("11011"));
        // The device gone offline sorts after the online ones.
        assertEquals("0005 A31004  00000", shows(4));

        // Names go into a set: seven rows with seven distinct names show that no device got a
        // second row from the merged sources.
        Set<String> devices = new HashSet<>();
        for (int i = 0; i < rows(); i++) {
            devices.add(text(row(i), R.id.devInfo));
        }
        assertEquals(7, rows());
        assertEquals(7, devices.size());
    }

    @Test
    public void rowMenuSetsZeroRemovesTareAndLongPressReadsTheDevice() throws Exception {
        open(true);
        // Waits until an auto refresh has filled row 5 with its kg unit before any button is
        // pressed.
        waitFor(() -> rows() == 7 && shows(4).startsWith("0005 A31005 502kg"));

        // Set zero goes to the first row (A31001) and remove tare to the third (A31003); each
        // answers with a success dialog, which said closes.
        row(0).findViewById(R.id.btn_device_set_zero).performClick();
        assertTrue(said().contains("设置成功"));
        row(2).findViewById(R.id.btn_device_remove_tare).performClick();
        assertTrue(said().contains("设置成功"));
        // The server rows show that only the pressed flag of the pressed device was set, so
        // A31001's tare stays false.
        assertEquals(true, S20Server.query("SELECT SetZero FROM SyncRun WHERE Device_Info='A31001'"));
        assertEquals(true, S20Server.query("SELECT KTare FROM SyncRun WHERE Device_Info='A31003'"));
        assertEquals(false, S20Server.query("SELECT KTare FROM SyncRun WHERE Device_Info='A31001'"));

        // The server refuses a device it no longer has, and the screen says why.
        S20Server.execute("DELETE FROM SyncRun WHERE Device_Info='A31005'");
        // Row 5 is still shown after its SyncRun row is gone, so the press reaches the server and
        // gets a not-found answer.
        row(4).findViewById(R.id.btn_device_set_zero).performClick();
        assertTrue(said().contains("设置失败，查无此设备"));

        // A long press on the second row switches the pager to page 1, the setting tab, which is
        // filled with that device's number and details.
        row(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_main)).getCurrentItem());
        View setting = tab(main, R.id.navige_device_setting, DeviceSettingFragment.class);
        waitFor(() -> text(setting, R.id.tx_A31Version).equals("V1.2.0"));
        assertEquals("A31002", text(setting, R.id.editText_device_info));
        assertEquals("二号秤 成品仓", text(setting, R.id.tx_A31Description));
    }
}
