/*
 * Shows live weighing data for one device: net, tare and gross weight, battery and status dots,
 * and the time of the last update. On creation the activity registers itself with
 * ObservableManager under its own key and starts a background thread that keeps asking, through
 * the same manager, for the device's local data and its meterage data. Replies arrive in
 * function(), which stores a clone of the first record and posts a message to a weakly held
 * handler, so views are updated on the UI thread. Gross weight needs both kinds of reply: local
 * data gives net weight and meterage data gives tare and decimal places. onDestroy unregisters,
 * stops the thread and turns the main list's auto refresh back on.
 */
package com.renvobex.a31monitorapp.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.app.ToolbarManager;
import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.entity.a31.DeviceInfoLocal;
import com.renvobex.entity.a31.DeviceInfoMeterage;
import com.renvobex.entity.http.response.SyncLocalItemsResBean;
import com.renvobex.entity.http.response.SyncMeterageItemsResBean;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SingleDeviceMonitorActivity extends AppCompatActivity
        implements Function {
    /**
     * Key under which this activity is registered as an observer; refreshDevice also passes it in
     * each request so replies are routed back here.
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SINGLE_DEVICE_MONITOR";

    private static final String TAG = "@@SingleDeviceMonitorActivity";

    private Context activityMain;
    private android.support.v7.widget.Toolbar toolbar;
    SimpleDateFormat sdf;
    Date dt;
    private TextView tx_single_show_last_time;
    private ToolbarManager mToolbarManager;
    private ImageView img_point_calibration;
    private ImageView img_point_netflag;
    private ImageView img_point_online;
    private ImageView img_point_stable;

    private ImageView img_point_zeroflag;
    private ImageView img_single_show_battery;
    private TextView tx_single_show_grossWeight;
    private TextView tx_single_show_netWeight;
    private TextView tx_single_show_tareWeight;
    /**
     * Latest record of each kind; both stay null until the first matching reply, and the update
     * methods return early while their record is null.
     */
    private DeviceInfoMeterage theParamTmpMeterage;
    private DeviceInfoLocal theParamTmpLocal;

    /**
     * =================================================================================================
     * 自动查询线程
     * =================================================================================================
     */

    // 线程
    private AutoGetDeviceThread getDeviceAutoThread = null;
    /**
     * =================================================================================================
     * 消息处理
     * =================================================================================================
     */
    protected static final int GUI_UPDATE_LOCAL = 0x101;
    /**
     * Message codes posted by function() and handled by MyHandler, one per kind of reply.
     */
    protected static final int GUI_UPDATE_METERAGE = 0x102;

    /**
     * Float.MIN_VALUE marks a weight not yet received; gross weight is computed only once both
     * tare and net differ from it.
     */
    float tareWeight = Float.MIN_VALUE;
    float netWeight = Float.MIN_VALUE;
    float grossWeight = Float.MIN_VALUE;
    /**
     * Created while the activity is constructed, so its messages run on the UI thread; it holds
     * the activity only weakly.
     */
    private final SingleDeviceMonitorActivity.MyHandler mHandler = new SingleDeviceMonitorActivity.MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<SingleDeviceMonitorActivity> mActivity;

        public MyHandler(SingleDeviceMonitorActivity activity) {
            mActivity = new WeakReference<SingleDeviceMonitorActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, pending messages are dropped without touching
            // any view.
            SingleDeviceMonitorActivity activity = mActivity.get();
            if (activity == null) return;
            if (msg == null) return;
            super.handleMessage(msg);
            // Each update is wrapped so that a bad record is logged instead of throwing out of the
            // message loop.
            switch (msg.what) {
                case GUI_UPDATE_LOCAL:
                    try {
                        activity.updateViewLocal();
                    } catch (Exception e) {
                        Log.e(TAG, "Handler刷新倒计时异常：" + e);
                    }
                    break;
                case GUI_UPDATE_METERAGE:
                    try {
                        activity.updateViewMeterage();
                    } catch (Exception e) {
                        Log.e(TAG, "Handler刷新倒计时异常：" + e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_device_monitor);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further callbacks from reaching this destroyed activity.
        ObservableManager.newInstance().removeObserver(this);

        //关闭自动刷新线程
        if (IsAutoGetDeviceThreadAlive()) StopAutoGetDeviceWait();

        //退出这个界面的时候 返回首页开启自动刷新列表
        MainActivity act = (MainActivity) MyApplication.getmContext();
        // The cast requires MyApplication.getmContext() to hold the MainActivity instance;
        // anything else throws ClassCastException here.
        act.AutoUpdateDeviceList(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The tb_get_new item of this menu triggers a manual refresh in onOptionsItemSelected.
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("测试", "onOptionsItemSelected已进入");

        // Every other item is also reported as handled, since both branches return true.
        if (item.getItemId() == R.id.tb_get_new) {
            refreshDevice();

            return true;
        }
        return true;
    }

    private void initView() {
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar_activity_single_device_monitor);
        tx_single_show_last_time = (TextView) findViewById(R.id.tx_single_show_last_time);
        img_single_show_battery = (ImageView) findViewById(R.id.img_single_show_battery);
        tx_single_show_grossWeight = (TextView) findViewById(R.id.tx_single_show_grossWeight);
        tx_single_show_netWeight = (TextView) findViewById(R.id.tx_single_show_netWeight);
        tx_single_show_tareWeight = (TextView) findViewById(R.id.tx_single_show_tareWeight);
        img_point_online = (ImageView) findViewById(R.id.img_point_online);
        img_point_stable = (ImageView) findViewById(R.id.img_point_stable);
        img_point_calibration = (ImageView) findViewById(R.id.img_point_calibration);
        img_point_netflag = (ImageView) findViewById(R.id.img_point_netflag);
        img_point_zeroflag = (ImageView) findViewById(R.id.img_point_zeroflag);
        // The title appends the current device info held by MyApplication.
        toolbar.setTitle(getString(R.string.title_device_info) + ":" + MyApplication.getCurrentDeviceInfo());

        mToolbarManager = new ToolbarManager(getDelegate(), toolbar,
                R.id.tb_group_main,
                R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    private void initEvent() {
        // isBackState always returns true, so the navigation icon acts as a back button that
        // finishes the activity rather than opening a drawer.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(
                R.array.navigation_drawer, getSupportFragmentManager(),
                toolbar, null) {
            @Override
            public void onNavigationClick() {
                MyApplication.Debug(TAG, "触发了onNavigationClick");
                finish();
            }

            @Override
            public boolean isBackState() {
                MyApplication.Debug(TAG, "触发了isBackState");
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                MyApplication.Debug(TAG, "触发了shouldSyncDrawerSlidingProgress");
                return false;
            }
        });

        // 功能注册 界面数据回调
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    /**
     * Must run after initView, since it styles the toolbar and text views; the thread is started
     * last so sdf already exists before any update formats a date.
     */
    private void initData() {
        try {
            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));

            // java.text.SimpleDateFormat 时间
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // 字体
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/Digital-7Mono.TTF");

            // Each weight view gets the digital font only if it was found in the layout.
            if (tx_single_show_netWeight != null)
                tx_single_show_netWeight.setTypeface(fontFace);
            if (tx_single_show_grossWeight != null)
                tx_single_show_grossWeight.setTypeface(fontFace);
            if (tx_single_show_tareWeight != null)
                tx_single_show_tareWeight.setTypeface(fontFace);

            MyApplication.Debug(TAG, "界面初始化完毕");
            //初始化自动获取线程
            if (!IsAutoGetDeviceThreadAlive()) StartAutoGetDeviceWait();
        } catch (Exception ex) {
            // A failure earlier in the block, such as a missing font asset, skips the rest of it,
            // including the thread start.
            Log.e(TAG, "initData：" + ex.getMessage());
        }
    }

    /**
     * Shows net weight from the latest local record, and gross weight once tare is known. Example:
     * NetWeight 12.5 with Point 2 formats with "%.2f" as "12.50"; without meterage data it shows
     * "12.5" by plain concatenation. With tare 1.25, gross becomes 13.75.
     */
    public void updateViewLocal() {
        if (theParamTmpLocal == null) {
            return;
        }
        dt = new Date(System.currentTimeMillis());
        tx_single_show_last_time.setText(sdf.format(dt));

        //注意tareWeight是来自校准信息里面的 所以可能工况信息接收太快 导致没有tareWeight
        netWeight = theParamTmpLocal.NetWeight;

        String strWeight = "" + netWeight;
        if (theParamTmpMeterage != null)
            strWeight = String.format("%." + theParamTmpMeterage.Point + "f", netWeight);
        tx_single_show_netWeight.setText(strWeight);

        // Tare comes only from meterage replies, so until one arrives the gross view keeps its
        // previous text.
        if (tareWeight != Float.MIN_VALUE && netWeight != Float.MIN_VALUE) {
            grossWeight = netWeight + tareWeight;
            strWeight = "" + grossWeight;
            if (theParamTmpMeterage != null)
                strWeight = String.format("%." + theParamTmpMeterage.Point + "f", grossWeight);
            tx_single_show_grossWeight.setText(strWeight);
        }
        // StateCode bits: 0x01 stable, 0x20 battery (red icon when set, green otherwise), 0x80
        // calibration. Example: 0xA1 sets all three.
        boolean stable = ((theParamTmpLocal.StateCode) & 0x01) == 0x01;
        boolean icon_battery = ((theParamTmpLocal.StateCode) & 0x20) == 0x20;
        boolean calibration = ((theParamTmpLocal.StateCode) & 0x80) == 0x80;

        img_single_show_battery.setImageResource(icon_battery ? R.drawable.ic_battery_charging_full_red_24dp : R.drawable.ic_battery_charging_full_green_24dp);

        SetPointStatus(img_point_online, theParamTmpLocal.IsOnline);
        // The stable dot is inverted: it is lit when bit 0x01 is clear.
        SetPointStatus(img_point_stable, !stable);
        SetPointStatus(img_point_calibration, calibration);

    }

    /**
     * Shows tare weight, always formatted with Point decimals, and recomputes gross from the
     * netWeight left by the last local update.
     */
    public void updateViewMeterage() {
        if (theParamTmpMeterage == null) {
            return;
        }
        dt = new Date(System.currentTimeMillis());
        tx_single_show_last_time.setText(sdf.format(dt));

        tareWeight = theParamTmpMeterage.TareWeight;
        String strWeight = String.format("%." + theParamTmpMeterage.Point + "f", tareWeight);
        tx_single_show_tareWeight.setText(strWeight);
        // Before any local reply netWeight is still the sentinel, so gross is left unchanged.
        if (tareWeight != Float.MIN_VALUE && netWeight != Float.MIN_VALUE) {
            grossWeight = netWeight + tareWeight;
            strWeight = String.format("%." + theParamTmpMeterage.Point + "f", grossWeight);
            tx_single_show_grossWeight.setText(strWeight);
        }

        SetPointStatus(img_point_netflag, theParamTmpMeterage.NetFlag);
        SetPointStatus(img_point_zeroflag, theParamTmpMeterage.ZeroFlag);

    }

    private void SetPointStatus(ImageView img, boolean enable) {
        img.setImageResource(enable ? R.drawable.ic_point_enable_single_show_18dp : R.drawable.ic_point_disable_18dp);
    }

    /**
     * Observer callback. objects holds the window type, the order, the response bean and a
     * boolean. Only messages from MainActivity are handled; other types or orders fall through and
     * still return true. False is returned only when an exception is caught, for example a wrong
     * cast or a short array.
     */
    @Override
    public Object function(Object[] objects) {
        try {
            Log.w(TAG, "设备监控 收到activity消息");
            WindowTypeEnum windType;
            WindowOrderEnum windOrderType;
            boolean isSucc;
            windType = (WindowTypeEnum) objects[0];
            switch (WindowTypeEnum.getValueFromInt(windType.getWindowType())) {
                case MainActivity:
                    windOrderType = (WindowOrderEnum) objects[1];
                    switch (WindowOrderEnum.getValueFromInt(windOrderType.getWindowOrder())) {
                        case RESPONSE_DEVICE_INFO: {
                            SyncLocalItemsResBean info = (SyncLocalItemsResBean) objects[2];
                            isSucc = (boolean) objects[3];
                            if (info == null || info.Data == null || info.Data.size() <= 0)
                                break;
                            // Only the first record is kept, and it is cloned. The view work goes
                            // through the handler because this method is not necessarily called on
                            // the UI thread.
                            theParamTmpLocal = (DeviceInfoLocal) info.Data.get(0).clone();
                            // A 1 ms delay queues the update behind any work already waiting on
                            // the UI thread.
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(GUI_UPDATE_LOCAL, null), 1);
                        }
                        break;

                        // Meterage replies follow the same path and fill the other record field.
                        case RESPONSE_GET_SYNCMETERAGE: {
                            SyncMeterageItemsResBean info = (SyncMeterageItemsResBean) objects[2];
                            isSucc = (boolean) objects[3];
                            if (info == null || info.Data == null || info.Data.size() <= 0)
                                break;
                            theParamTmpMeterage = (DeviceInfoMeterage) info.Data.get(0).clone();
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(GUI_UPDATE_METERAGE, null), 1);

                        }

                    }
            }

        } catch (Exception ex) {
            Log.e(TAG, "事件异常：" + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Reads the field once so the null check and isAlive act on the same thread object.
     */
    public boolean IsAutoGetDeviceThreadAlive() {
        AutoGetDeviceThread trd = getDeviceAutoThread;
        return trd != null && trd.isAlive();
    }

    /**
     * Sends two requests to the observer key "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", one for
     * local data and one for meterage data, each naming the current device and this activity's
     * key. It is called from the menu on the UI thread and from the refresh thread.
     */
    public void refreshDevice() {
        //重新获取测量数据
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", WindowTypeEnum.SingleDeviceShow,
                WindowOrderEnum.REQUEST_DEVICE_INFO, FUNCTION_WITH_PARAM_AND_RESULT, MyApplication.getCurrentDeviceInfo(),
                false);
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", WindowTypeEnum.SingleDeviceShow,
                WindowOrderEnum.REQUEST_GET_SYNCMETERAGE, FUNCTION_WITH_PARAM_AND_RESULT, MyApplication.getCurrentDeviceInfo(),
                false);

    }

    /**
     * Replaces the reference without stopping any earlier thread; initData first checks that no
     * live thread exists.
     */
    public void StartAutoGetDeviceWait() {
        getDeviceAutoThread = new AutoGetDeviceThread();
        getDeviceAutoThread.start();
    }

    /**
     * Only clears the flag; the thread ends after its current sleep, which can last up to one
     * refresh interval.
     */
    public void StopAutoGetDeviceWait() {
        if (getDeviceAutoThread == null) return;
        getDeviceAutoThread.TurnOff();
    }

    private class AutoGetDeviceThread extends Thread {
        /**
         * volatile so that a TurnOff call from the UI thread is seen by the loop in run().
         */
        private volatile boolean mShouldRunning = false;

        public AutoGetDeviceThread() {
            mShouldRunning = true;
        }

        public void TurnOff() {
            mShouldRunning = false;
        }

        @Override
        public void run() {
            // While MyApplication reports that a local sync post is in progress, the loop only
            // sleeps 1 ms and sends no request; otherwise it requests new data and then sleeps for
            // the configured interval.
            while (mShouldRunning) {
                try {
                    //启动就执行
                    if (MyApplication.isAutoSyncLocalPosting()) Thread.sleep(1);
                    else {
                        refreshDevice();
                        Thread.sleep(MyApplication.getAppSetting().timeAutoRefreshInterval);
                        // Logged after the sleep, so it appears once per completed cycle.
                        Log.e(TAG, "Thread.sleep：" + MyApplication.getAppSetting().timeAutoRefreshInterval);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the loop for good, while other exceptions below are logged
                    // and the loop goes on.
                    break;
                } catch (Exception ex) {
                    Log.e(TAG, "自动刷新监控线程异常：" + ex.getMessage());
                }
            }
        }

    }

}
