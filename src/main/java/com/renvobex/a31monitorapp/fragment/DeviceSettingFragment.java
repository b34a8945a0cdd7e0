/*
 * Implements a device-settings screen: the user enters a device number (or one arrives from
 * another screen), the fragment requests that device's info through ObservableManager, and on
 * reply unlocks a grid of parameter screens. GetDeviceSetting sends REQUEST_DEVICE_INFO to the
 * activity key with this fragment's own key, and function() later receives RESPONSE_DEVICE_INFO
 * and stores the first returned record in theDeviceSyncLocal. Every grid click is gated on that
 * field being non-null. The remote-calibrate grid makes a second round trip (REQUEST_CAN_CALIBRATE
 * / RESPONSE_CAN_CALIBRATE) before swapping in RemoteCalibrateFragment. The observer registration
 * lives from onCreate to onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.rey.material.widget.Button;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.SyncLocalADActivity;
import com.renvobex.a31monitorapp.activity.SyncLocalComActivity;
import com.renvobex.a31monitorapp.activity.SyncLocalExtActivity;
import com.renvobex.a31monitorapp.activity.SyncLocalIOActivity;
import com.renvobex.a31monitorapp.activity.SyncLocalNetworkActivity;
import com.renvobex.a31monitorapp.activity.SyncLocalPrintActivity;
import com.renvobex.a31monitorapp.activity.SyncLocalSpecialActivity;
import com.renvobex.a31monitorapp.activity.SyncMeterageCalibrateActivity;
import com.renvobex.a31monitorapp.activity.SyncMeterageExtActivity;
import com.renvobex.a31monitorapp.activity.SyncRunExtActivity;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.entity.a31.DeviceInfoLocal;
import com.renvobex.entity.a31.DeviceInfoMeterage;
import com.renvobex.entity.a31.DeviceInfoRun;
import com.renvobex.entity.http.response.SyncLocalItemsResBean;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

public class DeviceSettingFragment extends Fragment implements Function {
	/**
	 * Key this fragment registers under with ObservableManager; GetDeviceSetting also passes it in
	 * the REQUEST_DEVICE_INFO message.
	 */
	public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_DEVICE_SETTING";
 	private final static String TAG = "@@DeviceSettingFragment";

	private Toolbar toolbar;
	private TextView tx_A31Version;
	private TextView tx_A31Description;
	private LinearLayout grid_remote_calibrate;
	private LinearLayout grid_SyncLocal_network;
	private LinearLayout grid_SyncLocal_ad;
	private LinearLayout grid_SyncLocal_com;
	private LinearLayout grid_SyncLocal_ext;
	private LinearLayout grid_SyncLocal_io;
	private LinearLayout grid_SyncLocal_print;
	private LinearLayout grid_SyncLocal_special;
	private LinearLayout grid_SyncMeterage_calibrate;
	private LinearLayout grid_SyncMeterage_ext;
	private LinearLayout grid_SyncRun_ext;

	/**
	 * Written only by a RESPONSE_DEVICE_INFO reply, which first resets it to null and then takes
	 * the first record if there is one; the click guards in initEvent test this field alone.
	 */
	DeviceInfoLocal theDeviceSyncLocal;// 当前设备号的本地厂家化参数
	DeviceInfoMeterage theDeviceSyncMeterage;// 当前设备号的工程参数
	DeviceInfoRun theDeviceSyncRun;// 当前设备号的厂家扩展参数

	private Button btnRead;
	/**
	 * Set in onAttach and used for intents and string lookups, so the click handlers and
	 * function() depend on the fragment still being attached.
	 */
	private Context activityContext;
	private TextView txDeviceInfo;


	public static DeviceSettingFragment newInstance() {
		return new DeviceSettingFragment();
	}

	/**
	 * initView must run before initEvent and initData, because both dereference the view fields it
	 * fills; reversing the order gives a NullPointerException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 		View view = inflater.inflate(R.layout.fragment_device_setting, container, false);
		initView(view);
		initEvent();
		initData();
 		return view;
	}

	/**
	 * Stores the host context so later calls need not go through getActivity().
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activityContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The registration spans any recreation of the view, so function() writes to whichever
		// views the most recent onCreateView bound.
		ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the registration made in onCreate so the manager stops calling into this
		// fragment after it is destroyed.
		ObservableManager.newInstance().removeObserver(this);
	}

	private void initView(View view) {
		toolbar = (Toolbar) view.findViewById(R.id.toolbar_fragment_device_setting);

		grid_remote_calibrate = (LinearLayout) view.findViewById(R.id.grid_remote_calibrate);
		grid_SyncLocal_network = (LinearLayout) view.findViewById(R.id.grid_SyncLocal_network);
		grid_SyncLocal_ad = (LinearLayout) view.findViewById(R.id.grid_SyncLocal_ad);
		grid_SyncLocal_com = (LinearLayout) view.findViewById(R.id.grid_SyncLocal_com);
		grid_SyncLocal_ext = (LinearLayout) view.findViewById(R.id.grid_SyncLocal_ext);
		grid_SyncLocal_io = (LinearLayout) view.findViewById(R.id.grid_SyncLocal_io);
		grid_SyncLocal_print = (LinearLayout) view.findViewById(R.id.grid_SyncLocal_print);
		grid_SyncLocal_special = (LinearLayout) view.findViewById(R.id.grid_SyncLocal_special);
		grid_SyncMeterage_calibrate = (LinearLayout) view.findViewById(R.id.grid_SyncMeterage_calibrate);
		grid_SyncMeterage_ext = (LinearLayout) view.findViewById(R.id.grid_SyncMeterage_ext);
		grid_SyncRun_ext = (LinearLayout) view.findViewById(R.id.grid_SyncRun_ext);

		btnRead = (Button) view.findViewById(R.id.btn_find_device_info);
 		txDeviceInfo = (TextView) view.findViewById(R.id.editText_device_info);

 		tx_A31Version = (TextView) view.findViewById(R.id.tx_A31Version);
		tx_A31Description = (TextView) view.findViewById(R.id.tx_A31Description);
	}

	/**
	 * All grid listeners share one guard: with no loaded device they show a "device info fetch
	 * failed, operation aborted" warning and return. Only the remote-calibrate grid makes another
	 * request; the others open an activity directly.
	 */
	private void initEvent() {
		grid_remote_calibrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				// Asks the activity whether the loaded device can be calibrated; the answer is
				// handled as RESPONSE_CAN_CALIBRATE in function(). Unlike GetDeviceSetting, no
				// reply key is passed here.
				ObservableManager.newInstance().notify(
						"FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
						WindowTypeEnum.DeviceSetting,
						WindowOrderEnum.REQUEST_CAN_CALIBRATE,
						theDeviceSyncLocal.Device_Info);
			}
		});
		grid_SyncLocal_network.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncLocal_network();
			}
		});
		grid_SyncLocal_ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncLocal_ad();
			}
		});
		grid_SyncLocal_com.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncLocal_com();
			}
		});
		grid_SyncLocal_ext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncLocal_ext();
			}
		});
		grid_SyncLocal_io.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncLocal_io();
			}
		});
		grid_SyncLocal_print.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncLocal_print();
			}
		});
		grid_SyncLocal_special.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncLocal_special();
			}
		});
		grid_SyncMeterage_calibrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncMeterage_calibrate();
			}
		});
		grid_SyncMeterage_ext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncMeterage_ext();
			}
		});
		grid_SyncRun_ext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (theDeviceSyncLocal == null) {
					MyApplication.Warnning(activityContext.getString(R.string.title_device_info) + "获取失败!操作中止", getFragmentManager());
					return;
				}
				ShowDlgSyncRun_ext();
			}
		});
		// Reads the typed device number at click time; an empty field is rejected inside
		// GetDeviceSetting, so no request is sent.
		btnRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				MyApplication.Debug(TAG, "设备号为：" + txDeviceInfo.getText());
							GetDeviceSetting(txDeviceInfo.getText().toString());
			}
		});
	}

	/**
	 * When the view is rebuilt after a device was already loaded, for example on returning from
	 * the back stack, this shows the stored version and description again.
	 */
	private void initData() {
		ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
		toolbar.setTitle(getString(R.string.title_device_setting));
		if (theDeviceSyncLocal != null) {
			tx_A31Version.setText(theDeviceSyncLocal.A31Version);
			tx_A31Description.setText(theDeviceSyncLocal.A31Description);
		}
  	}

	/**
	 * Message layout: objects[0] is a WindowTypeEnum, objects[1] a WindowOrderEnum, objects[2] the
	 * payload. A wrong cast or too few arguments is caught below and returns false. Every other
	 * path returns true, including paths that only show a warning.
	 */
	@Override
	public Object function(Object... objects) {
		try {
			WindowTypeEnum windowType = (WindowTypeEnum) objects[0];
			switch (WindowTypeEnum.getValueFromInt(windowType.getWindowType())) {
				case MainActivity: {
					WindowOrderEnum windowOrder = (WindowOrderEnum) objects[1];
					switch (WindowOrderEnum.getValueFromInt(windowOrder.getWindowOrder())) {
						case RESPONSE_DEVICE_INFO: {
							// Cleared before the payload is checked, so a failed or empty lookup
							// disables the grids rather than leaving the previous device active.
							theDeviceSyncLocal = null;
							SyncLocalItemsResBean loading = (SyncLocalItemsResBean) objects[2];
							if (loading == null){
									MyApplication.Warnning("数据获取失败", getFragmentManager());
									break;
							}
							// A non-null response with null Data and one with an empty list both
							// give the same "no such device" warning.
							if (loading.Data == null){
								MyApplication.Warnning("查无此" + activityContext.getString(R.string.title_device_info), getFragmentManager());
							} else {
								if (loading.Data.size() > 0){
									// Only the first record is used; any further records are
									// ignored.
									theDeviceSyncLocal = loading.Data.get(0);
									tx_A31Version.setText(theDeviceSyncLocal.A31Version);
									tx_A31Description.setText(theDeviceSyncLocal.A31Description);
								}
								else
									MyApplication.Warnning("查无此" + activityContext.getString(R.string.title_device_info), getFragmentManager());
							}
						}
						break;
						// This reply does not touch theDeviceSyncLocal; it only decides whether
						// calibration may open.
						case RESPONSE_CAN_CALIBRATE: {
							SyncLocalItemsResBean loading = (SyncLocalItemsResBean) objects[2];
 							if (loading == null){
								MyApplication.Warnning("数据获取失败", getFragmentManager());
								break;
							}
							if (loading.Data == null){
								MyApplication.Warnning("查无此" + activityContext.getString(R.string.title_device_info), getFragmentManager());
							} else {
								if (loading.Data.size()>0) {
									MyApplication.Debug(TAG, "loading.Data.get(0).StateCode：" + loading.Data.get(0).StateCode);
									// Tests bit 7 of StateCode. For example, 0x85 & 0x80 = 0x80 =
									// 128, so calibration opens; 0x05 & 0x80 = 0, so the user is
									// told to turn on the calibration switch.
									if ((loading.Data.get(0).StateCode & 0x80) == 128) {
										// Overwrites the current device info stored by
										// GetDeviceSetting with the value from the returned record
										// before the calibrate fragment is shown.
										MyApplication.setCurrentDeviceInfo(loading.Data.get(0).Device_Info);
										ShowDlgRemoteCalibrate();
									} else {
										MyApplication.Warnning("设备无法标定，请先打开标定开关", getFragmentManager());
									}
								} else
									MyApplication.Warnning("查无此" + activityContext.getString(R.string.title_device_info), getFragmentManager());
							}
						}
						break;
					default:
						break;
				}}
				break;
				case DeviceMoniter: {
					WindowOrderEnum windowOrder = (WindowOrderEnum) objects[1];
					switch (WindowOrderEnum.getValueFromInt(windowOrder.getWindowOrder())) {
						// Another screen hands over a device number. It is put in the text field
						// and loaded exactly as if the user had typed it and pressed read.
						case JUMP_DEVICE_INFO: {
							String deviceInfo = (String) objects[2];
							MyApplication.Debug(TAG, "参数设置的Device_Info为：" + deviceInfo);
							txDeviceInfo.setText(deviceInfo);
							GetDeviceSetting(deviceInfo);

							MyApplication.Debug(TAG, "界面参数设置成功=====================================================================================================");
  						}
						break;
						default:
							break;
					}
					break;
				}
				default:
					break;
			}
  		} catch (Exception ex){
			// Only the exception message is logged; no warning dialog is shown for a malformed
			// message.
			Log.e(TAG, "参数设置界面页间传值错误：" + ex.getMessage());
			return false;
		}

		return true;
	}
	/**
	 * deviceInfo must be non-null, since length() is called on it. An empty string gives a warning
	 * asking for the meter serial number and sends nothing. Otherwise it is stored as the current
	 * device, and the request carries this fragment's key, the number and a trailing false.
	 */
	private void GetDeviceSetting(String deviceInfo) {
		if (deviceInfo.length() < 1) {
 			MyApplication.Warnning("请输入仪表出厂编号！", getFragmentManager());
 		} else {
 			MyApplication.setCurrentDeviceInfo(deviceInfo);
			ObservableManager.newInstance().notify(
					"FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
					WindowTypeEnum.DeviceSetting,
					WindowOrderEnum.REQUEST_DEVICE_INFO,
					FUNCTION_WITH_PARAM_AND_RESULT,
					deviceInfo,
					false);
 		}
	}
	private void ShowDlgRemoteCalibrate() {
  			// Replaces the content of root_device_setting and adds the transaction to the back
  			// stack, so Back returns to this settings screen.
  			getFragmentManager().beginTransaction().replace(R.id.root_device_setting, new RemoteCalibrateFragment()).addToBackStack(null).commit();
 	}
	/**
	 * Each ShowDlg helper opens its screen with a bare Intent and no extras. The only device state
	 * set beforehand in this fragment is MyApplication.setCurrentDeviceInfo.
	 */
	private void ShowDlgSyncLocal_network() {
   		Intent it = new Intent(activityContext, SyncLocalNetworkActivity.class);
		startActivity(it);
   	}
	private void ShowDlgSyncLocal_ad() {
			Intent it = new Intent(activityContext, SyncLocalADActivity.class);
			startActivity(it);
	}
	private void ShowDlgSyncLocal_com() {
		Intent it = new Intent(activityContext, SyncLocalComActivity.class);
		startActivity(it);
	}
	private void ShowDlgSyncLocal_io() {
		Intent it = new Intent(activityContext, SyncLocalIOActivity.class);
		startActivity(it);
	}
	private void ShowDlgSyncLocal_print() {
		Intent it = new Intent(activityContext, SyncLocalPrintActivity.class);
 		startActivity(it);
	}
	private void ShowDlgSyncLocal_ext() {
		Intent it = new Intent(activityContext, SyncLocalExtActivity.class);
 		startActivity(it);
	}
	private void ShowDlgSyncLocal_special() {
		Intent it = new Intent(activityContext, SyncLocalSpecialActivity.class);
		startActivity(it);
	}
	private void ShowDlgSyncMeterage_calibrate() {
		Intent it = new Intent(activityContext, SyncMeterageCalibrateActivity.class);
		startActivity(it);
	}
	private void ShowDlgSyncMeterage_ext() {
		Intent it = new Intent(activityContext, SyncMeterageExtActivity.class);
		startActivity(it);
	}
	private void ShowDlgSyncRun_ext() {
		Intent it = new Intent(activityContext, SyncRunExtActivity.class);
		startActivity(it);
	}
	}
