/*
 * Runs the app's start under Robolectric against S20Server: a login through the login screen's
 * fields and button, the loading screen it starts, then the main screen's device list filling from
 * the server's answers.
 */
package com.renvobex.a31monitorapp;

import static com.renvobex.a31monitorapp.AppTestSupport.nextActivity;
import static com.renvobex.a31monitorapp.AppTestSupport.startServer;
import static com.renvobex.a31monitorapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.activity.LoadingActivity;
import com.renvobex.a31monitorapp.activity.LoginActivity;
import com.renvobex.a31monitorapp.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.s20.S20Server;

/** The start: the launcher's login, the loading screen, then the device monitor with the server's devices. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        // Screens end first, which waits for the main screen's monitor threads, and only then does
        // the server stop.
        AppTestSupport.endStarted();
        S20Server.stop();
    }

    @Test
    public void loginLeadsThroughLoadingToTheDeviceMonitor() throws Exception {
        startServer();
        MyApplication.getAppSetting().loadingDuration = 1;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.txtUName)).setText("admin");
        ((TextView) login.findViewById(R.id.txtPsw)).setText("admin123");
        login.findViewById(R.id.btnLogin).performClick();

        // Each screen is built only after the previous one has started it, since nextActivity
        // waits for the started intent.
        LoadingActivity loading = nextActivity(login, LoadingActivity.class);
        MainActivity main = nextActivity(loading, MainActivity.class);

        RecyclerView list = (RecyclerView) main.findViewById(R.id.rlv_devInfo_show);
        // Run and meterage answers may add the devices first; the rows show on the device-info answer.
        StringBuilder shown = new StringBuilder();
        waitFor(() -> {
            // The text is collected afresh on each poll, so a row that was shown and later
            // replaced does not count.
            shown.setLength(0);
            AppTestSupport.collectText(list, shown);
            return shown.toString().contains("A31001");
        });
        // Checked only after the named row shows, so the count includes the devices from the
        // device-info answer.
        assertTrue(list.getAdapter().getItemCount() >= 5);
    }
}
