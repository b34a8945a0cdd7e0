/*
 * Checks the main screen's bottom navigation after a login to the test server. TABS and PAGES are
 * parallel arrays, so index i pairs a menu item with the pager position and the fragment class
 * that page must hold. The test visits tabs in a fixed order and then presses back to retrace
 * them. tearDown ends MainActivity with endMain before it stops the server.
 */
package com.renvobex.a31monitorapp.activity;

import static com.renvobex.a31monitorapp.AppTestSupport.endMain;
import static com.renvobex.a31monitorapp.AppTestSupport.login;
import static com.renvobex.a31monitorapp.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.adapter.CustomViewPager;
import com.renvobex.a31monitorapp.adapter.PagerAdapter;
import com.renvobex.a31monitorapp.fragment.AppSettingFragment;
import com.renvobex.a31monitorapp.fragment.ChartFragment;
import com.renvobex.a31monitorapp.fragment.DeviceListMonitorFragment;
import com.renvobex.a31monitorapp.fragment.DeviceSettingFragment;
import com.renvobex.a31monitorapp.fragment.RecordViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.s20.S20Server;

/** The main screen's bottom bar: each tab opens its page, and back goes through the tabs visited. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    /**
     * The order must match the pager: TABS[i] and PAGES[i] both describe pager position i.
     */
    private static final int[] TABS = {R.id.navige_device_monitor, R.id.navige_device_setting,
            R.id.navige_record, R.id.navige_charting, R.id.navige_appsetting};
    private static final Class<?>[] PAGES = {DeviceListMonitorFragment.class, DeviceSettingFragment.class,
            RecordViewFragment.class, ChartFragment.class, AppSettingFragment.class};

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        endMain(controller);
        S20Server.stop();
    }

    /**
     * A page counts as shown only when all of these agree: pager position, selected menu item,
     * fragment class, visibility hint and an inflated view.
     */
    private void assertPage(int page) {
        CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.viewpager_main);
        assertEquals(page, pager.getCurrentItem());
        assertEquals(TABS[page], ((BottomNavigationView) main.findViewById(R.id.menu_navigation)).getSelectedItemId());
        Fragment shown = ((PagerAdapter) pager.getAdapter()).getItem(page);
        assertEquals(PAGES[page], shown.getClass());
        assertTrue(shown.getUserVisibleHint());
        assertNotNull(shown.getView());
    }

    @Test
    public void tabsOpenTheirPagesAndBackReturnsThroughThem() throws Exception {
        startServer();
        login("admin", "admin123");
        // The short refresh interval is set before setup builds the activity.
        MyApplication.getAppSetting().timeAutoRefreshInterval = 500;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertPage(0);
        // Starting from page 0, the test visits pages 2, 4, 1 and 3 in that order.
        int[] visits = {2, 4, 1, 3};
        for (int page : visits) {
            main.findViewById(TABS[page]).performClick();
            ShadowLooper.idleMainLooper();
            assertPage(page);
        }
        // Back retraces the visits from the second-to-last: on page 3, back gives 1, then 4, then
        // 2. One more back at 302 returns to page 0.
        for (int i = visits.length - 2; i >= 0; i--) {
            main.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertPage(visits[i]);
        }
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertPage(0);
        // A back press on page 0 with no history left keeps the page and does not finish the
        // activity.
        main.onBackPressed();
        assertPage(0);
        assertFalse(main.isFinishing());
    }
}
