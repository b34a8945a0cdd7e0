/*
 * Lets the user view and edit twelve extended sync-local settings of the current device, then send
 * the enabled ones back as one update request. On creation it finds the views, wires the listeners
 * and registers itself with ObservableManager under FUNCTION_WITH_PARAM_AND_RESULT, then asks for
 * the device info. Replies arrive in function(), which stores a clone of the first returned item
 * in theParamTmp and fills the rows from it. Each row's key switch enables that row's value widget
 * and adds or removes the item name in changeList. Value edits land in theParamTmp, either
 * directly from the two value switches or through dialogs whose results also return to function().
 * Submitting copies theParamTmp and a copy of changeList into a SetSyncLocalReqBean and sends it
 * through the same manager.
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
 * The activity is its own click listener for the twelve row containers. As a Function, it also
 * receives every message routed to FUNCTION_WITH_PARAM_AND_RESULT. Both paths read and write
 * theParamTmp and the row widgets, all from this one object.
 */
public class SyncLocalExtActivity extends AppCompatActivity implements View.OnClickListener, Function {
    /**
     * Built in initView around the toolbar; it inflates the options menu and holds the navigation
     * manager set in initEvent.
     */
    private ToolbarManager mToolbarManager;
    private Toolbar toolbar;

    /**
     * Header text, set in initData to the device-info label followed by a colon and the value of
     * MyApplication.getCurrentDeviceInfo().
     */
    private TextView title_sync_local_ext;
    /**
     * Every numbered item uses the same pattern: a clickable row container, a key switch that
     * decides whether the item is edited and submitted, and a value widget. Items 1 and 2 hold a
     * boolean in a second switch, while items 3 to 12 show their value as text.
     */
    private LinearLayout grid_synclocal_ExtLocal1;
    private Switch switch_key_synclocal_ExtLocal1;
    private Switch switch_synclocal_ExtLocal1;
    private LinearLayout grid_synclocal_ExtLocal2;
    private Switch switch_key_synclocal_ExtLocal2;
    private Switch switch_synclocal_ExtLocal2;
    private LinearLayout grid_synclocal_ExtLocal3;
    private Switch switch_key_synclocal_ExtLocal3;
    private TextView tx_synclocal_ExtLocal3;
    private LinearLayout grid_synclocal_ExtLocal4;
    private Switch switch_key_synclocal_ExtLocal4;
    private TextView tx_synclocal_ExtLocal4;
    private LinearLayout grid_synclocal_ExtLocal5;
    private Switch switch_key_synclocal_ExtLocal5;
    private TextView tx_synclocal_ExtLocal5;
    private LinearLayout grid_synclocal_ExtLocal6;
    private Switch switch_key_synclocal_ExtLocal6;
    private TextView tx_synclocal_ExtLocal6;
    private LinearLayout grid_synclocal_ExtLocal7;
    private Switch switch_key_synclocal_ExtLocal7;
    private TextView tx_synclocal_ExtLocal7;
    private LinearLayout grid_synclocal_ExtLocal8;
    private Switch switch_key_synclocal_ExtLocal8;
    private TextView tx_synclocal_ExtLocal8;
    private LinearLayout grid_synclocal_ExtLocal9;
    private Switch switch_key_synclocal_ExtLocal9;
    private TextView tx_synclocal_ExtLocal9;
    private LinearLayout grid_synclocal_ExtLocal10;
    private Switch switch_key_synclocal_ExtLocal10;
    private TextView tx_synclocal_ExtLocal10;
    private LinearLayout grid_synclocal_ExtLocal11;
    private Switch switch_key_synclocal_ExtLocal11;
    private TextView tx_synclocal_ExtLocal11;
    private LinearLayout grid_synclocal_ExtLocal12;
    private Switch switch_key_synclocal_ExtLocal12;
    private TextView tx_synclocal_ExtLocal12;
    /**
     * Submits the enabled items; its listener refuses when nothing is enabled or when no
     * parameters have been loaded yet.
     */
    private Button btn_set_sync_local_ext;

    /**
     * Names such as "ExtLocal3" of the items whose key switch is on, kept in the order they were
     * switched on and without duplicates. It is created in initData, and a copy goes into each
     * submitted request.
     */
    private ArrayList<String> changeList;

    /**
     * Working copy of the device's parameters, null until the first device-info reply that carries
     * at least one item. While it is null, row clicks return at once, value-switch toggles are not
     * stored and the submit button only warns.
     */
    private DeviceInfoLocal theParamTmp;

    /**
     * Key under which this activity registers as observer and which it passes with every request
     * and dialog, so that replies and dialog results are addressed back to function().
     */
    public  static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_LOCAL_EXT";

    private static final String TAG = "@@SyncLocalExtActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_local_ext);

        // Order matters: initEvent attaches listeners to the views that initView looks up, and
        // initData sends the first request only after the listeners and the observer registration
        // are in place.
        initView();
        initEvent();
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerObserver call made in initEvent, so the manager no longer lists this
        // activity as the observer for FUNCTION_WITH_PARAM_AND_RESULT.
        ObservableManager.newInstance().removeObserver(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show; its tb_get_new item reloads the parameters.
        mToolbarManager.createMenu(R.menu.menu_main);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("测试", "onOptionsItemSelected已进入");
        // Only tb_get_new has an action. It asks for the parameters again with isNotify true, so
        // function() reports success or failure to the user, unlike the silent load at startup.
        // Every item returns true, whether it is handled or not.
        switch (item.getItemId()) {
            case R.id.tb_get_new:
                GetCurrentSyncLocal(true);
                break;
        }

        return true;
    }

    private void initView(){
        // Plain lookups by id. All later methods use these fields without null checks, so this has
        // to run before initEvent and initData.
        toolbar = findViewById(R.id.toolbar_activity_sync_local_ext);
        title_sync_local_ext = findViewById(R.id.title_sync_local_ext);
        grid_synclocal_ExtLocal1 = findViewById(R.id.grid_synclocal_ExtLocal1);
        switch_key_synclocal_ExtLocal1 = findViewById(R.id.switch_key_synclocal_ExtLocal1);
        switch_synclocal_ExtLocal1 = findViewById(R.id.switch_synclocal_ExtLocal1);
        grid_synclocal_ExtLocal2 = findViewById(R.id.grid_synclocal_ExtLocal2);
        switch_key_synclocal_ExtLocal2 = findViewById(R.id.switch_key_synclocal_ExtLocal2);
        switch_synclocal_ExtLocal2 = findViewById(R.id.switch_synclocal_ExtLocal2);
        grid_synclocal_ExtLocal3 = findViewById(R.id.grid_synclocal_ExtLocal3);
        switch_key_synclocal_ExtLocal3 = findViewById(R.id.switch_key_synclocal_ExtLocal3);
        tx_synclocal_ExtLocal3 = findViewById(R.id.tx_synclocal_ExtLocal3);
        grid_synclocal_ExtLocal4 = findViewById(R.id.grid_synclocal_ExtLocal4);
        switch_key_synclocal_ExtLocal4 = findViewById(R.id.switch_key_synclocal_ExtLocal4);
        tx_synclocal_ExtLocal4 = findViewById(R.id.tx_synclocal_ExtLocal4);
        grid_synclocal_ExtLocal5 = findViewById(R.id.grid_synclocal_ExtLocal5);
        switch_key_synclocal_ExtLocal5 = findViewById(R.id.switch_key_synclocal_ExtLocal5);
        tx_synclocal_ExtLocal5 = findViewById(R.id.tx_synclocal_ExtLocal5);
        grid_synclocal_ExtLocal6 = findViewById(R.id.grid_synclocal_ExtLocal6);
        switch_key_synclocal_ExtLocal6 = findViewById(R.id.switch_key_synclocal_ExtLocal6);
        tx_synclocal_ExtLocal6 = findViewById(R.id.tx_synclocal_ExtLocal6);
        grid_synclocal_ExtLocal7 = findViewById(R.id.grid_synclocal_ExtLocal7);
        switch_key_synclocal_ExtLocal7 = findViewById(R.id.switch_key_synclocal_ExtLocal7);
        tx_synclocal_ExtLocal7 = findViewById(R.id.tx_synclocal_ExtLocal7);
        grid_synclocal_ExtLocal8 = findViewById(R.id.grid_synclocal_ExtLocal8);
        switch_key_synclocal_ExtLocal8 = findViewById(R.id.switch_key_synclocal_ExtLocal8);
        tx_synclocal_ExtLocal8 = findViewById(R.id.tx_synclocal_ExtLocal8);
        grid_synclocal_ExtLocal9 = findViewById(R.id.grid_synclocal_ExtLocal9);
        switch_key_synclocal_ExtLocal9 = findViewById(R.id.switch_key_synclocal_ExtLocal9);
        tx_synclocal_ExtLocal9 = findViewById(R.id.tx_synclocal_ExtLocal9);
        grid_synclocal_ExtLocal10 = findViewById(R.id.grid_synclocal_ExtLocal10);
        switch_key_synclocal_ExtLocal10 = findViewById(R.id.switch_key_synclocal_ExtLocal10);
        tx_synclocal_ExtLocal10 = findViewById(R.id.tx_synclocal_ExtLocal10);
        grid_synclocal_ExtLocal11 = findViewById(R.id.grid_synclocal_ExtLocal11);
        switch_key_synclocal_ExtLocal11 = findViewById(R.id.switch_key_synclocal_ExtLocal11);
        tx_synclocal_ExtLocal11 = findViewById(R.id.tx_synclocal_ExtLocal11);
        grid_synclocal_ExtLocal12 = findViewById(R.id.grid_synclocal_ExtLocal12);
        switch_key_synclocal_ExtLocal12 = findViewById(R.id.switch_key_synclocal_ExtLocal12);
        tx_synclocal_ExtLocal12 = findViewById(R.id.tx_synclocal_ExtLocal12);
        btn_set_sync_local_ext = findViewById(R.id.btn_set_sync_local_ext);

        // The title joins the device-setting and sync-local labels with " - ", and the subtitle
        // names this page.
        toolbar.setTitle(getString(R.string.title_device_setting)+" - "+getString(R.string.title_sync_local));
        toolbar.setSubtitle(R.string.title_sync_local_ext);
        // ToolbarManager is given the activity's delegate, the toolbar, the menu group id, a
        // ripple style and fade-in and fade-out animations.
        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, R.id.tb_group_main, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
    private void initEvent(){
        // The navigation icon acts as a back button: isBackState always reports true, a click
        // closes the activity with finish(), and drawer sliding progress is not synced.
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(R.array.navigation_drawer, getSupportFragmentManager(),
                toolbar, null) {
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


        // All twelve rows share onClick, which picks the action by view id.
        grid_synclocal_ExtLocal1.setOnClickListener(this);
        grid_synclocal_ExtLocal2.setOnClickListener(this);
        grid_synclocal_ExtLocal3.setOnClickListener(this);
        grid_synclocal_ExtLocal4.setOnClickListener(this);
        grid_synclocal_ExtLocal5.setOnClickListener(this);
        grid_synclocal_ExtLocal6.setOnClickListener(this);
        grid_synclocal_ExtLocal7.setOnClickListener(this);
        grid_synclocal_ExtLocal8.setOnClickListener(this);
        grid_synclocal_ExtLocal9.setOnClickListener(this);
        grid_synclocal_ExtLocal10.setOnClickListener(this);
        grid_synclocal_ExtLocal11.setOnClickListener(this);
        grid_synclocal_ExtLocal12.setOnClickListener(this);

        // For each key switch, the listener enables or disables the matching value widget and
        // records the item name in changeList. This keeps what the user can edit in step with what
        // gets submitted.
        switch_key_synclocal_ExtLocal1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                switch_synclocal_ExtLocal1.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal1");
            }
        });
        switch_key_synclocal_ExtLocal2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                switch_synclocal_ExtLocal2.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal2");
            }
        });
        switch_key_synclocal_ExtLocal3.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                // From item 3 on, the enabled state goes to the TextView. The row click itself is
                // guarded separately in onClick by checking the key switch.
                tx_synclocal_ExtLocal3.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal3");
            }
        });
        switch_key_synclocal_ExtLocal4.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal4.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal4");
            }
        });
        switch_key_synclocal_ExtLocal5.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal5.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal5");
            }
        });
        switch_key_synclocal_ExtLocal6.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal6.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal6");
            }
        });
        switch_key_synclocal_ExtLocal7.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal7.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal7");
            }
        });
        switch_key_synclocal_ExtLocal8.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal8.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal8");
            }
        });
        switch_key_synclocal_ExtLocal9.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal9.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal9");
            }
        });
        switch_key_synclocal_ExtLocal10.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal10.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal10");
            }
        });
        switch_key_synclocal_ExtLocal11.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal11.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal11");
            }
        });
        switch_key_synclocal_ExtLocal12.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch button, boolean isChecked) {
                tx_synclocal_ExtLocal12.setEnabled(isChecked);
                UpdateChangeList(isChecked,"ExtLocal12");
            }
        });
        btn_set_sync_local_ext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. No item enabled gives a notice, parameters not loaded
                // gives a warning, and otherwise a request is built. For example, with key
                // switches 3 and 5 on and parameters loaded, changeList is
                // ["ExtLocal3","ExtLocal5"] and one request with one extended entry is sent.
                if(changeList==null || changeList.size()==0){
                    MyApplication.Notify("没有启用的设置，无需提交", getSupportFragmentManager());
                }else if(theParamTmp==null){
                    MyApplication.Warnning("参数尚未获取，无法提交", getSupportFragmentManager());
                }else{
                    // ExtendList holds exactly one entry: a DeviceInfoLocalToUpdate made by
                    // CopyHelper.CopySupper from the current theParamTmp, including any values
                    // edited on this page.
                    SetSyncLocalReqBean bean = new SetSyncLocalReqBean();
                    bean.ExtendList = new ArrayList<>();
                    DeviceInfoLocalToUpdate theTmp = CopyHelper.CopySupper(DeviceInfoLocalToUpdate.class, theParamTmp);
                    // clone() gives the request its own list, so key switches toggled after
                    // submission do not change the names in the entry already sent.
                    theTmp.ChangeList = (ArrayList<String>)changeList.clone();
                    bean.ExtendList.add(theTmp);
                    // The request goes to the "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY" observer
                    // tagged DeviceSetting and REQUEST_SET_SYNCLOCAL. Its outcome is handled in
                    // function() under MainActivity and RESPONSE_SET_SYNCLOCAL.
                    ObservableManager
                            .newInstance()
                            .notify(
                                    "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                                    WindowTypeEnum.DeviceSetting,
                                    WindowOrderEnum.REQUEST_SET_SYNCLOCAL,
                                    FUNCTION_WITH_PARAM_AND_RESULT,
                                    bean
                            );
                }
            }
        });
        //这个是添加监听以记录开关状态用的
        switch_synclocal_ExtLocal1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean isChecked) {
                // Stores the value only when parameters are loaded. A toggle before that changes
                // just the switch, and the next updateView sets the switch back to the loaded
                // value.
                if(theParamTmp!=null)
                    theParamTmp.ExtLocal1 = isChecked;
            }
        });
        //这个是添加监听以记录开关状态用的
        switch_synclocal_ExtLocal2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean isChecked) {
                if(theParamTmp!=null)
                    theParamTmp.ExtLocal2 = isChecked;
            }
        });

        // Registered before initData sends the first request, so a reply addressed to this key can
        // find this activity.
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }
    private void initData(){
        try {
            // changeList starts empty whatever the layout's key switches show. The lines below
            // copy each key switch's checked state to its value widget but do not fire the checked
            // listeners, so no names are added here.
            changeList = new ArrayList<>();

            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));

            title_sync_local_ext.setText(getString(R.string.title_device_info)+":" + MyApplication.getCurrentDeviceInfo());

            // Applies, for the initial state, the same enable rule the key-switch listeners apply
            // later, since none of those listeners has fired yet.
            switch_synclocal_ExtLocal1.setEnabled(switch_key_synclocal_ExtLocal1.isChecked());
            switch_synclocal_ExtLocal2.setEnabled(switch_key_synclocal_ExtLocal2.isChecked());
            tx_synclocal_ExtLocal3.setEnabled(switch_key_synclocal_ExtLocal3.isChecked());
            tx_synclocal_ExtLocal4.setEnabled(switch_key_synclocal_ExtLocal4.isChecked());
            tx_synclocal_ExtLocal5.setEnabled(switch_key_synclocal_ExtLocal5.isChecked());
            tx_synclocal_ExtLocal6.setEnabled(switch_key_synclocal_ExtLocal6.isChecked());
            tx_synclocal_ExtLocal7.setEnabled(switch_key_synclocal_ExtLocal7.isChecked());
            tx_synclocal_ExtLocal8.setEnabled(switch_key_synclocal_ExtLocal8.isChecked());
            tx_synclocal_ExtLocal9.setEnabled(switch_key_synclocal_ExtLocal9.isChecked());
            tx_synclocal_ExtLocal10.setEnabled(switch_key_synclocal_ExtLocal10.isChecked());
            tx_synclocal_ExtLocal11.setEnabled(switch_key_synclocal_ExtLocal11.isChecked());
            tx_synclocal_ExtLocal12.setEnabled(switch_key_synclocal_ExtLocal12.isChecked());

            // theParamTmp is still null at this point, so this returns at once. The rows get their
            // values when the device-info reply calls updateView.
            updateView();

            MyApplication.Debug(TAG,"界面初始化完毕");

            // Silent load: isNotify is false, so function() shows no warning if this first fetch
            // fails or finds nothing.
            GetCurrentSyncLocal(false);


        }catch (Exception ex){
            // Any exception skips the remaining steps, including the first fetch, and is only
            // logged.
            Log.e(TAG,"SyncLocalExtActivity.initData异常："+ex.getMessage());
        }

    }
    private void updateView(){
        // Does nothing until parameters are loaded. Setting the two value switches fires their
        // listeners, which write the same values back into theParamTmp.
        if(theParamTmp==null) return;
        switch_synclocal_ExtLocal1.setChecked(theParamTmp.ExtLocal1);
        switch_synclocal_ExtLocal2.setChecked(theParamTmp.ExtLocal2);
        // Numeric fields 3 to 10 become text by appending "", so a float 2.5 shows as "2.5" and a
        // byte -5 as "-5". Fields 11 and 12 are set directly as strings.
        tx_synclocal_ExtLocal3.setText(  theParamTmp.ExtLocal3+"");
        tx_synclocal_ExtLocal4.setText(  theParamTmp.ExtLocal4+"");
        tx_synclocal_ExtLocal5.setText(  theParamTmp.ExtLocal5+"");
        tx_synclocal_ExtLocal6.setText(  theParamTmp.ExtLocal6+"");
        tx_synclocal_ExtLocal7.setText(  theParamTmp.ExtLocal7+"");
        tx_synclocal_ExtLocal8.setText(  theParamTmp.ExtLocal8+"");
        tx_synclocal_ExtLocal9.setText(  theParamTmp.ExtLocal9+"");
        tx_synclocal_ExtLocal10.setText( theParamTmp.ExtLocal10+"");
        tx_synclocal_ExtLocal11.setText( theParamTmp.ExtLocal11);
        tx_synclocal_ExtLocal12.setText( theParamTmp.ExtLocal12);
    }

    private void UpdateChangeList(boolean flag,String key){
        // Keeps changeList as a set of names in first-enabled order. Example: turning on 3 and
        // then 5 gives ["ExtLocal3","ExtLocal5"], turning 3 off leaves ["ExtLocal5"], and turning
        // 5 on again adds nothing.
        if(flag)
        {
            if(!changeList.contains(key))
                changeList.add(key);
        }
        else{
            // The contains check makes removing an absent name a no-op. remove(key) uses the
            // Object overload, so it matches by string equality, not by position.
            if(changeList.contains(key))
                changeList.remove(key);
        }
    }
    private void GetCurrentSyncLocal(boolean isNotify) {
        // Sends REQUEST_DEVICE_INFO for MyApplication.getCurrentDeviceInfo() to the
        // "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY" observer, with this activity's key and the
        // isNotify flag. function() reads that flag from params[3] of the RESPONSE_DEVICE_INFO
        // reply to decide whether to show messages.
        ObservableManager.newInstance().notify(
                "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                WindowTypeEnum.DeviceSetting,
                WindowOrderEnum.REQUEST_DEVICE_INFO,
                FUNCTION_WITH_PARAM_AND_RESULT,
                MyApplication.getCurrentDeviceInfo(),
                isNotify
        );
    }
	@Override
    public void onClick(View view) {
        // A row click does nothing unless its key switch is on. Rows 1 and 2 toggle their switch,
        // which fires the listener that stores the value. The other rows open an input dialog
        // prefilled with the current value, and its result returns to function() as a
        // DeviceSetting message. Before the parameters have loaded there is nothing to edit.
        if (theParamTmp == null) {
            return;
        }
        // The rows differ by dialog type. Rows 3 and 4 take whole numbers from Byte.MIN_VALUE to
        // Byte.MAX_VALUE (-128 to 127), rows 5 and 6 the full int range, rows 7 and 8 the full
        // long range, rows 9 and 10 floats, and rows 11 and 12 free text.
        switch (view.getId()) {
            case R.id.grid_synclocal_ExtLocal1:  {
                if(switch_key_synclocal_ExtLocal1.isChecked()){
                    switch_synclocal_ExtLocal1.setChecked(!switch_synclocal_ExtLocal1.isChecked());
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal2: {
                if(switch_key_synclocal_ExtLocal2.isChecked()){
                    switch_synclocal_ExtLocal2.setChecked(!switch_synclocal_ExtLocal2.isChecked());
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal3:  {
                if(switch_key_synclocal_ExtLocal3.isChecked()){
                    // The current value is passed as text, so a stored -5 prefills "-5". The
                    // dialog's enum tag tells function() which field the answer belongs to.
                    MyApplication.ShowDlgInputUCharInRange(
                            theParamTmp.ExtLocal3 + "",
                            Byte.MIN_VALUE,
                            Byte.MAX_VALUE,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal3,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal4:  {
                if(switch_key_synclocal_ExtLocal4.isChecked()){
                    MyApplication.ShowDlgInputUCharInRange(
                            theParamTmp.ExtLocal4 + "",
                            Byte.MIN_VALUE,
                            Byte.MAX_VALUE,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal4,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal5:  {
                if(switch_key_synclocal_ExtLocal5.isChecked()){
                    // The bounds are the whole int range, -2147483648 to 2147483647, so the range
                    // passed adds no limit beyond the field's own type.
                    MyApplication.ShowDlgInputIntInRange(
                            theParamTmp.ExtLocal5+"",
                            Integer.MIN_VALUE,
                            Integer.MAX_VALUE,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal5,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal6:  {
                if(switch_key_synclocal_ExtLocal6.isChecked()){
                    MyApplication.ShowDlgInputIntInRange(
                            theParamTmp.ExtLocal6+"",
                            Integer.MIN_VALUE,
                            Integer.MAX_VALUE,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal6,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal7:  {
                if(switch_key_synclocal_ExtLocal7.isChecked()){
                    // Same idea as the int rows: Long.MIN_VALUE and Long.MAX_VALUE put no limit
                    // beyond what the long field can hold.
                    MyApplication.ShowDlgInputLongInRange(
                            theParamTmp.ExtLocal7+"",
                            Long.MIN_VALUE,
                            Long.MAX_VALUE,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal7,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal8:  {
                if(switch_key_synclocal_ExtLocal8.isChecked()){
                    MyApplication.ShowDlgInputLongInRange(
                            theParamTmp.ExtLocal8+"",
                            Long.MIN_VALUE,
                            Long.MAX_VALUE,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal8,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal9:  {
                if(switch_key_synclocal_ExtLocal9.isChecked()){
                    // The lower bound is -Float.MAX_VALUE because Float.MIN_VALUE is the smallest
                    // positive float, not the most negative one. As a lower bound it would stand
                    // for a value just above zero.
                    MyApplication.ShowDlgInputFloatInRange(
                            theParamTmp.ExtLocal9+"",
                            -Float.MAX_VALUE,
                            Float.MAX_VALUE,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal9,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal10:  {
                if(switch_key_synclocal_ExtLocal10.isChecked()){
                    MyApplication.ShowDlgInputFloatInRange(
                            theParamTmp.ExtLocal10+"",
                            -Float.MAX_VALUE,
                            Float.MAX_VALUE,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal10,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal11:  {
                if(switch_key_synclocal_ExtLocal11.isChecked()){
                    // Text items use a text dialog with no range; the current string is passed as
                    // its initial content.
                    MyApplication.ShowDlgTextview(
                            theParamTmp.ExtLocal11,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal11,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
            case R.id.grid_synclocal_ExtLocal12:  {
                if(switch_key_synclocal_ExtLocal12.isChecked()){
                    MyApplication.ShowDlgTextview(
                            theParamTmp.ExtLocal12,
                            DlgSettingTypeEnum.PARAM_SYNCLOCAL_ExtLocal12,
                            getSupportFragmentManager(),
                            FUNCTION_WITH_PARAM_AND_RESULT,
                            WindowTypeEnum.DeviceSetting
                    );
                }
                break;
            }
        }
    }
	@Override
    public Object function(Object... params) {
	    try{
            Log.w(TAG,"设备监控 收到activity消息");
            WindowTypeEnum windowType = (WindowTypeEnum)params[0];
            // The enum is turned into its int and back through getValueFromInt before switching.
            // Messages with any other window type, or any other order, fall through and return
            // true.
            switch (WindowTypeEnum.getValueFromInt(windowType.getWindowType())){
                case MainActivity:
                    WindowOrderEnum response = (WindowOrderEnum)params[1];
                    switch (WindowOrderEnum.getValueFromInt(response.getWindowOrder())){

                        // A null bean is reported as a network timeout. Otherwise Success selects
                        // either a success notice or a failure notice that carries bean.Message.
                        case RESPONSE_SET_SYNCLOCAL:
                            RespnsBaseBean bean = (RespnsBaseBean)params[2];
                            if(bean==null){
                                MyApplication.Notify("设置失败，网络超时", getSupportFragmentManager());
                            }else{
                                if(bean.Success){
                                    MyApplication.Notify("设置成功", getSupportFragmentManager());
                                }else{
                                    MyApplication.Notify("设置失败，"+bean.Message, getSupportFragmentManager());
                                }
                            }
                            break;
                        case RESPONSE_DEVICE_INFO:
                            SyncLocalItemsResBean data = (SyncLocalItemsResBean)params[2];
                            // The cast unboxes params[3]; a null flag throws, and a missing one
                            // goes out of bounds, so function returns false in either case.
                            boolean isNotify = (boolean)params[3];
                            // Each failure path here shows a warning only when isNotify is true,
                            // so the startup load stays silent. On failure theParamTmp keeps its
                            // previous value, or stays null.
                            if(data==null) {
                                if(isNotify)
                                    MyApplication.Warnning("数据获取失败",getSupportFragmentManager());
                            }else{
                                if(data.Data==null){
                                    if(isNotify)
                                        MyApplication.Warnning("查无此"+getString(R.string.title_device_info),getSupportFragmentManager());
                                }else{
                                    // Only the first item of Data is used. It is cloned so that
                                    // later edits go to a separate object rather than the list
                                    // element of the reply; updateView then refreshes all twelve
                                    // value widgets.
                                    if(data.Data.size()>0){//更新本地参数
                                        theParamTmp = (DeviceInfoLocal)data.Data.get(0).clone();
                                        updateView();
                                        if(isNotify)
                                            MyApplication.Notify("更新参数成功", getSupportFragmentManager());

                                    }else{
                                        if(isNotify)
                                            MyApplication.Warnning("查无此"+getString(R.string.title_device_info),getSupportFragmentManager());
                                    }
                                }
                            }
                            break;
                    }
                    break;
                case DeviceSetting:
                    // Dialog results carry the DlgSettingTypeEnum in params[1] and the entered
                    // text in params[2]. Each case parses the text into the matching field type
                    // and refreshes only that row's text.
                    DlgSettingTypeEnum paramType = (DlgSettingTypeEnum)params[1];
                    switch (DlgSettingTypeEnum.getValueFromInt(paramType.getDeviceSettingType())){

                        case PARAM_SYNCLOCAL_ExtLocal3:
                            // Parsing follows Java's valueOf rules. "12" gives 12, but "200" is
                            // outside the byte range and "abc" is not a number, so both throw
                            // NumberFormatException. The catch below then leaves the field
                            // unchanged and returns false.
                            theParamTmp.ExtLocal3 = Byte.valueOf((String)params[2]);
                            tx_synclocal_ExtLocal3.setText(theParamTmp.ExtLocal3+"");
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal4:
                            theParamTmp.ExtLocal4 = Byte.valueOf((String)params[2]);
                            tx_synclocal_ExtLocal4.setText(theParamTmp.ExtLocal4+"");
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal5:
                            // Same rule for int: "2147483648" is one past Integer.MAX_VALUE and
                            // throws, leaving ExtLocal5 as it was.
                            theParamTmp.ExtLocal5 = Integer.valueOf((String)params[2]);
                            tx_synclocal_ExtLocal5.setText(theParamTmp.ExtLocal5+"");
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal6:
                            theParamTmp.ExtLocal6 = Integer.valueOf((String)params[2]);
                            tx_synclocal_ExtLocal6.setText(theParamTmp.ExtLocal6+"");
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal7:
                            theParamTmp.ExtLocal7 = Long.valueOf((String)params[2]);
                            tx_synclocal_ExtLocal7.setText(theParamTmp.ExtLocal7+"");
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal8:
                            theParamTmp.ExtLocal8 = Long.valueOf((String)params[2]);
                            tx_synclocal_ExtLocal8.setText(theParamTmp.ExtLocal8+"");
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal9:
                            // Float.valueOf accepts forms such as "2.5" or "1e3". The row then
                            // shows the float's own string form, so "1e3" is displayed as
                            // "1000.0".
                            theParamTmp.ExtLocal9 = Float.valueOf((String)params[2]);
                            tx_synclocal_ExtLocal9.setText(theParamTmp.ExtLocal9+"");
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal10:
                            theParamTmp.ExtLocal10 = Float.valueOf((String)params[2]);
                            tx_synclocal_ExtLocal10.setText(theParamTmp.ExtLocal10+"");
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal11:
                            // Text items are stored exactly as returned, with no parsing step that
                            // could reject them.
                            theParamTmp.ExtLocal11 = (String)params[2];
                            tx_synclocal_ExtLocal11.setText(theParamTmp.ExtLocal11);
                            break;
                        case PARAM_SYNCLOCAL_ExtLocal12:
                            theParamTmp.ExtLocal12 = (String)params[2];
                            tx_synclocal_ExtLocal12.setText(theParamTmp.ExtLocal12);
                            break;
                    }
                    break;
            }
        }catch (Exception ex){
            // Only the exception message is logged; the caller sees false, and any field not yet
            // assigned keeps its old value.
            Log.e(TAG,"事件异常："+ex.getMessage());
            return false;
        }

		return true;
    }
}
