/*
 * Shows and edits five printed company fields (name, website, address, telephone, label) of the
 * current device's local sync settings, and submits the ones whose switches are on. All traffic
 * goes through ObservableManager. The activity registers itself under
 * FUNCTION_WITH_PARAM_AND_RESULT, sends requests to the "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY"
 * key, and gets replies and dialog results back in function(). A device-info reply fills
 * theParamTmp, which feeds both the text views and the edit dialogs. Each switch adds or removes
 * its field name in changeList, and submit sends a copy of theParamTmp together with a copy of
 * that list. onDestroy removes the observer registration made in initEvent.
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
 * Acts as the click listener for the five setting rows and as the Function that ObservableManager
 * calls with replies and dialog results.
 */
public class SyncLocalADActivity extends AppCompatActivity implements View.OnClickListener,Function {
    private static final String TAG = "@@SyncLocalADActivity";
    private Toolbar toolbar;
    private ToolbarManager mToolbarManager;
    private TextView title_sync_local_ad;

    private LinearLayout grid_synclocal_PrintCompanyName;
    private Switch switch_key_synclocal_PrintCompanyName; // 本地同步配置：PrintCompanyName（公司名称）是否启用开关
    private TextView tx_synclocal_PrintCompanyName; // 本地同步配置：PrintCompanyName（公司名称）

    private LinearLayout grid_synclocal_PrintCompanyWebsite;
    private Switch switch_key_synclocal_PrintCompanyWebsite; // 本地同步配置：PrintCompanyWebsite（公司网址）是否启用开关
    private TextView tx_synclocal_PrintCompanyWebsite; // 本地同步配置：PrintCompanyWebsite（公司网址）

    private LinearLayout grid_synclocal_PrintCompanyAddr;
    private Switch switch_key_synclocal_PrintCompanyAddr; // 本地同步配置：PrintCompanyAddr（公司地址）是否启用开关
    private TextView tx_synclocal_PrintCompanyAddr; // 本地同步配置：PrintCompanyAddr（公司地址）

    private LinearLayout grid_synclocal_PrintCompanyTel;
    private Switch switch_key_synclocal_PrintCompanyTel; // 本地同步配置：PrintCompanyTel（公司电话）是否启用开关
    private TextView tx_synclocal_PrintCompanyTel; // 本地同步配置：PrintCompanyTel（公司电话）

    private LinearLayout grid_synclocal_PrintCompanyLabel;
    private Switch switch_key_synclocal_PrintCompanyLabel; // 本地同步配置：PrintCompanyLabel（公司标签）是否启用开关
    private TextView tx_synclocal_PrintCompanyLabel; // 本地同步配置：PrintCompanyLabel（公司标签）

    /**
     * Submit button; its listener builds the SetSyncLocalReqBean from theParamTmp and changeList.
     */
    private Button btn_set_sync_local_ad;

    /**
     * 当前界面在ObservableManager中注册及回传结果所用的标识
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_LOCAL_AD";

    /**
     * 当前正用于显示的参数
     */
    private DeviceInfoLocal theParamTmp;

    /**
     * 有更改的项列表，用于确认哪些是必须传递到服务器的
     */
    private ArrayList<String> changeList;

    /**
     * The order matters: initView fills the view fields that initEvent and initData use, and
     * initEvent registers the observer before initData sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_local_ad);

        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the registration made in initEvent, so no later message reaches this activity
        // through ObservableManager.
        ObservableManager.newInstance().removeObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is inflated through ToolbarManager, which places its items in the tb_group_main
        // group set up in initView.
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("测试", "onOptionsItemSelected已进入");
        // The refresh item reloads the settings with showResult true, so success or failure is
        // reported to the user. The automatic load in initData stays silent.
        if(item.getItemId() == R.id.tb_get_new){
            GetCurrentSyncLocal(true);
        }

        // Returns true for every item, including ones that are not handled here.
        return true;
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar_activity_sync_local_ad);
        title_sync_local_ad = findViewById(R.id.title_sync_local_ad);

        // Each setting has a row (the click target), a switch that enables it, and a text view
        // that shows its value. The three are handled as a group throughout the class.
        grid_synclocal_PrintCompanyName = findViewById(R.id.grid_synclocal_PrintCompanyName);
        switch_key_synclocal_PrintCompanyName = findViewById(R.id.switch_key_synclocal_PrintCompanyName);
        tx_synclocal_PrintCompanyName = findViewById(R.id.tx_synclocal_PrintCompanyName);

        grid_synclocal_PrintCompanyWebsite = findViewById(R.id.grid_synclocal_PrintCompanyWebsite);
        switch_key_synclocal_PrintCompanyWebsite = findViewById(R.id.switch_key_synclocal_PrintCompanyWebsite);
        tx_synclocal_PrintCompanyWebsite = findViewById(R.id.tx_synclocal_PrintCompanyWebsite);

        grid_synclocal_PrintCompanyAddr = findViewById(R.id.grid_synclocal_PrintCompanyAddr);
        switch_key_synclocal_PrintCompanyAddr = findViewById(R.id.switch_key_synclocal_PrintCompanyAddr);
        tx_synclocal_PrintCompanyAddr = findViewById(R.id.tx_synclocal_PrintCompanyAddr);

        grid_synclocal_PrintCompanyTel = findViewById(R.id.grid_synclocal_PrintCompanyTel);
        switch_key_synclocal_PrintCompanyTel = findViewById(R.id.switch_key_synclocal_PrintCompanyTel);
        tx_synclocal_PrintCompanyTel = findViewById(R.id.tx_synclocal_PrintCompanyTel);

        grid_synclocal_PrintCompanyLabel = findViewById(R.id.grid_synclocal_PrintCompanyLabel);
        switch_key_synclocal_PrintCompanyLabel = findViewById(R.id.switch_key_synclocal_PrintCompanyLabel);
        tx_synclocal_PrintCompanyLabel = findViewById(R.id.tx_synclocal_PrintCompanyLabel);

        btn_set_sync_local_ad = findViewById(R.id.btn_set_sync_local_ad);

        // 设置ToolBar
        toolbar.setTitle(getString(R.string.title_device_setting) + " - " + getString(R.string.title_sync_local));
        toolbar.setSubtitle(R.string.title_sync_local_ad);
        // The ToolbarManager is stored because onCreateOptionsMenu and initEvent depend on it, so
        // this must run before either of them.
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, R.id.tb_group_main,
                R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    private void initEvent() {
        // Because isBackState returns true, the navigation icon acts as a back button and its
        // click finishes the activity. Drawer sliding sync is turned off.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(R.array.navigation_drawer,
                this.getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                MyApplication.Debug(TAG, "触发了onNavigationClick");

                finish(); // 返回上一级activity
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

        // All five rows share the activity's onClick, which tells them apart by view id.
        grid_synclocal_PrintCompanyName.setOnClickListener(this);
        grid_synclocal_PrintCompanyWebsite.setOnClickListener(this);
        grid_synclocal_PrintCompanyAddr.setOnClickListener(this);
        grid_synclocal_PrintCompanyTel.setOnClickListener(this);
        grid_synclocal_PrintCompanyLabel.setOnClickListener(this);

        // Each switch listener keeps its text view's enabled state in step with the switch. It
        // also adds or removes the field name in changeList, and that list decides which fields
        // the server is told to change.
        switch_key_synclocal_PrintCompanyName.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_synclocal_PrintCompanyName.setEnabled(isChecked);
                UpdateChangeList(isChecked,"PrintCompanyName");
            }
        });

        switch_key_synclocal_PrintCompanyWebsite.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_synclocal_PrintCompanyWebsite.setEnabled(isChecked);
                UpdateChangeList(isChecked,"PrintCompanyWebsite");
            }
        });

        switch_key_synclocal_PrintCompanyAddr.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_synclocal_PrintCompanyAddr.setEnabled(isChecked);
                UpdateChangeList(isChecked,"PrintCompanyAddr");
            }
        });

        switch_key_synclocal_PrintCompanyTel.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_synclocal_PrintCompanyTel.setEnabled(isChecked);
                UpdateChangeList(isChecked,"PrintCompanyTel");
            }
        });

        switch_key_synclocal_PrintCompanyLabel.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_synclocal_PrintCompanyLabel.setEnabled(isChecked);
                UpdateChangeList(isChecked,"PrintCompanyLabel");
            }
        });

        // Checks run in this order: first an empty changeList gives a notice, then a missing
        // theParamTmp gives a warning. For example, turning on Name and then Tel and tapping
        // submit sends one item whose ChangeList is ["PrintCompanyName","PrintCompanyTel"].
        btn_set_sync_local_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeList == null || changeList.size() == 0) {
                    MyApplication.Notify("没有启用的设置，无需提交", getSupportFragmentManager());
                    return;
                }
                if (theParamTmp == null) {
                    MyApplication.Warnning("参数尚未获取，无法提交", getSupportFragmentManager());
                    return;
                }

                SetSyncLocalReqBean param = new SetSyncLocalReqBean();
                param.ExtendList = new ArrayList<>();
                // Builds the DeviceInfoLocalToUpdate from the currently shown values in
                // theParamTmp using CopyHelper.
                DeviceInfoLocalToUpdate temp = CopyHelper.CopySupper(DeviceInfoLocalToUpdate.class,theParamTmp);
                // ArrayList.clone gives a separate list, so toggling switches after submitting
                // does not change the list already placed in the request.
                temp.ChangeList = (ArrayList<String>) changeList.clone();
                param.ExtendList.add(temp);

                // The outcome is handled in function() as a RESPONSE_SET_SYNCLOCAL order under the
                // MainActivity window type.
                ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                        WindowTypeEnum.DeviceSetting, WindowOrderEnum.REQUEST_SET_SYNCLOCAL, FUNCTION_WITH_PARAM_AND_RESULT, param);
            }
        });

        // 将后续处理加入监听事件
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    /**
     * Any exception thrown here is only logged, so the screen stays open even if it is only partly
     * set up.
     */
    private void initData() {
        try {
            // changeList must exist before any switch can change, because the switch listeners
            // call UpdateChangeList on it.
            changeList = new ArrayList<>();

            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
            title_sync_local_ad.setText(this.getString(R.string.title_device_info) + ":"
                    + MyApplication.getCurrentDeviceInfo());

            // Switch listeners fire only when a switch changes, so each text view's enabled state
            // is matched once to its switch's starting state.
            tx_synclocal_PrintCompanyName.setEnabled(switch_key_synclocal_PrintCompanyName.isChecked());
            tx_synclocal_PrintCompanyWebsite.setEnabled(switch_key_synclocal_PrintCompanyWebsite.isChecked());
            tx_synclocal_PrintCompanyAddr.setEnabled(switch_key_synclocal_PrintCompanyAddr.isChecked());
            tx_synclocal_PrintCompanyTel.setEnabled(switch_key_synclocal_PrintCompanyTel.isChecked());
            tx_synclocal_PrintCompanyLabel.setEnabled(switch_key_synclocal_PrintCompanyLabel.isChecked());

            // On a fresh start theParamTmp is still null, so this returns at once. Values appear
            // only after the device-info reply arrives.
            updateView();

            MyApplication.Debug(TAG, "界面初始化完毕");

            // showResult is false here, so a failed first load shows no message.
            GetCurrentSyncLocal(false);

        } catch (Exception ex) {
            Log.e(TAG, "SyncLocalADActivity.initData异常：" + ex.getMessage());
        }
    }

    /**
     * Writes all five fields from theParamTmp to their text views. It does nothing until a
     * device-info reply has set theParamTmp.
     */
    private void updateView() {
        if (theParamTmp == null)
            return;

        tx_synclocal_PrintCompanyName.setText(theParamTmp.PrintCompanyName);
        tx_synclocal_PrintCompanyWebsite.setText(theParamTmp.PrintCompanyWebsite);
        tx_synclocal_PrintCompanyAddr.setText(theParamTmp.PrintCompanyAddr);
        tx_synclocal_PrintCompanyTel.setText(theParamTmp.PrintCompanyTel);
        tx_synclocal_PrintCompanyLabel.setText(theParamTmp.PrintCompanyLabel);
    }

    // 重新调整需要通知事件处理方法中的更新列表
    private void UpdateChangeList(boolean isChecked, String Name) {
        // The contains checks keep each name in the list at most once. Turning a switch on twice
        // adds the name only once, and turning it off when the name is absent does nothing.
        if (isChecked) {
            if (!changeList.contains(Name)) {
                changeList.add(Name);
            }
        } else {
            if (changeList.contains(Name)) {
                changeList.remove(Name);
            }
        }
    }

    // 获取当前的设置参数
    private void GetCurrentSyncLocal(boolean showResult) {
        // The reply is read in function() as RESPONSE_DEVICE_INFO, and the showResult flag is read
        // back from values[3] of that reply.
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", WindowTypeEnum.DeviceSetting
                , WindowOrderEnum.REQUEST_DEVICE_INFO, FUNCTION_WITH_PARAM_AND_RESULT
                , MyApplication.getCurrentDeviceInfo(), showResult);
    }

    /**
     * A row opens its edit dialog only when settings have been loaded and that row's switch is on.
     * The dialog starts with the current value, and its result returns to function() as a
     * DeviceSetting message.
     */
    @Override
    public void onClick(View v) {
        // 参数尚未获取到时没有可编辑的内容
        if (theParamTmp == null)
            return;
        // Every case follows the same pattern: the row's switch guard, then a text dialog tagged
        // with the matching DlgSettingTypeEnum, so function() knows which field to update.
        switch (v.getId()) {
            // 设置项对应的弹窗显示
            case R.id.grid_synclocal_PrintCompanyName:
                if (!switch_key_synclocal_PrintCompanyName.isChecked())
                    break;
                MyApplication.ShowDlgTextview(theParamTmp.PrintCompanyName
                        , DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintCompanyName, getSupportFragmentManager()
                        , FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_PrintCompanyWebsite:
                if (!switch_key_synclocal_PrintCompanyWebsite.isChecked())
                    break;
                MyApplication.ShowDlgTextview(theParamTmp.PrintCompanyWebsite
                        , DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintCompanyWebsite, getSupportFragmentManager()
                        , FUNCTION_WITH_PARAM_AND_RESULT,WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_PrintCompanyAddr:
                if (!switch_key_synclocal_PrintCompanyAddr.isChecked())
                    break;
                MyApplication.ShowDlgTextview(theParamTmp.PrintCompanyAddr
                        , DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintCompanyAddr, getSupportFragmentManager()
                        , FUNCTION_WITH_PARAM_AND_RESULT,WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_PrintCompanyTel:
                if (!switch_key_synclocal_PrintCompanyTel.isChecked())
                    break;
                MyApplication.ShowDlgTextview(theParamTmp.PrintCompanyTel
                        , DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintCompanyTel, getSupportFragmentManager()
                        , FUNCTION_WITH_PARAM_AND_RESULT,WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_PrintCompanyLabel:
                if (!switch_key_synclocal_PrintCompanyLabel.isChecked())
                    break;
                MyApplication.ShowDlgTextview(theParamTmp.PrintCompanyLabel
                        , DlgSettingTypeEnum.PARAM_SYNCLOCAL_PrintCompanyLabel, getSupportFragmentManager()
                        , FUNCTION_WITH_PARAM_AND_RESULT,WindowTypeEnum.DeviceSetting);
                break;
            default:
                break;
        }
    }

    /**
     * Expects values[0] to be a WindowTypeEnum and values[1] to be an order or dialog type.
     * values[2] is the payload, and for device-info replies values[3] is the showResult flag.
     * Returns true once a message is handled, or false if any step throws, for example a failed
     * cast.
     */
    @Override
    public Object function(Object... values) {
        try {
            Log.w(TAG, "设备监控 收到activity消息");

            WindowTypeEnum type = (WindowTypeEnum) values[0];
            // Both switches go through getValueFromInt on the enum's int value rather than
            // switching on the enum directly.
            switch (WindowTypeEnum.getValueFromInt(type.getWindowType())) {
                case MainActivity:
                    WindowOrderEnum order = (WindowOrderEnum) values[1];
                    switch (WindowOrderEnum.getValueFromInt(order.getWindowOrder())) {
                        // 服务器返回了设置的结果
                        case RESPONSE_SET_SYNCLOCAL:
                            RespnsBaseBean setResult = (RespnsBaseBean) values[2];
                            // A null result is reported as a network timeout. Otherwise Success
                            // selects the success text, and a failure adds the server's Message to
                            // the text.
                            MyApplication.Notify(setResult == null ? "设置失败，网络超时"
                                    : (setResult.Success ? "设置成功"
                                    : "设置失败，" + setResult.Message), getSupportFragmentManager());
                            break;

                        // 服务器返回了一条本地同步配置，所以需要更新到界面上
                        case RESPONSE_DEVICE_INFO:
                            // The three failure cases (no bean, null Data, empty Data) each warn
                            // only when showResult is true, so the silent first load hides all of
                            // them.
                            SyncLocalItemsResBean resBean = (SyncLocalItemsResBean) values[2];
                            boolean showResult = (boolean) values[3];
                            if (resBean == null) {
                                if (showResult)
                                    MyApplication.Warnning("数据获取失败", getSupportFragmentManager());
                            } else {
                                if (resBean.Data == null) {
                                    if (showResult)
                                        MyApplication.Warnning("查无此" + getString(R.string.title_device_info)
                                                , getSupportFragmentManager());
                                } else {
                                    if (resBean.Data.size() > 0) {
                                        // Only the first element of Data is used, and it replaces
                                        // whatever edits were shown before.
                                        theParamTmp = (DeviceInfoLocal) resBean.Data.get(0).clone();

                                        updateView();

                                        if (showResult)
                                            MyApplication.Notify("更新参数成功", getSupportFragmentManager());
                                    } else {
                                        if (showResult)
                                            MyApplication.Warnning("查无此" + getString(R.string.title_device_info)
                                                    , getSupportFragmentManager());
                                    }
                                }
                            }
                            break;

                        default:
                            break;
                    }

                    break;
                case DeviceSetting:
                    // Dialog results carry the new string in values[2]. Each case stores it in
                    // theParamTmp and refreshes only that field's text view.
                    DlgSettingTypeEnum dType = (DlgSettingTypeEnum)values[1];
                    // 按设置项类型更新对应参数及其显示
                    switch (DlgSettingTypeEnum.getValueFromInt(dType.getDeviceSettingType())) {
                        // Editing a value does not touch changeList. A changed field is sent as
                        // changed only if its switch is on.
                        case PARAM_SYNCLOCAL_PrintCompanyName:
                            theParamTmp.PrintCompanyName = (String) values[2];
                            tx_synclocal_PrintCompanyName.setText(theParamTmp.PrintCompanyName);
                            break;
                        case PARAM_SYNCLOCAL_PrintCompanyWebsite:
                            theParamTmp.PrintCompanyWebsite = (String) values[2];
                            tx_synclocal_PrintCompanyWebsite.setText(theParamTmp.PrintCompanyWebsite);
                            break;
                        case PARAM_SYNCLOCAL_PrintCompanyAddr:
                            theParamTmp.PrintCompanyAddr = (String) values[2];
                            tx_synclocal_PrintCompanyAddr.setText(theParamTmp.PrintCompanyAddr);
                            break;
                        case PARAM_SYNCLOCAL_PrintCompanyTel:
                            theParamTmp.PrintCompanyTel = (String) values[2];
                            tx_synclocal_PrintCompanyTel.setText(theParamTmp.PrintCompanyTel);
                            break;
                        case PARAM_SYNCLOCAL_PrintCompanyLabel:
                            theParamTmp.PrintCompanyLabel = (String) values[2];
                            tx_synclocal_PrintCompanyLabel.setText(theParamTmp.PrintCompanyLabel);
                            break;

                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // Message types or orders that are not listed fall through to the default cases and
            // still return true.
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "事件异常：" + ex.getMessage());
            return false;
        }
    }
}
