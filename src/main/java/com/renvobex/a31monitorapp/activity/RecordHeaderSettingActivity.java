/*
 * Shows eight optional record header fields, each with an on/off switch and a text label, and lets
 * the user edit them in a working copy held in theParamTmp. initData fills theParamTmp from the
 * application setting's recordHeader and pushes it into the views. Switch listeners write the
 * enabled flags back. Tapping an enabled row opens a text dialog, whose reply arrives through the
 * observer in function() and updates theParamTmp and the label. Only the set button copies
 * theParamTmp into the application setting and saves it, so leaving any other way drops the edits.
 */
package com.renvobex.a31monitorapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.renvobex.entity.config.RecordHeaderSetting;
import com.renvobex.entity.ui.DlgSettingTypeEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

/**
 * 记录字段设置界面
 */
public class RecordHeaderSettingActivity extends AppCompatActivity implements View.OnClickListener, Function {
    /**
     * Log tag passed to MyApplication.Debug and android.util.Log throughout this class.
     */
    private static final String TAG = "@@RecordHeaderSettingActivity";

    //region 注册观察者用到的方法名
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_RECORD_HEADER_SETTING";
    //endregion

    private Toolbar toolbar;
    /**
     * 标题 管理
     */
    private ToolbarManager mToolbarManager;

    //region 控件定义
    /**
     * 记录字段设置
     */
    private LinearLayout grid_record_header_extvalue1, grid_record_header_extvalue2, grid_record_header_extvalue3, grid_record_header_extvalue4, grid_record_header_extvalue5, grid_record_header_extvalue6,
            grid_record_header_extvalue7, grid_record_header_extvalue8;
    /**
     * 记录字段启用开关
     */
    private Switch switch_key_record_header_extvalue1, switch_key_record_header_extvalue2, switch_key_record_header_extvalue3, switch_key_record_header_extvalue4, switch_key_record_header_extvalue5,
            switch_key_record_header_extvalue6, switch_key_record_header_extvalue7, switch_key_record_header_extvalue8;
    /**
     * 记录字段显示
     */
    private TextView tx_record_header_extvalue1, tx_record_header_extvalue2, tx_record_header_extvalue3, tx_record_header_extvalue4, tx_record_header_extvalue5, tx_record_header_extvalue6,
            tx_record_header_extvalue7, tx_record_header_extvalue8;
    /**
     * 记录字段设置 按钮
     */
    private Button btn_set_record_header;
    //endregion

    //region 临时变量，用于缓存界面修改的记录字段设置；如果用户选择取消，不更改
    private RecordHeaderSetting theParamTmp;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_header_setting);
        // Order matters: initView binds the views and creates the mToolbarManager that initEvent
        // uses. initEvent attaches the switch listeners before initData sets the switches, so
        // initData must assign theParamTmp before its setChecked calls.
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerObserver call made at the end of initEvent, so replies posted under
        // FUNCTION_WITH_PARAM_AND_RESULT stop being handed to this destroyed activity.
        ObservableManager.newInstance().removeObserver(this);
    }

    private void initView() {
        // Each of the eight rows has three views with the same suffix number: the clickable
        // LinearLayout, its enable Switch and the TextView showing the header text. That numbering
        // must stay aligned with the RecordHeaderSetting fields and the DlgSettingTypeEnum cases
        // used in onClick and function().
        toolbar = (Toolbar) findViewById(R.id.toolbar_activity_sync_local_ad);

        this.grid_record_header_extvalue1 = (LinearLayout) findViewById(R.id.grid_record_header_extvalue1);
        this.switch_key_record_header_extvalue1 = (Switch) findViewById(R.id.switch_key_record_header_extvalue1);
        this.tx_record_header_extvalue1 = (TextView) findViewById(R.id.tx_record_header_extvalue1);
        this.grid_record_header_extvalue2 = (LinearLayout) findViewById(R.id.grid_record_header_extvalue2);
        this.switch_key_record_header_extvalue2 = (Switch) findViewById(R.id.switch_key_record_header_extvalue2);
        this.tx_record_header_extvalue2 = (TextView) findViewById(R.id.tx_record_header_extvalue2);
        this.grid_record_header_extvalue3 = (LinearLayout) findViewById(R.id.grid_record_header_extvalue3);
        this.switch_key_record_header_extvalue3 = (Switch) findViewById(R.id.switch_key_record_header_extvalue3);
        this.tx_record_header_extvalue3 = (TextView) findViewById(R.id.tx_record_header_extvalue3);
        this.grid_record_header_extvalue4 = (LinearLayout) findViewById(R.id.grid_record_header_extvalue4);
        this.switch_key_record_header_extvalue4 = (Switch) findViewById(R.id.switch_key_record_header_extvalue4);
        this.tx_record_header_extvalue4 = (TextView) findViewById(R.id.tx_record_header_extvalue4);
        this.grid_record_header_extvalue5 = (LinearLayout) findViewById(R.id.grid_record_header_extvalue5);
        this.switch_key_record_header_extvalue5 = (Switch) findViewById(R.id.switch_key_record_header_extvalue5);
        this.tx_record_header_extvalue5 = (TextView) findViewById(R.id.tx_record_header_extvalue5);
        this.grid_record_header_extvalue6 = (LinearLayout) findViewById(R.id.grid_record_header_extvalue6);
        this.switch_key_record_header_extvalue6 = (Switch) findViewById(R.id.switch_key_record_header_extvalue6);
        this.tx_record_header_extvalue6 = (TextView) findViewById(R.id.tx_record_header_extvalue6);
        this.grid_record_header_extvalue7 = (LinearLayout) findViewById(R.id.grid_record_header_extvalue7);
        this.switch_key_record_header_extvalue7 = (Switch) findViewById(R.id.switch_key_record_header_extvalue7);
        this.tx_record_header_extvalue7 = (TextView) findViewById(R.id.tx_record_header_extvalue7);
        this.grid_record_header_extvalue8 = (LinearLayout) findViewById(R.id.grid_record_header_extvalue8);
        this.switch_key_record_header_extvalue8 = (Switch) findViewById(R.id.switch_key_record_header_extvalue8);
        this.tx_record_header_extvalue8 = (TextView) findViewById(R.id.tx_record_header_extvalue8);

        btn_set_record_header = (Button) findViewById(R.id.btn_set_record_header);

        // The ToolbarManager is built from this activity's AppCompat delegate and the toolbar
        // titled here; initEvent needs mToolbarManager to be non-null.
        toolbar.setTitle("记录字段设置");
        // 来自AppCompatActivity
        mToolbarManager = new ToolbarManager(
                getDelegate(),
                toolbar,
                R.id.tb_group_main,
                R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);
    }

    /**
     * Wires every listener and, at the end, registers this activity with ObservableManager under
     * FUNCTION_WITH_PARAM_AND_RESULT, which is how function() receives the text dialog's replies.
     * It must run after initView because it uses mToolbarManager and the row views.
     */
    private void initEvent() {


        // 标题栏导航按钮：点击时关闭当前界面
        mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(
                R.array.navigation_drawer, // 图片集合
                getSupportFragmentManager(),
                toolbar, // 标题控件
                null)
        {
            @Override
            public void onNavigationClick() {
                MyApplication.Debug(TAG, "触发了onNavigationClick");
                // Closing here never touches the application setting, because only
                // btn_set_record_header writes theParamTmp back, so unsaved edits are discarded.
                finish();
            }

            @Override
            public boolean isBackState() {
                MyApplication.Debug(TAG, "触发了isBackState");
                // Returning true on every query keeps the navigation button in its back state,
                // which is what makes onNavigationClick act as a close button.
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                MyApplication.Debug(TAG, "触发了shouldSyncDrawerSlidingProgress");
                // Returning false keeps the navigation icon from following any drawer slide
                // progress.
                return false;
            }
        });

        // All eight rows share this activity's onClick, which tells them apart by view id.
        grid_record_header_extvalue1.setOnClickListener(this);
        grid_record_header_extvalue2.setOnClickListener(this);
        grid_record_header_extvalue3.setOnClickListener(this);
        grid_record_header_extvalue4.setOnClickListener(this);
        grid_record_header_extvalue5.setOnClickListener(this);
        grid_record_header_extvalue6.setOnClickListener(this);
        grid_record_header_extvalue7.setOnClickListener(this);
        grid_record_header_extvalue8.setOnClickListener(this);

        // Each switch listener does two things for its row. It enables or greys out the matching
        // label, and it copies the switch state into the matching isEnable flag of theParamTmp. It
        // changes only the working copy, so nothing is persisted until the set button is pressed.
        switch_key_record_header_extvalue1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.rey.material.widget.Switch buttonView, boolean isChecked) {
                tx_record_header_extvalue1.setEnabled(isChecked);
                // The flag is read from the switch itself, which here equals the isChecked
                // argument. theParamTmp must already be non-null when any switch changes.
                theParamTmp.isEnable_extvalue1 = switch_key_record_header_extvalue1.isChecked();
            }
        });
        switch_key_record_header_extvalue2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.rey.material.widget.Switch buttonView, boolean isChecked) {
                tx_record_header_extvalue2.setEnabled(isChecked);
                theParamTmp.isEnable_extvalue2 = switch_key_record_header_extvalue2.isChecked();
            }
        });
        switch_key_record_header_extvalue3.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.rey.material.widget.Switch buttonView, boolean isChecked) {
                tx_record_header_extvalue3.setEnabled(isChecked);
                theParamTmp.isEnable_extvalue3 = switch_key_record_header_extvalue3.isChecked();
            }
        });
        switch_key_record_header_extvalue4.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.rey.material.widget.Switch buttonView, boolean isChecked) {
                tx_record_header_extvalue4.setEnabled(isChecked);
                theParamTmp.isEnable_extvalue4 = switch_key_record_header_extvalue4.isChecked();
            }
        });
        switch_key_record_header_extvalue5.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.rey.material.widget.Switch buttonView, boolean isChecked) {
                tx_record_header_extvalue5.setEnabled(isChecked);
                theParamTmp.isEnable_extvalue5 = switch_key_record_header_extvalue5.isChecked();
            }
        });
        switch_key_record_header_extvalue6.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.rey.material.widget.Switch buttonView, boolean isChecked) {
                tx_record_header_extvalue6.setEnabled(isChecked);
                theParamTmp.isEnable_extvalue6 = switch_key_record_header_extvalue6.isChecked();
            }
        });
        switch_key_record_header_extvalue7.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.rey.material.widget.Switch buttonView, boolean isChecked) {
                tx_record_header_extvalue7.setEnabled(isChecked);
                theParamTmp.isEnable_extvalue7 = switch_key_record_header_extvalue7.isChecked();
            }
        });
        switch_key_record_header_extvalue8.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.rey.material.widget.Switch buttonView, boolean isChecked) {
                tx_record_header_extvalue8.setEnabled(isChecked);
                theParamTmp.isEnable_extvalue8 = switch_key_record_header_extvalue8.isChecked();
            }
        });

        // Saving replaces the application's recordHeader with a CopyHelper.Copy of theParamTmp
        // rather than the working object itself, then persists the whole app setting. Pressing
        // again after more edits simply saves again.
        btn_set_record_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getAppSetting().recordHeader = CopyHelper.Copy(RecordHeaderSetting.class, theParamTmp);
                // 保存配置文件
                MyApplication.SaveAppSetting(RecordHeaderSettingActivity.this);
                // The toast is shown right after SaveAppSetting returns; no result of that call is
                // checked before it.
                Toast.makeText(RecordHeaderSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }
        });

        // 注册自定义事件，避免试图通过Intent传值  windowType
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    private void initData() {
        // Everything below runs inside one try. If reading or copying the setting throws, the
        // exception is only logged and the views keep whatever state was set before the failure.
        try {
            // 对toolbar的背景色进行定义
            ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));

            // 获取配置信息
            theParamTmp = CopyHelper.Copy(RecordHeaderSetting.class, MyApplication.getAppSetting().recordHeader);
            // 配置开关
            this.switch_key_record_header_extvalue1.setChecked(theParamTmp.isEnable_extvalue1);
            // theParamTmp is assigned before these calls. If setChecked notifies the listeners
            // attached in initEvent, they dereference it and write the same value straight back
            // into it.
            this.switch_key_record_header_extvalue2.setChecked(theParamTmp.isEnable_extvalue2);
            this.switch_key_record_header_extvalue3.setChecked(theParamTmp.isEnable_extvalue3);
            this.switch_key_record_header_extvalue4.setChecked(theParamTmp.isEnable_extvalue4);
            this.switch_key_record_header_extvalue5.setChecked(theParamTmp.isEnable_extvalue5);
            this.switch_key_record_header_extvalue6.setChecked(theParamTmp.isEnable_extvalue6);
            this.switch_key_record_header_extvalue7.setChecked(theParamTmp.isEnable_extvalue7);
            this.switch_key_record_header_extvalue8.setChecked(theParamTmp.isEnable_extvalue8);

            // 配置内容
            this.tx_record_header_extvalue1.setEnabled(switch_key_record_header_extvalue1.isChecked());
            // Each label's enabled state is read back from the switch just set, so a label starts
            // greyed exactly when its field is disabled. The text is set regardless, so disabled
            // fields still show their stored header.
            this.tx_record_header_extvalue1.setText(theParamTmp.header_extvalue1);
            this.tx_record_header_extvalue2.setEnabled(switch_key_record_header_extvalue2.isChecked());
            this.tx_record_header_extvalue2.setText(theParamTmp.header_extvalue2);
            this.tx_record_header_extvalue3.setEnabled(switch_key_record_header_extvalue3.isChecked());
            this.tx_record_header_extvalue3.setText(theParamTmp.header_extvalue3);
            this.tx_record_header_extvalue4.setEnabled(switch_key_record_header_extvalue4.isChecked());
            this.tx_record_header_extvalue4.setText(theParamTmp.header_extvalue4);
            this.tx_record_header_extvalue5.setEnabled(switch_key_record_header_extvalue5.isChecked());
            this.tx_record_header_extvalue5.setText(theParamTmp.header_extvalue5);
            this.tx_record_header_extvalue6.setEnabled(switch_key_record_header_extvalue6.isChecked());
            this.tx_record_header_extvalue6.setText(theParamTmp.header_extvalue6);
            this.tx_record_header_extvalue7.setEnabled(switch_key_record_header_extvalue7.isChecked());
            this.tx_record_header_extvalue7.setText(theParamTmp.header_extvalue7);
            this.tx_record_header_extvalue8.setEnabled(switch_key_record_header_extvalue8.isChecked());
            this.tx_record_header_extvalue8.setText(theParamTmp.header_extvalue8);
            MyApplication.Debug(TAG, "界面初始化完毕");
        } catch (Exception ex) {
            // Only the exception message is logged; the activity stays open with possibly partly
            // filled views.
            android.util.Log.e(TAG, "RecordHeaderSettingActivity.initData异常：" + ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Example: tapping row 3 while switch 3 is on opens a dialog prefilled with
        // header_extvalue3 and tagged RECORD_HEAD_extvalue3. Its reply reaches function() as
        // AppSetting, RECORD_HEAD_extvalue3 and the new text, and updates field 3. With switch 3
        // off the tap returns early and nothing opens.
        switch (v.getId()) {
            case R.id.grid_record_header_extvalue1:
                // 通过控件是否可编辑判定是否启动
                if (switch_key_record_header_extvalue1.isChecked() == false) return;
                // The arguments are the current text, the field tag that function() matches in
                // param[1], the observer name this activity registered under, and AppSetting,
                // which function() expects in param[0].
                MyApplication.ShowDlgTextview(theParamTmp.header_extvalue1, DlgSettingTypeEnum.RECORD_HEAD_extvalue1, getSupportFragmentManager(), RecordHeaderSettingActivity.FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
                break;
            case R.id.grid_record_header_extvalue2:
                // 通过控件是否可编辑判定是否启动
                if (switch_key_record_header_extvalue2.isChecked() == false) return;
                MyApplication.ShowDlgTextview(theParamTmp.header_extvalue2, DlgSettingTypeEnum.RECORD_HEAD_extvalue2, getSupportFragmentManager(), RecordHeaderSettingActivity.FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
                break;
            case R.id.grid_record_header_extvalue3:
                // 通过控件是否可编辑判定是否启动
                if (switch_key_record_header_extvalue3.isChecked() == false) return;
                MyApplication.ShowDlgTextview(theParamTmp.header_extvalue3, DlgSettingTypeEnum.RECORD_HEAD_extvalue3, getSupportFragmentManager(), RecordHeaderSettingActivity.FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
                break;
            case R.id.grid_record_header_extvalue4:
                // 通过控件是否可编辑判定是否启动
                if (switch_key_record_header_extvalue4.isChecked() == false) return;
                MyApplication.ShowDlgTextview(theParamTmp.header_extvalue4, DlgSettingTypeEnum.RECORD_HEAD_extvalue4, getSupportFragmentManager(), RecordHeaderSettingActivity.FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
                break;
            case R.id.grid_record_header_extvalue5:
                // 通过控件是否可编辑判定是否启动
                if (switch_key_record_header_extvalue5.isChecked() == false) return;
                MyApplication.ShowDlgTextview(theParamTmp.header_extvalue5, DlgSettingTypeEnum.RECORD_HEAD_extvalue5, getSupportFragmentManager(), RecordHeaderSettingActivity.FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
                break;
            case R.id.grid_record_header_extvalue6:
                // 通过控件是否可编辑判定是否启动
                if (switch_key_record_header_extvalue6.isChecked() == false) return;
                MyApplication.ShowDlgTextview(theParamTmp.header_extvalue6, DlgSettingTypeEnum.RECORD_HEAD_extvalue6, getSupportFragmentManager(), RecordHeaderSettingActivity.FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
                break;
            case R.id.grid_record_header_extvalue7:
                // 通过控件是否可编辑判定是否启动
                if (switch_key_record_header_extvalue7.isChecked() == false) return;
                MyApplication.ShowDlgTextview(theParamTmp.header_extvalue7, DlgSettingTypeEnum.RECORD_HEAD_extvalue7, getSupportFragmentManager(), RecordHeaderSettingActivity.FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
                break;
            case R.id.grid_record_header_extvalue8:
                // 通过控件是否可编辑判定是否启动
                if (switch_key_record_header_extvalue8.isChecked() == false) return;
                MyApplication.ShowDlgTextview(theParamTmp.header_extvalue8, DlgSettingTypeEnum.RECORD_HEAD_extvalue8, getSupportFragmentManager(), RecordHeaderSettingActivity.FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
                break;
        }
    }

    /**
     * 接收对话框回馈的参数：<br/>
     * 第一个参数是WindowTypeEnum，第二个参数是DlgSettingTypeEnum（当前操作项），第三个参数是修改后的值
     *
     * @param param
     * @return 处理成功返回true，出现异常返回false
     */
    @Override
    public Object function(Object[] param) {

        // param must hold at least three elements in the documented order. A wrong type or a short
        // array throws; the exception is logged and the method returns false instead of true.
        try {
            Log.w(TAG, "设备监控 收到activity消息");
            WindowTypeEnum windowType = (WindowTypeEnum) param[0];

            // The enum is turned into its int and back through getValueFromInt before switching.
            // Only AppSetting is handled; any other window type changes nothing yet still returns
            // true.
            switch (WindowTypeEnum.getValueFromInt(windowType.getWindowType())) {
                case AppSetting: {
                    // 来自应用程序配置界面的回复，记录字段的数据
                    DlgSettingTypeEnum settingType = (DlgSettingTypeEnum) param[1];
                    // The field tag goes through the same int round trip, and a tag outside
                    // RECORD_HEAD_extvalue1 to 8 is ignored. Each case updates the working copy
                    // and its label together, so the screen shows what a later save would store.
                    switch (DlgSettingTypeEnum.getValueFromInt(settingType.getDeviceSettingType())) {
                        case RECORD_HEAD_extvalue1:
                            // The reply text replaces the field only in theParamTmp; the
                            // application setting changes only when btn_set_record_header is
                            // pressed.
                            theParamTmp.header_extvalue1 = (String) param[2];
                            tx_record_header_extvalue1.setText(theParamTmp.header_extvalue1);
                            break;
                        case RECORD_HEAD_extvalue2:
                            theParamTmp.header_extvalue2 = (String) param[2];
                            tx_record_header_extvalue2.setText(theParamTmp.header_extvalue2);
                            break;
                        case RECORD_HEAD_extvalue3:
                            theParamTmp.header_extvalue3 = (String) param[2];
                            tx_record_header_extvalue3.setText(theParamTmp.header_extvalue3);
                            break;
                        case RECORD_HEAD_extvalue4:
                            theParamTmp.header_extvalue4 = (String) param[2];
                            tx_record_header_extvalue4.setText(theParamTmp.header_extvalue4);
                            break;
                        case RECORD_HEAD_extvalue5:
                            theParamTmp.header_extvalue5 = (String) param[2];
                            tx_record_header_extvalue5.setText(theParamTmp.header_extvalue5);
                            break;
                        case RECORD_HEAD_extvalue6:
                            theParamTmp.header_extvalue6 = (String) param[2];
                            tx_record_header_extvalue6.setText(theParamTmp.header_extvalue6);
                            break;
                        case RECORD_HEAD_extvalue7:
                            theParamTmp.header_extvalue7 = (String) param[2];
                            tx_record_header_extvalue7.setText(theParamTmp.header_extvalue7);
                            break;
                        case RECORD_HEAD_extvalue8:
                            theParamTmp.header_extvalue8 = (String) param[2];
                            tx_record_header_extvalue8.setText(theParamTmp.header_extvalue8);
                            break;
                    }
                    break;
                }
            }
            // true means the message was handled without an exception, not that a field was
            // actually changed.
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "事件异常：" + ex.getMessage());
        }
        // Reached only after an exception was caught and logged above.
        return false;
    }
}
