package com.renvobex.a31monitorapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvobex.MyApplication;
import com.renvobex.commonutility.http.RetrofitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.s20.S20Server;

/**
 * Shared steps of the app's job tests: the S20 stand-in on a free loopback port with the app's
 * server setting pointing at it, waiting for HTTP answers, and reading what a screen shows.
 */
public class AppTestSupport {

    /** Starts the stand-in and points the app's server setting and Retrofit at it. */
    public static int startServer() throws Exception {
        int port = S20Server.start(0);
        MyApplication.getAppSetting().serverURLAddress = "http://127.0.0.1:" + port;
        RetrofitHelper.setBaseUrl(MyApplication.getAppSetting().serverURLAddress);
        return port;
    }

    /** Runs the main looper until the condition holds (HTTP answers come back on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Waits for the activity to start another one and builds that one as the system would. */
    public static <T extends Activity> T nextActivity(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            fail("started " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The text of every dialog fragment showing in the activity, its own or its fragments'. */
    public static String dialogText(FragmentActivity activity) {
        StringBuilder text = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            collectDialogs(f, text);
        }
        return text.toString();
    }

    private static void collectDialogs(Fragment fragment, StringBuilder text) {
        if (fragment instanceof android.support.v4.app.DialogFragment) {
            Dialog dialog = ((android.support.v4.app.DialogFragment) fragment).getDialog();
            if (dialog != null && dialog.isShowing()) {
                collectText(dialog.getWindow().getDecorView(), text);
            }
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            collectDialogs(child, text);
        }
    }

    public static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
