/*
 * Shows one device's metering and calibration parameters and lets the user send selected changes
 * back. A fetch sent on start and from the toolbar refresh fills theParamTmp, which updateView
 * copies into the rows. Each row has a key switch; turning it on enables the row for editing and
 * adds its field name to changeList. Row clicks open dialogs or toggle values in place, and dialog
 * results and server replies all come back through function() under
 * FUNCTION_WITH_PARAM_AND_RESULT. The submit button sends a copy of theParamTmp together with a
 * copy of changeList, so only the switched-on fields are marked as changed.
 */
package com.renvobex.a31monitorapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.app.ToolbarManager;
import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.commonutility.copy.CopyHelper;
import com.renvobex.entity.a31.DeviceInfoMeterage;
import com.renvobex.entity.a31.DeviceInfoMeterageToUpdate;
import com.renvobex.entity.http.request.SetSyncMeterageReqBean;
import com.renvobex.entity.http.response.RespnsBaseBean;
import com.renvobex.entity.http.response.SyncMeterageItemsResBean;
import com.renvobex.entity.ui.DlgSettingTypeEnum;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.util.ArrayList;

/**
 * Serves as the click listener for every parameter row and, as a Function, receives the observer
 * callbacks registered under FUNCTION_WITH_PARAM_AND_RESULT. Both paths read and write the same
 * theParamTmp.
 */
public class SyncMeterageCalibrateActivity extends AppCompatActivity implements View.OnClickListener, Function
{
    /**
     * Prefix for every log line and MyApplication.Debug call in this screen, so its messages can
     * be filtered out of the shared log.
     */
    private static final String TAG = "@@SyncMeterageCalibrateActivity";
    /**
     * Observer key this screen registers under in initEvent. It is passed as the reply key on
     * every fetch, submit and editor dialog, so all their results arrive in function().
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_METERAGE_CALIBRATE";

    private Toolbar toolbar;
    private ToolbarManager mToolbarManager;

    private TextView title_sync_meterage_calibrate;//标题

    //标定参数
    private LinearLayout grid_syncmeterage_CalibrateZero;//标定零点
    /**
     * Key switches like this one gate the row. While it is off, the value view is disabled, the
     * row click does nothing, and the field name is absent from changeList. Turning it on enables
     * the row and marks the field for submission.
     */
    private Switch switch_key_syncmeterage_CalibrateZero;//参数选择
    private TextView tx_syncmeterage_CalibrateZero;//内容

    private LinearLayout grid_syncmeterage_CalibrateRate;//标定满点
    private Switch switch_key_syncmeterage_CalibrateRate;//参数选择
    private TextView tx_syncmeterage_CalibrateRate;//内容

    private LinearLayout grid_syncmeterage_Range;//量程
    private Switch switch_key_syncmeterage_Range;//参数选择
    private TextView tx_syncmeterage_Range;//内容

    private LinearLayout grid_syncmeterage_NonlineaCorrection;//非线性校正
    private Switch switch_key_syncmeterage_NonlineaCorrection;//参数选择
    private TextView tx_syncmeterage_NonlineaCorrection;//内容

    private LinearLayout grid_syncmeterage_ADCode;//AD码
    private Switch switch_key_syncmeterage_ADCode;//参数选择
    private TextView tx_syncmeterage_ADCode;//内容

    private TextView tx_syncmeterage_LastCalibrationTim;//上次标定时间

    private TextView tx_syncmeterage_CalibrationTimes;//标定次数

    //非标定参数
    //分度
    private LinearLayout grid_syncmeterage_Division;//分度
    private Switch switch_key_syncmeterage_Division;//参数选择
    private TextView tx_syncmeterage_Division;//内容
    /**
     * Option labels for the Division spinner, loaded from a string-array resource in initData.
     * They stay null until then and are indexed by theParamTmp.Division when shown.
     */
    String[] items_Division = null;

    //小数点
    private LinearLayout grid_syncmeterage_Point;//小数点
    private Switch switch_key_syncmeterage_Point;//参数选择
    private TextView tx_syncmeterage_Point;//内容
    /**
     * Filled in initData with the four labels "0" to "3", so a Point index of 2 shows as "2".
     */
    String[] items_Point = null;

    //初始零位
    private LinearLayout grid_syncmeterage_InitialZero;//初始零位
    private Switch switch_key_syncmeterage_InitialZero;//参数选择
    private TextView tx_syncmeterage_InitialZero;//内容
    String[] items_InitialZero = null;

    //手动清零
    private LinearLayout grid_syncmeterage_ManualZero;//手动清零
    private Switch switch_key_syncmeterage_ManualZero;//参数选择
    private TextView tx_syncmeterage_ManualZero;//内容
    String[] items_ManualZero = null;

    //零点跟踪速度
    private LinearLayout grid_syncmeterage_ZeroTrackingSpeed;//零点跟踪速度
    private Switch switch_key_syncmeterage_ZeroTrackingSpeed;//参数选择
    private TextView tx_syncmeterage_ZeroTrackingSpeed;//内容
    String[] items_ZeroTrackingSpeed = null;

    //零点跟踪范围
    private LinearLayout grid_syncmeterage_ZeroTrackingRange;//零点跟踪范围
    private Switch switch_key_syncmeterage_ZeroTrackingRange;//参数选择
    private TextView tx_syncmeterage_ZeroTrackingRange;//内容
    String[] items_ZeroTrackingRange = null;

    //滤波算法
    private LinearLayout grid_syncmeterage_FilteringAlgorithm;//滤波算法
    private Switch switch_key_syncmeterage_FilteringAlgorithm;//参数选择
    private TextView tx_syncmeterage_FilteringAlgorithm;//内容
    String[] items_FilteringAlgorithm = null;

    //分界强度
    private LinearLayout grid_syncmeterage_BoundaryStrength;//分界强度
    private Switch switch_key_syncmeterage_BoundaryStrength;//参数选择
    private TextView tx_syncmeterage_BoundaryStrength;//内容
    String[] items_BoundaryStrength = null;

    //稳定度
    private LinearLayout grid_syncmeterage_stabilize;//稳定度
    private Switch switch_key_syncmeterage_stabilize;//参数选择
    private TextView tx_syncmeterage_stabilize;//内容
    String[] items_stabilize = null;

    /**
     * These three status switches have no key switch. initData disables them, and only updateView
     * sets them from the fetched record, so the user cannot change them.
     */
    private Switch switch_syncmeterage_StabilizeFlag;//稳定区
    private Switch switch_syncmeterage_NetFlag;//净重
    private Switch switch_syncmeterage_ZeroFlag;//零位

    //AD速率
    private LinearLayout grid_syncmeterage_ADSpeed;//AD速率
    private Switch switch_key_syncmeterage_ADSpeed;//参数选择
    private TextView tx_syncmeterage_ADSpeed;//内容
    String[] items_ADSpeed = null;

    //超皮报警
    private LinearLayout grid_syncmeterage_Alarm;
    private Switch switch_key_syncmeterage_Alarm;//参数选择
    /**
     * The value here is itself a switch, not a text view. A row click flips it and writes 1 or 0
     * into theParamTmp.Alarm, with no dialog.
     */
    private Switch switch_syncmeterage_Alarm;//内容

    //自动置零
    private LinearLayout grid_syncmeterage_AutoSetZero;
    private Switch switch_key_syncmeterage_AutoSetZero;//参数选择
    private Switch switch_syncmeterage_AutoSetZero;//内容

    //打印点舍零
    private LinearLayout grid_syncmeterage_PrintRound;
    private Switch switch_key_syncmeterage_PrintRound;//参数选择
    private Switch switch_syncmeterage_PrintRound;//内容

    //单位
    private LinearLayout grid_syncmeterage_Unit;
    private Switch switch_key_syncmeterage_Unit;
    private TextView tx_syncmeterage_Unit;//内容
    String[] items_Unit = null;

    //请求修改按钮
    private Button btn_set_sync_meterage_calibrate;

    /**
     * Working copy of the device record. It stays null until the first fetch with at least one
     * item arrives, which blocks row clicks and submission. Edits made through dialogs and
     * in-place toggles are written into it before it is sent.
     */
    private DeviceInfoMeterage theParamTmp = null;
    /**
     * Names of the fields whose key switch is on, without duplicates, kept in the order they were
     * switched on. It starts empty in initData. Submission copies it, so it is not reset after a
     * send.
     */
    private ArrayList<String> changeList;//过渡的保存List

    /**
     * The order matters. initView finds the views that initEvent wires up, and initEvent registers
     * the observer before initData sends the first fetch, so the reply has a receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_meterage_calibrate);
        initView();
        initEvent();
        initData();
    }

    /**
     * Unregisters this screen from ObservableManager, pairing with registerObserver in initEvent,
     * so replies that arrive after the screen closes are not delivered to a destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver(this);
    }

    /**
     * The menu is built through ToolbarManager rather than inflated directly, and returning true
     * keeps it visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }

    /**
     * Only the refresh item does work: it fetches again with messages turned on, so the user sees
     * whether it succeeded. Every item, handled or not, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Log.e("测试", "onOptionsItemSelected已进入");
        int itemId = item.getItemId();
        if (itemId == R.id.tb_get_new)
        {
            GetCurrentSyncMeterage(true);
            return true;
        }
        return true;
    }

    /**
     * Looks up every row, key switch and value view by id and sets up the toolbar. This must run
     * before initEvent and initData, because both dereference these fields without null checks.
     */
    private void initView()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_sync_meterage_calibrate);
        title_sync_meterage_calibrate = (TextView) findViewById(R.id.title_sync_meterage_calibrate);
        //标定零点
        grid_syncmeterage_CalibrateZero = (LinearLayout) findViewById(R.id.grid_syncmeterage_CalibrateZero);
        switch_key_syncmeterage_CalibrateZero = (Switch) findViewById(R.id.switch_key_syncmeterage_CalibrateZero);
        tx_syncmeterage_CalibrateZero = (TextView) findViewById(R.id.tx_syncmeterage_CalibrateZero);
        //标定满点
        grid_syncmeterage_CalibrateRate = (LinearLayout) findViewById(R.id.grid_syncmeterage_CalibrateRate);
        switch_key_syncmeterage_CalibrateRate = (Switch) findViewById(R.id.switch_key_syncmeterage_CalibrateRate);
        tx_syncmeterage_CalibrateRate = (TextView) findViewById(R.id.tx_syncmeterage_CalibrateRate);
        //量程
        grid_syncmeterage_Range = (LinearLayout) findViewById(R.id.grid_syncmeterage_Range);
        switch_key_syncmeterage_Range = (Switch) findViewById(R.id.switch_key_syncmeterage_Range);
        tx_syncmeterage_Range = (TextView) findViewById(R.id.tx_syncmeterage_Range);
        //非线性校正
        grid_syncmeterage_NonlineaCorrection = (LinearLayout) findViewById(R.id.grid_syncmeterage_NonlineaCorrection);
        switch_key_syncmeterage_NonlineaCorrection = (Switch) findViewById(R.id.switch_key_syncmeterage_NonlineaCorrection);
        tx_syncmeterage_NonlineaCorrection = (TextView) findViewById(R.id.tx_syncmeterage_NonlineaCorrection);
        //AD码
        grid_syncmeterage_ADCode = (LinearLayout) findViewById(R.id.grid_syncmeterage_ADCode);
        switch_key_syncmeterage_ADCode = (Switch) findViewById(R.id.switch_key_syncmeterage_ADCode);
        tx_syncmeterage_ADCode = (TextView) findViewById(R.id.tx_syncmeterage_ADCode);
        //上次标定时间
        tx_syncmeterage_LastCalibrationTim = (TextView) findViewById(R.id.tx_syncmeterage_LastCalibrationTim);
        //标定次数
        tx_syncmeterage_CalibrationTimes = (TextView) findViewById(R.id.tx_syncmeterage_CalibrationTimes);

        //分度
        grid_syncmeterage_Division = (LinearLayout) findViewById(R.id.grid_syncmeterage_Division);
        switch_key_syncmeterage_Division = (Switch) findViewById(R.id.switch_key_syncmeterage_Division);
        tx_syncmeterage_Division = (TextView) findViewById(R.id.tx_syncmeterage_Division);
        //小数点
        grid_syncmeterage_Point = (LinearLayout) findViewById(R.id.grid_syncmeterage_Point);
        switch_key_syncmeterage_Point = (Switch) findViewById(R.id.switch_key_syncmeterage_Point);
        tx_syncmeterage_Point = (TextView) findViewById(R.id.tx_syncmeterage_Point);
        //初始零位
        grid_syncmeterage_InitialZero = (LinearLayout) findViewById(R.id.grid_syncmeterage_InitialZero);
        switch_key_syncmeterage_InitialZero = (Switch) findViewById(R.id.switch_key_syncmeterage_InitialZero);
        tx_syncmeterage_InitialZero = (TextView) findViewById(R.id.tx_syncmeterage_InitialZero);
        //手动清零
        grid_syncmeterage_ManualZero = (LinearLayout) findViewById(R.id.grid_syncmeterage_ManualZero);
        switch_key_syncmeterage_ManualZero = (Switch) findViewById(R.id.switch_key_syncmeterage_ManualZero);
        tx_syncmeterage_ManualZero = (TextView) findViewById(R.id.tx_syncmeterage_ManualZero);
        //零点跟踪速度
        grid_syncmeterage_ZeroTrackingSpeed = (LinearLayout) findViewById(R.id.grid_syncmeterage_ZeroTrackingSpeed);
        switch_key_syncmeterage_ZeroTrackingSpeed = (Switch) findViewById(R.id.switch_key_syncmeterage_ZeroTrackingSpeed);
        tx_syncmeterage_ZeroTrackingSpeed = (TextView) findViewById(R.id.tx_syncmeterage_ZeroTrackingSpeed);
        //零点跟踪范围
        grid_syncmeterage_ZeroTrackingRange = (LinearLayout) findViewById(R.id.grid_syncmeterage_ZeroTrackingRange);
        switch_key_syncmeterage_ZeroTrackingRange = (Switch) findViewById(R.id.switch_key_syncmeterage_ZeroTrackingRange);
        tx_syncmeterage_ZeroTrackingRange = (TextView) findViewById(R.id.tx_syncmeterage_ZeroTrackingRange);
        //滤波算法
        grid_syncmeterage_FilteringAlgorithm = (LinearLayout) findViewById(R.id.grid_syncmeterage_FilteringAlgorithm);
        switch_key_syncmeterage_FilteringAlgorithm = (Switch) findViewById(R.id.switch_key_syncmeterage_FilteringAlgorithm);
        tx_syncmeterage_FilteringAlgorithm = (TextView) findViewById(R.id.tx_syncmeterage_FilteringAlgorithm);
        //分界强度
        grid_syncmeterage_BoundaryStrength = (LinearLayout) findViewById(R.id.grid_syncmeterage_BoundaryStrength);
        switch_key_syncmeterage_BoundaryStrength = (Switch) findViewById(R.id.switch_key_syncmeterage_BoundaryStrength);
        tx_syncmeterage_BoundaryStrength = (TextView) findViewById(R.id.tx_syncmeterage_BoundaryStrength);
        //稳定度
        grid_syncmeterage_stabilize = (LinearLayout) findViewById(R.id.grid_syncmeterage_stabilize);
        switch_key_syncmeterage_stabilize = (Switch) findViewById(R.id.switch_key_syncmeterage_stabilize);
        tx_syncmeterage_stabilize = (TextView) findViewById(R.id.tx_syncmeterage_stabilize);

        switch_syncmeterage_StabilizeFlag = (Switch) findViewById(R.id.switch_syncmeterage_StabilizeFlag);
        switch_syncmeterage_NetFlag = (Switch) findViewById(R.id.switch_syncmeterage_NetFlag);
        switch_syncmeterage_ZeroFlag = (Switch) findViewById(R.id.switch_syncmeterage_ZeroFlag);

        //AD速率
        grid_syncmeterage_ADSpeed = (LinearLayout) findViewById(R.id.grid_syncmeterage_ADSpeed);
        switch_key_syncmeterage_ADSpeed = (Switch) findViewById(R.id.switch_key_syncmeterage_ADSpeed);
        tx_syncmeterage_ADSpeed = (TextView) findViewById(R.id.tx_syncmeterage_ADSpeed);
        //超皮报警
        grid_syncmeterage_Alarm = (LinearLayout) findViewById(R.id.grid_syncmeterage_Alarm);
        switch_key_syncmeterage_Alarm = (Switch) findViewById(R.id.switch_key_syncmeterage_Alarm);
        switch_syncmeterage_Alarm = (Switch) findViewById(R.id.switch_syncmeterage_Alarm);
        //自动置零
        grid_syncmeterage_AutoSetZero = (LinearLayout) findViewById(R.id.grid_syncmeterage_AutoSetZero);
        switch_key_syncmeterage_AutoSetZero = (Switch) findViewById(R.id.switch_key_syncmeterage_AutoSetZero);
        switch_syncmeterage_AutoSetZero = (Switch) findViewById(R.id.switch_syncmeterage_AutoSetZero);
        //打印点舍零
        grid_syncmeterage_PrintRound = (LinearLayout) findViewById(R.id.grid_syncmeterage_PrintRound);
        switch_key_syncmeterage_PrintRound = (Switch) findViewById(R.id.switch_key_syncmeterage_PrintRound);
        switch_syncmeterage_PrintRound = (Switch) findViewById(R.id.switch_syncmeterage_PrintRound);

        //单位
        grid_syncmeterage_Unit = (LinearLayout) findViewById(R.id.grid_syncmeterage_Unit);
        switch_key_syncmeterage_Unit = (Switch) findViewById(R.id.switch_key_syncmeterage_Unit);
        tx_syncmeterage_Unit = (TextView) findViewById(R.id.tx_syncmeterage_Unit);

        //请求修改按钮
        btn_set_sync_meterage_calibrate = (Button) findViewById(R.id.btn_set_sync_meterage_calibrate);

        // The title names the settings area and the subtitle names this screen. The ToolbarManager
        // below needs the toolbar to be already found.
        toolbar.setTitle(getString(R.string.title_device_setting));
        toolbar.setSubtitle(R.string.title_sync_meterage_calibrate);
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, R.id.tb_group_main, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    private void initEvent()
    {
        // The navigation manager makes the toolbar's navigation button act as back: isBackState
        // always returns true, and a click finishes the activity instead of opening a drawer.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(R.array.navigation_drawer, getSupportFragmentManager(), toolbar, null)
        {
            @Override
            public void onNavigationClick()
            {
                MyApplication.Debug(TAG, "触发了onNavigationClick");
                finish();
            }

            @Override
            public boolean isBackState()
            {
                MyApplication.Debug(TAG, "触发了isBackState");
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress()
            {
                MyApplication.Debug(TAG, "触发了shouldSyncDrawerSlidingProgress");
                // Returning false keeps the navigation icon from following drawer slide progress,
                // since this screen always stays in back state.
                return false;
            }
        });

        // Every row shares one listener, onClick, which dispatches on the view id. A row added to
        // the layout must also be registered here and given a case there.
        grid_syncmeterage_CalibrateZero.setOnClickListener(this);
        grid_syncmeterage_CalibrateRate.setOnClickListener(this);
        grid_syncmeterage_Range.setOnClickListener(this);
        grid_syncmeterage_NonlineaCorrection.setOnClickListener(this);
        grid_syncmeterage_ADCode.setOnClickListener(this);

        grid_syncmeterage_Division.setOnClickListener(this);
        grid_syncmeterage_Point.setOnClickListener(this);
        grid_syncmeterage_InitialZero.setOnClickListener(this);
        grid_syncmeterage_ManualZero.setOnClickListener(this);
        grid_syncmeterage_ZeroTrackingSpeed.setOnClickListener(this);
        grid_syncmeterage_ZeroTrackingRange.setOnClickListener(this);
        grid_syncmeterage_FilteringAlgorithm.setOnClickListener(this);
        grid_syncmeterage_BoundaryStrength.setOnClickListener(this);
        grid_syncmeterage_stabilize.setOnClickListener(this);

        grid_syncmeterage_ADSpeed.setOnClickListener(this);
        grid_syncmeterage_Alarm.setOnClickListener(this);
        grid_syncmeterage_AutoSetZero.setOnClickListener(this);
        grid_syncmeterage_PrintRound.setOnClickListener(this);
        grid_syncmeterage_Unit.setOnClickListener(this);

        // Each key-switch listener follows the same pattern: it enables or disables the row's
        // value view and adds or removes that row's field name in changeList. The names passed
        // must match the field names the update request expects, for example "CalibrateZero".
        switch_key_syncmeterage_CalibrateZero.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_CalibrateZero.setEnabled(isChecked);
                UpdateChangeList(isChecked, "CalibrateZero");
            }
        });

        switch_key_syncmeterage_CalibrateRate.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_CalibrateRate.setEnabled(isChecked);
                UpdateChangeList(isChecked, "CalibrateRate");
            }
        });

        switch_key_syncmeterage_Range.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_Range.setEnabled(isChecked);
                UpdateChangeList(isChecked, "Range");
            }
        });

        switch_key_syncmeterage_NonlineaCorrection.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_NonlineaCorrection.setEnabled(isChecked);
                UpdateChangeList(isChecked, "NonlineaCorrection");
            }
        });

        switch_key_syncmeterage_ADCode.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_ADCode.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ADCode");
            }
        });

        switch_key_syncmeterage_Division.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_Division.setEnabled(isChecked);
                UpdateChangeList(isChecked, "Division");
            }
        });

        switch_key_syncmeterage_Point.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_Point.setEnabled(isChecked);
                UpdateChangeList(isChecked, "Point");
            }
        });

        switch_key_syncmeterage_InitialZero.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_InitialZero.setEnabled(isChecked);
                UpdateChangeList(isChecked, "InitialZero");
            }
        });

        switch_key_syncmeterage_ManualZero.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_ManualZero.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ManualZero");
            }
        });

        switch_key_syncmeterage_ZeroTrackingSpeed.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_ZeroTrackingSpeed.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ZeroTrackingSpeed");
            }
        });

        switch_key_syncmeterage_ZeroTrackingRange.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_ZeroTrackingRange.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ZeroTrackingRange");
            }
        });

        switch_key_syncmeterage_FilteringAlgorithm.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_FilteringAlgorithm.setEnabled(isChecked);
                UpdateChangeList(isChecked, "FilteringAlgorithm");
            }
        });

        switch_key_syncmeterage_BoundaryStrength.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_BoundaryStrength.setEnabled(isChecked);
                UpdateChangeList(isChecked, "BoundaryStrength");
            }
        });

        switch_key_syncmeterage_stabilize.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_stabilize.setEnabled(isChecked);
                UpdateChangeList(isChecked, "stabilize");
            }
        });

        switch_key_syncmeterage_ADSpeed.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_ADSpeed.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ADSpeed");
            }
        });

        // For the three on/off rows (Alarm, AutoSetZero, PrintRound), the key switch enables the
        // value switch instead of a text view.
        switch_key_syncmeterage_Alarm.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                switch_syncmeterage_Alarm.setEnabled(isChecked);
                UpdateChangeList(isChecked, "Alarm");
            }
        });

        switch_key_syncmeterage_AutoSetZero.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                switch_syncmeterage_AutoSetZero.setEnabled(isChecked);
                UpdateChangeList(isChecked, "AutoSetZero");
            }
        });

        switch_key_syncmeterage_PrintRound.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                switch_syncmeterage_PrintRound.setEnabled(isChecked);
                UpdateChangeList(isChecked, "PrintRound");
            }
        });

        switch_key_syncmeterage_Unit.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked)
            {
                tx_syncmeterage_Unit.setEnabled(isChecked);
                UpdateChangeList(isChecked, "Unit");
            }
        });

        // Submits the selected changes. Nothing is sent unless at least one key switch is on and a
        // record has been fetched.
        btn_set_sync_meterage_calibrate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The empty-list check comes first, so with no switch on the user sees the
                // nothing-to-submit notice even when parameters have not been loaded yet.
                if (changeList == null || changeList.size() == 0)
                {
                    MyApplication.Notify("没有启用的设置，无需提交", getSupportFragmentManager());
                    return;
                }
                if (theParamTmp == null)
                {
                    MyApplication.Warnning("参数尚未获取，无法提交", getSupportFragmentManager());
                    return;
                }
                // The request always carries exactly one DeviceInfoMeterageToUpdate in ExtendList,
                // built from the working record.
                SetSyncMeterageReqBean paramTmp = new SetSyncMeterageReqBean();
                paramTmp.ExtendList = new ArrayList<DeviceInfoMeterageToUpdate>();
                // CopyHelper.CopySupper builds the update object from theParamTmp. Its own
                // ChangeList is then set, so the receiver knows which of the copied fields to
                // apply.
                DeviceInfoMeterageToUpdate cbTmp = CopyHelper.CopySupper(DeviceInfoMeterageToUpdate.class, theParamTmp);
                // ArrayList.clone makes a shallow copy of the list. Toggling switches after
                // submitting therefore does not alter the list already handed to the request; the
                // strings themselves are immutable.
                cbTmp.ChangeList = (ArrayList<String>) changeList.clone();
                paramTmp.ExtendList.add(cbTmp);
                // Sends the REQUEST_SET_SYNCMETERAGE order with this screen's reply key. The
                // outcome comes back to function() as RESPONSE_SET_SYNCMETERAGE under
                // MainActivity.
                ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", WindowTypeEnum.DeviceSetting, WindowOrderEnum.REQUEST_SET_SYNCMETERAGE, FUNCTION_WITH_PARAM_AND_RESULT, paramTmp);
            }
        });

        // Registration is the last step of initEvent, so it happens before initData issues the
        // first fetch.
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    /**
     * Builds the option label arrays, syncs each value view's enabled state with its key switch,
     * draws the current record, and then starts a silent fetch.
     */
    private void initData()
    {
        try
        {
            // The list starts empty, so the submit button reports there is nothing to send until
            // the user turns on at least one key switch.
            changeList = new ArrayList<String>();

            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
            title_sync_meterage_calibrate.setText(getString(R.string.title_device_info) + ":" + MyApplication.getCurrentDeviceInfo());
            // Division, ADSpeed and Unit labels come from resources. The other spinners use
            // generated numeric labels that equal their index.
            items_Division = getResources().getStringArray(R.array.strArray_Division);

            //小数点
            items_Point = new String[4];
            // Generates "0" to "3": label i is simply the decimal string of i, so the stored index
            // and the displayed text match.
            for (int i = 0; i < items_Point.length; i++)
            {
                items_Point[i] = "" + i;
            }

            //初始零位
            items_InitialZero = new String[9];
            // Nine entries, "0" to "8". ManualZero, ZeroTrackingSpeed and ZeroTrackingRange below
            // use the same size.
            for (int i = 0; i < items_InitialZero.length; i++)
            {
                items_InitialZero[i] = "" + i;
            }

            //手动清零
            items_ManualZero = new String[9];
            for (int i = 0; i < items_ManualZero.length; i++)
            {
                items_ManualZero[i] = "" + i;
            }

            //零点跟踪速度
            items_ZeroTrackingSpeed = new String[9];
            for (int i = 0; i < items_ZeroTrackingSpeed.length; i++)
            {
                items_ZeroTrackingSpeed[i] = "" + i;
            }

            //零点跟踪范围
            items_ZeroTrackingRange = new String[9];
            for (int i = 0; i < items_ZeroTrackingRange.length; i++)
            {
                items_ZeroTrackingRange[i] = "" + i;
            }

            //滤波算法
            items_FilteringAlgorithm = new String[5];
            // Five entries, "0" to "4". BoundaryStrength and stabilize below use the same size.
            for (int i = 0; i < items_FilteringAlgorithm.length; i++)
            {
                items_FilteringAlgorithm[i] = "" + i;
            }

            //分界强度
            items_BoundaryStrength = new String[5];
            for (int i = 0; i < items_BoundaryStrength.length; i++)
            {
                items_BoundaryStrength[i] = "" + i;
            }

            //稳定度
            items_stabilize = new String[5];
            for (int i = 0; i < items_stabilize.length; i++)
            {
                items_stabilize[i] = "" + i;
            }

            items_ADSpeed = getResources().getStringArray(R.array.strArray_ADSpeed);
            items_Unit = getResources().getStringArray(R.array.strArray_Unit);

            // The checked-change listeners fire only on a change, so the initial enabled state of
            // every value view is set here from each key switch's current state.
            tx_syncmeterage_CalibrateZero.setEnabled(switch_key_syncmeterage_CalibrateZero.isChecked());
            tx_syncmeterage_CalibrateRate.setEnabled(switch_key_syncmeterage_CalibrateRate.isChecked());
            tx_syncmeterage_Range.setEnabled(switch_key_syncmeterage_Range.isChecked());
            tx_syncmeterage_NonlineaCorrection.setEnabled(switch_key_syncmeterage_NonlineaCorrection.isChecked());
            tx_syncmeterage_ADCode.setEnabled(switch_key_syncmeterage_ADCode.isChecked());
            // Last calibration time and calibration count are display-only and have no key switch,
            // so they stay disabled.
            tx_syncmeterage_LastCalibrationTim.setEnabled(false);
            tx_syncmeterage_CalibrationTimes.setEnabled(false);

            tx_syncmeterage_Division.setEnabled(switch_key_syncmeterage_Division.isChecked());
            tx_syncmeterage_Point.setEnabled(switch_key_syncmeterage_Point.isChecked());
            tx_syncmeterage_InitialZero.setEnabled(switch_key_syncmeterage_InitialZero.isChecked());
            tx_syncmeterage_ManualZero.setEnabled(switch_key_syncmeterage_ManualZero.isChecked());
            tx_syncmeterage_ZeroTrackingSpeed.setEnabled(switch_key_syncmeterage_ZeroTrackingSpeed.isChecked());
            tx_syncmeterage_ZeroTrackingRange.setEnabled(switch_key_syncmeterage_ZeroTrackingRange.isChecked());
            tx_syncmeterage_FilteringAlgorithm.setEnabled(switch_key_syncmeterage_FilteringAlgorithm.isChecked());
            tx_syncmeterage_BoundaryStrength.setEnabled(switch_key_syncmeterage_BoundaryStrength.isChecked());
            tx_syncmeterage_stabilize.setEnabled(switch_key_syncmeterage_stabilize.isChecked());

            // The status flags are display-only and are disabled permanently. updateView still
            // sets their checked state from the record.
            switch_syncmeterage_StabilizeFlag.setEnabled(false);
            switch_syncmeterage_NetFlag.setEnabled(false);
            switch_syncmeterage_ZeroFlag.setEnabled(false);

            tx_syncmeterage_ADSpeed.setEnabled(switch_key_syncmeterage_ADSpeed.isChecked());
            switch_syncmeterage_Alarm.setEnabled(switch_key_syncmeterage_Alarm.isChecked());
            switch_syncmeterage_AutoSetZero.setEnabled(switch_key_syncmeterage_AutoSetZero.isChecked());
            switch_syncmeterage_PrintRound.setEnabled(switch_key_syncmeterage_PrintRound.isChecked());
            tx_syncmeterage_Unit.setEnabled(switch_key_syncmeterage_Unit.isChecked());

            //界面内容更新
            updateView();
            // At this point theParamTmp is still null, so the updateView call just made returned
            // at once. The fetch that follows passes false, so a failed or empty first load shows
            // no message.
            MyApplication.Debug(TAG, "界面初始化完毕");

            //发起获取当前同步记重符合条件的数据
            GetCurrentSyncMeterage(false);
        }
        catch (Exception e)
        {
            // Any exception stops initialization partway through. The error is logged and not
            // shown, and later steps such as the first fetch may not have run.
            Log.e(TAG, "SyncMeterageCalibrateActivity.initData异常：" + e.getMessage());
        }
    }

    //界面内容更新
    private void updateView()
    {
        // Does nothing until a record has been fetched. Afterwards it rewrites every row from
        // theParamTmp, including rows whose key switch is off.
        if (theParamTmp == null)
        {
            return;
        }
        // step records the last block reached and is included in the error log, so a failure can
        // be traced to a group of rows without a stack trace.
        int step = 533;
        try
        {
            // The "" + prefix turns the numeric field into a string for setText. For example, a
            // CalibrateRate of 12.5f shows as "12.5".
            tx_syncmeterage_CalibrateZero.setText("" + theParamTmp.CalibrateZero);
            tx_syncmeterage_CalibrateRate.setText("" + theParamTmp.CalibrateRate);
            tx_syncmeterage_Range.setText("" + theParamTmp.Range);
            tx_syncmeterage_NonlineaCorrection.setText("" + theParamTmp.NonlineaCorrection);
            tx_syncmeterage_ADCode.setText("" + theParamTmp.ADCode);

            step = 541;
            tx_syncmeterage_LastCalibrationTim.setText(theParamTmp.LastCalibrationTim);
            tx_syncmeterage_CalibrationTimes.setText("" + theParamTmp.CalibrationTimes);

            // Spinner-backed fields are stored as indexes. Each is passed with its label array to
            // MyApplication.TextViewShowArraySafe, which puts the matching label into the view.
            step = 546;
            //分度
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_Division, theParamTmp.Division, items_Division);

            //小数点
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_Point, theParamTmp.Point, items_Point);

            //初始零位
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_InitialZero, theParamTmp.InitialZero, items_InitialZero);

            //手动清零
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_ManualZero, theParamTmp.ManualZero, items_ManualZero);

            //零点跟踪速度
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_ZeroTrackingSpeed, theParamTmp.ZeroTrackingSpeed, items_ZeroTrackingSpeed);

            //零点跟踪范围
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_ZeroTrackingRange, theParamTmp.ZeroTrackingRange, items_ZeroTrackingRange);

            //滤波算法
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_FilteringAlgorithm, theParamTmp.FilteringAlgorithm, items_FilteringAlgorithm);

            //分界强度
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_BoundaryStrength, theParamTmp.BoundaryStrength, items_BoundaryStrength);

            //稳定度
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_stabilize, theParamTmp.stabilize, items_stabilize);

            // The three status flags are set directly from the record. Alarm, AutoSetZero and
            // PrintRound below are stored as ints, and only the value 1 shows as checked, so 0 or
            // any other value shows as off.
            step = 558;
            //稳定区
            switch_syncmeterage_StabilizeFlag.setChecked(theParamTmp.StabilizeFlag);
            //净重
            switch_syncmeterage_NetFlag.setChecked(theParamTmp.NetFlag);
            //零位
            switch_syncmeterage_ZeroFlag.setChecked(theParamTmp.ZeroFlag);

            //AD速率
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_ADSpeed, theParamTmp.ADSpeed, items_ADSpeed);
            //超皮报警
            switch_syncmeterage_Alarm.setChecked(theParamTmp.Alarm == 1);
            //自动置零
            switch_syncmeterage_AutoSetZero.setChecked(theParamTmp.AutoSetZero == 1);
            //打印点舍零
            switch_syncmeterage_PrintRound.setChecked(theParamTmp.PrintRound == 1);
            //单位
            MyApplication.TextViewShowArraySafe(tx_syncmeterage_Unit, theParamTmp.Unit, items_Unit);
        }
        catch (Exception e)
        {
            // The update is not retried. Rows after the failing step keep their previous text.
            Log.e(TAG, "updateView()异常【" + step + "】：" + e.getMessage());
        }
    }

    //更新需要调整的参数
    private void UpdateChangeList(boolean isAdd, String fieldName)
    {
        // Keeps changeList free of duplicates: an add is skipped if the name is already present,
        // and a remove is skipped if it is absent. For example, turning on Range then Point gives
        // [Range, Point], and turning Range off again leaves [Point].
        if (isAdd)
        {
            //参数是添加逻辑
            if (changeList.contains(fieldName) == false)
            {
                changeList.add(fieldName);
            }
        }
        else
        {
            //参数是删除逻辑
            if (changeList.contains(fieldName))
            {
                // ArrayList.remove(Object) removes the first equal string. With no duplicates
                // allowed, that is the only one.
                changeList.remove(fieldName);
            }
        }
    }

    //发起获取当前同步记重符合条件的数据
    private void GetCurrentSyncMeterage(boolean showMessage)
    {
        // Sends REQUEST_GET_SYNCMETERAGE for the current device with this screen's reply key.
        // showMessage is passed through and comes back as param[3] in the
        // RESPONSE_GET_SYNCMETERAGE handling, where it decides whether the user is told the
        // outcome.
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", WindowTypeEnum.DeviceSetting, WindowOrderEnum.REQUEST_GET_SYNCMETERAGE, FUNCTION_WITH_PARAM_AND_RESULT, MyApplication.getCurrentDeviceInfo(), showMessage);
    }

    @Override
    public void onClick(View v)
    {
        // Each row opens its editor only while its key switch is on. Editors reply on
        // FUNCTION_WITH_PARAM_AND_RESULT, and the result is applied in function() under
        // DeviceSetting. Before the parameters have loaded there is nothing to edit.
        if (theParamTmp == null)
        {
            return;
        }
        // Each case re-checks its own key switch. This blocks the click even though a disabled
        // value view does not stop the row from receiving it.
        switch (v.getId())
        {
            case R.id.grid_syncmeterage_CalibrateZero://标定零点
                if (!switch_key_syncmeterage_CalibrateZero.isChecked())
                {
                    break;
                }
                // CalibrateZero is edited as a whole number from 0 to 999999. The current value is
                // shown as the dialog's starting text.
                MyApplication.ShowDlgInputLongInRange("" + theParamTmp.CalibrateZero, 0L, 999999L, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_CalibrateZero, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_CalibrateRate://标定满点
                if (!switch_key_syncmeterage_CalibrateRate.isChecked())
                {
                    break;
                }
                // CalibrateRate and Range take decimal input from 0 to 999999, and the reply is
                // parsed with Float.valueOf in function().
                MyApplication.ShowDlgInputFloatInRange("" + theParamTmp.CalibrateRate, 0f, 999999f, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_CalibrateRate, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_Range://量程
                if (!switch_key_syncmeterage_Range.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgInputFloatInRange("" + theParamTmp.Range, 0f, 999999f, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_Range, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_NonlineaCorrection://非线性校正
                if (!switch_key_syncmeterage_NonlineaCorrection.isChecked())
                {
                    break;
                }
                // Any value up to 999999, zero and negative corrections included.
                MyApplication.ShowDlgInputFloatInRange("" + theParamTmp.NonlineaCorrection, -Float.MAX_VALUE, 999999f, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_NonlineaCorrection, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_ADCode://AD码
                if (!switch_key_syncmeterage_ADCode.isChecked())
                {
                    break;
                }
                // ADCode has a lower bound of 1, unlike CalibrateZero's 0, so zero is rejected
                // here.
                MyApplication.ShowDlgInputLongInRange("" + theParamTmp.ADCode, 1L, 999999L, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ADCode, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_Division://分度
                if (!switch_key_syncmeterage_Division.isChecked())
                {
                    break;
                }
                // Spinner dialogs start at the stored index. Their reply in function() is cast
                // straight to int, so it must arrive as an Integer, not a String.
                MyApplication.ShowDlgSpinner(theParamTmp.Division, items_Division, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_Division, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_Point://小数点
                if (!switch_key_syncmeterage_Point.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.Point, items_Point, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_Point, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_InitialZero://初始零位
                if (!switch_key_syncmeterage_InitialZero.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.InitialZero, items_InitialZero, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_InitialZero, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_ManualZero://手动清零
                if (!switch_key_syncmeterage_ManualZero.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.ManualZero, items_ManualZero, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ManualZero, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_ZeroTrackingSpeed://零点跟踪速度
                if (!switch_key_syncmeterage_ZeroTrackingSpeed.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.ZeroTrackingSpeed, items_ZeroTrackingSpeed, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ZeroTrackingSpeed, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_ZeroTrackingRange://零点跟踪范围
                if (!switch_key_syncmeterage_ZeroTrackingRange.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.ZeroTrackingRange, items_ZeroTrackingRange, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ZeroTrackingRange, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_FilteringAlgorithm://滤波算法
                if (!switch_key_syncmeterage_FilteringAlgorithm.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.FilteringAlgorithm, items_FilteringAlgorithm, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_FilteringAlgorithm, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_BoundaryStrength://分界强度
                if (!switch_key_syncmeterage_BoundaryStrength.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.BoundaryStrength, items_BoundaryStrength, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_BoundaryStrength, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_stabilize://稳定度
                if (!switch_key_syncmeterage_stabilize.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.stabilize, items_stabilize, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_stabilize, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;

            case R.id.grid_syncmeterage_ADSpeed://AD速率
                // Only this case is wrapped in a try, so a failure while opening the AD speed
                // spinner is logged instead of escaping the click handler.
                try
                {
                    if (!switch_key_syncmeterage_ADSpeed.isChecked())
                    {
                        break;
                    }
                    MyApplication.ShowDlgSpinner(theParamTmp.ADSpeed, items_ADSpeed, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ADSpeed, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "修改AD速率异常：" + e.getMessage());
                }
                break;

            case R.id.grid_syncmeterage_Alarm://超皮报警
                if (!switch_key_syncmeterage_Alarm.isChecked())
                {
                    break;
                }
                // These three on/off fields are toggled in place on the row click, with no
                // dialog, and stored into theParamTmp here.
                switch_syncmeterage_Alarm.setChecked(!switch_syncmeterage_Alarm.isChecked());
                // The record takes the switch's new state as 1 or 0. For example, if the switch
                // was off, the click turns it on and Alarm becomes 1. The value is only stored
                // locally until the next submit.
                theParamTmp.Alarm = switch_syncmeterage_Alarm.isChecked() ? 1 : 0;
                break;

            case R.id.grid_syncmeterage_AutoSetZero://自动置零
                if (!switch_key_syncmeterage_AutoSetZero.isChecked())
                {
                    break;
                }
                switch_syncmeterage_AutoSetZero.setChecked(!switch_syncmeterage_AutoSetZero.isChecked());
                theParamTmp.AutoSetZero = switch_syncmeterage_AutoSetZero.isChecked() ? 1 : 0;
                break;

            case R.id.grid_syncmeterage_PrintRound://打印点舍零
                if (!switch_key_syncmeterage_PrintRound.isChecked())
                {
                    break;
                }
                switch_syncmeterage_PrintRound.setChecked(!switch_syncmeterage_PrintRound.isChecked());
                theParamTmp.PrintRound = switch_syncmeterage_PrintRound.isChecked() ? 1 : 0;
                break;

            case R.id.grid_syncmeterage_Unit://单位
                if (!switch_key_syncmeterage_Unit.isChecked())
                {
                    break;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.Unit, items_Unit, DlgSettingTypeEnum.PARAM_SYNCMETERAGE_Unit, getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
        }
    }

    /**
     * Receives both kinds of message sent to this screen: editor results tagged DeviceSetting, and
     * server replies tagged MainActivity. Any exception, such as a bad cast or an unparsable
     * number, is logged and returns false, leaving the record and rows unchanged from that point
     * on.
     */
    @Override
    public Object function(Object[] param)
    {
        try
        {
            Log.w(TAG, "设备监控 收到activity消息");
            // param[0] must be a WindowTypeEnum. It is converted through its int value so the
            // switch can use the enum constants.
            WindowTypeEnum wte = (WindowTypeEnum) param[0];
            switch (WindowTypeEnum.getValueFromInt(wte.getWindowType()))
            {

                case DeviceSetting://设备设置相关的信息和事件处理
                    // For DeviceSetting, param[1] says which field the dialog edited and param[2]
                    // carries the new value. Each case stores the value into theParamTmp and then
                    // refreshes only that row.
                    DlgSettingTypeEnum dste = (DlgSettingTypeEnum) param[1];
                    switch (DlgSettingTypeEnum.getValueFromInt(dste.getDeviceSettingType()))
                    {
                        case PARAM_SYNCMETERAGE_CalibrateZero://标定零点
                            // The numeric dialogs reply with a String. Long.valueOf throws
                            // NumberFormatException on text such as "12a", which the outer catch
                            // turns into a false return with the old value kept.
                            theParamTmp.CalibrateZero = Long.valueOf((String) param[2]);
                            tx_syncmeterage_CalibrateZero.setText("" + theParamTmp.CalibrateZero);
                            break;

                        case PARAM_SYNCMETERAGE_CalibrateRate://标定满点
                            theParamTmp.CalibrateRate = Float.valueOf((String) param[2]);
                            tx_syncmeterage_CalibrateRate.setText("" + theParamTmp.CalibrateRate);
                            break;

                        case PARAM_SYNCMETERAGE_Range://量程
                            theParamTmp.Range = Float.valueOf((String) param[2]);
                            tx_syncmeterage_Range.setText("" + theParamTmp.Range);
                            break;

                        case PARAM_SYNCMETERAGE_NonlineaCorrection://非线性校正
                            theParamTmp.NonlineaCorrection = Float.valueOf((String) param[2]);
                            tx_syncmeterage_NonlineaCorrection.setText("" + theParamTmp.NonlineaCorrection);
                            break;

                        case PARAM_SYNCMETERAGE_ADCode://AD码
                            theParamTmp.ADCode = Long.valueOf((String) param[2]);
                            tx_syncmeterage_ADCode.setText("" + theParamTmp.ADCode);
                            break;

                        case PARAM_SYNCMETERAGE_Division://分度
                            // Spinner replies are an Integer index, unboxed by the (int) cast. A
                            // value of any other type throws ClassCastException and is handled by
                            // the outer catch.
                            theParamTmp.Division = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_Division, theParamTmp.Division, items_Division);
                            break;

                        case PARAM_SYNCMETERAGE_Point://小数点
                            theParamTmp.Point = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_Point, theParamTmp.Point, items_Point);
                            break;

                        case PARAM_SYNCMETERAGE_InitialZero://初始零位
                            theParamTmp.InitialZero = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_InitialZero, theParamTmp.InitialZero, items_InitialZero);
                            break;

                        case PARAM_SYNCMETERAGE_ManualZero://手动清零
                            theParamTmp.ManualZero = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_ManualZero, theParamTmp.ManualZero, items_ManualZero);
                            break;

                        case PARAM_SYNCMETERAGE_ZeroTrackingSpeed://零点跟踪速度
                            theParamTmp.ZeroTrackingSpeed = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_ZeroTrackingSpeed, theParamTmp.ZeroTrackingSpeed, items_ZeroTrackingSpeed);
                            break;

                        case PARAM_SYNCMETERAGE_ZeroTrackingRange://零点跟踪范围
                            theParamTmp.ZeroTrackingRange = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_ZeroTrackingRange, theParamTmp.ZeroTrackingRange, items_ZeroTrackingRange);
                            break;

                        case PARAM_SYNCMETERAGE_FilteringAlgorithm://滤波算法
                            theParamTmp.FilteringAlgorithm = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_FilteringAlgorithm, theParamTmp.FilteringAlgorithm, items_FilteringAlgorithm);
                            break;

                        case PARAM_SYNCMETERAGE_BoundaryStrength://分界强度
                            theParamTmp.BoundaryStrength = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_BoundaryStrength, theParamTmp.BoundaryStrength, items_BoundaryStrength);
                            break;

                        case PARAM_SYNCMETERAGE_stabilize://稳定度
                            theParamTmp.stabilize = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_stabilize, theParamTmp.stabilize, items_stabilize);
                            break;

                        case PARAM_SYNCMETERAGE_ADSpeed://AD速率
                            theParamTmp.ADSpeed = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_ADSpeed, theParamTmp.ADSpeed, items_ADSpeed);
                            break;

                        case PARAM_SYNCMETERAGE_Unit://单位
                            theParamTmp.Unit = (int) param[2];
                            MyApplication.TextViewShowArraySafe(tx_syncmeterage_Unit, theParamTmp.Unit, items_Unit);
                            break;
                    }
                    break;

                case MainActivity://主界面的信息和事件处理
                    // For MainActivity messages, param[1] is a WindowOrderEnum identifying which
                    // reply this is, and param[2] holds the response bean.
                    WindowOrderEnum woe = (WindowOrderEnum) param[1];
                    switch (WindowOrderEnum.getValueFromInt(woe.getWindowOrder()))
                    {

                        case RESPONSE_SET_SYNCMETERAGE://同步记重设置的响应
                            RespnsBaseBean cbRes = (RespnsBaseBean) param[2];
                            // A null response is reported as a network timeout. Otherwise Success
                            // picks between the success notice and the failure notice, which has
                            // the server's Message appended.
                            MyApplication.Notify(cbRes == null ? "设置失败，网络超时" : (cbRes.Success ? "设置成功" : "设置失败，" + cbRes.Message), getSupportFragmentManager());
                            break;

                        case RESPONSE_GET_SYNCMETERAGE://获取当前同步记重参数的响应
                            // param[3] is the showMessage flag given to GetCurrentSyncMeterage. It
                            // is false for the silent first load and true for a toolbar refresh.
                            SyncMeterageItemsResBean cbRes1 = (SyncMeterageItemsResBean) param[2];
                            boolean bMsg = (boolean) param[3];
                            // With no response, the screen keeps whatever record it already had,
                            // and it only warns if the fetch asked for messages.
                            if (cbRes1 == null)
                            {
                                if (bMsg)
                                {
                                    //通知数据获取失败
                                    MyApplication.Warnning("数据获取失败", getSupportFragmentManager());
                                }
                                break;
                            }
                            if (cbRes1.Data == null)
                            {
                                if (bMsg)
                                {
                                    //数据为空
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                }
                                break;
                            }
                            // Only the first item of Data is used. An empty list is treated like a
                            // missing device and leaves the current record unchanged.
                            if (cbRes1.Data.size() > 0)
                            {
                                // Cloning keeps in-place edits from modifying the response item.
                                // Any unsaved edits to the previous record are discarded, although
                                // changeList and the key switches stay as they were.
                                theParamTmp = (DeviceInfoMeterage) cbRes1.Data.get(0).clone();
                                updateView();
                                if (bMsg)
                                {
                                    //通知更新参数成功
                                    MyApplication.Notify("更新参数成功", getSupportFragmentManager());
                                }
                            }
                            else
                            {
                                if (bMsg)
                                {
                                    //空数据
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                }
                            }
                            break;
                    }
                    break;
            }
            // Messages with a window type or order not handled above still return true after doing
            // nothing.
            return true;
        }
        catch (Exception e)
        {
            // Only the exception message is logged, so the failing case is not recorded. The false
            // return is the only other sign of failure.
            Log.e(TAG, "事件异常：" + e.getMessage());
            return false;
        }
    }
}
