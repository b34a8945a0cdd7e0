/*
 * An Android screen that reads one device's local sync settings, lets the user edit a chosen
 * subset, and submits only the fields the user has opted into. Requests go out through
 * ObservableManager under the shared key "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", each carrying
 * this screen's own key, and replies for that key arrive in function(). Fetched parameters are
 * cloned into theParamTmp, which updateView() pushes into the widgets and the value switches and
 * brightness dialog write back into. Each setting row has a key switch that adds or removes the
 * field name in changeList; on submit that list is cloned into the update bean, so the request
 * names exactly the enabled fields.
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

public class SyncLocalSpecialActivity extends AppCompatActivity
        implements View.OnClickListener, Function {

    private final static String TAG = "@@SyncLocalSpecialActivity";

    private TextView title_sync_local_special;

    /**
     * Each setting row follows the same pattern: a clickable container, a key switch that marks
     * the field for submission and enables editing, and a value switch holding the setting itself.
     */
    private LinearLayout grid_synclocal_LargeScreenEnable;
    private Switch switch_key_synclocal_LargeScreenEnable;
    private Switch switch_synclocal_LargeScreenEnable;


    private LinearLayout grid_synclocal_UsbHostEnable;
    private Switch switch_key_synclocal_UsbHostEnable;
    private Switch switch_synclocal_UsbHostEnable;

    private LinearLayout grid_synclocal_UsbDeviceEnable;
    private Switch switch_key_synclocal_UsbDeviceEnable;
    private Switch switch_synclocal_UsbDeviceEnable;

    private TextView tx_synclocal_BatteryVoltage;

    private LinearLayout grid_synclocal_Brightness;
    private Switch switch_key_synclocal_Brightness;
    private TextView tx_synclocal_Brightness;
    /**
     * Display labels for the brightness picker, filled with "1" to "5" in initData; a brightness
     * value B is shown with index B-1, so brightness 3 maps to index 2, label "3".
     */
    String[] items_Brightness = new String[5];

    private Button btn_set_sync_local_special;

    private Toolbar toolbar;
    private ToolbarManager mToolbarManager;

    /**
     * Field names whose key switch is on, kept without duplicates by UpdateChangeList; an empty
     * list blocks submission.
     */
    private ArrayList<String> changeList;

    /**
     * Working copy of the last fetched parameters; stays null until the first successful
     * RESPONSE_DEVICE_INFO reply, so edits made before then are dropped.
     */
    private DeviceInfoLocal theParamTmp;

    /**
     * Key this activity registers under; it is also passed in every request so replies are routed
     * back to function().
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_LOCAL_SPECIAL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must exist before initEvent attaches listeners, and initEvent
        // registers the observer before initData sends the first fetch, so its reply can be
        // received.
        setContentView(R.layout.activity_sync_local_special);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared ObservableManager so it no longer calls back into a
        // destroyed activity.
        ObservableManager.newInstance().removeObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.e("测试","onOptionsItemSelected已进入");
        switch (item.getItemId()) {
            case R.id.tb_get_new:
                // A manual refresh passes true, so the reply handler reports success or failure to
                // the user; the automatic fetch at startup stays silent.
                GetCurrentSyncLocal(true);
                break;
        }
        return true;
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_sync_local_special);
        title_sync_local_special = (TextView) findViewById(R.id.title_sync_local_special);

        grid_synclocal_LargeScreenEnable = (LinearLayout) findViewById(R.id.grid_synclocal_LargeScreenEnable);
        switch_key_synclocal_LargeScreenEnable = (Switch) findViewById(R.id.switch_key_synclocal_LargeScreenEnable);
        switch_synclocal_LargeScreenEnable = (Switch) findViewById(R.id.switch_synclocal_LargeScreenEnable);

        grid_synclocal_UsbHostEnable = (LinearLayout) findViewById(R.id.grid_synclocal_UsbHostEnable);
        switch_key_synclocal_UsbHostEnable = (Switch) findViewById(R.id.switch_key_synclocal_UsbHostEnable);
        switch_synclocal_UsbHostEnable = (Switch) findViewById(R.id.switch_synclocal_UsbHostEnable);

        grid_synclocal_UsbDeviceEnable = (LinearLayout) findViewById(R.id.grid_synclocal_UsbDeviceEnable);
        switch_key_synclocal_UsbDeviceEnable = (Switch) findViewById(R.id.switch_key_synclocal_UsbDeviceEnable);
        switch_synclocal_UsbDeviceEnable = (Switch) findViewById(R.id.switch_synclocal_UsbDeviceEnable);

        tx_synclocal_BatteryVoltage = (TextView) findViewById(R.id.tx_synclocal_BatteryVoltage);

        grid_synclocal_Brightness = (LinearLayout) findViewById(R.id.grid_synclocal_Brightness);
        switch_key_synclocal_Brightness = (Switch) findViewById(R.id.switch_key_synclocal_Brightness);
        tx_synclocal_Brightness = (TextView) findViewById(R.id.tx_synclocal_Brightness);

        btn_set_sync_local_special = (Button) findViewById(R.id.btn_set_sync_local_special);


        toolbar.setTitle(getString(R.string.title_device_setting) +" - " + getString(R.string.title_sync_local));
        toolbar.setSubtitle(R.string.title_sync_local_special);

        // The toolbar manager owns the menu group and the navigation icon; onCreateOptionsMenu
        // relies on this being built here.
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, R.id.tb_group_main,
                R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    private void initEvent() {
        // The navigation manager always reports back state, so the navigation icon acts as a back
        // button and closes the screen.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(
                R.array.navigation_drawer , getSupportFragmentManager(), toolbar, null) {

            @Override
            public void onNavigationClick() {
                MyApplication.Debug(TAG,"触发了onNavigationClick");
                finish();
            }

            @Override
            public boolean isBackState() {
                MyApplication.Debug(TAG,"触发了isBackState");
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                MyApplication.Debug(TAG,"触发了shouldSyncDrawerSlidingProgress");
                return false;
            }
        });


        // Tapping anywhere on a row is handled by onClick, which toggles the row's value only
        // while its key switch is on.
        grid_synclocal_LargeScreenEnable.setOnClickListener(this);
        grid_synclocal_UsbHostEnable.setOnClickListener(this);
        grid_synclocal_UsbDeviceEnable.setOnClickListener(this);
        grid_synclocal_Brightness.setOnClickListener(this);

        // Key switch listeners gate editing of the paired control and keep changeList in step with
        // which fields will be submitted.
        switch_key_synclocal_LargeScreenEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                switch_synclocal_LargeScreenEnable.setEnabled(isChecked);
                UpdateChangeList(isChecked,"LargeScreenEnable");
            }
        });

        switch_key_synclocal_UsbHostEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                switch_synclocal_UsbHostEnable.setEnabled(isChecked);
                UpdateChangeList(isChecked,"UsbHostEnable");
            }
        });

        switch_key_synclocal_UsbDeviceEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                switch_synclocal_UsbDeviceEnable.setEnabled(isChecked);
                UpdateChangeList(isChecked,"UsbDeviceEnable");
            }
        });

        switch_key_synclocal_Brightness.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_Brightness.setEnabled(isChecked);
                UpdateChangeList(isChecked,"Brightness");
            }
        });


        btn_set_sync_local_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs at least one enabled field and loaded parameters; otherwise it
                // shows a message and sends nothing.
                if(changeList == null || changeList.size() == 0) {
                    MyApplication.Notify("没有启用的设置，无需提交",
                            getSupportFragmentManager());
                    return ;
                }
                if(theParamTmp == null) {
                    MyApplication.Warnning("参数尚未获取，无法提交", getSupportFragmentManager());
                    return ;
                }

                SetSyncLocalReqBean param = new SetSyncLocalReqBean();
                param.ExtendList = new ArrayList<>();
                // Copies the working parameters into the update bean; the change list is cloned so
                // later toggles do not alter the list already handed to the request.
                DeviceInfoLocalToUpdate temp = CopyHelper.CopySupper(DeviceInfoLocalToUpdate.class,theParamTmp);
                temp.ChangeList = (ArrayList<String>)changeList.clone();

                param.ExtendList.add(temp);

                // The request carries this screen's key so the RESPONSE_SET_SYNCLOCAL reply
                // returns to function().
                ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                        WindowTypeEnum.DeviceSetting, WindowOrderEnum.REQUEST_SET_SYNCLOCAL,
                        FUNCTION_WITH_PARAM_AND_RESULT, param);
            }
        });

        // Value switch listeners write straight into theParamTmp; updateView's setChecked calls
        // also fire them, writing back the same fetched values.
        switch_synclocal_LargeScreenEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                if(theParamTmp != null)
                    theParamTmp.LargeScreenEnable = isChecked;
            }
        });

        switch_synclocal_UsbHostEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                if(theParamTmp != null)
                    theParamTmp.UsbHostEnable = isChecked;
            }
        });

        switch_synclocal_UsbDeviceEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                if(theParamTmp != null)
                    theParamTmp.UsbDeviceEnable = isChecked;
            }
        });

        // Registered last in initEvent so it is in place before initData starts the fetch.
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    private void initData() {
        try {
            changeList = new ArrayList<>();

            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));

            title_sync_local_special.setText(getString(R.string.title_device_info) + ":"
                    + MyApplication.getCurrentDeviceInfo());

            // Builds the labels "1".."5" so the array index and the displayed brightness differ by
            // one.
            for(int i = 0;i < items_Brightness.length;i++)
            {
                items_Brightness[i] = "" + (i+1);
            }

            // The key switch listeners only run on a change, so the enabled state of each paired
            // control is set here from the initial key switch state.
            switch_synclocal_LargeScreenEnable.setEnabled(switch_key_synclocal_LargeScreenEnable.isChecked());
            switch_synclocal_UsbHostEnable.setEnabled(switch_key_synclocal_UsbHostEnable.isChecked());
            switch_synclocal_UsbDeviceEnable.setEnabled(switch_key_synclocal_UsbDeviceEnable.isChecked());
            tx_synclocal_Brightness.setEnabled(switch_key_synclocal_Brightness.isChecked());

            // Does nothing on the first run because theParamTmp is still null; the fetched values
            // are shown later from function().
            updateView();
            MyApplication.Debug(TAG,"界面初始化完毕");
            //更新设备参数
            GetCurrentSyncLocal(false);
        }catch (Exception e){
            // Any exception during setup is only logged, leaving the screen partly initialised.
            Log.e(TAG,"SyncLocalSpecialActivity.initData异常："+e.getMessage());
        }

    }

    private void updateView()
    {
        // Nothing is shown until parameters have been fetched.
        if(theParamTmp == null)
            return;

        switch_synclocal_LargeScreenEnable.setChecked(theParamTmp.LargeScreenEnable);
        switch_synclocal_UsbHostEnable.setChecked(theParamTmp.UsbHostEnable);
        switch_synclocal_UsbDeviceEnable.setChecked(theParamTmp.UsbDeviceEnable);
        tx_synclocal_BatteryVoltage.setText(""+theParamTmp.BatteryVoltage);
        // Brightness is converted to a zero-based index into items_Brightness, so brightness 1
        // selects label "1".
        MyApplication.TextViewShowArraySafe(tx_synclocal_Brightness,theParamTmp.Brightness-1,items_Brightness);

    }

    private void UpdateChangeList(boolean isChecked,String fieldName)
    {
        // Works as a set that keeps insertion order: enabling an already listed field or disabling
        // an unlisted one changes nothing.
        if(isChecked){
            if(!changeList.contains(fieldName))
                changeList.add(fieldName);
        }
        else
        {
            if(changeList.contains(fieldName))
                changeList.remove(fieldName);
        }
    }

    /**
     * The isNotify flag travels with the request and comes back as params[3] of the
     * RESPONSE_DEVICE_INFO reply, deciding whether the result is announced.
     */
    private void GetCurrentSyncLocal(boolean isNotify){
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                WindowTypeEnum.DeviceSetting, WindowOrderEnum.REQUEST_DEVICE_INFO,
                FUNCTION_WITH_PARAM_AND_RESULT, MyApplication.getCurrentDeviceInfo(), isNotify);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A row tap flips the value switch only while its key switch is on, which in turn
            // updates theParamTmp through the value switch listener.
            case R.id.grid_synclocal_LargeScreenEnable:
            {
                if(switch_key_synclocal_LargeScreenEnable.isChecked())
                    switch_synclocal_LargeScreenEnable.setChecked(!switch_synclocal_LargeScreenEnable.isChecked());

            }
            break;
            case R.id.grid_synclocal_UsbHostEnable:
            {
                if(switch_key_synclocal_UsbHostEnable.isChecked())
                    switch_synclocal_UsbHostEnable.setChecked(!switch_synclocal_UsbHostEnable.isChecked());

            }
            break;
            case R.id.grid_synclocal_UsbDeviceEnable:
            {
                if(switch_key_synclocal_UsbDeviceEnable.isChecked())
                    switch_synclocal_UsbDeviceEnable.setChecked(!switch_synclocal_UsbDeviceEnable.isChecked());

            }
            break;
            // Opens a picker starting at the current brightness index; the chosen index comes back
            // through function() under DeviceSetting and PARAM_SYNCLOCAL_Brightness.
            case R.id.grid_synclocal_Brightness:
            {
                // parameters not loaded yet: nothing to edit
                if(switch_key_synclocal_Brightness.isChecked() && theParamTmp != null)
                    MyApplication.ShowDlgSpinner(
                        theParamTmp.Brightness - 1,
                        items_Brightness,
                        DlgSettingTypeEnum.PARAM_SYNCLOCAL_Brightness,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);

            }
            break;
            default:
                break;
        }
    }


    @Override
    public Object function(Object... params) {
        try{
            Log.w(TAG, "设备监控 收到activity消息");
            WindowTypeEnum windowTypeEnum = (WindowTypeEnum)params[0];
            switch (WindowTypeEnum.getValueFromInt(windowTypeEnum.getWindowType())){
                case MainActivity:{
                    // Replies to requests sent by this screen arrive tagged as MainActivity, with
                    // params[1] holding the reply order.
                    WindowOrderEnum windowOrderEnum = (WindowOrderEnum)params[1];
                    switch (WindowOrderEnum.getValueFromInt(windowOrderEnum.getWindowOrder()))
                    {
                        case RESPONSE_SET_SYNCLOCAL:
                        {
                            RespnsBaseBean respnsBaseBean = (RespnsBaseBean)params[2];
                            // A null response is reported as a network timeout; otherwise the
                            // server's Success flag picks the message, appending its Message text
                            // on failure.
                            MyApplication.Notify(respnsBaseBean == null? "设置失败，网络超时":
                                            respnsBaseBean.Success ? "设置成功" : "设置失败，" + respnsBaseBean.Message,
                                    getSupportFragmentManager());

                        }
                        break;
                        case RESPONSE_DEVICE_INFO:
                        {
                            // Four outcomes: null response, null Data, empty Data, or at least one
                            // item; only the last updates the screen, and the other three warn
                            // only when isNotify is true.
                            SyncLocalItemsResBean syncLocalItemsResBean = (SyncLocalItemsResBean)params[2];
                            boolean isNotify = (boolean)params[3];
                            if(syncLocalItemsResBean == null) {
                                if(isNotify)
                                    MyApplication.Warnning("数据获取失败", getSupportFragmentManager());
                            }else if(syncLocalItemsResBean.Data == null) {
                                if(isNotify)
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info),
                                        getSupportFragmentManager());
                            }
                            else if (syncLocalItemsResBean.Data.size() > 0)
                            {
                                // Only the first item is used, and it is cloned so widget edits do
                                // not modify the response object.
                                theParamTmp = (DeviceInfoLocal)syncLocalItemsResBean.Data.get(0).clone();
                                updateView();
                                if(isNotify)
                                    MyApplication.Notify("更新参数成功", getSupportFragmentManager());
                            }
                            else {
                                if(isNotify)
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info),
                                            getSupportFragmentManager());
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
                break;
                case DeviceSetting:{
                    // Dialog results arrive tagged as DeviceSetting, with params[1] naming which
                    // setting the dialog edited.
                    DlgSettingTypeEnum dlgSettingTypeEnum = (DlgSettingTypeEnum)params[1];
                    switch (DlgSettingTypeEnum.getValueFromInt(dlgSettingTypeEnum.getDeviceSettingType()))
                    {
                        case PARAM_SYNCLOCAL_Brightness:
                            // The dialog returns a zero-based index, so picking index 4 stores
                            // brightness 5 and shows label "5".
                            theParamTmp.Brightness = 1+(int)params[2];
                            tx_synclocal_Brightness.setText(items_Brightness[theParamTmp.Brightness - 1]);

                            break;
                        default:
                            break;
                    }
                }
                break;
                default:
                    break;
            }
            // Returns true when the message was handled or ignored, and false when any step threw.
            return true;
        }catch (Exception e){
            Log.e(TAG,"事件异常："+e.getMessage());
            return false;
        }
    }
}
