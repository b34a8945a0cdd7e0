/*
 * Drives the loading screen under Robolectric. Each test first writes the countdown length into
 * the shared app setting and then builds the activity. It advances the main looper one millisecond
 * at a time until the seconds label shows an expected text. Finally it checks that MainActivity
 * was started and that the loading screen is finishing.
 */
package com.renvobex.a31monitorapp.activity;

import static com.renvobex.a31monitorapp.AppTestSupport.text;
import static com.renvobex.a31monitorapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The loading screen: its countdown of loadingDuration and the skip button, each followed by MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private static LoadingActivity start(int seconds) {
        // loadingDuration is written before setup() so the activity picks up this length when it
        // is created; the setting is shared app state, so each test sets its own value.
        MyApplication.getAppSetting().loadingDuration = seconds;
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    private static void waitForSeconds(LoadingActivity loading, String shown) {
        View root = loading.getWindow().getDecorView();
        waitFor(() -> {
            // Each poll moves the paused main looper's clock on by 1 ms, so posted countdown ticks
            // run gradually as the wait goes on instead of all at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            return shown.equals(text(root, R.id.tx_loading_seconds));
        });
    }

    /** Waits for the start of MainActivity (not built here: its monitor threads would outlive the test). */
    private static void assertMainFollows(LoadingActivity loading) {
        // peekNextStartedActivity leaves the intent in place, so the assertion on the next line
        // can read it again.
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(loading).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void countdownEndsInMainActivity() {
        LoadingActivity loading = start(2);
        waitForSeconds(loading, "2秒");
        // While "2秒" is still shown, nothing has been started yet, so the countdown does not end
        // early.
        assertNull(shadowOf(loading).peekNextStartedActivity());
        waitForSeconds(loading, "1秒");
        assertMainFollows(loading);
    }

    @Test
    public void skipButtonEndsTheCountdown() {
        // A 60 second countdown cannot run out during the test, so any start of MainActivity must
        // come from the skip button.
        LoadingActivity loading = start(60);
        waitForSeconds(loading, "60秒");
        loading.findViewById(R.id.btn_loading_over).performClick();
        assertMainFollows(loading);
    }
}
