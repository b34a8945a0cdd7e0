/*
 * Lets the user view and edit a device's local-sync print parameters, then send only the fields
 * they enabled. onCreate builds the views, wires the listeners, registers this activity with
 * ObservableManager under FUNCTION_WITH_PARAM_AND_RESULT, and then asks for the current
 * parameters. Replies and dialog results both come back through function(). Loaded data is cloned
 * into theParamTmp and shown by updateView. Each row has a key switch that enables its value
 * widget and adds or removes the field name in changeList. The submit button sends a copy of
 * theParamTmp together with a snapshot of changeList.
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

public class SyncLocalPrintActivity extends AppCompatActivity implements View.OnClickListener, Function {
    private static final String TAG = "@@SyncLocalPrintActivity";

    /**
     * Filled in initData with the strings "0" to "100", so a PrintMode value indexes its own text
     * directly; for example, PrintMode 7 shows "7".
     */
    String[] items_PrintMode = new String[101];
    /**
     * These three stay null until initData loads them from string-array resources; updateView, the
     * dialogs and function() index them with the raw int values from theParamTmp.
     */
    String[] items_b_Save = null;
    String[] items_PrintLableSize = null;
    String[] items_PrintCodeType = null;

    /**
     * Reply address: this activity registers under this key and passes it in every request and
     * dialog, so server replies and dialog results both arrive in function().
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_LOCAL_PRINT";

    /**
     * Toolbar
     */
    private Toolbar toolbar;

    /**
     * 当前的变更列表
     */
    private ArrayList<String> changeList;

    /**
     * 设备ID
     */
    private TextView title_sync_local_print;
    /**
     * 布局
     */
    private LinearLayout grid_synclocal_PrintMode, grid_synclocal_PrintLq,
            grid_synclocal_b_PrintRetZero, grid_synclocal_b_PrintStable, grid_synclocal_b_Save,
            grid_synclocal_b_PrintAuto, grid_synclocal_PrintLableSize, grid_synclocal_PrintCodeType,
            grid_synclocal_PrintLeadZero;
    /**
     * switch
     */
    private Switch switch_key_synclocal_PrintMode, switch_key_synclocal_PrintLq,
            switch_synclocal_b_PrintRetZero, switch_key_synclocal_b_PrintRetZero,
            switch_synclocal_b_PrintStable, switch_key_synclocal_b_PrintStable,
            switch_key_synclocal_b_Save, switch_key_synclocal_b_PrintAuto,
            switch_key_synclocal_PrintLableSize, switch_key_synclocal_PrintCodeType,
            switch_key_synclocal_PrintLeadZero, switch_synclocal_b_PrintAuto,
            switch_synclocal_PrintLeadZero;
    /**
     * 显示文本框
     */
    private TextView tx_synclocal_PrintMode, tx_synclocal_PrintLq, tx_synclocal_b_Save,
            tx_synclocal_PrintLableSize, tx_synclocal_PrintCodeType;
    /**
     * 按钮
     */
    private Button btn_set_sync_local_print;

    /**
     * Created in initView and used by initEvent and onCreateOptionsMenu, so initView has to run
     * first.
     */
    private ToolbarManager mToolbarManager;

    /**
     * 当前编辑的参数
     */
    private DeviceInfoLocal theParamTmp;

    /**
     * The order matters: initView finds the widgets and builds mToolbarManager, initEvent attaches
     * listeners and registers the observer, and initData runs last, so the first parameter request
     * goes out after registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_local_print);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerObserver call at the end of initEvent.
        ObservableManager.newInstance().removeObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items come from R.menu.menu_main through the toolbar manager; returning true shows
        // the menu.
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("测试", "onOptionsItemSelected已进入");
        // The refresh item asks again with isShowResult true, so the reply shows a success or
        // failure notice. Every item is reported as handled by returning true.
        if (item.getItemId() == R.id.tb_get_new) {
            // 获取当前的参数
            GetCurrentSyncLocal(true);
        }
        return true;
    }

    /**
     * 初始化UI控件
     */
    private void initView() {
        // Each lookup is cast to its widget type; the activity_sync_local_print layout must supply
        // every one of these ids.
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_sync_local_print);
        title_sync_local_print = (TextView) findViewById(R.id.title_sync_local_print);
        grid_synclocal_PrintMode = (LinearLayout) findViewById(R.id.grid_synclocal_PrintMode);
        switch_key_synclocal_PrintMode = (Switch) findViewById(R.id.switch_key_synclocal_PrintMode);
        tx_synclocal_PrintMode = (TextView) findViewById(R.id.tx_synclocal_PrintMode);
        grid_synclocal_PrintLq = (LinearLayout) findViewById(R.id.grid_synclocal_PrintLq);
        switch_key_synclocal_PrintLq = (Switch) findViewById(R.id.switch_key_synclocal_PrintLq);
        tx_synclocal_PrintLq = (TextView) findViewById(R.id.tx_synclocal_PrintLq);
        grid_synclocal_b_PrintRetZero = (LinearLayout) findViewById(R.id.grid_synclocal_b_PrintRetZero);
        switch_key_synclocal_b_PrintRetZero = (Switch) findViewById(R.id.switch_key_synclocal_b_PrintRetZero);
        switch_synclocal_b_PrintRetZero = (Switch) findViewById(R.id.switch_synclocal_b_PrintRetZero);
        grid_synclocal_b_PrintStable = (LinearLayout) findViewById(R.id.grid_synclocal_b_PrintStable);
        switch_key_synclocal_b_PrintStable = (Switch) findViewById(R.id.switch_key_synclocal_b_PrintStable);
        switch_synclocal_b_PrintStable = (Switch) findViewById(R.id.switch_synclocal_b_PrintStable);
        grid_synclocal_b_Save = (LinearLayout) findViewById(R.id.grid_synclocal_b_Save);
        switch_key_synclocal_b_Save = (Switch) findViewById(R.id.switch_key_synclocal_b_Save);
        tx_synclocal_b_Save = (TextView) findViewById(R.id.tx_synclocal_b_Save);
        grid_synclocal_b_PrintAuto = (LinearLayout) findViewById(R.id.grid_synclocal_b_PrintAuto);
        switch_key_synclocal_b_PrintAuto = (Switch) findViewById(R.id.switch_key_synclocal_b_PrintAuto);
        switch_synclocal_b_PrintAuto = (Switch) findViewById(R.id.switch_synclocal_b_PrintAuto);
        grid_synclocal_PrintLableSize = (LinearLayout) findViewById(R.id.grid_synclocal_PrintLableSize);
        switch_key_synclocal_PrintLableSize = (Switch) findViewById(R.id.switch_key_synclocal_PrintLableSize);
        tx_synclocal_PrintLableSize = (TextView) findViewById(R.id.tx_synclocal_PrintLableSize);
        grid_synclocal_PrintCodeType = (LinearLayout) findViewById(R.id.grid_synclocal_PrintCodeType);
        switch_key_synclocal_PrintCodeType = (Switch) findViewById(R.id.switch_key_synclocal_PrintCodeType);
        tx_synclocal_PrintCodeType = (TextView) findViewById(R.id.tx_synclocal_PrintCodeType);
        grid_synclocal_PrintLeadZero = (LinearLayout) findViewById(R.id.grid_synclocal_PrintLeadZero);
        switch_key_synclocal_PrintLeadZero = (Switch) findViewById(R.id.switch_key_synclocal_PrintLeadZero);
        switch_synclocal_PrintLeadZero = (Switch) findViewById(R.id.switch_synclocal_PrintLeadZero);
        btn_set_sync_local_print = (Button) findViewById(R.id.btn_set_sync_local_print);

        // 设置标题
        toolbar.setTitle(getString(R.string.title_device_setting) + " - " + getString(R.string.title_sync_local));
        toolbar.setSubtitle(getString(R.string.title_sync_local_print));
        // Built last so it can use the toolbar whose title and subtitle were just set; the group
        // id and fade animations control how menu items appear.
        mToolbarManager = new ToolbarManager(getDelegate(),
                toolbar,
                R.id.tb_group_main,
                R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);
    }

    /**
     * 初始化控件事件
     */
    private void initEvent() {
        // isBackState returns true and drawer-slide syncing returns false, so the navigation
        // button acts as a back button: clicking it finishes this activity.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(R.array.navigation_drawer, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                MyApplication.Debug(TAG, "触发了onNavigationClick");
                SyncLocalPrintActivity.this.finish();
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

        // All nine rows share this activity's onClick, which tells them apart by view id.
        grid_synclocal_PrintMode.setOnClickListener(this);
        grid_synclocal_PrintLq.setOnClickListener(this);
        grid_synclocal_b_PrintRetZero.setOnClickListener(this);
        grid_synclocal_b_PrintStable.setOnClickListener(this);
        grid_synclocal_b_Save.setOnClickListener(this);
        grid_synclocal_b_PrintAuto.setOnClickListener(this);
        grid_synclocal_PrintLableSize.setOnClickListener(this);
        grid_synclocal_PrintCodeType.setOnClickListener(this);
        grid_synclocal_PrintLeadZero.setOnClickListener(this);

        // Each key switch follows one pattern: it enables or disables its value widget and adds or
        // removes its field name in changeList. The name strings are sent as they are in
        // ChangeList on submit.
        switch_key_synclocal_PrintMode.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 文本框可用性
                tx_synclocal_PrintMode.setEnabled(isChecked);
                UpdateChangeList(isChecked, "PrintMode");
            }
        });
        switch_key_synclocal_PrintLq.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 文本框可用性
                tx_synclocal_PrintLq.setEnabled(isChecked);
                UpdateChangeList(isChecked, "PrintLq");
            }
        });
        switch_key_synclocal_b_PrintRetZero.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 开关可用性
                switch_synclocal_b_PrintRetZero.setEnabled(isChecked);
                UpdateChangeList(isChecked, "b_PrintRetZero");
            }
        });
        switch_key_synclocal_b_PrintStable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 开关可用性
                switch_synclocal_b_PrintStable.setEnabled(isChecked);
                UpdateChangeList(isChecked, "b_PrintStable");
            }
        });
        switch_key_synclocal_b_Save.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 文本框可用性
                tx_synclocal_b_Save.setEnabled(isChecked);
                UpdateChangeList(isChecked, "b_Save");
            }
        });
        switch_key_synclocal_b_PrintAuto.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 开关可用性
                switch_synclocal_b_PrintAuto.setEnabled(isChecked);
                UpdateChangeList(isChecked, "b_PrintAuto");
            }
        });
        switch_key_synclocal_PrintLableSize.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 文本框可用性
                tx_synclocal_PrintLableSize.setEnabled(isChecked);
                UpdateChangeList(isChecked, "PrintLableSize");
            }
        });
        switch_key_synclocal_PrintCodeType.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 文本框可用性
                tx_synclocal_PrintCodeType.setEnabled(isChecked);
                UpdateChangeList(isChecked, "PrintCodeType");
            }
        });
        switch_key_synclocal_PrintLeadZero.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // 开关可用性
                switch_synclocal_PrintLeadZero.setEnabled(isChecked);
                UpdateChangeList(isChecked, "PrintLeadZero");
            }
        });

        // Submitting needs at least one key switch on and loaded parameters. It wraps one
        // DeviceInfoLocalToUpdate in ExtendList and sends REQUEST_SET_SYNCLOCAL; the result comes
        // back as RESPONSE_SET_SYNCLOCAL in function().
        btn_set_sync_local_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交修改命令
                if (changeList != null && changeList.size() != 0) {
                    // Fields can be keyed before the first reply arrives, so this stops the submit
                    // while theParamTmp is still null.
                    if (theParamTmp == null) {
                        MyApplication.Warnning("参数尚未获取，无法提交", getSupportFragmentManager());
                        return;
                    }
                    // 创建消息内容
                    SetSyncLocalReqBean cmdApp2Device = new SetSyncLocalReqBean();
                    cmdApp2Device.ExtendList = new ArrayList<>();
                    // 添加待更新对象
                    DeviceInfoLocalToUpdate item = CopyHelper.CopySupper(DeviceInfoLocalToUpdate.class, theParamTmp);
                    // ArrayList.clone makes a new list, so toggling key switches after sending
                    // does not change the list inside the request.
                    item.ChangeList = (ArrayList<String>) changeList.clone();
                    cmdApp2Device.ExtendList.add(item);

                    // 发送消息
                    ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                            WindowTypeEnum.DeviceSetting,
                            WindowOrderEnum.REQUEST_SET_SYNCLOCAL,
                            SyncLocalPrintActivity.FUNCTION_WITH_PARAM_AND_RESULT,
                            cmdApp2Device);
                } else {
                    // Shown when changeList is null or empty, meaning no key switch is on.
                    MyApplication.Notify("没有启用的设置，无需提交", getSupportFragmentManager());
                }
            }
        });

        // The four boolean rows have no dialog: their value switches write 1 for on and 0 for off
        // straight into theParamTmp, and nothing is stored before the parameters load.
        switch_synclocal_b_PrintRetZero.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                if (theParamTmp != null) {
                    theParamTmp.b_PrintRetZero = isChecked ? 1 : 0;
                }
            }
        });
        switch_synclocal_b_PrintStable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                if (theParamTmp != null) {
                    theParamTmp.b_PrintStable = isChecked ? 1 : 0;
                }
            }
        });
        switch_synclocal_b_PrintAuto.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                if (theParamTmp != null) {
                    theParamTmp.b_PrintAuto = isChecked ? 1 : 0;
                }
            }
        });
        // Same 1/0 mapping for PrintLeadZero. After this listener, initEvent registers the
        // activity as an observer, which is what routes replies to function().
        switch_synclocal_PrintLeadZero.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                if (theParamTmp != null) {
                    theParamTmp.PrintLeadZero = isChecked ? 1 : 0;
                }
            }
        });

        // 事件注册
        ObservableManager.newInstance().registerObserver(SyncLocalPrintActivity.FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // All setup runs inside one try; an exception is only logged, so the screen keeps whatever
        // was set before it failed.
        int i;

        try {
            // 变更列表
            changeList = new ArrayList<String>();

            MyApplication.Debug(TAG, "测试设备号：" + MyApplication.getCurrentDeviceInfo());
            // Applies the themed toolbar background and puts the current device info in the title.
            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
            title_sync_local_print.setText(getString(R.string.title_device_info) + ":" + MyApplication.getCurrentDeviceInfo());
            // 初始化默认打印模式
            for (i = 0; i < 101; i++) {
                // Builds the labels "0" through "100" used by the PrintMode spinner.
                items_PrintMode[i] = "" + i;
            }

            // 从资源中读取字符串数组
            items_PrintCodeType = getResources().getStringArray(R.array.strArray_PrintCodeType);
            items_b_Save = getResources().getStringArray(R.array.strArray_b_Save);
            items_PrintLableSize = getResources().getStringArray(R.array.strArray_PrintLableSize);

            // Listeners fire only when a switch changes, so this matches each value widget's
            // enabled state to its key switch's starting state from the layout.
            tx_synclocal_PrintMode.setEnabled(switch_key_synclocal_PrintMode.isChecked());
            tx_synclocal_PrintLq.setEnabled(switch_key_synclocal_PrintLq.isChecked());
            switch_synclocal_b_PrintRetZero.setEnabled(switch_key_synclocal_b_PrintRetZero.isChecked());
            switch_synclocal_b_PrintStable.setEnabled(switch_key_synclocal_b_PrintStable.isChecked());
            tx_synclocal_b_Save.setEnabled(switch_key_synclocal_b_Save.isChecked());
            switch_synclocal_b_PrintAuto.setEnabled(switch_key_synclocal_b_PrintAuto.isChecked());
            tx_synclocal_PrintLableSize.setEnabled(switch_key_synclocal_PrintLableSize.isChecked());
            tx_synclocal_PrintCodeType.setEnabled(switch_key_synclocal_PrintCodeType.isChecked());
            switch_synclocal_PrintLeadZero.setEnabled(switch_key_synclocal_PrintLeadZero.isChecked());

            // theParamTmp is still null here, so updateView returns at once. After it,
            // GetCurrentSyncLocal(false) sends the first request, and the values appear when the
            // reply reaches function().
            updateView();
            MyApplication.Debug(TAG, "界面初始化完毕");

            // 获取当前的参数
            GetCurrentSyncLocal(false);
        } catch (Exception ex) {
            android.util.Log.e(TAG, "SyncLocalPrintActivity.initData异常：" + ex.getMessage());
        }
    }

    /**
     * 对界面进行更新
     */
    private void updateView() {
        // Nothing can be shown before the first successful reply sets theParamTmp.
        if (theParamTmp == null) {
            return;
        }

        // PrintMode, PrintLq and b_Save are written directly; for example, PrintLq 1500 shows
        // "1500". Label size and code type go through MyApplication.TextViewShowArraySafe with
        // their arrays.
        tx_synclocal_PrintMode.setText(items_PrintMode[theParamTmp.PrintMode]);
        tx_synclocal_PrintLq.setText("" + theParamTmp.PrintLq);
        // Only the value 1 checks a switch; 0 or any other value leaves it unchecked.
        switch_synclocal_b_PrintRetZero.setChecked(theParamTmp.b_PrintRetZero == 1);
        switch_synclocal_b_PrintStable.setChecked(theParamTmp.b_PrintStable == 1);
        tx_synclocal_b_Save.setText(items_b_Save[theParamTmp.b_Save]);
        switch_synclocal_b_PrintAuto.setChecked(theParamTmp.b_PrintAuto == 1);
        MyApplication.TextViewShowArraySafe(tx_synclocal_PrintLableSize, theParamTmp.PrintLableSize, items_PrintLableSize);
        MyApplication.TextViewShowArraySafe(tx_synclocal_PrintCodeType, theParamTmp.PrintCodeType, items_PrintCodeType);
        switch_synclocal_PrintLeadZero.setChecked(theParamTmp.PrintLeadZero == 1);
    }

    /**
     * 为监控点更新变更列表
     *
     * @param isChecked
     * @param paramName
     */
    private void UpdateChangeList(boolean isChecked, String paramName) {
        // Keeps each name in the list at most once: checking an already listed name or unchecking
        // an absent one does nothing. Turning PrintLq on twice leaves one entry.
        if (isChecked && !changeList.contains(paramName)) {
            changeList.add(paramName);
        } else if (!isChecked && changeList.contains(paramName)) {
            changeList.remove(paramName);
        }
    }

    /**
     * 获取当前的设备参数
     */
    private void GetCurrentSyncLocal(boolean isShowResult) {
        // Sends REQUEST_DEVICE_INFO for the current device. isShowResult comes back as objs[3] of
        // the RESPONSE_DEVICE_INFO reply and decides whether notices appear; with false, as used
        // by initData, failures are silent.
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                WindowTypeEnum.DeviceSetting,
                WindowOrderEnum.REQUEST_DEVICE_INFO,
                SyncLocalPrintActivity.FUNCTION_WITH_PARAM_AND_RESULT,
                MyApplication.getCurrentDeviceInfo(),
                isShowResult);
    }

    @Override
    public void onClick(View v) {
        // Rows whose key switch is off ignore clicks. Dialog rows also wait for loaded parameters,
        // and their results come back to function() under DeviceSetting with the matching
        // DlgSettingTypeEnum.
        switch (v.getId()) {
            case R.id.grid_synclocal_PrintMode:
                if (switch_key_synclocal_PrintMode.isChecked() && theParamTmp != null) {
                    // The spinner starts at the current PrintMode index and returns the chosen
                    // index.
                    MyApplication.ShowDlgSpinner(theParamTmp.PrintMode, items_PrintMode,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintMode,
                            getSupportFragmentManager(),
                            SyncLocalPrintActivity.FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_synclocal_PrintLq:
                if (switch_key_synclocal_PrintLq.isChecked() && theParamTmp != null) {
                    // The input dialog limits PrintLq to 0 to 999999 and returns text, which
                    // function() parses.
                    MyApplication.ShowDlgInputIntInRange("" + theParamTmp.PrintLq,
                            0, 999999,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintLq,
                            getSupportFragmentManager(),
                            SyncLocalPrintActivity.FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_synclocal_b_PrintRetZero:
                if (switch_key_synclocal_b_PrintRetZero.isChecked()) {
                    // Boolean rows simply flip their value switch; its listener then writes the
                    // new 1/0 into theParamTmp.
                    switch_synclocal_b_PrintRetZero.setChecked(!switch_synclocal_b_PrintRetZero.isChecked());
                }
                break;
            case R.id.grid_synclocal_b_PrintStable:
                if (switch_key_synclocal_b_PrintStable.isChecked()) {
                    switch_synclocal_b_PrintStable.setChecked(!switch_synclocal_b_PrintStable.isChecked());
                }
                break;
            case R.id.grid_synclocal_b_Save:
                if (switch_key_synclocal_b_Save.isChecked() && theParamTmp != null) {
                    // The b_Save spinner is seeded with the current index into items_b_Save.
                    MyApplication.ShowDlgSpinner(theParamTmp.b_Save, items_b_Save,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_b_Save,
                            getSupportFragmentManager(),
                            SyncLocalPrintActivity.FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_synclocal_b_PrintAuto:
                if (switch_key_synclocal_b_PrintAuto.isChecked()) {
                    switch_synclocal_b_PrintAuto.setChecked(!switch_synclocal_b_PrintAuto.isChecked());
                }
                break;
            case R.id.grid_synclocal_PrintLableSize:
                if (switch_key_synclocal_PrintLableSize.isChecked() && theParamTmp != null) {
                    // The label-size spinner is seeded with the current index into
                    // items_PrintLableSize.
                    MyApplication.ShowDlgSpinner(theParamTmp.PrintLableSize, items_PrintLableSize,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintLableSize,
                            getSupportFragmentManager(),
                            SyncLocalPrintActivity.FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_synclocal_PrintCodeType:
                if (switch_key_synclocal_PrintCodeType.isChecked() && theParamTmp != null) {
                    // The code-type spinner is seeded with the current index into
                    // items_PrintCodeType.
                    MyApplication.ShowDlgSpinner(theParamTmp.PrintCodeType, items_PrintCodeType,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintCodeType,
                            getSupportFragmentManager(),
                            SyncLocalPrintActivity.FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_synclocal_PrintLeadZero:
                if (switch_key_synclocal_PrintLeadZero.isChecked()) {
                    switch_synclocal_PrintLeadZero.setChecked(!switch_synclocal_PrintLeadZero.isChecked());
                }
                break;
        }
    }

    @Override
    public Object function(Object[] objs) {
        // objs holds, in order: the source window type, then a WindowOrderEnum or
        // DlgSettingTypeEnum, then the payload, and for device-info replies the show-result flag.
        try {
            android.util.Log.w(TAG, "设备监控 收到activity消息");
            WindowTypeEnum windowType = (WindowTypeEnum) objs[0];
            // The enum is mapped back from its int value before switching, so only MainActivity
            // and DeviceSetting sources are handled; other sources fall through and still return
            // true.
            switch (WindowTypeEnum.getValueFromInt(windowType.getWindowType())) {
                case MainActivity:                    // 来自主窗口
                    WindowOrderEnum windowOrder = (WindowOrderEnum) objs[1];
                    switch (WindowOrderEnum.getValueFromInt(windowOrder.getWindowOrder())) {
                        case RESPONSE_SET_SYNCLOCAL:            // 回复设置同步命令
                            // A null payload is treated as a network timeout.
                            if (objs[2] == null) {
                                MyApplication.Notify("设置失败，网络超时", getSupportFragmentManager());
                            } else {
                                // On failure the server's Message is appended to the notice.
                                MyApplication.Notify(((RespnsBaseBean) objs[2]).Success ? "设置成功" : "设置失败，" + ((RespnsBaseBean) objs[2]).Message,
                                        getSupportFragmentManager());
                            }
                            break;
                        case RESPONSE_DEVICE_INFO:        // 回复查询的设备信息
                            // 获取回复的数据
                            SyncLocalItemsResBean commandGetData = (SyncLocalItemsResBean) objs[2];
                            // This is the isShowResult flag from GetCurrentSyncLocal; it controls
                            // both the success notice and the warnings below.
                            boolean showOkInfo = (boolean) objs[3]; // 如果成功是否显示通知信息
                            // Four outcomes: a null reply, a reply with null Data, Data with
                            // records, or empty Data. Only the first record is used; it is cloned
                            // into theParamTmp and displayed.
                            if (commandGetData == null) {        // 查询失败
                                if (showOkInfo) {
                                    MyApplication.Warnning("数据获取失败", getSupportFragmentManager());
                                }
                            } else if (commandGetData.Data == null) {                                // 没有查到对应的data，说明数据库中没有此对应的信息
                                if (showOkInfo) {
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                }
                            } else if (commandGetData.Data.size() > 0) {                                // 查到了对应的数据
                                // 更新参数
                                theParamTmp = (DeviceInfoLocal) commandGetData.Data.get(0).clone();
                                // 显示新参数
                                updateView();
                                // By this point updateView has already repainted every row from
                                // the new values.
                                if (showOkInfo) {
                                    MyApplication.Notify("更新参数成功", getSupportFragmentManager());
                                }
                            } else {                                // 查无此设备信息
                                if (showOkInfo) {
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                }
                            }
                            break;
                    }
                    break;
                case DeviceSetting:                    // 来自设备设置
                    // objs[2] is the dialog result: a selected index for spinners and a String for
                    // PrintLq.
                    DlgSettingTypeEnum settingType = (DlgSettingTypeEnum) objs[1];
                    switch (DlgSettingTypeEnum.getValueFromInt(settingType.getDeviceSettingType())) {
                        case PARAM_SYNCLOCAL_PrintMode:                    // 打印模式
                            // A spinner index maps straight to its label; choosing "12" stores 12
                            // and shows items_PrintMode[12].
                            theParamTmp.PrintMode = (int) (objs[2]);
                            // 显示新参数
                            tx_synclocal_PrintMode.setText(items_PrintMode[theParamTmp.PrintMode]);
                            break;
                        case PARAM_SYNCLOCAL_PrintLq:
                            // Integer.valueOf parses the dialog text; text it cannot parse throws,
                            // which the catch below turns into a false return.
                            theParamTmp.PrintLq = Integer.valueOf((String) objs[2]);
                            // 显示新参数
                            tx_synclocal_PrintLq.setText("" + theParamTmp.PrintLq);
                            break;
                        case PARAM_SYNCLOCAL_b_Save:
                            // The new b_Save index is stored and its label looked up in
                            // items_b_Save.
                            theParamTmp.b_Save = (int) (objs[2]);
                            // 显示新参数
                            tx_synclocal_b_Save.setText(items_b_Save[theParamTmp.b_Save]);
                            break;
                        case PARAM_SYNCLOCAL_PrintLableSize:                    // 纸带规格
                            // The new label-size index is stored and its label looked up in
                            // items_PrintLableSize.
                            theParamTmp.PrintLableSize = (int) (objs[2]);
                            // 显示新参数
                            tx_synclocal_PrintLableSize.setText(items_PrintLableSize[theParamTmp.PrintLableSize]);
                            break;
                        case PARAM_SYNCLOCAL_PrintCodeType:                    // 条码类型
                            // The new code-type index is stored and its label looked up in
                            // items_PrintCodeType.
                            theParamTmp.PrintCodeType = (int) (objs[2]);
                            // 显示新参数
                            tx_synclocal_PrintCodeType.setText(items_PrintCodeType[theParamTmp.PrintCodeType]);
                            break;
                    }
                    break;                          // 设备设置结束
            }
            // Returns true once the message is handled, including types with no matching case; it
            // returns false only when an exception occurs.
            return true;
        } catch (Exception ex) {
            // Failed casts, bad indexes and parse errors all end here and are only logged.
            android.util.Log.e(TAG, "事件异常：" + ex.getMessage());
            return false;
        }
    }
}
