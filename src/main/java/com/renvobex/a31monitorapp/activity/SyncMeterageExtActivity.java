/*
 * Shows and edits the extended metering parameters of the current device, one screen row per
 * value, and sends requested changes through ObservableManager. onCreate binds the views, then
 * wires listeners and registers this activity as observer under FUNCTION_WITH_PARAM_AND_RESULT,
 * then sends a silent fetch request. Replies and dialog results both come back through function(),
 * which keeps the working copy in theParamTmp and refreshes the widgets. Each row has a key switch
 * that enables its value widget and adds or removes the parameter name in changeList. The submit
 * button sends theParamTmp together with a copy of changeList, and onDestroy removes the observer.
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
 * Serves as the click listener for all twelve rows and, through Function, as the observer that
 * receives fetch replies, submit replies and input dialog results.
 */
public class SyncMeterageExtActivity extends AppCompatActivity
        implements View.OnClickListener, Function {
    private static final String TAG = "@@SyncMeterageExtActivity";
    private Toolbar toolbar;
    private ToolbarManager mToolbarManager;
    private TextView title_sync_meterage_ext;
    /**
     * Clickable row containers; a click only acts when the row's key switch is on.
     */
    private LinearLayout grid_syncmeterage_ExtMeterage1;
    private LinearLayout grid_syncmeterage_ExtMeterage2;
    private LinearLayout grid_syncmeterage_ExtMeterage3;
    private LinearLayout grid_syncmeterage_ExtMeterage4;
    private LinearLayout grid_syncmeterage_ExtMeterage5;
    private LinearLayout grid_syncmeterage_ExtMeterage6;
    private LinearLayout grid_syncmeterage_ExtMeterage7;
    private LinearLayout grid_syncmeterage_ExtMeterage8;
    private LinearLayout grid_syncmeterage_ExtMeterage9;
    private LinearLayout grid_syncmeterage_ExtMeterage10;
    private LinearLayout grid_syncmeterage_ExtMeterage11;
    private LinearLayout grid_syncmeterage_ExtMeterage12;
    /**
     * Key switches mark a row as taking part in the update; they are never set from fetched data,
     * only by the user or the layout default.
     */
    private Switch switch_key_syncmeterage_ExtMeterage1;
    private Switch switch_key_syncmeterage_ExtMeterage2;
    private Switch switch_key_syncmeterage_ExtMeterage3;
    private Switch switch_key_syncmeterage_ExtMeterage4;
    private Switch switch_key_syncmeterage_ExtMeterage5;
    private Switch switch_key_syncmeterage_ExtMeterage6;
    private Switch switch_key_syncmeterage_ExtMeterage7;
    private Switch switch_key_syncmeterage_ExtMeterage8;
    private Switch switch_key_syncmeterage_ExtMeterage9;
    private Switch switch_key_syncmeterage_ExtMeterage10;
    private Switch switch_key_syncmeterage_ExtMeterage11;
    private Switch switch_key_syncmeterage_ExtMeterage12;
    /**
     * Text views that display values for rows 3 to 12; row 9 displays TareWeight rather than a
     * field named ExtMeterage9.
     */
    private TextView tx_syncmeterage_ExtMeterage3;
    private TextView tx_syncmeterage_ExtMeterage4;
    private TextView tx_syncmeterage_ExtMeterage5;
    private TextView tx_syncmeterage_ExtMeterage6;
    private TextView tx_syncmeterage_ExtMeterage7;
    private TextView tx_syncmeterage_ExtMeterage8;
    private TextView tx_syncmeterage_ExtMeterage9;
    private TextView tx_syncmeterage_ExtMeterage10;
    private TextView tx_syncmeterage_ExtMeterage11;
    private TextView tx_syncmeterage_ExtMeterage12;
    /**
     * Only rows 1 and 2 hold boolean values, so they use switches instead of text views.
     */
    private Switch switch_syncmeterage_ExtMeterage1;
    private Switch switch_syncmeterage_ExtMeterage2;
    private Button btn_set_sync_meterage_ext;


    /**
     * 本界面接收通知所用的功能标识
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_METERAGE_EXT";
    /**
     * 计量参数实体类
     */
    private DeviceInfoMeterage theParamTmp;
    /**
     * 参与改变的列表
     */
    private ArrayList<String> changeList;

    /**
     * initView must run first because initEvent and initData dereference the views it finds, and
     * initEvent registers the observer before initData sends the first fetch request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_meterage_ext);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 当Activity被销毁时需要解除在ObservableManager中的绑定
        ObservableManager.newInstance().removeObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated through the toolbar manager created in initView, and returning true
        // lets it be shown.
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("测试","onOptionsItemSelected已进入");
        final int id = item.getItemId();
        // A manual refresh passes true so function() shows success or failure messages, unlike the
        // silent fetch from initData.
        if (id == R.id.tb_get_new) {
            GetCurrentSyncMeterage(true);
        }
        // Every menu item is reported as handled, including ids other than tb_get_new.
        return true;
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_sync_meterage_ext);
        title_sync_meterage_ext = (TextView) findViewById(R.id.title_sync_meterage_ext);
        grid_syncmeterage_ExtMeterage1 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage1);
        switch_key_syncmeterage_ExtMeterage1 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage1);
        switch_syncmeterage_ExtMeterage1 = (Switch) findViewById(R.id.switch_syncmeterage_ExtMeterage1);
        grid_syncmeterage_ExtMeterage2 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage2);
        switch_key_syncmeterage_ExtMeterage2 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage2);
        switch_syncmeterage_ExtMeterage2 = (Switch) findViewById(R.id.switch_syncmeterage_ExtMeterage2);
        grid_syncmeterage_ExtMeterage3 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage3);
        switch_key_syncmeterage_ExtMeterage3 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage3);
        tx_syncmeterage_ExtMeterage3 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage3);
        grid_syncmeterage_ExtMeterage4 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage4);
        switch_key_syncmeterage_ExtMeterage4 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage4);
        tx_syncmeterage_ExtMeterage4 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage4);
        grid_syncmeterage_ExtMeterage5 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage5);
        switch_key_syncmeterage_ExtMeterage5 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage5);
        tx_syncmeterage_ExtMeterage5 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage5);
        grid_syncmeterage_ExtMeterage6 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage6);
        switch_key_syncmeterage_ExtMeterage6 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage6);
        tx_syncmeterage_ExtMeterage6 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage6);
        grid_syncmeterage_ExtMeterage7 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage7);
        switch_key_syncmeterage_ExtMeterage7 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage7);
        tx_syncmeterage_ExtMeterage7 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage7);
        grid_syncmeterage_ExtMeterage8 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage8);
        switch_key_syncmeterage_ExtMeterage8 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage8);
        tx_syncmeterage_ExtMeterage8 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage8);
        grid_syncmeterage_ExtMeterage9 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage9);
        switch_key_syncmeterage_ExtMeterage9 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage9);
        tx_syncmeterage_ExtMeterage9 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage9);
        grid_syncmeterage_ExtMeterage10 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage10);
        switch_key_syncmeterage_ExtMeterage10 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage10);
        tx_syncmeterage_ExtMeterage10 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage10);
        grid_syncmeterage_ExtMeterage11 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage11);
        switch_key_syncmeterage_ExtMeterage11 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage11);
        tx_syncmeterage_ExtMeterage11 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage11);
        grid_syncmeterage_ExtMeterage12 = (LinearLayout) findViewById(R.id.grid_syncmeterage_ExtMeterage12);
        switch_key_syncmeterage_ExtMeterage12 = (Switch) findViewById(R.id.switch_key_syncmeterage_ExtMeterage12);
        tx_syncmeterage_ExtMeterage12 = (TextView) findViewById(R.id.tx_syncmeterage_ExtMeterage12);
        btn_set_sync_meterage_ext = (Button) findViewById(R.id.btn_set_sync_meterage_ext);

        toolbar.setTitle(getString(R.string.title_device_setting) + " - " + getString(R.string.title_sync_meterage));
        toolbar.setSubtitle(R.string.title_sync_meterage_ext);
        // The toolbar manager has to exist before initEvent installs the navigation manager and
        // before onCreateOptionsMenu uses it.
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, R.id.tb_group_main, R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * 初始化事件响应逻辑
     */
    private void initEvent() {
        // isBackState returning true makes the navigation icon act as back, so a click finishes
        // this activity instead of opening a drawer, and drawer sliding progress is not synced.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(R.array.navigation_drawer, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                MyApplication.Debug(TAG, "触发了onNavigationClick");
                SyncMeterageExtActivity.this.finish();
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
        // All twelve rows share the onClick below, which tells them apart by view id.
        grid_syncmeterage_ExtMeterage1.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage2.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage3.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage4.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage5.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage6.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage7.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage8.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage9.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage10.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage11.setOnClickListener(this);
        grid_syncmeterage_ExtMeterage12.setOnClickListener(this);

        // Each key switch handler follows the same pattern: it enables or disables the row's value
        // widget and records or drops the parameter name in changeList.
        switch_key_syncmeterage_ExtMeterage1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                switch_syncmeterage_ExtMeterage1.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage1");
            }
        });
        switch_key_syncmeterage_ExtMeterage2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                switch_syncmeterage_ExtMeterage2.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage2");
            }
        });
        switch_key_syncmeterage_ExtMeterage3.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage3.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage3");
            }
        });
        switch_key_syncmeterage_ExtMeterage4.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage4.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage4");
            }
        });
        switch_key_syncmeterage_ExtMeterage5.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage5.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage5");
            }
        });
        switch_key_syncmeterage_ExtMeterage6.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage6.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage6");
            }
        });
        switch_key_syncmeterage_ExtMeterage7.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage7.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage7");
            }
        });
        switch_key_syncmeterage_ExtMeterage8.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage8.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage8");
            }
        });
        switch_key_syncmeterage_ExtMeterage9.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage9.setEnabled(isChecked);
                // Row 9 records "TareWeight" instead of "ExtMeterage9", the same field this row
                // displays in updateView and receives in function().
                UpdateChangeList(isChecked, "TareWeight");
            }
        });
        switch_key_syncmeterage_ExtMeterage10.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage10.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage10");
            }
        });
        switch_key_syncmeterage_ExtMeterage11.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage11.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage11");
            }
        });
        switch_key_syncmeterage_ExtMeterage12.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                tx_syncmeterage_ExtMeterage12.setEnabled(isChecked);
                UpdateChangeList(isChecked, "ExtMeterage12");
            }
        });
        // Submit builds a single-item ExtendList from the working copy and the enabled parameter
        // names.
        btn_set_sync_meterage_ext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no key switch on there is nothing to send, so the user is told and no
                // request goes out.
                if (changeList == null || changeList.size() == 0) {
                    MyApplication.Notify("没有启用的设置，无需提交", getSupportFragmentManager());
                    return;
                }
                // Values have not arrived yet from a fetch, so there is no working copy to submit.
                if (theParamTmp == null) {
                    MyApplication.Warnning("参数尚未获取，无法提交", getSupportFragmentManager());
                    return;
                }
                SetSyncMeterageReqBean theParam = new SetSyncMeterageReqBean();
                theParam.ExtendList = new ArrayList<DeviceInfoMeterageToUpdate>();
                // The update object is built from theParamTmp by CopyHelper.CopySupper.
                DeviceInfoMeterageToUpdate theParamToUpd = CopyHelper.CopySupper(DeviceInfoMeterageToUpdate.class, theParamTmp);
                // A shallow clone of changeList is sent, so toggling key switches after submitting
                // does not alter the list already placed in the request.
                theParamToUpd.ChangeList = (ArrayList<String>) changeList.clone();
                theParam.ExtendList.add(theParamToUpd);
                // The request is sent to the activity-level function id with
                // REQUEST_SET_SYNCMETERAGE and this screen's id as reply target; the result
                // returns as RESPONSE_SET_SYNCMETERAGE in function().
                ObservableManager.newInstance().notify(
                        "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY"
                        , WindowTypeEnum.DeviceSetting
                        , WindowOrderEnum.REQUEST_SET_SYNCMETERAGE
                        , FUNCTION_WITH_PARAM_AND_RESULT
                        , theParam);
            }
        });
        // The boolean rows write straight into the working copy when toggled, and the toggle is
        // not recorded while nothing has been fetched yet.
        switch_syncmeterage_ExtMeterage1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                if (theParamTmp != null) {
                    theParamTmp.ExtMeterage1 = isChecked;
                }
            }
        });
        switch_syncmeterage_ExtMeterage2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch toggle, boolean isChecked) {
                if (theParamTmp != null) {
                    theParamTmp.ExtMeterage2 = isChecked;
                }
            }
        });

        // 注册接收通知参数的事件
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    private void initData() {
        try {
            // changeList is created here, after the key switch listeners were attached;
            // UpdateChangeList dereferences it, so it must exist before any key switch fires.
            changeList = new ArrayList<String>();
            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));

            title_sync_meterage_ext.setText(getString(R.string.title_device_info) + ":" + MyApplication.getCurrentDeviceInfo());
            // Value widgets start enabled only where the key switch is already checked in the
            // layout, matching what the key switch listeners enforce afterwards.
            switch_syncmeterage_ExtMeterage1.setEnabled(switch_key_syncmeterage_ExtMeterage1.isChecked());
            switch_syncmeterage_ExtMeterage2.setEnabled(switch_key_syncmeterage_ExtMeterage2.isChecked());
            tx_syncmeterage_ExtMeterage3.setEnabled(switch_key_syncmeterage_ExtMeterage3.isChecked());
            tx_syncmeterage_ExtMeterage4.setEnabled(switch_key_syncmeterage_ExtMeterage4.isChecked());
            tx_syncmeterage_ExtMeterage5.setEnabled(switch_key_syncmeterage_ExtMeterage5.isChecked());
            tx_syncmeterage_ExtMeterage6.setEnabled(switch_key_syncmeterage_ExtMeterage6.isChecked());
            tx_syncmeterage_ExtMeterage7.setEnabled(switch_key_syncmeterage_ExtMeterage7.isChecked());
            tx_syncmeterage_ExtMeterage8.setEnabled(switch_key_syncmeterage_ExtMeterage8.isChecked());
            tx_syncmeterage_ExtMeterage9.setEnabled(switch_key_syncmeterage_ExtMeterage9.isChecked());
            tx_syncmeterage_ExtMeterage10.setEnabled(switch_key_syncmeterage_ExtMeterage10.isChecked());
            tx_syncmeterage_ExtMeterage11.setEnabled(switch_key_syncmeterage_ExtMeterage11.isChecked());
            tx_syncmeterage_ExtMeterage12.setEnabled(switch_key_syncmeterage_ExtMeterage12.isChecked());
            // theParamTmp is still null on this first call, so updateView returns at once and the
            // rows stay blank until a fetch reply fills them.
            updateView();
            MyApplication.Debug(TAG, "界面初始化完毕");
            // The initial fetch is silent: hintable false suppresses the failure and success
            // messages in function().
            GetCurrentSyncMeterage(false);
        } catch (Exception ex) {
            // Any exception during setup is only logged, so the screen can stay open partly
            // initialised.
            Log.e(TAG, "SyncMeterageExtActivity.initData异常：" + ex.getMessage());
        }
    }

    /**
     * Copies every field of the working copy into its widget, and does nothing until a fetch reply
     * has set theParamTmp.
     */
    private void updateView() {
        if (theParamTmp == null) {
            return;
        }
        switch_syncmeterage_ExtMeterage1.setChecked(theParamTmp.ExtMeterage1);
        switch_syncmeterage_ExtMeterage2.setChecked(theParamTmp.ExtMeterage2);
        // Prefixing with an empty string turns numbers into text, for example a byte 5 becomes
        // "5".
        tx_syncmeterage_ExtMeterage3.setText("" + theParamTmp.ExtMeterage3);
        tx_syncmeterage_ExtMeterage4.setText("" + theParamTmp.ExtMeterage4);
        tx_syncmeterage_ExtMeterage5.setText("" + theParamTmp.ExtMeterage5);
        tx_syncmeterage_ExtMeterage6.setText("" + theParamTmp.ExtMeterage6);
        tx_syncmeterage_ExtMeterage7.setText("" + theParamTmp.ExtMeterage7);
        tx_syncmeterage_ExtMeterage8.setText("" + theParamTmp.ExtMeterage8);
        // Row 9 shows TareWeight, keeping it in line with the "TareWeight" name its key switch
        // records.
        tx_syncmeterage_ExtMeterage9.setText("" + theParamTmp.TareWeight);
        tx_syncmeterage_ExtMeterage10.setText("" + theParamTmp.ExtMeterage10);
        tx_syncmeterage_ExtMeterage11.setText("" + theParamTmp.ExtMeterage11);
        tx_syncmeterage_ExtMeterage12.setText("" + theParamTmp.ExtMeterage12);
    }

    /**
     * 更新参与设定变化的参数列表
     *
     * @param isChecked 是否有效
     * @param paramName 参数名称
     */
    private void UpdateChangeList(boolean isChecked, String paramName) {
        if (isChecked) {
            if (!changeList.contains(paramName)) {
                changeList.add(paramName);
            }
        } else {
            if (changeList.contains(paramName)) {
                changeList.remove(paramName);
            }
        }

    }

    /**
     * 请求获取当前设备的计量参数
     */
    private void GetCurrentSyncMeterage(boolean hintable) {
        ObservableManager.newInstance().notify(
                "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY"
                , WindowTypeEnum.DeviceSetting
                , WindowOrderEnum.REQUEST_GET_SYNCMETERAGE
                , FUNCTION_WITH_PARAM_AND_RESULT
                , MyApplication.getCurrentDeviceInfo()
                , hintable);
    }


    @Override
    public void onClick(View v) {
        // A row does nothing unless its key switch is on; rows 3 to 12 also need fetched data,
        // because their dialogs start from the current value.
        switch (v.getId()) {
            case R.id.grid_syncmeterage_ExtMeterage1:
                if (switch_key_syncmeterage_ExtMeterage1.isChecked()) {
                    // Rows 1 and 2 simply flip their value switch, and that switch's listener then
                    // writes the new value into theParamTmp.
                    switch_syncmeterage_ExtMeterage1.setChecked(!switch_syncmeterage_ExtMeterage1.isChecked());
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage2:
                if (switch_key_syncmeterage_ExtMeterage2.isChecked()) {
                    switch_syncmeterage_ExtMeterage2.setChecked(!switch_syncmeterage_ExtMeterage2.isChecked());
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage3:
                if (switch_key_syncmeterage_ExtMeterage3.isChecked() && theParamTmp != null) {
                    // Opens an input dialog seeded with the current value and bounded by
                    // Byte.MIN_VALUE to Byte.MAX_VALUE (-128 to 127). The entered text comes back
                    // to function() tagged with this setting type and is parsed with Byte.valueOf.
                    MyApplication.ShowDlgInputUCharInRange("" + theParamTmp.ExtMeterage3
                            , Byte.MIN_VALUE, Byte.MAX_VALUE
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage3
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage4:
                if (switch_key_syncmeterage_ExtMeterage4.isChecked() && theParamTmp != null) {
                    MyApplication.ShowDlgInputUCharInRange("" + theParamTmp.ExtMeterage4
                            , Byte.MIN_VALUE, Byte.MAX_VALUE
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage4
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage5:
                if (switch_key_syncmeterage_ExtMeterage5.isChecked() && theParamTmp != null) {
                    // Rows 5 and 6 accept the full int range and are parsed back with
                    // Integer.valueOf.
                    MyApplication.ShowDlgInputIntInRange("" + theParamTmp.ExtMeterage5
                            , Integer.MIN_VALUE, Integer.MAX_VALUE
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage5
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage6:
                if (switch_key_syncmeterage_ExtMeterage6.isChecked() && theParamTmp != null) {
                    MyApplication.ShowDlgInputIntInRange("" + theParamTmp.ExtMeterage6
                            , Integer.MIN_VALUE, Integer.MAX_VALUE
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage6
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage7:
                if (switch_key_syncmeterage_ExtMeterage7.isChecked() && theParamTmp != null) {
                    // Rows 7 and 8 accept the full long range and are parsed back with
                    // Long.valueOf.
                    MyApplication.ShowDlgInputLongInRange("" + theParamTmp.ExtMeterage7
                            , Long.MIN_VALUE, Long.MAX_VALUE
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage7
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage8:
                if (switch_key_syncmeterage_ExtMeterage8.isChecked() && theParamTmp != null) {
                    MyApplication.ShowDlgInputLongInRange("" + theParamTmp.ExtMeterage8
                            , Long.MIN_VALUE, Long.MAX_VALUE
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage8
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage9:
                if (switch_key_syncmeterage_ExtMeterage9.isChecked() && theParamTmp != null) {
                    // The lower bound is -Float.MAX_VALUE because Float.MIN_VALUE is the smallest
                    // positive float, not the most negative one.
                    MyApplication.ShowDlgInputFloatInRange("" + theParamTmp.TareWeight
                            , -Float.MAX_VALUE, Float.MAX_VALUE
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_TareWeight
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage10:
                if (switch_key_syncmeterage_ExtMeterage10.isChecked() && theParamTmp != null) {
                    MyApplication.ShowDlgInputFloatInRange("" + theParamTmp.ExtMeterage10
                            , -Float.MAX_VALUE, Float.MAX_VALUE
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage10
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage11:
                if (switch_key_syncmeterage_ExtMeterage11.isChecked() && theParamTmp != null) {
                    // Rows 11 and 12 are free text, so the dialog gets the string value with no
                    // range, and the result is stored as is.
                    MyApplication.ShowDlgTextview(theParamTmp.ExtMeterage11
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage11
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
            case R.id.grid_syncmeterage_ExtMeterage12:
                if (switch_key_syncmeterage_ExtMeterage12.isChecked() && theParamTmp != null) {
                    MyApplication.ShowDlgTextview(theParamTmp.ExtMeterage12
                            , DlgSettingTypeEnum.PARAM_SYNCMETERAGE_ExtMeterage12
                            , getSupportFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.DeviceSetting);
                }
                break;
        }
    }


    @Override
    public Object function(Object[] objs) {
        try {
            MyApplication.Debug(TAG, "计量参数修改界面 收到activity消息");
            WindowTypeEnum windowType = (WindowTypeEnum) objs[0];
            // The enum is converted to its int and back so the switch uses the constant found by
            // getValueFromInt.
            switch (WindowTypeEnum.getValueFromInt(windowType.getWindowType())) {
                case MainActivity:
                    WindowOrderEnum askWindowOrder = (WindowOrderEnum) objs[1];
                    switch (WindowOrderEnum.getValueFromInt(askWindowOrder.getWindowOrder())) {
                        case RESPONSE_GET_SYNCMETERAGE:
                            SyncMeterageItemsResBean theResponse = (SyncMeterageItemsResBean) objs[2];
                            // hintable is unboxed from objs[3]; a missing flag throws, and the
                            // catch below handles it.
                            boolean hintable = (Boolean) objs[3];
                            // A null reply means the fetch failed outright, while a null or empty
                            // Data list means no record was found for the device.
                            if (theResponse == null) {
                                if (hintable) {
                                    MyApplication.Warnning("数据获取失败", getSupportFragmentManager());
                                }
                            } else if (theResponse.Data == null) {
                                if (hintable) {
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                }
                            } else if (theResponse.Data.size() > 0) {
                                // Only the first record is used, and its clone becomes the working
                                // copy that edits and submit operate on.
                                theParamTmp = (DeviceInfoMeterage) theResponse.Data.get(0).clone();
                                updateView();
                                if (hintable) {
                                    MyApplication.Notify("更新参数成功", getSupportFragmentManager());
                                }
                            } else {
                                if (hintable) {
                                    MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getSupportFragmentManager());
                                }
                            }
                            break;
                        case RESPONSE_SET_SYNCMETERAGE:
                            RespnsBaseBean respnsBaseBean = (RespnsBaseBean) objs[2];
                            // A null reply is reported as a timeout, a reply with Success as
                            // success, and any other reply as failure followed by its Message.
                            MyApplication.Notify(respnsBaseBean == null ? "设置失败，网络超时" : (respnsBaseBean.Success ? "设置成功" : "设置失败，" + respnsBaseBean.Message), getSupportFragmentManager());
                            break;
                    }
                    break;
                case DeviceSetting:
                    // objs[2] holds the dialog's text, parsed to the field's type. For example
                    // "300" for ExtMeterage3 exceeds the byte range, Byte.valueOf throws, and the
                    // catch returns false with the field and its text view unchanged.
                    DlgSettingTypeEnum settingType = (DlgSettingTypeEnum) objs[1];
                    switch (DlgSettingTypeEnum.getValueFromInt(settingType.getDeviceSettingType())) {
                        case PARAM_SYNCMETERAGE_ExtMeterage3:
                            // theParamTmp is not null here because onClick only opens these
                            // dialogs after data has arrived, and a later fetch only replaces it
                            // with another clone.
                            theParamTmp.ExtMeterage3 = Byte.valueOf((String) objs[2]);
                            tx_syncmeterage_ExtMeterage3.setText("" + theParamTmp.ExtMeterage3);
                            break;
                        case PARAM_SYNCMETERAGE_ExtMeterage4:
                            theParamTmp.ExtMeterage4 = Byte.valueOf((String) objs[2]);
                            tx_syncmeterage_ExtMeterage4.setText("" + theParamTmp.ExtMeterage4);
                            break;
                        case PARAM_SYNCMETERAGE_ExtMeterage5:
                            theParamTmp.ExtMeterage5 = Integer.valueOf((String) objs[2]);
                            tx_syncmeterage_ExtMeterage5.setText("" + theParamTmp.ExtMeterage5);
                            break;
                        case PARAM_SYNCMETERAGE_ExtMeterage6:
                            theParamTmp.ExtMeterage6 = Integer.valueOf((String) objs[2]);
                            tx_syncmeterage_ExtMeterage6.setText("" + theParamTmp.ExtMeterage6);
                            break;
                        case PARAM_SYNCMETERAGE_ExtMeterage7:
                            theParamTmp.ExtMeterage7 = Long.valueOf((String) objs[2]);
                            tx_syncmeterage_ExtMeterage7.setText("" + theParamTmp.ExtMeterage7);
                            break;
                        case PARAM_SYNCMETERAGE_ExtMeterage8:
                            theParamTmp.ExtMeterage8 = Long.valueOf((String) objs[2]);
                            tx_syncmeterage_ExtMeterage8.setText("" + theParamTmp.ExtMeterage8);
                            break;
                        case PARAM_SYNCMETERAGE_TareWeight:
                            // The TareWeight result updates row 9's text view, the row that opened
                            // this dialog.
                            theParamTmp.TareWeight = Float.valueOf((String) objs[2]);
                            tx_syncmeterage_ExtMeterage9.setText("" + theParamTmp.TareWeight);
                            break;
                        case PARAM_SYNCMETERAGE_ExtMeterage10:
                            theParamTmp.ExtMeterage10 = Float.valueOf((String) objs[2]);
                            tx_syncmeterage_ExtMeterage10.setText("" + theParamTmp.ExtMeterage10);
                            break;
                        case PARAM_SYNCMETERAGE_ExtMeterage11:
                            theParamTmp.ExtMeterage11 = ((String) objs[2]);
                            tx_syncmeterage_ExtMeterage11.setText(theParamTmp.ExtMeterage11);
                            break;
                        case PARAM_SYNCMETERAGE_ExtMeterage12:
                            theParamTmp.ExtMeterage12 = ((String) objs[2]);
                            tx_syncmeterage_ExtMeterage12.setText(theParamTmp.ExtMeterage12);
                            break;
                    }
                    break;
            }

            // true is returned whenever no exception occurred, including messages whose type
            // matched no case.
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "事件异常：" + ex.getMessage());
            return false;
        }
    }
}
