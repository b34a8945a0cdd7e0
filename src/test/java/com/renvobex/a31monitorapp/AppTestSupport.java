package com.renvobex.a31monitorapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.activity.MainActivity;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.commonutility.http.RetrofitHelper;
import com.renvobex.commonutility.http.S20Service;
import com.renvobex.entity.http.request.GetTokenReqBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import stubs.s20.S20Server;

/**
 * Shared steps of the app's job tests: the S20 stand-in on a free loopback port with the app's
 * server setting pointing at it, waiting for HTTP answers, and reading what a screen shows.
 */
public class AppTestSupport {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Starts the stand-in and points the app's server setting and Retrofit at it. The app's
     * process-wide device lists and observers start empty, as in a new process on a phone.
     */
    public static int startServer() throws Exception {
        MainActivity.deviceListShow.clear();
        MainActivity.devInfoKV.clear();
        MainActivity.updateViewIndex.clear();
        ObservableManager.newInstance().clear();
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
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
        started.add(controller);
        return controller.get();
    }

    /** Ends the screens that nextActivity built, the main screen with its monitor threads. */
    @SuppressWarnings("unchecked")
    public static void endStarted() {
        for (ActivityController<?> controller : started) {
            if (controller.get() instanceof MainActivity) {
                endMain((ActivityController<MainActivity>) controller);
            } else {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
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

    /** The newest rey dialog the activity shows (the setting dialogs with their 确定 button). */
    public static com.rey.material.app.Dialog shownDialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return (com.rey.material.app.Dialog) ((android.support.v4.app.DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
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

    /** Logs in through the app's service (its interceptor keeps the token) as the login screen does. */
    public static void login(String user, String password) throws Exception {
        GetTokenReqBean req = new GetTokenReqBean();
        req.UserName = user;
        req.Password = password;
        RetrofitHelper.getService(context(), S20Service.class).login(req).execute();
        MyApplication.getAppSetting().loginName = user;
    }

    /** Starts the stand-in, logs in as the login screen does and opens the main screen. */
    public static ActivityController<MainActivity> openMain() throws Exception {
        startServer();
        login("admin", "admin123");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Ends the main screen as endMain does, then stops the stand-in. */
    public static void closeMain(ActivityController<MainActivity> controller) throws Exception {
        endMain(controller);
        S20Server.stop();
    }

    /** Ends the main screen: stops its monitor threads, waits until they have ended, destroys it. */
    public static void endMain(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        main.AutoUpdateDeviceList(false);
        waitFor(() -> !main.IsAutoGetDeviceListLocalThreadAlive() && !main.IsAutoGetDeviceListMeterageThreadAlive()
                && !main.IsAutoGetDeviceListRunThreadAlive());
        controller.pause().stop().destroy();
    }

    /** Opens a tab from the main screen's bottom bar and returns the view of its fragment. */
    public static View tab(FragmentActivity main, int itemId, Class<? extends Fragment> type) {
        ((BottomNavigationView) main.findViewById(R.id.menu_navigation)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /** Taps the row that opens a time picker, sets it to the time ("yyyy-MM-dd HH:mm:ss") and confirms. */
    public static void pickTime(View row, String time) throws Exception {
        row.performClick();
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        DatePicker date = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ViewGroup pickers = (ViewGroup) date.getParent();
        ((TimePicker) pickers.getChildAt(1)).setHour(c.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) pickers.getChildAt(1)).setMinute(c.get(Calendar.MINUTE));
        ((NumberPicker) pickers.getChildAt(2)).setValue(c.get(Calendar.SECOND));
        ((ViewGroup) ((ViewGroup) pickers.getParent()).getChildAt(0)).getChildAt(1).performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a view draws: one list per baseline, top to bottom, each left to right. */
    public static List<List<String>> drawnRows(View view) {
        TreeMap<Float, TreeMap<Float, String>> rows = new TreeMap<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                rows.computeIfAbsent(y, k -> new TreeMap<>()).put(x, text);
            }
        });
        List<List<String>> list = new ArrayList<>();
        for (TreeMap<Float, String> row : rows.values()) {
            list.add(new ArrayList<>(row.values()));
        }
        return list;
    }

    /** Presses 查询 on the records tab and returns the table's rows once the answer is in: titles, then records. */
    public static List<List<String>> queryRecords(View page) {
        page.findViewById(R.id.btn_get_record).performClick();
        View table = page.findViewById(R.id.rlv_record_show);
        List<List<String>>[] rows = new List[1];
        waitFor(() -> (rows[0] = drawnRows(table)).size() > 1);
        return rows[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
