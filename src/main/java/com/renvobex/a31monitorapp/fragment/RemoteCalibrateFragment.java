/*
 * Runs a two-point scale calibration for the current device over the observer bus. Each read
 * button posts a request to the activity's tag, and the reply reaches function, which stores the
 * AD code in fields. The empty-scale reading sets adCodeFirst and theMeterage and clears
 * everything derived from an older reading; the loaded reading sets adCodeSecond only when it is
 * above the zero code. submit refuses until both codes are set, then sends the zero code and the
 * weight-per-code rate on top of theMeterage.
 */
package com.renvobex.a31monitorapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.rey.material.widget.Button;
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
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.util.ArrayList;

/**
 * 远程标定:空秤读零点AD码,加载已知重量后读加载AD码,算出CalibrateZero与CalibrateRate(每个AD码对应的重量)后提交
 */
public class RemoteCalibrateFragment extends Fragment implements Function {
	public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_REMOTE_CALIBRATE";
	private final static String TAG = "@@RemoteCalibrateFragment";

	private TextView tx_adcode_first;
	private TextView tx_adcode_second;
	private EditText et_weight;
	private TextView tx_calibrate_zero;
	private TextView tx_calibrate_rate;

	private DeviceInfoMeterage theMeterage;// 零点读取时的计量参数
	/**
	 * Null until a reading succeeds; the second button and submit use null to tell that a step is
	 * missing.
	 */
	private Long adCodeFirst;
	private Long adCodeSecond;
	/**
	 * Weight entered at the last accepted press of the second read button; submit uses this value,
	 * not the field's current text.
	 */
	private float calibrateWeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this object from every tag it is registered under.
		ObservableManager.newInstance().removeObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_remote_calibrate, container, false);
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_fragment_remote_calibrate);
		ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
		toolbar.setTitle("远程标定");
		((TextView) view.findViewById(R.id.tx_calibrate_device)).setText(
				getString(R.string.title_device_info) + ":" + MyApplication.getCurrentDeviceInfo());
		tx_adcode_first = (TextView) view.findViewById(R.id.tx_calibrate_adcode_first);
		tx_adcode_second = (TextView) view.findViewById(R.id.tx_calibrate_adcode_second);
		et_weight = (EditText) view.findViewById(R.id.et_calibrate_weight);
		tx_calibrate_zero = (TextView) view.findViewById(R.id.tx_calibrate_zero);
		tx_calibrate_rate = (TextView) view.findViewById(R.id.tx_calibrate_rate);

		((Button) view.findViewById(R.id.btn_calibrate_first)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Has no precondition: the zero can be read again at any time, and its reply
				// resets the later steps.
				request(WindowOrderEnum.REQUEST_ADCODE_FIRST);
			}
		});
		((Button) view.findViewById(R.id.btn_calibrate_second)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adCodeFirst == null) {
					MyApplication.Warnning("请先在空秤时读取零点AD码", getFragmentManager());
					return;
				}
				// Empty or unparseable text becomes 0, so it fails the same check as a zero or
				// negative weight.
				try {
					calibrateWeight = Float.parseFloat(et_weight.getText().toString());
				} catch (NumberFormatException ex) {
					calibrateWeight = 0;
				}
				if (calibrateWeight <= 0) {
					MyApplication.Warnning("请输入加载的重量！", getFragmentManager());
					return;
				}
				// The weight is stored before the request, so the reply's rate is computed with
				// it.
				request(WindowOrderEnum.REQUEST_ADCODE_SECOND);
			}
		});
		((Button) view.findViewById(R.id.btn_calibrate_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		return view;
	}

	private void request(WindowOrderEnum order) {
		// Read requests carry only the device number; results are handled in function as
		// RESPONSE_ADCODE_FIRST or RESPONSE_ADCODE_SECOND.
		ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
				WindowTypeEnum.DeviceSetting, order, MyApplication.getCurrentDeviceInfo());
	}

	private void submit() {
		if (adCodeFirst == null || adCodeSecond == null) {
			MyApplication.Warnning("请先读取零点与加载AD码", getFragmentManager());
			return;
		}
		// Starts from the parameters captured at the zero reading, then overrides the two
		// calibration fields.
		DeviceInfoMeterageToUpdate cbTmp = CopyHelper.CopySupper(DeviceInfoMeterageToUpdate.class, theMeterage);
		cbTmp.CalibrateZero = adCodeFirst;
		// Weight per AD code: a load of 10 with zero 1000 and loaded 3000 gives 10 / (3000 - 1000)
		// = 0.005. The divisor is positive because function sets adCodeSecond only above
		// adCodeFirst.
		cbTmp.CalibrateRate = calibrateWeight / (adCodeSecond - adCodeFirst);
		// ChangeList names exactly the two fields set above.
		cbTmp.ChangeList = new ArrayList<String>();
		cbTmp.ChangeList.add("CalibrateZero");
		cbTmp.ChangeList.add("CalibrateRate");
		SetSyncMeterageReqBean paramTmp = new SetSyncMeterageReqBean();
		paramTmp.ExtendList = new ArrayList<DeviceInfoMeterageToUpdate>();
		paramTmp.ExtendList.add(cbTmp);
		// Unlike the read requests, this passes the fragment's tag ahead of the request bean; the
		// outcome is handled as RESPONSE_SET_SYNCMETERAGE.
		ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", WindowTypeEnum.DeviceSetting,
				WindowOrderEnum.REQUEST_SET_SYNCMETERAGE, FUNCTION_WITH_PARAM_AND_RESULT, paramTmp);
	}

	// 取应答中的计量参数,取不到时警告并返回null
	private DeviceInfoMeterage firstItem(SyncMeterageItemsResBean loading) {
		if (loading == null) {
			MyApplication.Warnning("数据获取失败", getFragmentManager());
		} else if (loading.Data == null || loading.Data.size() == 0) {
			MyApplication.Warnning("查无此" + getString(R.string.title_device_info), getFragmentManager());
		} else {
			// Only the first entry of Data is used; any others are ignored.
			return loading.Data.get(0);
		}
		return null;
	}

	/**
	 * objects[0]为MainActivity,objects[1]为应答命令,objects[2]为应答数据
	 */
	@Override
	public Object function(Object... objects) {
		try {
			// Only replies from MainActivity are handled; anything else is accepted with no
			// effect.
			if (objects[0] != WindowTypeEnum.MainActivity) {
				return true;
			}
			switch ((WindowOrderEnum) objects[1]) {
				case RESPONSE_ADCODE_FIRST: {
					DeviceInfoMeterage item = firstItem((SyncMeterageItemsResBean) objects[2]);
					if (item != null) {
						// A new zero invalidates the old loaded reading: adCodeSecond goes null
						// and the derived texts are cleared, so submit waits for a fresh second
						// read.
						theMeterage = item;
						adCodeFirst = item.ADCode;
						adCodeSecond = null;
						tx_adcode_first.setText(String.valueOf(adCodeFirst));
						tx_adcode_second.setText("");
						tx_calibrate_zero.setText("");
						tx_calibrate_rate.setText("");
					}
				}
				break;
				case RESPONSE_ADCODE_SECOND: {
					DeviceInfoMeterage item = firstItem((SyncMeterageItemsResBean) objects[2]);
					if (item == null) {
						break;
					}
					tx_adcode_second.setText(String.valueOf(item.ADCode));
					// A code not above the zero would give a zero or negative divisor, so it is
					// rejected and submit stays blocked, though the code is still shown.
					if (item.ADCode <= adCodeFirst) {
						adCodeSecond = null;
						MyApplication.Warnning("加载AD码须大于零点AD码，请加载后重新读取", getFragmentManager());
						break;
					}
					adCodeSecond = item.ADCode;
					tx_calibrate_zero.setText(String.valueOf(adCodeFirst));
					// Same formula as submit, shown before anything is submitted.
					tx_calibrate_rate.setText(String.valueOf(calibrateWeight / (adCodeSecond - adCodeFirst)));
				}
				break;
				case RESPONSE_SET_SYNCMETERAGE: {
					RespnsBaseBean cbRes = (RespnsBaseBean) objects[2];
					// A null reply is reported as a network timeout; otherwise Success chooses the
					// success text or the failure text followed by Message.
					MyApplication.Notify(cbRes == null ? "标定失败，网络超时" : (cbRes.Success ? "标定成功" : "标定失败，" + cbRes.Message), getFragmentManager());
				}
				break;
				default:
					break;
			}
		} catch (Exception ex) {
			// Cast and unboxing failures are logged here and false is returned.
			Log.e(TAG, "远程标定界面页间传值错误：" + ex.getMessage());
			return false;
		}
		return true;
	}
}
