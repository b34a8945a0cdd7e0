/*
 * Lets the user view and send the local network settings of the current device: wired and wireless
 * enable flags, addresses, ports, gateway, netmasks, MAC and DNS. On create it asks for the
 * current values through ObservableManager on the "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY"
 * channel, and function() handles the reply because the activity registers itself under
 * FUNCTION_WITH_PARAM_AND_RESULT. Each row has a key switch that enables the row's value view and
 * adds or removes the setting's name in changeList. Value edits go through MyApplication input
 * dialogs whose results also come back to function() and are written into theParamTmp, the working
 * copy that updateView puts on screen. The submit button sends a copy of theParamTmp together with
 * a copy of changeList, so only rows whose key switch is on are marked as changed. Listeners and
 * the observer registration must be in place before initData sends the first request, and
 * onDestroy removes the observer again.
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
 * Acts both as the shared click listener for every setting row and as the Function observer that
 * receives device replies and dialog results.
 */
public class SyncLocalNetworkActivity extends AppCompatActivity implements View.OnClickListener, Function {

    /**
     * Used both to register this activity with ObservableManager and as the reply key passed with
     * each request and dialog, which is how answers and entered values reach function().
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_LOCAL_NETWORK";

    private Toolbar toolbar;
    private ToolbarManager mToolbarManager;

    private static final String TAG = "@@SyncLocalNetworkActivity";

    private TextView title_sync_local_network;

    /**
     * Each setting row has three views: a LinearLayout grid_* that takes taps, a switch_key_* that
     * marks the setting for submission and enables the value view, and the value view itself,
     * which is a TextView or, for the two enable flags, a Switch.
     */
    private LinearLayout grid_synclocal_LANEnable;
    private Switch switch_key_synclocal_LANEnable;
    private Switch switch_synclocal_LANEnable;
    private LinearLayout grid_synclocal_LocalIP;
    private Switch switch_key_synclocal_LocalIP;
    private TextView tx_synclocal_LocalIP;
    private LinearLayout grid_synclocal_TCPServerIp;
    private Switch switch_key_synclocal_TCPServerIp;
    private TextView tx_synclocal_TCPServerIp;
    private LinearLayout grid_synclocal_TCPServerPort;
    private Switch switch_key_synclocal_TCPServerPort;
    private TextView tx_synclocal_TCPServerPort;
    private LinearLayout grid_synclocal_UDPServerIp;
    private Switch switch_key_synclocal_UDPServerIp;
    private TextView tx_synclocal_UDPServerIp;
    private LinearLayout grid_synclocal_UDPServerPort;
    private Switch switch_key_synclocal_UDPServerPort;
    private TextView tx_synclocal_UDPServerPort;
    private LinearLayout grid_synclocal_Gateway;
    private Switch switch_key_synclocal_Gateway;
    private TextView tx_synclocal_Gateway;
    private LinearLayout grid_synclocal_netmask;
    private Switch switch_key_synclocal_netmask;
    private TextView tx_synclocal_netmask;
    private LinearLayout grid_synclocal_MACaddress;
    private Switch switch_key_synclocal_MACaddress;
    private TextView tx_synclocal_MACaddress;
    private LinearLayout grid_synclocal_DNSsever;
    private Switch switch_key_synclocal_DNSsever;
    private TextView tx_synclocal_DNSsever;
    private LinearLayout grid_synclocal_WiFiEnable;
    private Switch switch_key_synclocal_WiFiEnable;
    private Switch switch_synclocal_WiFiEnable;
    /**
     * WSSSID has no row, no key switch and no dialog here; updateView fills it, but this activity
     * never edits it or adds it to changeList.
     */
    private TextView tx_synclocal_WSSSID;
    private LinearLayout grid_synclocal_wirelessNetmask;
    private Switch switch_key_synclocal_wirelessNetmask;
    private TextView tx_synclocal_wirelessNetmask;
    private LinearLayout grid_synclocal_staticGatemay;
    private Switch switch_key_synclocal_staticGatemay;
    private TextView tx_synclocal_staticGatemay;
    private LinearLayout grid_synclocal_staticIp;
    private Switch switch_key_synclocal_staticIp;
    private TextView tx_synclocal_staticIp;
    private LinearLayout grid_synclocal_NETPPort;
    private Switch switch_key_synclocal_NETPPort;
    private TextView tx_synclocal_NETPPort;
    private Button btn_set_sync_local_network;

    private DeviceInfoLocal theParamTmp;//保存用户输入的参数
    /**
     * Names of the settings whose key switch is on, in the order they were switched on and without
     * duplicates. It is created in initData and sent with each submit as ChangeList; the strings
     * are exactly those passed to UpdateChangeList, such as "LocalIP" or "NETPPort".
     */
    private ArrayList<String> changeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. The three init steps then run in
        // order: initEvent attaches listeners to the views found by initView, and initData sends
        // the first request, whose reply reaches function() only because initEvent has already
        // registered the observer.
        setContentView(R.layout.activity_sync_local_network);
        // 初始化界面
        initView();
        // 初始化事件函数
        initEvent();
        //初始化参数
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerObserver call made at the end of initEvent.
        ObservableManager.newInstance().removeObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the menu through the ToolbarManager created in initView instead of inflating into
        // the Menu argument, so initView must have run first.
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("测试", "onOptionsItemSelected已进入");
        // Only tb_get_new is handled: it asks the device for fresh values with showResult true, so
        // both success and failure are reported to the user.
        int menuId = item.getItemId();
        switch (menuId) {
            case R.id.tb_get_new:
                GetCurrentSyncLocal(true);
                break;
        }
        // Every item is reported as consumed, including ids this switch does not handle.
        return true;
    }

    private void initView(){
        // Finds every view once and keeps it in a field; initEvent, initData, updateView, onClick
        // and function() all rely on these lookups.
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_sync_local_network);
        title_sync_local_network = (TextView) findViewById(R.id.title_sync_local_network);

        /********************主界面*************************************/
        grid_synclocal_LANEnable = (LinearLayout) findViewById(R.id.grid_synclocal_LANEnable);
        switch_key_synclocal_LANEnable = (Switch) findViewById(R.id.switch_key_synclocal_LANEnable);
        switch_synclocal_LANEnable = (Switch) findViewById(R.id.switch_synclocal_LANEnable);
        grid_synclocal_LocalIP = (LinearLayout) findViewById(R.id.grid_synclocal_LocalIP);
        switch_key_synclocal_LocalIP = (Switch) findViewById(R.id.switch_key_synclocal_LocalIP);
        tx_synclocal_LocalIP = (TextView) findViewById(R.id.tx_synclocal_LocalIP);
        grid_synclocal_TCPServerIp = (LinearLayout) findViewById(R.id.grid_synclocal_TCPServerIp);
        switch_key_synclocal_TCPServerIp = (Switch) findViewById(R.id.switch_key_synclocal_TCPServerIp);
        tx_synclocal_TCPServerIp = (TextView) findViewById(R.id.tx_synclocal_TCPServerIp);
        grid_synclocal_TCPServerPort = (LinearLayout) findViewById(R.id.grid_synclocal_TCPServerPort);
        switch_key_synclocal_TCPServerPort = (Switch) findViewById(R.id.switch_key_synclocal_TCPServerPort);
        tx_synclocal_TCPServerPort = (TextView) findViewById(R.id.tx_synclocal_TCPServerPort);
        grid_synclocal_UDPServerIp = (LinearLayout) findViewById(R.id.grid_synclocal_UDPServerIp);
        switch_key_synclocal_UDPServerIp = (Switch) findViewById(R.id.switch_key_synclocal_UDPServerIp);
        tx_synclocal_UDPServerIp = (TextView) findViewById(R.id.tx_synclocal_UDPServerIp);
        grid_synclocal_UDPServerPort = (LinearLayout) findViewById(R.id.grid_synclocal_UDPServerPort);
        switch_key_synclocal_UDPServerPort = (Switch) findViewById(R.id.switch_key_synclocal_UDPServerPort);
        tx_synclocal_UDPServerPort = (TextView) findViewById(R.id.tx_synclocal_UDPServerPort);
        grid_synclocal_Gateway = (LinearLayout) findViewById(R.id.grid_synclocal_Gateway);
        switch_key_synclocal_Gateway = (Switch) findViewById(R.id.switch_key_synclocal_Gateway);
        tx_synclocal_Gateway = (TextView) findViewById(R.id.tx_synclocal_Gateway);
        grid_synclocal_netmask = (LinearLayout) findViewById(R.id.grid_synclocal_netmask);
        switch_key_synclocal_netmask = (Switch) findViewById(R.id.switch_key_synclocal_netmask);
        tx_synclocal_netmask = (TextView) findViewById(R.id.tx_synclocal_netmask);
        grid_synclocal_MACaddress = (LinearLayout) findViewById(R.id.grid_synclocal_MACaddress);
        switch_key_synclocal_MACaddress = (Switch) findViewById(R.id.switch_key_synclocal_MACaddress);
        tx_synclocal_MACaddress = (TextView) findViewById(R.id.tx_synclocal_MACaddress);
        grid_synclocal_DNSsever = (LinearLayout) findViewById(R.id.grid_synclocal_DNSsever);
        switch_key_synclocal_DNSsever = (Switch) findViewById(R.id.switch_key_synclocal_DNSsever);
        tx_synclocal_DNSsever = (TextView) findViewById(R.id.tx_synclocal_DNSsever);
        grid_synclocal_WiFiEnable = (LinearLayout) findViewById(R.id.grid_synclocal_WiFiEnable);
        switch_key_synclocal_WiFiEnable = (Switch) findViewById(R.id.switch_key_synclocal_WiFiEnable);
        switch_synclocal_WiFiEnable = (Switch) findViewById(R.id.switch_synclocal_WiFiEnable);
        tx_synclocal_WSSSID = (TextView) findViewById(R.id.tx_synclocal_WSSSID);
        grid_synclocal_wirelessNetmask = (LinearLayout) findViewById(R.id.grid_synclocal_wirelessNetmask);
        switch_key_synclocal_wirelessNetmask = (Switch) findViewById(R.id.switch_key_synclocal_wirelessNetmask);
        tx_synclocal_wirelessNetmask = (TextView) findViewById(R.id.tx_synclocal_wirelessNetmask);
        grid_synclocal_staticGatemay = (LinearLayout) findViewById(R.id.grid_synclocal_staticGatemay);
        switch_key_synclocal_staticGatemay = (Switch) findViewById(R.id.switch_key_synclocal_staticGatemay);
        tx_synclocal_staticGatemay = (TextView) findViewById(R.id.tx_synclocal_staticGatemay);
        grid_synclocal_staticIp = (LinearLayout) findViewById(R.id.grid_synclocal_staticIp);
        switch_key_synclocal_staticIp = (Switch) findViewById(R.id.switch_key_synclocal_staticIp);
        tx_synclocal_staticIp = (TextView) findViewById(R.id.tx_synclocal_staticIp);
        grid_synclocal_NETPPort = (LinearLayout) findViewById(R.id.grid_synclocal_NETPPort);
        switch_key_synclocal_NETPPort = (Switch) findViewById(R.id.switch_key_synclocal_NETPPort);
        tx_synclocal_NETPPort = (TextView) findViewById(R.id.tx_synclocal_NETPPort);
        btn_set_sync_local_network = (Button) findViewById(R.id.btn_set_sync_local_network);

        //顶部工具条
        toolbar.setTitle(getString(R.string.title_device_setting) + " - " + getString(R.string.title_sync_local));
        // The title joins the device-setting title and the sync-local title with " - "; the
        // subtitle names the network page.
        toolbar.setSubtitle(R.string.title_sync_local_network);
        // The ToolbarManager created here is needed by initEvent for navigation and by
        // onCreateOptionsMenu, so both depend on initView having run.
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, R.id.tb_group_main, R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    private void initEvent(){
        // No drawer is passed (the null argument); the navigation button reports back state and a
        // click on it closes this activity.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(
                R.array.navigation_drawer, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                MyApplication.Debug(TAG,"触发了onNavigationClick");
                // Finishing triggers onDestroy, which removes the observer.
                SyncLocalNetworkActivity.this.finish();
            }

            @Override
            public boolean isBackState() {
                MyApplication.Debug(TAG,"触发了isBackState");
                // Returns true unconditionally, so the navigation icon is always treated as being
                // in back state.
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                MyApplication.Debug(TAG,"触发了shouldSyncDrawerSlidingProgress");
                // Drawer sliding progress is never synced, since this screen gives the manager no
                // drawer.
                return false;
            }
        });

        // 列表 点击动作
        grid_synclocal_LANEnable.setOnClickListener(this);
        // This row and all the rows around it use this activity's onClick, which tells them apart
        // by view id; fifteen rows are wired in total.
        grid_synclocal_LocalIP.setOnClickListener(this);
        grid_synclocal_TCPServerIp.setOnClickListener(this);
        grid_synclocal_TCPServerPort.setOnClickListener(this);
        grid_synclocal_UDPServerIp.setOnClickListener(this);
        grid_synclocal_UDPServerPort.setOnClickListener(this);
        grid_synclocal_Gateway.setOnClickListener(this);
        grid_synclocal_netmask.setOnClickListener(this);
        grid_synclocal_MACaddress.setOnClickListener(this);
        grid_synclocal_DNSsever.setOnClickListener(this);
        grid_synclocal_WiFiEnable.setOnClickListener(this);
        grid_synclocal_wirelessNetmask.setOnClickListener(this);
        grid_synclocal_staticGatemay.setOnClickListener(this);
        grid_synclocal_staticIp.setOnClickListener(this);
        grid_synclocal_NETPPort.setOnClickListener(this);

        //Switch 的点击动作
        switch_key_synclocal_LANEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // The LAN value switch is usable only while its key switch is on, so its value
                // cannot be changed directly while the setting is left out of submission.
                switch_synclocal_LANEnable.setEnabled(isChecked);
                UpdateChangeList(isChecked,"LANEnable");
            }
        });
        // Every key switch follows the same pattern: enable or grey out its value view, then add
        // or remove its setting name in changeList. The string given here is exactly what ends up
        // in ChangeList on submit, e.g. switching this one on adds "LocalIP".
        switch_key_synclocal_LocalIP.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_LocalIP.setEnabled(isChecked);
                UpdateChangeList(isChecked,"LocalIP");
            }
        });
        switch_key_synclocal_TCPServerIp.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_TCPServerIp.setEnabled(isChecked);
                UpdateChangeList(isChecked,"TCPServerIp");
            }
        });
        switch_key_synclocal_TCPServerPort.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_TCPServerPort.setEnabled(isChecked);
                UpdateChangeList(isChecked,"TCPServerPort");
            }
        });
        switch_key_synclocal_UDPServerIp.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_UDPServerIp.setEnabled(isChecked);
                UpdateChangeList(isChecked,"UDPServerIp");
            }
        });
        switch_key_synclocal_UDPServerPort.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_UDPServerPort.setEnabled(isChecked);
                UpdateChangeList(isChecked,"UDPServerPort");
            }
        });
        switch_key_synclocal_Gateway.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_Gateway.setEnabled(isChecked);
                UpdateChangeList(isChecked,"Gateway");
            }
        });
        switch_key_synclocal_netmask.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_netmask.setEnabled(isChecked);
                UpdateChangeList(isChecked,"netmask");
            }
        });
        switch_key_synclocal_MACaddress.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_MACaddress.setEnabled(isChecked);
                UpdateChangeList(isChecked,"MACaddress");
            }
        });
        switch_key_synclocal_DNSsever.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_DNSsever.setEnabled(isChecked);
                UpdateChangeList(isChecked,"DNSsever");
            }
        });

        switch_key_synclocal_WiFiEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // Same as for LANEnable: the WiFi value switch can be used only while the setting
                // is marked for submission.
                switch_synclocal_WiFiEnable.setEnabled(isChecked);
                UpdateChangeList(isChecked,"WiFiEnable");
            }
        });
        switch_key_synclocal_wirelessNetmask.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_wirelessNetmask.setEnabled(isChecked);
                UpdateChangeList(isChecked,"wirelessNetmask");
            }
        });
        switch_key_synclocal_staticGatemay.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_staticGatemay.setEnabled(isChecked);
                UpdateChangeList(isChecked,"staticGatemay");
            }
        });
        switch_key_synclocal_staticIp.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_staticIp.setEnabled(isChecked);
                UpdateChangeList(isChecked,"staticIp");
            }
        });
        switch_key_synclocal_NETPPort.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                tx_synclocal_NETPPort.setEnabled(isChecked);
                UpdateChangeList(isChecked,"NETPPort");
            }
        });

        //确定设置
        btn_set_sync_local_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to send unless at least one key switch is on; changeList is
                // null only before initData has created it.
                if ((changeList==null)||(changeList.size()==0)){
                    MyApplication.Notify("没有启用的设置，无需提交",getSupportFragmentManager());
                    return;
                }
                // Values must have come from the device first, because theParamTmp is set only by
                // a RESPONSE_DEVICE_INFO reply that holds at least one item.
                if (theParamTmp==null){
                    MyApplication.Warnning("参数尚未获取，无法提交",getSupportFragmentManager());
                    return;
                }
                // The request carries a single DeviceInfoLocalToUpdate in ExtendList, built from
                // theParamTmp by CopyHelper.CopySupper, plus the names of the rows that are
                // switched on.
                SetSyncLocalReqBean syncLocalBean= new SetSyncLocalReqBean();
                syncLocalBean.ExtendList = new ArrayList<>();
                DeviceInfoLocalToUpdate subBean = CopyHelper.CopySupper(DeviceInfoLocalToUpdate.class,theParamTmp);
                // ArrayList.clone gives a new list holding the same strings, so toggling key
                // switches after submitting does not alter the list already handed over.
                subBean.ChangeList = (ArrayList<String>)changeList.clone();

                syncLocalBean.ExtendList.add(subBean);
                // Sent with REQUEST_SET_SYNCLOCAL and FUNCTION_WITH_PARAM_AND_RESULT as reply key;
                // function() handles the answer under MainActivity with RESPONSE_SET_SYNCLOCAL.
                ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                        WindowTypeEnum.DeviceSetting,
                        WindowOrderEnum.REQUEST_SET_SYNCLOCAL,
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        syncLocalBean
                );
            }
        });

        //有线/无线网络开关
        switch_synclocal_LANEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // The two enable flags are written straight into theParamTmp when their value
                // switch changes, unlike the text rows, which go through dialogs. A change made
                // before the parameters have loaded is dropped.
                if (theParamTmp!=null) {
                    theParamTmp.LANEnable = isChecked;
                }
            }
        });
        switch_synclocal_WiFiEnable.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch buttonView, boolean isChecked) {
                // Same as the LAN switch: the WiFi flag goes directly into theParamTmp, or is
                // dropped while nothing has loaded.
                if (theParamTmp!=null) {
                    theParamTmp.WiFiEnable = isChecked;
                }
            }
        });

        //通知中心 注册
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT,this);
    }

    private void initData(){
        // Runs last in onCreate. Any exception is logged and the remaining steps are skipped, so a
        // failure before GetCurrentSyncLocal leaves the screen without its first request.
        try {
            // Created here rather than at declaration, so the key switch listeners and the submit
            // button depend on initData having run.
            changeList = new ArrayList<String>();
            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));

            // The header shows the device-info title, a ":" and
            // MyApplication.getCurrentDeviceInfo(), the same value GetCurrentSyncLocal sends with
            // its request.
            title_sync_local_network.setText(getString(R.string.title_device_info)+":"+ MyApplication.getCurrentDeviceInfo());

            /*********************同步本地网络参数************************/
            switch_synclocal_LANEnable.setEnabled(switch_key_synclocal_LANEnable.isChecked());
            // Like the line above, these lines match each value view's enabled state to the
            // initial checked state of its key switch from the layout, because the change
            // listeners only run on later changes.
            tx_synclocal_LocalIP.setEnabled(switch_key_synclocal_LocalIP.isChecked());
            tx_synclocal_TCPServerIp.setEnabled(switch_key_synclocal_TCPServerIp.isChecked());
            tx_synclocal_TCPServerPort.setEnabled(switch_key_synclocal_TCPServerPort.isChecked());
            tx_synclocal_UDPServerIp.setEnabled(switch_key_synclocal_UDPServerIp.isChecked());
            tx_synclocal_UDPServerPort.setEnabled(switch_key_synclocal_UDPServerPort.isChecked());
            tx_synclocal_Gateway.setEnabled(switch_key_synclocal_Gateway.isChecked());
            tx_synclocal_netmask.setEnabled(switch_key_synclocal_netmask.isChecked());
            tx_synclocal_MACaddress.setEnabled(switch_key_synclocal_MACaddress.isChecked());
            tx_synclocal_DNSsever.setEnabled(switch_key_synclocal_DNSsever.isChecked());
            switch_synclocal_WiFiEnable.setEnabled(switch_key_synclocal_WiFiEnable.isChecked());
            tx_synclocal_wirelessNetmask.setEnabled(switch_key_synclocal_wirelessNetmask.isChecked());
            tx_synclocal_staticGatemay.setEnabled(switch_key_synclocal_staticGatemay.isChecked());
            tx_synclocal_staticIp.setEnabled(switch_key_synclocal_staticIp.isChecked());
            tx_synclocal_NETPPort.setEnabled(switch_key_synclocal_NETPPort.isChecked());

            //初始化界面
            updateView();

            // theParamTmp is still null at this point, so the updateView call above returns at
            // once; the fields are filled later, when the reply to the following
            // GetCurrentSyncLocal(false) request reaches function().
            MyApplication.Debug(TAG, "界面初始化完毕");

            //请求一次服务器更新界面信息
            GetCurrentSyncLocal(false);

        }catch (Exception err){
            // Only the exception message is logged, so the stack trace is lost.
            Log.e(TAG,"SyncLocalNetworkActivity.initData异常："+err.getMessage());
        }
    }

    private void updateView(){
        // Does nothing until parameters have loaded. It is called after each successful device
        // reply, so a refresh overwrites edits that were made but not yet submitted.
        if (theParamTmp==null) return;
        // The value switches are set from the loaded data whether or not their key switch is on; a
        // disabled switch still shows the device's value.
        switch_synclocal_LANEnable.setChecked(theParamTmp.LANEnable);
        tx_synclocal_LocalIP.setText(theParamTmp.LocalIP);
        tx_synclocal_TCPServerIp.setText(theParamTmp.TCPServerIp);
        // Ports are held as strings in theParamTmp and are shown exactly as stored, just like the
        // port values entered through the dialogs.
        tx_synclocal_TCPServerPort.setText(theParamTmp.TCPServerPort);
        tx_synclocal_UDPServerIp.setText(theParamTmp.UDPServerIp);
        tx_synclocal_UDPServerPort.setText(theParamTmp.UDPServerPort);
        tx_synclocal_Gateway.setText(theParamTmp.Gateway);
        tx_synclocal_netmask.setText(theParamTmp.netmask);
        tx_synclocal_MACaddress.setText(theParamTmp.MACaddress);
        tx_synclocal_DNSsever.setText(theParamTmp.DNSsever);


        switch_synclocal_WiFiEnable.setChecked(theParamTmp.WiFiEnable);
        // WSSSID is display-only; this is the only place in this activity that writes to its view.
        tx_synclocal_WSSSID.setText(theParamTmp.WSSSID);
        tx_synclocal_wirelessNetmask.setText(theParamTmp.wirelessNetmask);
        tx_synclocal_staticGatemay.setText(theParamTmp.staticGatemay);
        tx_synclocal_staticIp.setText(theParamTmp.staticIp);
        tx_synclocal_NETPPort.setText(theParamTmp.NETPPort);

    }

    /**
     * Keeps changeList free of duplicates. Adding a name already present, or removing one that is
     * absent, leaves the list as it is. Example: starting from ["LocalIP"], adding "LocalIP" still
     * gives one entry, removing "Gateway" changes nothing, and removing "LocalIP" leaves [].
     */
    private void UpdateChangeList(boolean isadd, String changeName){
        if (isadd){
            if (!changeList.contains(changeName)){
                changeList.add(changeName);
            }
        }
        else{
            if (changeList.contains(changeName)){
                changeList.remove(changeName);
            }
        }
    }

    /**
     * Asks for the device's current parameters with REQUEST_DEVICE_INFO, sending the current
     * device and showResult. The flag travels with the request and comes back as args[3] in
     * function().
     */
    private void GetCurrentSyncLocal(boolean showResult){
        //请求本地网络设置
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                WindowTypeEnum.DeviceSetting,
                WindowOrderEnum.REQUEST_DEVICE_INFO,
                FUNCTION_WITH_PARAM_AND_RESULT,
                MyApplication.getCurrentDeviceInfo(),
                showResult);
    }

    @Override
    public void onClick(View v) {
        // A row ignores taps unless its key switch is on. The two enable rows flip their value
        // switch directly. The other rows open an input dialog whose result comes back to
        // function() as DeviceSetting with the matching DlgSettingTypeEnum. Before the parameters
        // have loaded there is nothing to edit.
        if (theParamTmp==null) return;
        // The dialog kind depends on the field: address-like fields, netmasks and DNS use
        // ShowDlgInputIPAddress, the three ports use ShowDlgInputIntInRange limited to 0..65535,
        // and MACaddress uses ShowDlgTextview.
        switch (v.getId()) {
            case R.id.grid_synclocal_LANEnable:
                if (!switch_key_synclocal_LANEnable.isChecked()) return;
                //修改开关状态
                switch_synclocal_LANEnable.setChecked(!switch_synclocal_LANEnable.isChecked());
                break;
            case R.id.grid_synclocal_LocalIP:
                if (!switch_key_synclocal_LocalIP.isChecked()) return;
                // The dialog opens with the current value and answers with
                // PARAM_SYNCLOCAL_LocalIP, which function() uses to choose the field to write.
                MyApplication.ShowDlgInputIPAddress(theParamTmp.LocalIP, DlgSettingTypeEnum.PARAM_SYNCLOCAL_LocalIP,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_TCPServerIp:
                if (!switch_key_synclocal_TCPServerIp.isChecked()) return;
                MyApplication.ShowDlgInputIPAddress(theParamTmp.TCPServerIp,DlgSettingTypeEnum.PARAM_SYNCLOCAL_TCPServerIp,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_TCPServerPort:
                if (!switch_key_synclocal_TCPServerPort.isChecked()) return;
                // The bounds 0 and 65535 limit the port; the current value is passed as the string
                // stored in theParamTmp.
                MyApplication.ShowDlgInputIntInRange(theParamTmp.TCPServerPort, 0, 65535, DlgSettingTypeEnum.PARAM_SYNCLOCAL_TCPServerPort,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_UDPServerIp:
                if (!switch_key_synclocal_UDPServerIp.isChecked()) return;
                MyApplication.ShowDlgInputIPAddress(theParamTmp.UDPServerIp, DlgSettingTypeEnum.PARAM_SYNCLOCAL_UDPServerIp,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_UDPServerPort:
                if (!switch_key_synclocal_UDPServerPort.isChecked()) return;
                MyApplication.ShowDlgInputIntInRange(theParamTmp.UDPServerPort, 0, 65535, DlgSettingTypeEnum.PARAM_SYNCLOCAL_UDPServerPort,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_Gateway:
                if (!switch_key_synclocal_Gateway.isChecked()) return;
                MyApplication.ShowDlgInputIPAddress(theParamTmp.Gateway, DlgSettingTypeEnum.PARAM_SYNCLOCAL_Gateway,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_netmask:
                if (!switch_key_synclocal_netmask.isChecked()) return;
                MyApplication.ShowDlgInputIPAddress(theParamTmp.netmask, DlgSettingTypeEnum.PARAM_SYNCLOCAL_netmask,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_MACaddress:
                if (!switch_key_synclocal_MACaddress.isChecked()) return;
                // The MAC text comes back and is stored exactly as entered, with no address format
                // check in this activity.
                MyApplication.ShowDlgTextview(theParamTmp.MACaddress, DlgSettingTypeEnum.PARAM_SYNCLOCAL_MACaddress,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_DNSsever:
                if (!switch_key_synclocal_DNSsever.isChecked()) return;
                MyApplication.ShowDlgInputIPAddress(theParamTmp.DNSsever, DlgSettingTypeEnum.PARAM_SYNCLOCAL_DNSsever,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_WiFiEnable:
                if (!switch_key_synclocal_WiFiEnable.isChecked()) return;
                //修改开关状态
                switch_synclocal_WiFiEnable.setChecked(!switch_synclocal_WiFiEnable.isChecked());
                break;
            case R.id.grid_synclocal_wirelessNetmask:
                if (!switch_key_synclocal_wirelessNetmask.isChecked()) return;
                MyApplication.ShowDlgInputIPAddress(theParamTmp.wirelessNetmask, DlgSettingTypeEnum.PARAM_SYNCLOCAL_wirelessNetmask,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_staticGatemay:
                if (!switch_key_synclocal_staticGatemay.isChecked()) return;
                MyApplication.ShowDlgInputIPAddress(theParamTmp.staticGatemay, DlgSettingTypeEnum.PARAM_SYNCLOCAL_staticGatemay,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_staticIp:
                if (!switch_key_synclocal_staticIp.isChecked()) return;
                MyApplication.ShowDlgInputIPAddress(theParamTmp.staticIp, DlgSettingTypeEnum.PARAM_SYNCLOCAL_staticIp,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;
            case R.id.grid_synclocal_NETPPort:
                if (!switch_key_synclocal_NETPPort.isChecked()) return;
                // NETPPort uses the same 0..65535 bounds as the TCP and UDP ports.
                MyApplication.ShowDlgInputIntInRange(theParamTmp.NETPPort, 0, 65535, DlgSettingTypeEnum.PARAM_SYNCLOCAL_NETPPort,
                        getSupportFragmentManager(),
                        FUNCTION_WITH_PARAM_AND_RESULT,
                        WindowTypeEnum.DeviceSetting);
                break;

            default:
                break;
        }
    }

    @Override
    public Object function(Object[] args) {
        try {
            Log.w(TAG, "设备监控 收到activity消息");
            WindowTypeEnum windowType = (WindowTypeEnum) args[0];
            switch (WindowTypeEnum.getValueFromInt(windowType.getWindowType())) {
                case MainActivity: {
                    WindowOrderEnum winOrder = (WindowOrderEnum) args[1];
                    switch (WindowOrderEnum.getValueFromInt(winOrder.getWindowOrder())) {

                        case RESPONSE_SET_SYNCLOCAL: {
                            RespnsBaseBean resBean = (RespnsBaseBean)args[2];
                            // A null response is reported as a network timeout. Otherwise Success
                            // chooses between the success message and a failure message followed
                            // by the server's Message. The message is always shown, because the
                            // submit request carries no showResult flag.
                            MyApplication.Notify(resBean==null?"设置失败，网络超时":
                                    (resBean.Success?"设置成功":"设置失败，"+resBean.Message)
                                    ,getSupportFragmentManager() );
                            break;
                        }

                        case RESPONSE_DEVICE_INFO: {
                            SyncLocalItemsResBean resBean = (SyncLocalItemsResBean) args[2];
                            // showResult is the flag passed to GetCurrentSyncLocal. The
                            // automatic load passes false and the menu refresh passes true, so
                            // messages appear only when the user asked for a refresh.
                            boolean showResult = (boolean) args[3];
                            // A null response means the request itself failed; in this case and
                            // the two below, theParamTmp and the screen keep their earlier values.
                            if (resBean == null) {
                                if (showResult)
                                    MyApplication.Warnning("数据获取失败", getSupportFragmentManager());
                                break;
                            }
                            // A response without Data, or with an empty Data list, is reported as
                            // no such device, but only when the user asked for the refresh.
                            if (resBean.Data == null) {
                                if (showResult)
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                break;
                            }
                            if (resBean.Data.size()>0) {
                                // Only the first item of Data is used. theParamTmp takes the
                                // object returned by its clone(), and then the whole screen is
                                // redrawn, which replaces any unsubmitted edits.
                                this.theParamTmp = (DeviceInfoLocal)resBean.Data.get(0).clone();
                                updateView();
                                if (showResult) MyApplication.Notify("更新参数成功", getSupportFragmentManager());
                            }else{
                                if (showResult) MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                            }
                            break;
                        }
                    }
                    break;
                }

                case DeviceSetting: {
                    // Dialog results: the setting type picks the field of theParamTmp that
                    // receives args[2], and the matching TextView then shows it. onClick opens
                    // dialogs only once theParamTmp is set; a result that arrives while it is null
                    // throws, the catch logs it, and function() returns false.
                    DlgSettingTypeEnum settingType = (DlgSettingTypeEnum) args[1];
                    switch (DlgSettingTypeEnum.getValueFromInt(settingType.getDeviceSettingType())) {

                        case PARAM_SYNCLOCAL_LocalIP: {
                            this.theParamTmp.LocalIP = (String) args[2];
                            tx_synclocal_LocalIP.setText(theParamTmp.LocalIP);
                            break;
                        }
                        case PARAM_SYNCLOCAL_TCPServerIp: {
                            this.theParamTmp.TCPServerIp = (String) args[2];
                            tx_synclocal_TCPServerIp.setText(theParamTmp.TCPServerIp);
                            break;
                        }
                        case PARAM_SYNCLOCAL_TCPServerPort: {
                            // Port values come back as strings and are stored that way, matching
                            // the String port fields that the dialogs were opened with.
                            this.theParamTmp.TCPServerPort = (String) args[2];
                            tx_synclocal_TCPServerPort.setText(theParamTmp.TCPServerPort);
                            break;
                        }
                        case PARAM_SYNCLOCAL_UDPServerIp: {
                            this.theParamTmp.UDPServerIp = (String) args[2];
                            tx_synclocal_UDPServerIp.setText(theParamTmp.UDPServerIp);
                            break;
                        }
                        case PARAM_SYNCLOCAL_UDPServerPort: {
                            this.theParamTmp.UDPServerPort = (String) args[2];
                            tx_synclocal_UDPServerPort.setText(theParamTmp.UDPServerPort);
                            break;
                        }
                        case PARAM_SYNCLOCAL_Gateway: {
                            this.theParamTmp.Gateway = (String) args[2];
                            tx_synclocal_Gateway.setText(theParamTmp.Gateway);
                            break;
                        }
                        case PARAM_SYNCLOCAL_netmask: {
                            this.theParamTmp.netmask = (String) args[2];
                            tx_synclocal_netmask.setText(theParamTmp.netmask);
                            break;
                        }
                        case PARAM_SYNCLOCAL_MACaddress: {
                            // Unlike the other fields, the MAC value comes from a plain text
                            // dialog, so whatever text was entered is stored and shown.
                            this.theParamTmp.MACaddress = (String) args[2];
                            tx_synclocal_MACaddress.setText(theParamTmp.MACaddress);
                            break;
                        }
                        case PARAM_SYNCLOCAL_DNSsever: {
                            this.theParamTmp.DNSsever = (String) args[2];
                            tx_synclocal_DNSsever.setText(theParamTmp.DNSsever);
                            break;
                        }
                        case PARAM_SYNCLOCAL_wirelessNetmask: {
                            this.theParamTmp.wirelessNetmask = (String) args[2];
                            tx_synclocal_wirelessNetmask.setText(theParamTmp.wirelessNetmask);
                            break;
                        }
                        case PARAM_SYNCLOCAL_staticGatemay: {
                            this.theParamTmp.staticGatemay = (String) args[2];
                            tx_synclocal_staticGatemay.setText(theParamTmp.staticGatemay);
                            break;
                        }
                        case PARAM_SYNCLOCAL_staticIp: {
                            this.theParamTmp.staticIp = (String) args[2];
                            tx_synclocal_staticIp.setText(theParamTmp.staticIp);
                            break;
                        }
                        case PARAM_SYNCLOCAL_NETPPort: {
                            // The NETPPort value is stored as the string the range dialog
                            // returned.
                            this.theParamTmp.NETPPort = (String) args[2];
                            tx_synclocal_NETPPort.setText(theParamTmp.NETPPort);
                            break;
                        }
                    }
                }
            }
            // Reached for every message handled without an exception, including window types and
            // orders that have no case here.
            return true;
        } catch (Exception err){
            // Failed casts, missing args entries and null access in the branches above all end
            // here; only the message is logged, and the method returns false.
            Log.e(TAG,"事件异常："+err.getMessage());
        }
        return false;
    }
}
