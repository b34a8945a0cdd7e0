/*
 * Shows and edits the app settings held in MyApplication's AppConfig. onCreateView binds the
 * views, fills them through showSetting and only then attaches listeners in initEvent. The switch
 * saves on every change, the two rows open input dialogs limited to a range, and the password
 * button posts a request to the activity's observer tag. Replies from the dialogs and from the
 * activity come back through function, which this fragment receives because onCreate registers it
 * under FUNCTION_WITH_PARAM_AND_RESULT; onDestroy removes it from every tag.
 */
package com.renvobex.a31monitorapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.RecordHeaderSettingActivity;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.entity.config.AppConfig;
import com.renvobex.entity.http.request.PswUpdateReqBean;
import com.renvobex.entity.ui.DlgSettingTypeEnum;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

/**
 * 应用设置界面:自动刷新开关、刷新间隔、启动等待时长、登录密码修改、记录表头设置入口
 */
public class AppSettingFragment extends Fragment implements Function {
	/**
	 * Tag under which the dialogs and the activity reach function; it is also handed to both input
	 * dialogs.
	 */
	public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_APP_SETTING";
	private final static String TAG = "@@AppSettingFragment";

	private Toolbar toolbar;
	private Switch switch_auto_refresh;
	private LinearLayout grid_refresh_interval;
	private TextView tx_refresh_interval;
	private LinearLayout grid_loading_duration;
	private TextView tx_loading_duration;
	private LinearLayout grid_record_header;
	private EditText et_psw_old;
	private EditText et_psw_new;
	private Button btn_psw_change;

	public static AppSettingFragment newInstance() {
		return new AppSettingFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment stays registered from onCreate to onDestroy, so replies still reach it if
		// its view is rebuilt in between.
		ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this object from every tag, not only FUNCTION_WITH_PARAM_AND_RESULT.
		ObservableManager.newInstance().removeObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_app_setting, container, false);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar_fragment_app_setting);
		switch_auto_refresh = (Switch) view.findViewById(R.id.switch_app_auto_refresh);
		grid_refresh_interval = (LinearLayout) view.findViewById(R.id.grid_app_refresh_interval);
		tx_refresh_interval = (TextView) view.findViewById(R.id.tx_app_refresh_interval);
		grid_loading_duration = (LinearLayout) view.findViewById(R.id.grid_app_loading_duration);
		tx_loading_duration = (TextView) view.findViewById(R.id.tx_app_loading_duration);
		grid_record_header = (LinearLayout) view.findViewById(R.id.grid_app_record_header);
		et_psw_old = (EditText) view.findViewById(R.id.et_app_psw_old);
		et_psw_new = (EditText) view.findViewById(R.id.et_app_psw_new);
		btn_psw_change = (Button) view.findViewById(R.id.btn_app_psw_change);

		ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
		toolbar.setTitle(getString(R.string.title_app_setting));
		// showSetting runs before initEvent, so setting the switch here happens while it has no
		// listener yet and does not trigger a save.
		showSetting();
		initEvent();
		return view;
	}

	private void showSetting() {
		AppConfig setting = MyApplication.getAppSetting();
		switch_auto_refresh.setChecked(setting.enableAutoRefreshDeviceMonitor);
		// The interval is stored in milliseconds and shown in seconds: 2500 becomes 2500 / 1000f =
		// 2.5 and is shown as "2.5".
		tx_refresh_interval.setText(String.valueOf(setting.timeAutoRefreshInterval / 1000f));
		tx_loading_duration.setText(String.valueOf(setting.loadingDuration));
	}

	private void initEvent() {
		switch_auto_refresh.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch view, boolean checked) {
				MyApplication.getAppSetting().enableAutoRefreshDeviceMonitor = checked;
				// Each toggle writes the shared AppConfig and saves it at once; there is no
				// separate save step.
				MyApplication.SaveAppSetting(getContext());
			}
		});
		grid_refresh_interval.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current text is the dialog's starting value, and the accepted range runs
				// from MyApplication.AutoRefreshSecondMin to 3600 seconds; the reply is handled in
				// function as APP_AutoRefreshInterval.
				MyApplication.ShowDlgInputFloatInRange(tx_refresh_interval.getText().toString(),
						MyApplication.AutoRefreshSecondMin, 3600f, DlgSettingTypeEnum.APP_AutoRefreshInterval,
						getFragmentManager(), FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
			}
		});
		grid_loading_duration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accepts whole numbers from 0 to 60; the reply is handled in function as
				// APP_LoadingDuration.
				MyApplication.ShowDlgInputIntInRange(tx_loading_duration.getText().toString(), 0, 60,
						DlgSettingTypeEnum.APP_LoadingDuration, getFragmentManager(),
						FUNCTION_WITH_PARAM_AND_RESULT, WindowTypeEnum.AppSetting);
			}
		});
		grid_record_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), RecordHeaderSettingActivity.class));
			}
		});
		btn_psw_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the new password must be non-empty; the old one is sent as typed, even when
				// empty.
				if (et_psw_new.getText().length() == 0) {
					MyApplication.Warnning("请输入新密码！", getFragmentManager());
					return;
				}
				PswUpdateReqBean bodyBean = new PswUpdateReqBean();
				bodyBean.LoginPwd = et_psw_old.getText().toString();
				bodyBean.NewLoginPwd = et_psw_new.getText().toString();
				// The activity handles the request; the outcome returns through function as
				// RESPONSE_PSW_CHANGE with the text to show.
				ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
						WindowTypeEnum.AppSetting, WindowOrderEnum.REQUEST_PSW_CHANGE, bodyBean);
			}
		});
	}

	/**
	 * MainActivity回复:objects[0]为MainActivity,objects[1]为RESPONSE_PSW_CHANGE,objects[2]为提示文字;
	 * 设置对话框回复:objects[0]为AppSetting,objects[1]为DlgSettingTypeEnum,objects[2]为输入值
	 */
	@Override
	public Object function(Object... objects) {
		try {
			WindowTypeEnum windowType = (WindowTypeEnum) objects[0];
			// Dispatches on the sender in objects[0]; a sender other than MainActivity or
			// AppSetting is ignored and true is returned.
			if (windowType == WindowTypeEnum.MainActivity) {
				if (objects[1] == WindowOrderEnum.RESPONSE_PSW_CHANGE) {
					MyApplication.Notify((String) objects[2], getFragmentManager());
				}
			} else if (windowType == WindowTypeEnum.AppSetting) {
				AppConfig setting = MyApplication.getAppSetting();
				// objects[2] is the dialog's text. Parsing happens before the assignment, so bad
				// input throws, is caught below, and leaves the setting unchanged and unsaved.
				switch ((DlgSettingTypeEnum) objects[1]) {
					case APP_AutoRefreshInterval:
						// Converts seconds back to milliseconds, truncating: "2.5" gives 2.5 *
						// 1000 = 2500.
						setting.timeAutoRefreshInterval = (long) (Float.parseFloat((String) objects[2]) * 1000);
						break;
					case APP_LoadingDuration:
						setting.loadingDuration = Integer.parseInt((String) objects[2]);
						break;
					default:
						// Other dialog types change nothing and skip the save.
						return true;
				}
				MyApplication.SaveAppSetting(getContext());
				// Redraws the texts so the next dialog starts from the saved value.
				showSetting();
			}
		} catch (Exception ex) {
			// Any cast, index or parse failure lands here, and false is returned to notify's
			// caller.
			Log.e(TAG, "应用设置界面页间传值错误：" + ex.getMessage());
			return false;
		}
		return true;
	}
}
