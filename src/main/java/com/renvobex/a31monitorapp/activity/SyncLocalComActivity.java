/*
 * Shows and edits the serial-port settings of the current device, with one set of fields for the
 * 232 port and one for the 485 port, and a switch per field that decides which fields are sent.
 * onCreate builds the views, wires the listeners, registers this activity with ObservableManager
 * under FUNCTION_WITH_PARAM_AND_RESULT, and then asks for the device's current parameters. Replies
 * and spinner-dialog results both come back through function(). A device reply is cloned into
 * theParamTmp and drawn by updateView; a dialog result updates one field of theParamTmp and its
 * label. The submit button sends a copy of theParamTmp together with a copy of changeList, which
 * holds the codes of the switched-on fields. The 485 address is stored 1-based but shown and
 * picked as a 0-based index into items_Addr_485.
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
import com.renvobex.entity.a31.DeviceInfoLocal;
import com.renvobex.entity.a31.DeviceInfoLocalToUpdate;
import com.renvobex.entity.http.request.SetSyncLocalReqBean;
import com.renvobex.entity.http.response.RespnsBaseBean;
import com.renvobex.entity.http.response.SyncLocalItemsResBean;
import com.renvobex.entity.ui.DlgSettingTypeEnum;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.util.ArrayList;

/**
 * Implements Function so that ObservableManager can deliver replies and dialog results to
 * function(). Also implements View.OnClickListener for the eleven parameter rows, which onClick
 * tells apart by view id.
 */
public class SyncLocalComActivity extends AppCompatActivity implements View.OnClickListener, Function {
    //################################################################你们自己的东西#################################################
    //region 你们自己的东西
    private static final String TAG = "@@SyncLocalComActivity";
    /**
     * Key under which this activity registers as an observer. It is also passed as the reply
     * target in every request and dialog this screen starts, so all results come back to
     * function() here.
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_LOCAL_COM";
    private Toolbar toolbar;
    private ToolbarManager mToolbarManager;
    /**
     * Each parameter has three views: a row layout whose click opens a picker, a switch that
     * decides whether the field is editable and sent, and a text view that shows the current value
     * and is enabled only while the switch is on.
     */
    private LinearLayout grid_synclocal_BaudRate_232;
    private Switch switch_key_synclocal_BaudRate_232;
    private TextView tx_synclocal_BaudRate_232;
    private LinearLayout grid_synclocal_DataBits_232;
    private Switch switch_key_synclocal_DataBits_232;
    private TextView tx_synclocal_DataBits_232;
    private LinearLayout grid_synclocal_ParityMode_232;
    private Switch switch_key_synclocal_ParityMode_232;
    private TextView tx_synclocal_ParityMode_232;
    private LinearLayout grid_synclocal_StopBits_232;
    private Switch switch_key_synclocal_StopBits_232;
    private TextView tx_synclocal_StopBits_232;
    private LinearLayout grid_synclocal_Tmode_232;
    private Switch switch_key_synclocal_Tmode_232;
    private TextView tx_synclocal_Tmode_232;
    private LinearLayout grid_synclocal_BaudRate_485;
    private Switch switch_key_synclocal_BaudRate_485;
    private TextView tx_synclocal_BaudRate_485;
    private LinearLayout grid_synclocal_DataBits_485;
    private Switch switch_key_synclocal_DataBits_485;
    private TextView tx_synclocal_DataBits_485;
    private LinearLayout grid_synclocal_ParityMode_485;
    private Switch switch_key_synclocal_ParityMode_485;
    private TextView tx_synclocal_ParityMode_485;
    private LinearLayout grid_synclocal_StopBits_485;
    private Switch switch_key_synclocal_StopBits_485;
    private TextView tx_synclocal_StopBits_485;
    private LinearLayout grid_synclocal_Tmode_485;
    private Switch switch_key_synclocal_Tmode_485;
    private TextView tx_synclocal_Tmode_485;
    private LinearLayout grid_synclocal_Addr_485;
    private Switch switch_key_synclocal_Addr_485;
    private TextView tx_synclocal_Addr_485;
    private Button btn_set_sync_local_com;
    private TextView title_sync_local_com;

    //字符数组
    String[] items_BaudRate = null;
    /**
     * Label lists indexed by the integer value stored in DeviceInfoLocal, so stored value n shows
     * as items[n]. The baud-rate, data-bit, parity and stop-bit lists serve both ports, while each
     * port has its own Tmode list.
     */
    String[] items_DataBits = null;
    String[] items_ParityMode = null;
    String[] items_StopBits = null;
    String[] items_Tmode_232 = null;
    String[] items_Tmode_485 = null;
    /**
     * Filled in initData with "1" to "127", so index i shows address i + 1.
     */
    String[] items_Addr_485 = null;

    //临时的
    private DeviceInfoLocal theParamTmp;

    /**
     * 已发生改变的设备参数记录
     */
    private ArrayList<String> changeList;
    //endregion

    //################################################################标准#################################################
    //region 标准

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_local_com);
        // The order matters. initView must run first because initEvent attaches listeners to the
        // views it finds. initData runs last because it reads the switch states and sends the
        // first request, whose reply needs the observer that initEvent registers.
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from ObservableManager, pairing with the registerObserver call in
        // initEvent, so a finished screen is no longer called through function().
        ObservableManager.newInstance().removeObserver(this);
    }

    //endregion

    //################################################################菜单操作#################################################
    //region 菜单操作
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses mToolbarManager, which initView creates, so the menu depends on initView having
        // already run.
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("测试", "onOptionsItemSelected已进入");
        // The refresh item asks for the parameters again with showtip true, so the user sees
        // success or failure messages. Every other item is reported as handled without any action.
        if (item.getItemId() == R.id.tb_get_new) {
            // 获取最新参数
            GetCurrentSyncLocal(true);
        }

        return true;
    }
    //endregion

    //################################################################初始化#################################################
    //region 初始化
    /**
     * 初始化
     */
    private void initView() {
        // Each cast must match the widget type declared in activity_sync_local_com; a mismatch
        // throws ClassCastException during onCreate.
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_sync_local_com);
        title_sync_local_com = (TextView) findViewById(R.id.title_sync_local_com);
        grid_synclocal_BaudRate_232 = (LinearLayout) findViewById(R.id.grid_synclocal_BaudRate_232);
        switch_key_synclocal_BaudRate_232 = (Switch) findViewById(R.id.switch_key_synclocal_BaudRate_232);
        tx_synclocal_BaudRate_232 = (TextView) findViewById(R.id.tx_synclocal_BaudRate_232);
        grid_synclocal_DataBits_232 = (LinearLayout) findViewById(R.id.grid_synclocal_DataBits_232);
        switch_key_synclocal_DataBits_232 = (Switch) findViewById(R.id.switch_key_synclocal_DataBits_232);
        tx_synclocal_DataBits_232 = (TextView) findViewById(R.id.tx_synclocal_DataBits_232);
        grid_synclocal_ParityMode_232 = (LinearLayout) findViewById(R.id.grid_synclocal_ParityMode_232);
        switch_key_synclocal_ParityMode_232 = (Switch) findViewById(R.id.switch_key_synclocal_ParityMode_232);
        tx_synclocal_ParityMode_232 = (TextView) findViewById(R.id.tx_synclocal_ParityMode_232);
        grid_synclocal_StopBits_232 = (LinearLayout) findViewById(R.id.grid_synclocal_StopBits_232);
        switch_key_synclocal_StopBits_232 = (Switch) findViewById(R.id.switch_key_synclocal_StopBits_232);
        tx_synclocal_StopBits_232 = (TextView) findViewById(R.id.tx_synclocal_StopBits_232);
        grid_synclocal_Tmode_232 = (LinearLayout) findViewById(R.id.grid_synclocal_Tmode_232);
        switch_key_synclocal_Tmode_232 = (Switch) findViewById(R.id.switch_key_synclocal_Tmode_232);
        tx_synclocal_Tmode_232 = (TextView) findViewById(R.id.tx_synclocal_Tmode_232);
        grid_synclocal_BaudRate_485 = (LinearLayout) findViewById(R.id.grid_synclocal_BaudRate_485);
        switch_key_synclocal_BaudRate_485 = (Switch) findViewById(R.id.switch_key_synclocal_BaudRate_485);
        tx_synclocal_BaudRate_485 = (TextView) findViewById(R.id.tx_synclocal_BaudRate_485);
        grid_synclocal_DataBits_485 = (LinearLayout) findViewById(R.id.grid_synclocal_DataBits_485);
        switch_key_synclocal_DataBits_485 = (Switch) findViewById(R.id.switch_key_synclocal_DataBits_485);
        tx_synclocal_DataBits_485 = (TextView) findViewById(R.id.tx_synclocal_DataBits_485);
        grid_synclocal_ParityMode_485 = (LinearLayout) findViewById(R.id.grid_synclocal_ParityMode_485);
        switch_key_synclocal_ParityMode_485 = (Switch) findViewById(R.id.switch_key_synclocal_ParityMode_485);
        tx_synclocal_ParityMode_485 = (TextView) findViewById(R.id.tx_synclocal_ParityMode_485);
        grid_synclocal_StopBits_485 = (LinearLayout) findViewById(R.id.grid_synclocal_StopBits_485);
        switch_key_synclocal_StopBits_485 = (Switch) findViewById(R.id.switch_key_synclocal_StopBits_485);
        tx_synclocal_StopBits_485 = (TextView) findViewById(R.id.tx_synclocal_StopBits_485);
        grid_synclocal_Tmode_485 = (LinearLayout) findViewById(R.id.grid_synclocal_Tmode_485);
        switch_key_synclocal_Tmode_485 = (Switch) findViewById(R.id.switch_key_synclocal_Tmode_485);
        tx_synclocal_Tmode_485 = (TextView) findViewById(R.id.tx_synclocal_Tmode_485);
        grid_synclocal_Addr_485 = (LinearLayout) findViewById(R.id.grid_synclocal_Addr_485);
        switch_key_synclocal_Addr_485 = (Switch) findViewById(R.id.switch_key_synclocal_Addr_485);
        tx_synclocal_Addr_485 = (TextView) findViewById(R.id.tx_synclocal_Addr_485);
        btn_set_sync_local_com = (Button) findViewById(R.id.btn_set_sync_local_com);

        toolbar.setTitle(getString(R.string.title_device_setting) + " - " + getString(R.string.title_sync_local));   //设置标题
        toolbar.setSubtitle(R.string.title_sync_local_com);   //设置子标题

        // The ToolbarManager wraps the activity's AppCompat delegate and the toolbar. It is later
        // used for the menu in onCreateOptionsMenu and for the navigation button in initEvent.
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar,
                R.id.tb_group_main, R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in, R.anim.abc_fade_out);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The navigation click finishes the activity. isBackState always returns true, so the
        // navigation icon acts as a back button, and drawer sliding sync is turned off.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(
                R.array.navigation_drawer,
                getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                MyApplication.Debug(TAG, "触发了onNavigationClick");
                SyncLocalComActivity.this.finish();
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

        //控件的点击事件
        grid_synclocal_BaudRate_232.setOnClickListener(this);
        // All eleven rows share this activity as their click listener, and onClick dispatches on
        // view id.
        grid_synclocal_DataBits_232.setOnClickListener(this);
        grid_synclocal_ParityMode_232.setOnClickListener(this);
        grid_synclocal_StopBits_232.setOnClickListener(this);
        grid_synclocal_Tmode_232.setOnClickListener(this);
        grid_synclocal_BaudRate_485.setOnClickListener(this);
        grid_synclocal_DataBits_485.setOnClickListener(this);
        grid_synclocal_ParityMode_485.setOnClickListener(this);
        grid_synclocal_StopBits_485.setOnClickListener(this);
        grid_synclocal_Tmode_485.setOnClickListener(this);
        grid_synclocal_Addr_485.setOnClickListener(this);

        //所有的开关
        switch_key_synclocal_BaudRate_232.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // Every switch listener follows the same pattern: enable or disable the value
                // text, and add or remove the field's code in changeList. These code strings
                // become the ChangeList entries sent on submit, so renaming one changes what the
                // request carries.
                tx_synclocal_BaudRate_232.setEnabled(isChecked);
                UpdateChangeList(isChecked, "BaudRate_232");
            }
        });
        switch_key_synclocal_DataBits_232.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_DataBits_232.setEnabled(isChecked);
                UpdateChangeList(isChecked, "DataBits_232");
            }
        });
        switch_key_synclocal_ParityMode_232.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_ParityMode_232.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ParityMode_232");
            }
        });
        switch_key_synclocal_StopBits_232.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_StopBits_232.setEnabled(isChecked);
                UpdateChangeList(isChecked, "StopBits_232");
            }
        });
        switch_key_synclocal_Tmode_232.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_Tmode_232.setEnabled(isChecked);
                UpdateChangeList(isChecked, "Tmode_232");
            }
        });
        switch_key_synclocal_BaudRate_485.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_BaudRate_485.setEnabled(isChecked);
                UpdateChangeList(isChecked, "BaudRate_485");
            }
        });
        switch_key_synclocal_DataBits_485.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_DataBits_485.setEnabled(isChecked);
                UpdateChangeList(isChecked, "DataBits_485");
            }
        });
        switch_key_synclocal_ParityMode_485.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_ParityMode_485.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ParityMode_485");
            }
        });
        switch_key_synclocal_StopBits_485.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_StopBits_485.setEnabled(isChecked);
                UpdateChangeList(isChecked, "StopBits_485");
            }
        });
        switch_key_synclocal_Tmode_485.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_Tmode_485.setEnabled(isChecked);
                UpdateChangeList(isChecked, "Tmode_485");
            }
        });
        switch_key_synclocal_Addr_485.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_Addr_485.setEnabled(isChecked);
                UpdateChangeList(isChecked, "Addr_485");
            }
        });

        //提交修改
        btn_set_sync_local_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty changeList is checked before missing parameters. A user who has
                // switched nothing on therefore gets the notice rather than the warning, even when
                // no parameters have arrived yet.
                if (changeList == null || changeList.size() == 0) {
                    MyApplication.Notify("没有启用的设置，无需提交", getSupportFragmentManager());
                    return;
                }
                if (theParamTmp == null) {
                    MyApplication.Warnning("参数尚未获取，无法提交", getSupportFragmentManager());
                    return;
                }
                // The request carries one DeviceInfoLocalToUpdate in ExtendList, filled from
                // theParamTmp by CopyHelper.CopySupper. changeList is cloned so that toggling
                // switches after this point does not change the list already attached to the
                // request.
                SetSyncLocalReqBean items = new SetSyncLocalReqBean();
                items.ExtendList = new ArrayList();
                DeviceInfoLocalToUpdate item = CopyHelper.CopySupper(DeviceInfoLocalToUpdate.class, theParamTmp);
                item.ChangeList = (ArrayList) changeList.clone();
                items.ExtendList.add(item);

                // Sent to the observer registered as "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                // with this activity's key as the reply target. The outcome is handled in
                // function() under RESPONSE_SET_SYNCLOCAL.
                ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                        WindowTypeEnum.DeviceSetting, WindowOrderEnum.REQUEST_SET_SYNCLOCAL, FUNCTION_WITH_PARAM_AND_RESULT, items);
            }
        });

        // Registered here, before initData sends its first request, so the reply to that request
        // has an observer to reach.
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            // Created empty here, so nothing is submitted until the user turns on a switch, which
            // goes through UpdateChangeList.
            changeList = new ArrayList<String>();
            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));//设置主题

            title_sync_local_com.setText(this.getString(R.string.title_device_info) + ":" + MyApplication.getCurrentDeviceInfo());

            //设置字符数组
            items_BaudRate = getResources().getStringArray(R.array.strArray_BaudRate);
            items_DataBits = getResources().getStringArray(R.array.strArray_DataBits);
            items_ParityMode = getResources().getStringArray(R.array.strArray_ParityMode);
            items_StopBits = getResources().getStringArray(R.array.strArray_StopBits);
            items_Tmode_232 = getResources().getStringArray(R.array.strArray_Tmode_232);
            items_Tmode_485 = getResources().getStringArray(R.array.strArray_Tmode_485);
            // Addresses run from 1 to 127: for example, index 0 holds "1" and index 126 holds
            // "127".
            items_Addr_485 = new String[127];
            for (int i = 0; i < items_Addr_485.length; i++) {
                items_Addr_485[i] = "" + (i + 1);
            }

            // The switch listeners only fire on later changes, so each text view's enabled state
            // is synced here with the switch's starting state.
            tx_synclocal_BaudRate_232.setEnabled(switch_key_synclocal_BaudRate_232.isChecked());
            tx_synclocal_DataBits_232.setEnabled(switch_key_synclocal_DataBits_232.isChecked());
            tx_synclocal_ParityMode_232.setEnabled(switch_key_synclocal_ParityMode_232.isChecked());
            tx_synclocal_StopBits_232.setEnabled(switch_key_synclocal_StopBits_232.isChecked());
            tx_synclocal_Tmode_232.setEnabled(switch_key_synclocal_Tmode_232.isChecked());
            tx_synclocal_BaudRate_485.setEnabled(switch_key_synclocal_BaudRate_485.isChecked());
            tx_synclocal_DataBits_485.setEnabled(switch_key_synclocal_DataBits_485.isChecked());
            tx_synclocal_ParityMode_485.setEnabled(switch_key_synclocal_ParityMode_485.isChecked());
            tx_synclocal_StopBits_485.setEnabled(switch_key_synclocal_StopBits_485.isChecked());
            tx_synclocal_Tmode_485.setEnabled(switch_key_synclocal_Tmode_485.isChecked());
            tx_synclocal_Addr_485.setEnabled(switch_key_synclocal_Addr_485.isChecked());

            //更新显示
            updateView();
            MyApplication.Debug(TAG, "界面初始化完毕");

            // The first fetch passes showtip false, so a failed or empty reply on opening the
            // screen stays silent and only the manual refresh shows messages.
            GetCurrentSyncLocal(false);
        } catch (Exception ex) {
            // Any exception during setup is only logged, leaving the screen in whatever state it
            // reached before the failure.
            Log.e(TAG, "SyncLocalComActivity.initData异常：" + ex.getMessage());
        }
    }

    //endregion

    //################################################################自定义函数#################################################
    //region 自定义函数
    /**
     * 更新显示
     */
    private void updateView() {
        // Nothing to draw before the first device reply, so the call from initData does nothing on
        // first open. The real drawing happens when function() stores theParamTmp.
        if (theParamTmp == null) {
            return;
        }
        // Each stored integer is used as an index into its label list, through
        // MyApplication.TextViewShowArraySafe.
        MyApplication.TextViewShowArraySafe(tx_synclocal_BaudRate_232, theParamTmp.BaudRate_232, items_BaudRate);
        MyApplication.TextViewShowArraySafe(tx_synclocal_DataBits_232, theParamTmp.DataBits_232, items_DataBits);
        MyApplication.TextViewShowArraySafe(tx_synclocal_ParityMode_232, theParamTmp.ParityMode_232, items_ParityMode);
        MyApplication.TextViewShowArraySafe(tx_synclocal_StopBits_232, theParamTmp.StopBits_232, items_StopBits);
        MyApplication.TextViewShowArraySafe(tx_synclocal_Tmode_232, theParamTmp.Tmode_232, items_Tmode_232);
        MyApplication.TextViewShowArraySafe(tx_synclocal_BaudRate_485, theParamTmp.BaudRate_485, items_BaudRate);
        MyApplication.TextViewShowArraySafe(tx_synclocal_DataBits_485, theParamTmp.DataBits_485, items_DataBits);
        MyApplication.TextViewShowArraySafe(tx_synclocal_ParityMode_485, theParamTmp.ParityMode_485, items_ParityMode);
        MyApplication.TextViewShowArraySafe(tx_synclocal_StopBits_485, theParamTmp.StopBits_485, items_StopBits);
        MyApplication.TextViewShowArraySafe(tx_synclocal_Tmode_485, theParamTmp.Tmode_485, items_Tmode_485);
        // Addr_485 is 1-based, so 1 is subtracted to get the list index: a device address of 5
        // gives index 4, which shows "5".
        MyApplication.TextViewShowArraySafe(tx_synclocal_Addr_485, theParamTmp.Addr_485 - 1, items_Addr_485);
    }

    /**
     * 更新改变列表
     */
    private void UpdateChangeList(boolean isChange, String theCode) {
        //更新改变列表
        if (isChange) {
            // The contains check keeps each code at most once, so a repeated on event adds no
            // duplicate. The off branch removes that single entry.
            if (!changeList.contains(theCode)) {
                changeList.add(theCode);
            }
        } else {
            if (changeList.contains(theCode)) {
                changeList.remove(theCode);
            }
        }
    }


    /**
     * 获取最新参数
     */
    private void GetCurrentSyncLocal(boolean showtip) {
        // Requests the parameters of MyApplication.getCurrentDeviceInfo() with this activity as
        // reply target. showtip rides along with the request, and function() reads it back from
        // objects[3] of the RESPONSE_DEVICE_INFO reply.
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                WindowTypeEnum.DeviceSetting, WindowOrderEnum.REQUEST_DEVICE_INFO, SyncLocalComActivity.FUNCTION_WITH_PARAM_AND_RESULT,
                MyApplication.getCurrentDeviceInfo(), showtip);
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        // 参数尚未获取时不弹出设置框
        if (theParamTmp == null) {
            // Rows do nothing until parameters have arrived, because each dialog is opened with a
            // value read from theParamTmp.
            return;
        }
        switch (v.getId()) {
            //串口1参数
            case R.id.grid_synclocal_BaudRate_232:
                // A row whose switch is off ignores clicks, so only fields that will be submitted
                // can be edited. The same guard is repeated for every row.
                if (!switch_key_synclocal_BaudRate_232.isChecked()) {
                    return;
                }
                // The dialog opens at the current index with the field's label list. The
                // DlgSettingTypeEnum value identifies the field, and function() receives it in
                // objects[1] under DeviceSetting with the chosen index in objects[2].
                MyApplication.ShowDlgSpinner(theParamTmp.BaudRate_232, items_BaudRate, DlgSettingTypeEnum.PARAM_SYNCLOCAL_BaudRate_232,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_DataBits_232:
                if (!switch_key_synclocal_DataBits_232.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.DataBits_232, items_DataBits, DlgSettingTypeEnum.PARAM_SYNCLOCAL_DataBits_232,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_ParityMode_232:
                if (!switch_key_synclocal_ParityMode_232.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.ParityMode_232, items_ParityMode, DlgSettingTypeEnum.PARAM_SYNCLOCAL_ParityMode_232,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_StopBits_232:
                if (!switch_key_synclocal_StopBits_232.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.StopBits_232, items_StopBits, DlgSettingTypeEnum.PARAM_SYNCLOCAL_StopBits_232,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_Tmode_232:
                if (!switch_key_synclocal_Tmode_232.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.Tmode_232, items_Tmode_232, DlgSettingTypeEnum.PARAM_SYNCLOCAL_Tmode_232,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            //串口2参数
            case R.id.grid_synclocal_BaudRate_485:
                if (!switch_key_synclocal_BaudRate_485.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.BaudRate_485, items_BaudRate, DlgSettingTypeEnum.PARAM_SYNCLOCAL_BaudRate_485,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_DataBits_485:
                if (!switch_key_synclocal_DataBits_485.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.DataBits_485, items_DataBits, DlgSettingTypeEnum.PARAM_SYNCLOCAL_DataBits_485,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_ParityMode_485:
                if (!switch_key_synclocal_ParityMode_485.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.ParityMode_485, items_ParityMode, DlgSettingTypeEnum.PARAM_SYNCLOCAL_ParityMode_485,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_StopBits_485:
                if (!switch_key_synclocal_StopBits_485.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.StopBits_485, items_StopBits, DlgSettingTypeEnum.PARAM_SYNCLOCAL_StopBits_485,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_Tmode_485:
                if (!switch_key_synclocal_Tmode_485.isChecked()) {
                    return;
                }
                MyApplication.ShowDlgSpinner(theParamTmp.Tmode_485, items_Tmode_485, DlgSettingTypeEnum.PARAM_SYNCLOCAL_Tmode_485,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_Addr_485:
                if (!switch_key_synclocal_Addr_485.isChecked()) {
                    return;
                }
                // The 1-based address is turned into a list index here; function() adds the 1 back
                // when the choice returns.
                MyApplication.ShowDlgSpinner(theParamTmp.Addr_485 - 1, items_Addr_485, DlgSettingTypeEnum.PARAM_SYNCLOCAL_Addr_485,
                        getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
        }
    }
    //endregion

    //################################################################事件处理#################################################
    //region 事件处理
    @Override
    public Object function(Object[] objects) {
        // Message layout: objects[0] is the source WindowTypeEnum, objects[1] is a WindowOrderEnum
        // or DlgSettingTypeEnum, objects[2] is the payload, and for device info objects[3] is
        // showtip. It returns true once handled and false if any step throws, for example on a bad
        // cast or an out-of-range index.
        try {
            Log.w(TAG, "设备监控 收到activity消息");

            WindowTypeEnum wte = (WindowTypeEnum) objects[0];
            //由窗口定义所处
            switch (WindowTypeEnum.getValueFromInt(wte.getWindowType())) {
                // Replies to the requests this screen sent come in with window type MainActivity
                // and are told apart by order type.
                case MainActivity:
                    WindowOrderEnum woe = (WindowOrderEnum) objects[1];
                    //由消息类型区分
                    switch (WindowOrderEnum.getValueFromInt(woe.getWindowOrder())) {
                        //设置参数 响应
                        case RESPONSE_SET_SYNCLOCAL:
                            RespnsBaseBean respnsBaseBean = (RespnsBaseBean) objects[2];
                            // A null reply is reported as a network timeout. Otherwise Success
                            // chooses between the success notice and the failure text followed by
                            // the reply's Message.
                            MyApplication.Notify(respnsBaseBean == null ? "设置失败，网络超时" : respnsBaseBean.Success ? "设置成功" : "设置失败，" + respnsBaseBean.Message, getSupportFragmentManager());
                            break;
                        case RESPONSE_DEVICE_INFO:
                            SyncLocalItemsResBean ret = (SyncLocalItemsResBean) objects[2];
                            boolean showtip = (boolean) objects[3];
                            // A null reply and a null Data list each warn only when showtip is
                            // set. Both return true and leave theParamTmp unchanged.
                            if (ret == null) {
                                if (showtip) {
                                    MyApplication.Warnning("数据获取失败", getSupportFragmentManager());
                                }
                                return true;
                            }
                            if (ret.Data == null) {
                                if (showtip) {
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                }
                                return true;
                            }
                            if (ret.Data.size() > 0) {
                                // Only the first entry is used. It is cloned so that later edits
                                // in this screen do not change the object held in the reply.
                                theParamTmp = (DeviceInfoLocal) ret.Data.get(0).clone();
                                updateView();
                                if (showtip) {
                                    MyApplication.Notify("更新参数成功", getSupportFragmentManager());
                                }
                            } else {
                                // An empty list keeps the previous theParamTmp and display, and
                                // warns only on a manual refresh.
                                if (showtip) {
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                }
                            }
                            break;

                    }
                    break;
                //由弹窗定义所处
                case DeviceSetting:
                    // Dialog results. Each branch writes the chosen index into theParamTmp and
                    // then shows the matching label.
                    DlgSettingTypeEnum dste = (DlgSettingTypeEnum) objects[1];
                    switch (DlgSettingTypeEnum.getValueFromInt(dste.getDeviceSettingType())) {
                        //设备参数
                        case PARAM_SYNCLOCAL_BaudRate_232:
                            theParamTmp.BaudRate_232 = (int) objects[2];
                            // The index is used directly into the label list. An out-of-range
                            // value throws after the field has already been written, and the catch
                            // block then returns false.
                            tx_synclocal_BaudRate_232.setText(items_BaudRate[theParamTmp.BaudRate_232]);
                            break;
                        case PARAM_SYNCLOCAL_DataBits_232:
                            theParamTmp.DataBits_232 = (int) objects[2];
                            tx_synclocal_DataBits_232.setText(items_DataBits[theParamTmp.DataBits_232]);
                            break;
                        case PARAM_SYNCLOCAL_ParityMode_232:
                            theParamTmp.ParityMode_232 = (int) objects[2];
                            tx_synclocal_ParityMode_232.setText(items_ParityMode[theParamTmp.ParityMode_232]);
                            break;
                        case PARAM_SYNCLOCAL_StopBits_232:
                            theParamTmp.StopBits_232 = (int) objects[2];
                            tx_synclocal_StopBits_232.setText(items_StopBits[theParamTmp.StopBits_232]);
                            break;
                        case PARAM_SYNCLOCAL_Tmode_232:
                            theParamTmp.Tmode_232 = (int) objects[2];
                            tx_synclocal_Tmode_232.setText(items_Tmode_232[theParamTmp.Tmode_232]);
                            break;
                        case PARAM_SYNCLOCAL_BaudRate_485:
                            theParamTmp.BaudRate_485 = (int) objects[2];
                            tx_synclocal_BaudRate_485.setText(items_BaudRate[theParamTmp.BaudRate_485]);
                            break;
                        case PARAM_SYNCLOCAL_DataBits_485:
                            theParamTmp.DataBits_485 = (int) objects[2];
                            tx_synclocal_DataBits_485.setText(items_DataBits[theParamTmp.DataBits_485]);
                            break;
                        case PARAM_SYNCLOCAL_ParityMode_485:
                            theParamTmp.ParityMode_485 = (int) objects[2];
                            tx_synclocal_ParityMode_485.setText(items_ParityMode[theParamTmp.ParityMode_485]);
                            break;
                        case PARAM_SYNCLOCAL_StopBits_485:
                            theParamTmp.StopBits_485 = (int) objects[2];
                            tx_synclocal_StopBits_485.setText(items_StopBits[theParamTmp.StopBits_485]);
                            break;
                        case PARAM_SYNCLOCAL_Tmode_485:
                            theParamTmp.Tmode_485 = (int) objects[2];
                            tx_synclocal_Tmode_485.setText(items_Tmode_485[theParamTmp.Tmode_485]);
                            break;
                        case PARAM_SYNCLOCAL_Addr_485:
                            // The dialog returns a 0-based index and the device field is 1-based:
                            // index 9 stores Addr_485 = 10, which shows items_Addr_485[9], the
                            // label "10".
                            theParamTmp.Addr_485 = (int) objects[2] + 1;
                            MyApplication.Debug(TAG, "theParamTmp.Addr_485：" + theParamTmp.Addr_485);
                            tx_synclocal_Addr_485.setText(items_Addr_485[theParamTmp.Addr_485 - 1]);
                            break;
                    }
                    break;
            }
            // Any window type or order not matched above still counts as handled.
            return true;
        } catch (Exception ex) {
            // Exceptions from any branch are only logged, and returning false tells the caller the
            // message was not handled.
            Log.e(TAG, "事件异常：" + ex.getMessage());
            return false;
        }
    }
    //endregion
}
