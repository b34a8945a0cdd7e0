/*
 * Shows the current device's seven local-sync IO flags, lets the user edit some of them, and
 * submits only the flags chosen for change. Each flag has a key switch and a value switch. The key
 * switch unlocks its value switch and records the flag name in changeList. The value switch writes
 * into theParamTmp, a private copy of the device parameters, and tapping a row flips its value
 * switch while the key is on. Requests go out through ObservableManager to the receiver registered
 * as "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", and replies come back through function, registered
 * under this screen's own key.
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
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.util.ArrayList;

/**
 * 本地同步IO设置 界面
 */
public class SyncLocalIOActivity extends AppCompatActivity implements View.OnClickListener, Function{

    //region 变量

    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_LOCAL_IO";
    private static final String TAG = "@@SyncLocalIOActivity";
    private ToolbarManager mToolbarManager;
    private Toolbar toolbar;
    private TextView title_sync_local_io;
    /**
     * Clickable rows, one per flag; all of them share this activity's onClick, which dispatches by
     * view id.
     */
    private LinearLayout grid_synclocal_IOEnable,grid_synclocal_IOinput1,grid_synclocal_IOinput2,
            grid_synclocal_IOoutput1,grid_synclocal_IOoutput2,grid_synclocal_IOoutput3,grid_synclocal_IOoutput4;
    /**
     * Key switches: a checked key marks its flag for submission and is the only thing that lets
     * the matching value switch or row change that flag.
     */
    private Switch switch_key_synclocal_IOEnable,switch_key_synclocal_IOinput1,switch_key_synclocal_IOinput2,
            switch_key_synclocal_IOoutput1,switch_key_synclocal_IOoutput2,switch_key_synclocal_IOoutput3,switch_key_synclocal_IOoutput4;

    /**
     * Value switches hold the flag values themselves and are disabled while their key switch is
     * off.
     */
    private Switch switch_synclocal_IOEnable,switch_synclocal_IOinput1,switch_synclocal_IOinput2,
            switch_synclocal_IOoutput1,switch_synclocal_IOoutput2,switch_synclocal_IOoutput3,switch_synclocal_IOoutput4;
    private Button btn_set_sync_local_io;

    /**
     * Stays null until the first RESPONSE_DEVICE_INFO reply with a non-empty Data list; submitting
     * is refused while it is null.
     */
    private DeviceInfoLocal theParamTmp; //当前的设备参数
    /**
     * Acts as a set in the order keys were checked, and is created in initData, so
     * UpdateChangeList relies on initData having run.
     */
    private ArrayList<String> changeList; //修改的变量名
    //endregion

    //region 方法重写

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_local_io);
        // The order matters: initView binds the views that initEvent and initData dereference, and
        // initEvent registers this observer before initData sends the first parameter request, so
        // the reply has somewhere to land.
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removing the observer keeps ObservableManager from delivering later replies to a screen
        // that has been destroyed.
        super.onDestroy();
        //注销观察者
        ObservableManager.newInstance().removeObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Returning true lets the toolbar manager's menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("测试","onOptionsItemSelected已进入");
        // A manual refresh passes showErr as true, so failures and success are reported to the
        // user, unlike the silent load when the screen is created.
        if (item.getItemId() == R.id.tb_get_new) {
            GetCurrentSyncLocal(true);
        }
        // Every item is reported as handled, including items other than tb_get_new.
        return true;
    }
    //endregion


    //region 自定义方法

    ///初始化View控件
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_sync_local_io);
        title_sync_local_io=(TextView)findViewById(R.id.title_sync_local_io);
        grid_synclocal_IOEnable = (LinearLayout) findViewById(R.id.grid_synclocal_IOEnable);
        switch_key_synclocal_IOEnable = (Switch) findViewById(R.id.switch_key_synclocal_IOEnable);
        switch_synclocal_IOEnable = (Switch) findViewById(R.id.switch_synclocal_IOEnable);
        grid_synclocal_IOinput1 = (LinearLayout) findViewById(R.id.grid_synclocal_IOinput1);
        switch_key_synclocal_IOinput1 = (Switch) findViewById(R.id.switch_key_synclocal_IOinput1);
        switch_synclocal_IOinput1 = (Switch) findViewById(R.id.switch_synclocal_IOinput1);
        grid_synclocal_IOinput2 = (LinearLayout) findViewById(R.id.grid_synclocal_IOinput2);
        switch_key_synclocal_IOinput2 = (Switch) findViewById(R.id.switch_key_synclocal_IOinput2);
        switch_synclocal_IOinput2 = (Switch) findViewById(R.id.switch_synclocal_IOinput2);
        grid_synclocal_IOoutput1 = (LinearLayout) findViewById(R.id.grid_synclocal_IOoutput1);
        switch_key_synclocal_IOoutput1 = (Switch) findViewById(R.id.switch_key_synclocal_IOoutput1);
        switch_synclocal_IOoutput1 = (Switch) findViewById(R.id.switch_synclocal_IOoutput1);
        grid_synclocal_IOoutput2 = (LinearLayout) findViewById(R.id.grid_synclocal_IOoutput2);
        switch_key_synclocal_IOoutput2 = (Switch) findViewById(R.id.switch_key_synclocal_IOoutput2);
        switch_synclocal_IOoutput2 = (Switch) findViewById(R.id.switch_synclocal_IOoutput2);
        grid_synclocal_IOoutput3 = (LinearLayout) findViewById(R.id.grid_synclocal_IOoutput3);
        switch_key_synclocal_IOoutput3 = (Switch) findViewById(R.id.switch_key_synclocal_IOoutput3);
        switch_synclocal_IOoutput3 = (Switch) findViewById(R.id.switch_synclocal_IOoutput3);
        grid_synclocal_IOoutput4 = (LinearLayout) findViewById(R.id.grid_synclocal_IOoutput4);
        switch_key_synclocal_IOoutput4 = (Switch) findViewById(R.id.switch_key_synclocal_IOoutput4);
        switch_synclocal_IOoutput4 = (Switch) findViewById(R.id.switch_synclocal_IOoutput4);
        btn_set_sync_local_io = (Button)findViewById(R.id.btn_set_sync_local_io);

        // The title joins two string resources with " - ", and the subtitle names this IO page.
        toolbar.setTitle(getString(R.string.title_device_setting)+" - "+getString(R.string.title_sync_local));
        toolbar.setSubtitle(R.string.title_sync_local_io);
        // mToolbarManager must exist before initEvent, which installs the navigation manager on
        // it, and before onCreateOptionsMenu runs.
        mToolbarManager = new ToolbarManager(
                getDelegate(),
                toolbar,
                R.id.tb_group_main,
                R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);
    }

    ///初始化View控件事件
    private void initEvent() {
        // isBackState returns true, so the navigation icon works as a back button that finishes
        // the activity. Drawer sliding sync is turned off because no drawer progress is followed
        // here.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(
                R.array.navigation_drawer,
                getSupportFragmentManager(),
                toolbar,
                null) {
            //region 重写方法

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

            //endregion

        });

        //region 触发事件

        grid_synclocal_IOEnable.setOnClickListener(this);grid_synclocal_IOinput1.setOnClickListener(this);grid_synclocal_IOinput2.setOnClickListener(this);
        // Each row routes its clicks to onClick below, where a tap toggles the value switch only
        // while the row's key switch is checked.
        grid_synclocal_IOoutput1.setOnClickListener(this);grid_synclocal_IOoutput2.setOnClickListener(this);grid_synclocal_IOoutput3.setOnClickListener(this);
        grid_synclocal_IOoutput4.setOnClickListener(this);

        // All seven key listeners follow one pattern. Checking a key enables the value switch and
        // adds the flag's name to changeList. Unchecking it disables the switch and removes the
        // name, so only flags whose key is on are named in a submitted request.
        switch_key_synclocal_IOEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                switch_synclocal_IOEnable.setEnabled(isChecked);//持有反馈
                UpdateChangeList(isChecked,"IOEnable");//修改待保存list状态
            }
        });

        switch_key_synclocal_IOinput1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                switch_synclocal_IOinput1.setEnabled(isChecked);//持有反馈
                UpdateChangeList(isChecked,"IOinput1");//修改待保存list状态
            }
        });
        switch_key_synclocal_IOinput2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                switch_synclocal_IOinput2.setEnabled(isChecked);//持有反馈
                UpdateChangeList(isChecked,"IOinput2");//修改待保存list状态
            }
        });
        switch_key_synclocal_IOoutput1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                switch_synclocal_IOoutput1.setEnabled(isChecked);//持有反馈
                UpdateChangeList(isChecked,"IOoutput1");//修改待保存list状态
            }
        });
        switch_key_synclocal_IOoutput2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                switch_synclocal_IOoutput2.setEnabled(isChecked);//持有反馈
                UpdateChangeList(isChecked,"IOoutput2");//修改待保存list状态
            }
        });
        switch_key_synclocal_IOoutput3.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                switch_synclocal_IOoutput3.setEnabled(isChecked);//持有反馈
                UpdateChangeList(isChecked,"IOoutput3");//修改待保存list状态
            }
        });
        switch_key_synclocal_IOoutput4.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                switch_synclocal_IOoutput4.setEnabled(isChecked);//持有反馈
                UpdateChangeList(isChecked,"IOoutput4");//修改待保存list状态
            }
        });

        // The checks run in order: nothing marked for change, then parameters not yet loaded, then
        // build and send the request.
        btn_set_sync_local_io.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no key switch checked nothing is sent, even when parameters are loaded.
                if(changeList == null || changeList.size() == 0){
                    MyApplication.Notify("没有启用的设置，无需提交",SyncLocalIOActivity.this.getSupportFragmentManager());
                }else if(SyncLocalIOActivity.this.theParamTmp == null){
                    // theParamTmp is null until a device-info reply with at least one entry has
                    // arrived.
                    MyApplication.Warnning("参数尚未获取，无法提交",SyncLocalIOActivity.this.getSupportFragmentManager());
                }else{
                    //拷贝一份不带列表值的对象
                    SetSyncLocalReqBean param=new SetSyncLocalReqBean();
                    // The request carries exactly one entry, for the current device.
                    param.ExtendList =new ArrayList<DeviceInfoLocalToUpdate>();
                    // The update entry is copied from the current parameters held in the field.
                    DeviceInfoLocalToUpdate uptmp= CopyHelper.CopySupper(DeviceInfoLocalToUpdate.class,SyncLocalIOActivity.this.theParamTmp);
                    // The list is cloned so that toggling keys after submitting cannot change the
                    // ChangeList already handed to the request.
                    uptmp.ChangeList=(ArrayList<String>)changeList.clone();
                    param.ExtendList.add(uptmp);
                    // The request is sent as REQUEST_SET_SYNCLOCAL with this screen's key as the
                    // reply target. The outcome returns to function as RESPONSE_SET_SYNCLOCAL.
                    ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",WindowTypeEnum.DeviceSetting, WindowOrderEnum.REQUEST_SET_SYNCLOCAL,FUNCTION_WITH_PARAM_AND_RESULT,param);
                }
            }
        });

        //endregion
        switch_synclocal_IOEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            // The value listeners write straight into theParamTmp. Before parameters arrive they
            // only move the switch, and any such change is overwritten when updateView applies the
            // loaded values.
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                if(SyncLocalIOActivity.this.theParamTmp != null){
                    SyncLocalIOActivity.this.theParamTmp.IOEnable = isChecked;
                }
            }
        });
        switch_synclocal_IOinput1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                if(SyncLocalIOActivity.this.theParamTmp != null){
                    SyncLocalIOActivity.this.theParamTmp.IOinput1 = isChecked;
                }
            }
        });
        switch_synclocal_IOinput2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                if(SyncLocalIOActivity.this.theParamTmp != null){
                    SyncLocalIOActivity.this.theParamTmp.IOinput2 = isChecked;
                }
            }
        });
        switch_synclocal_IOoutput1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                if(SyncLocalIOActivity.this.theParamTmp != null){
                    SyncLocalIOActivity.this.theParamTmp.IOoutput1 = isChecked;
                }
            }
        });
        switch_synclocal_IOoutput2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                if(SyncLocalIOActivity.this.theParamTmp != null){
                    SyncLocalIOActivity.this.theParamTmp.IOoutput2 = isChecked;
                }
            }
        });
        switch_synclocal_IOoutput3.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                if(SyncLocalIOActivity.this.theParamTmp != null){
                    SyncLocalIOActivity.this.theParamTmp.IOoutput3 = isChecked;
                }
            }
        });
        switch_synclocal_IOoutput4.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch switcher, boolean isChecked) {
                if(SyncLocalIOActivity.this.theParamTmp != null){
                    SyncLocalIOActivity.this.theParamTmp.IOoutput4 = isChecked;
                }
            }
        });

        //注册观察者
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);

    }

    /// 初始化视图数据
    private void initData() {
       // Any exception here is logged and the remaining steps are skipped, including the initial
       // parameter request.
       try {
           // changeList must exist before any key switch changes, because UpdateChangeList uses it
           // without a null check.
           changeList = new ArrayList<String>();
           ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
           title_sync_local_io.setText(getString(R.string.title_device_info)+":"+ MyApplication.getCurrentDeviceInfo());
           // Each value switch starts enabled only if its key switch is already checked in the
           // layout, matching what the key listeners do on later changes.
           switch_synclocal_IOEnable.setEnabled(switch_key_synclocal_IOEnable.isChecked());
           switch_synclocal_IOinput1.setEnabled(switch_key_synclocal_IOinput1.isChecked());
           switch_synclocal_IOinput2.setEnabled(switch_key_synclocal_IOinput2.isChecked());
           switch_synclocal_IOoutput1.setEnabled(switch_key_synclocal_IOoutput1.isChecked());
           switch_synclocal_IOoutput2.setEnabled(switch_key_synclocal_IOoutput2.isChecked());
           switch_synclocal_IOoutput3.setEnabled(switch_key_synclocal_IOoutput3.isChecked());
           switch_synclocal_IOoutput4.setEnabled(switch_key_synclocal_IOoutput4.isChecked());
           // theParamTmp is normally still null when the screen is created, so this call returns
           // at once.
           updateView();
           MyApplication.Debug(TAG,"界面初始化完毕");
           // showErr is false, so a failed or empty first load shows no message to the user.
           GetCurrentSyncLocal(false);
       }catch (Exception e){
           Log.e(TAG, "SyncLocalIOActivity.initData异常："+e.getMessage());
        }
    }

    /// 更新界面值
    private void updateView(){
        // With nothing loaded the switches keep their current positions.
        if(theParamTmp == null){
            return;
        }
        // Only the value switches follow the loaded parameters. Key switches and changeList are
        // left unchanged, so pending selections survive a refresh.
        switch_synclocal_IOEnable.setChecked(theParamTmp.IOEnable);
        switch_synclocal_IOinput1.setChecked(theParamTmp.IOinput1);
        switch_synclocal_IOinput2.setChecked(theParamTmp.IOinput2);
        switch_synclocal_IOoutput1.setChecked(theParamTmp.IOoutput1);
        switch_synclocal_IOoutput2.setChecked(theParamTmp.IOoutput2);
        switch_synclocal_IOoutput3.setChecked(theParamTmp.IOoutput3);
        switch_synclocal_IOoutput4.setChecked(theParamTmp.IOoutput4);
    }

    /// 修改待保存list状态
    private void UpdateChangeList(boolean isChecked,String key){
        // For example, checking the IOinput1 key gives ["IOinput1"], and a repeated check adds no
        // duplicate. Unchecking it gives [], and removing a name that is absent does nothing.
        if(isChecked){
            if(!changeList.contains(key)){
                changeList.add(key);
            }
        }else{
            if(changeList.contains(key)){
                changeList.remove(key);
            }
        }
    }

    /// 获取当前设备的同步IO的最新参数
    private void GetCurrentSyncLocal(boolean showErr){
        // The arguments are the target window type, the order, this screen's reply key, the
        // current device and showErr. On the RESPONSE_DEVICE_INFO reply, function expects a
        // boolean at objects[3] that decides whether messages are shown.
        ObservableManager.newInstance().notify(
                "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                WindowTypeEnum.DeviceSetting,
                WindowOrderEnum.REQUEST_DEVICE_INFO,
                FUNCTION_WITH_PARAM_AND_RESULT,
                MyApplication.getCurrentDeviceInfo(),
                showErr);
    }

    //endregion

    //region 实现接口

    @Override
    public void onClick(View v) {
        // A row tap inverts its value switch only while that flag's key switch is checked, so rows
        // for locked flags ignore taps. Clicks on other views fall through to the default case.
        switch (v.getId()){

            case R.id.grid_synclocal_IOEnable:
                if(switch_key_synclocal_IOEnable.isChecked()){
                    switch_synclocal_IOEnable.setChecked(!switch_synclocal_IOEnable.isChecked());
                }
                break;
            case R.id.grid_synclocal_IOinput1:
                if(switch_key_synclocal_IOinput1.isChecked()){
                    switch_synclocal_IOinput1.setChecked(!switch_synclocal_IOinput1.isChecked());
                }
                break;
            case R.id.grid_synclocal_IOinput2:
                if(switch_key_synclocal_IOinput2.isChecked()){
                    switch_synclocal_IOinput2.setChecked(!switch_synclocal_IOinput2.isChecked());
                }
                break;
            case R.id.grid_synclocal_IOoutput1:
                if(switch_key_synclocal_IOoutput1.isChecked()){
                    switch_synclocal_IOoutput1.setChecked(!switch_synclocal_IOoutput1.isChecked());
                }
                break;
            case R.id.grid_synclocal_IOoutput2:
                if(switch_key_synclocal_IOoutput2.isChecked()){
                    switch_synclocal_IOoutput2.setChecked(!switch_synclocal_IOoutput2.isChecked());
                }
                break;
            case R.id.grid_synclocal_IOoutput3:
                if(switch_key_synclocal_IOoutput3.isChecked()){
                    switch_synclocal_IOoutput3.setChecked(!switch_synclocal_IOoutput3.isChecked());
                }
                break;
            case R.id.grid_synclocal_IOoutput4:
                if(switch_key_synclocal_IOoutput4.isChecked()){
                    switch_synclocal_IOoutput4.setChecked(!switch_synclocal_IOoutput4.isChecked());
                }
                break;
            default:
                break;

        }
    }

    @Override
    public Object function(Object[] objects) {
        // A wrong type or too short an array throws inside the try, and the exception is logged
        // and reported as false. Handled or ignored messages return true.
        try {
            Log.w(TAG,"设备监控 收到activity消息");
            // The expected layout is objects[0] window type, objects[1] order, objects[2] payload,
            // and for device-info replies objects[3] the showErr flag.
            WindowTypeEnum type = (WindowTypeEnum)objects[0];
            switch (WindowTypeEnum.getValueFromInt(type.getWindowType()))
            {
                // Only messages tagged MainActivity are acted on. Any other window type, or any
                // other order, falls through and still returns true.
                case MainActivity:
                    WindowOrderEnum order = (WindowOrderEnum)objects[1];
                    switch (WindowOrderEnum.getValueFromInt(order.getWindowOrder())){
                        case RESPONSE_SET_SYNCLOCAL://设置返回消息
                            RespnsBaseBean bean=(RespnsBaseBean)objects[2];
                            // A null bean counts as a network timeout. Otherwise Success decides
                            // between the success text and a failure text that appends the
                            // server's Message.
                            MyApplication.Notify(bean == null ? "设置失败，网络超时" : (bean.Success ? "设置成功" : "设置失败，" + bean.Message),getSupportFragmentManager());
                            break;
                        case RESPONSE_DEVICE_INFO:
                            SyncLocalItemsResBean resBean =(SyncLocalItemsResBean)objects[2];
                            // The cast unboxes a Boolean, so a missing or non-Boolean value throws
                            // and the whole call returns false.
                            boolean showErr= (boolean)objects[3];
                            // The cases are: no response, no Data list, a non-empty list, or an
                            // empty list. Only the non-empty case changes state, and the others
                            // warn only when showErr is true.
                            if(resBean == null ){
                                if(showErr){
                                    MyApplication.Warnning("数据获取失败",getSupportFragmentManager());
                                }
                            }else if(resBean.Data == null){
                                if(showErr){
                                    MyApplication.Warnning("查无此"+getString(R.string.title_device_info),getSupportFragmentManager());
                                }
                            }else if(resBean.Data.size() > 0){
                                // Only the first entry is used and any further entries are
                                // ignored. It is cloned, so edits through the value switches
                                // change this screen's copy and leave the response data untouched.
                                theParamTmp = (DeviceInfoLocal)resBean.Data.get(0).clone();
                                updateView();
                                if(showErr){
                                    MyApplication.Notify("更新参数成功",getSupportFragmentManager());
                                }
                            }else{
                                // An empty Data list is reported the same way as a missing one.
                                if(showErr) {
                                    MyApplication.Warnning("查无此"+getString(R.string.title_device_info),getSupportFragmentManager());
                                }
                            }
                            break;
                    }
                    break;
            }
            return true;
        }catch (Exception e){
            Log.e(TAG, "事件异常："+e.getMessage());
            return false;
        }
    }
    //endregion



}
