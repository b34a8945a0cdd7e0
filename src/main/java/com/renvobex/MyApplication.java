/*
 * Holds the app's process-wide state as static fields: the loaded AppConfig, a context, sync flags
 * and a refresh-page flag, plus helpers that build themed dialogs. onCreate sets up crash handling
 * and logging under external storage, stores the application context, starts the theme manager,
 * and then loads or creates the "appCfg" settings through LocalSettingInit. Each value-input
 * dialog checks the text when the user confirms. On failure the dialog stays open with an error on
 * the field. On success it is dismissed and the value goes to ObservableManager with the caller's
 * tellWho, fromType and parameter type. Warnning and Notify cast mContext to MainActivity, so
 * setmContext must have been given that activity before they run.
 */
package com.renvobex;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.MainActivity;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.commonutility.config.PropertyHelper;
import com.renvobex.commonutility.copy.CopyHelper;
import com.renvobex.commonutility.log.CrashHandler;
import com.renvobex.commonutility.log.L;
import com.renvobex.commonutility.validation.ValidateHelper;
import com.renvobex.entity.config.AppConfig;
import com.renvobex.entity.config.RecordHeaderSetting;
import com.renvobex.entity.ui.DlgSettingTypeEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.io.File;

public class MyApplication extends Application {    
	/**
	 * Equals, at a factor of 1000, the floor of 500 that LocalSettingInit enforces on
	 * timeAutoRefreshInterval.
	 */
	public static final float AutoRefreshSecondMin = 0.5f;
	
	public static final String TAG = "@@MyApplication";
	/**
	 * Root of external storage with a trailing separator, evaluated once when the class loads;
	 * onCreate appends logFolderPath to it for the crash and log files.
	 */
	public static final String path = Environment.getExternalStorageDirectory() + File.separator;
	/**
	 * Set in onCreate to the app name plus "/Log", so an app name of Demo gives path + "Demo/Log".
	 */
	private static String logFolderPath = null;
	/**
	 * Holds the application context from onCreate unless setmContext replaces it; the spinner
	 * adapter, the dialog helpers and TryHideInputMethodManager all read it.
	 */
	private static Context mContext;
	/**
	 * Filled lazily by TryHideInputMethodManager from whatever mContext holds on its first call,
	 * then reused.
	 */
	private static InputMethodManager imm = null;
	/**
	 * Scheme prefix for a bearer token; the trailing space separates it from the token that
	 * follows.
	 */
	public static final String AuthorizationTitle = "Bearer ";
	
	/**
	 * Returns the shared instance itself, so a caller that edits its fields edits the live
	 * settings; nothing reaches storage until SaveAppSetting runs.
	 */
	public static AppConfig getAppSetting() {
		return appSetting;
	}


	/**
	 * Stores what CopyHelper.Copy returns rather than the argument, and does not persist; call
	 * SaveAppSetting afterwards to write it.
	 */
	public static void setAppSetting(AppConfig appSetting) {
		MyApplication.appSetting = CopyHelper.Copy(AppConfig.class, appSetting);
	}


	// 软件的基本配置,私有成员,对外提供AppSetting的GET set方法以对其赋值
	private static AppConfig appSetting;
	
	public static Context getmContext() {
		return mContext;
	}


	public static void setmContext(Context mContext) {
		MyApplication.mContext = mContext;
	}

	private static String currentDeviceInfo;
	
	public static String getCurrentDeviceInfo() {
		return currentDeviceInfo;
	}

	public static void setCurrentDeviceInfo(String currentDeviceInfo) {
		MyApplication.currentDeviceInfo = currentDeviceInfo;
	}
	
	/**
	 * Reset to false in onCreate, as is autoSyncMeteragePosting; other code sets and reads them
	 * through the accessors.
	 */
	private static boolean autoSyncLocalPosting;
	
	public static boolean isAutoSyncLocalPosting() {
		return autoSyncLocalPosting;
	}


	public static void setAutoSyncLocalPosting(boolean autoSyncLocalPosting) {
		MyApplication.autoSyncLocalPosting = autoSyncLocalPosting;
	}

	private static boolean autoSyncMeteragePosting;
	
	public static boolean isAutoSyncMeteragePosting() {
		return autoSyncMeteragePosting;
	}


	public static void setAutoSyncMeteragePosting(boolean autoSyncMeteragePosting) {
		MyApplication.autoSyncMeteragePosting = autoSyncMeteragePosting;
	}
	
	/**
	 * Unlike the two flags above, onCreate does not reset this one, so it starts at the Java
	 * default of false.
	 */
	private static boolean autoSyncRunPosting;
	
	public static boolean isAutoSyncRunPosting() {
		return autoSyncRunPosting;
	}


	public static void setAutoSyncRunPosting(boolean autoSyncRunPosting) {
		MyApplication.autoSyncRunPosting = autoSyncRunPosting;
	}

	// 标志是否处在需要实时刷新界面的页面
	private static boolean inPageWhichNeedAutoRefresh;

	/**
	 * Only stored here; nothing in this class reads it.
	 */
	public static boolean isInPageWhichNeedAutoRefresh() {
		return inPageWhichNeedAutoRefresh;
	}


	public static void setInPageWhichNeedAutoRefresh(boolean inPageWhichNeedAutoRefresh) {
		MyApplication.inPageWhichNeedAutoRefresh = inPageWhichNeedAutoRefresh;
	}



	@Override
	public void onCreate() {
		// The base onCreate runs first, then logging, context, theme and settings are set up in
		// that order.
		super.onCreate();
		
		// Relative folder name; it is joined to path for both the crash handler and the file
		// logger.
		logFolderPath = this.getString(R.string.app_name) + "/Log";
		
		CrashHandler crashHandler = CrashHandler.getInstance();  
		crashHandler.init(this.getApplicationContext(), path+logFolderPath);
		L.setLogcatEnable(this.getApplicationContext(), true);
		L.setLogToFileEnable(true, this.getApplicationContext(), path+logFolderPath);
		L.setName("TEST_");
		// The dialog helpers and TryHideInputMethodManager depend on mContext, so it must be set
		// before any of them is called.
		mContext = this.getApplicationContext();
		
		// The dialog helpers below treat theme 0 as the light theme when they choose a style.
		ThemeManager.init(this, 2, 0, null);
		
		autoSyncLocalPosting = false;
		autoSyncMeteragePosting = false;
		
		// Runs last, so appSetting stays null until onCreate reaches this call.
		LocalSettingInit(this);
	}
	
	@Override  
	protected void attachBaseContext(Context base) {  
	    super.attachBaseContext(base);
	    // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
	    // be loaded once onCreate runs.
	    MultiDex.install(this);  
	}
	
	// 应用程序初始化软件配置
	public static void LocalSettingInit(Context theContext) {
		 // Loads "appCfg". If nothing is stored, it builds the defaults and saves them. If the
		 // stored interval is below 500, it raises the interval to 500 and saves; for example, 200
		 // becomes 500 and is written back, while 500 is left alone.
		 try
		 {
			 // If this call throws, the catch logs it; appSetting keeps its earlier value, or
			 // takes the defaults on the first call.
			 appSetting = PropertyHelper.getConfigProperties(theContext, "appCfg",  AppConfig.class);
			 if (appSetting == null) {
				 MyApplication.Debug(TAG, "本地配置不存在，将采用默认配置");
				 AppSettingDefault();
				 SaveAppSetting(theContext);
			 } else {
				 // Only the refresh interval is checked; other stored fields are used as loaded.
				 if(appSetting.timeAutoRefreshInterval < 500) {
					 // 不合法，需要将之修正
					 appSetting.timeAutoRefreshInterval = 500;
					 SaveAppSetting(theContext);
				 }
			 }
		 }
		 catch(Exception ex)
		 {
			Log.e(TAG, "MyApplication.LocalSettingInit异常：" + ex.getMessage());
			// The defaults replace appSetting only when it is still null, so a value loaded
			// earlier survives the failure.
			if (appSetting == null) {
				AppSettingDefault();
			}
		 }
	}
	
	// 创建默认的本地配置
	public static void AppSettingDefault() {
		// Replaces the whole object. The login name and password are empty, saving them is off,
		// loadingDuration is 5 and auto refresh is on at 1000, which passes the 500 floor. It does
		// not save; LocalSettingInit saves right after calling it.
		appSetting = new AppConfig();
		appSetting.serverURLAddress = "http://server.example:19010";
		appSetting.loginName = "";
		appSetting.loginPsw = "";
		appSetting.enableSaveLoginName = false;
		appSetting.enableSaveLoginNameAndPsw = false;
		appSetting.loadingDuration = 5;
		appSetting.enableAutoRefreshDeviceMonitor = true;
		appSetting.timeAutoRefreshInterval = 1000;
		// recordHeader has to exist before its fields are set below; all eight extension columns
		// start enabled with placeholder labels.
		appSetting.recordHeader = new RecordHeaderSetting();
		
		appSetting.recordHeader.isEnable_extvalue1 = true;
		appSetting.recordHeader.header_extvalue1 = "扩展1名称";
		appSetting.recordHeader.isEnable_extvalue2 = true;
		appSetting.recordHeader.header_extvalue2 = "扩展2名称";
		appSetting.recordHeader.isEnable_extvalue3 = true;
		appSetting.recordHeader.header_extvalue3 = "扩展3名称";
		appSetting.recordHeader.isEnable_extvalue4 = true;
		appSetting.recordHeader.header_extvalue4 = "扩展4名称";
		appSetting.recordHeader.isEnable_extvalue5 = true;
		appSetting.recordHeader.header_extvalue5 = "扩展5名称";
		appSetting.recordHeader.isEnable_extvalue6 = true;
		appSetting.recordHeader.header_extvalue6 = "扩展6名称";
		appSetting.recordHeader.isEnable_extvalue7 = true;
		appSetting.recordHeader.header_extvalue7 = "扩展7名称";
		appSetting.recordHeader.isEnable_extvalue8 = true;
		appSetting.recordHeader.header_extvalue8 = "扩展8名称";
	}
	
	// 保存应用程序软件配置
	public static void SaveAppSetting(Context theContext) {
		// Writes the current appSetting under "appCfg", the key LocalSettingInit reads. Errors are
		// only logged, so a caller cannot tell whether the write happened.
		try
		{
			PropertyHelper.setConfigProperties(theContext,"appCfg", appSetting);
		}
		catch(Exception ex)
		{
			Log.e(TAG, "MyApplication.SaveAppSetting异常：" + ex.getMessage());
		}
	}
	
	// 调试输出
	public static void Debug(String TAG, String msg) {
		// Goes through L, which onCreate configured, while the three-argument overload uses
		// android Log directly with the throwable's stack trace.
		L.e(TAG, msg);
	}
	// 调试输出
	public static void Debug(String TAG, String msg, Throwable ex) {
		Log.e(TAG, msg, ex);
	}

	// 警告框
	public static void Warnning(String theMessage, FragmentManager theFragmentManager) {
		((MainActivity)mContext).setDialogBuilder(new SimpleDialog.Builder(ThemeManager.getInstance().getCurrentTheme() == 0 ? R.style.SimpleDialogOnlyButtonCancelLight : R.style.SimpleDialogOnlyButtonCancel){
            // Both overrides only call super. The builder is stored on MainActivity because the
            // fragment below is created from what getDialogBuilder returns.
            @Override
            public void onPositiveActionClicked(final DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
            }
            @Override
            public void onNegativeActionClicked(final DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        });
		((SimpleDialog.Builder)((MainActivity)mContext).getDialogBuilder()).message(theMessage)
			.title("警告").positiveAction("OK");
        // Reads the builder back from the activity, so setDialogBuilder and the message and title
        // setup must come before this call.
        DialogFragment fragment = DialogFragment.newInstance(((MainActivity)mContext).getDialogBuilder());
        fragment.show(theFragmentManager, null);
	}

	// 提示框
	public static void Notify(String theMessage, FragmentManager theFragmentManager) {
		((MainActivity)mContext).setDialogBuilder(new SimpleDialog.Builder(ThemeManager.getInstance().getCurrentTheme() == 0 ? R.style.SimpleDialogOnlyButtonCancelLight : R.style.SimpleDialogOnlyButtonCancel){
            // Same flow as Warnning; only the title differs.
            @Override
            public void onPositiveActionClicked(final DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
            }
            @Override
            public void onNegativeActionClicked(final DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        });
		((SimpleDialog.Builder)((MainActivity)mContext).getDialogBuilder()).message(theMessage)
			.title("通知").positiveAction("OK");
        // Like Warnning, this relies on setDialogBuilder having just run.
        DialogFragment fragment = DialogFragment.newInstance(((MainActivity)mContext).getDialogBuilder());
        fragment.show(theFragmentManager, null);
	}	

	/**
	 * 显示设置值的对话框,IP
	 */
	public static void ShowDlgInputIPAddress(final String valueInit, final DlgSettingTypeEnum theParamType,
			FragmentManager theFragmentManager, final String tellWho, final WindowTypeEnum fromType) {

	// Theme 0 selects the light dialog style; any other theme selects the dark style.
	boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

	Dialog.Builder builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

	    @Override
		protected void onBuildDone(Dialog dialog) {
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog fills the width and wraps
			// its height; the field starts with valueInit.
			dialog.layoutParams(-1, -2);
			((EditText)dialog.findViewById(R.id.tx_et_label)).setText(valueInit);
	    }

		@Override
		public void onPositiveActionClicked(final DialogFragment fragment) {
	       // The exception is caught in this same method so that super is skipped on bad input,
	       // which keeps the dialog open with the error on the field.
	       EditText et = (EditText)fragment.getDialog().findViewById(R.id.tx_et_label);
		   String input = et.getText().toString();
		   try
		   {
			   if (!ValidateHelper.isIPAddress(input))
			   {
				   throw new Exception("IP不合法");
			   }
			   else
			   {			 
				   // Order: hide the keyboard, dismiss through super, then notify with the raw
				   // text as typed.
				   MyApplication.TryHideInputMethodManager();
				   super.onPositiveActionClicked(fragment);
				   ObservableManager.newInstance().notify(tellWho, fromType, theParamType, input);
			   }
		   }
		   catch(Exception err)
		   {
			   // The user sees a message built from the parameter type's meaning; the thrown
			   // exception's own text is never shown.
			   et.setError("输入的" + theParamType.getTypeMeaning() + "不合法");
		   }
       }
	    
       // Cancel hides the keyboard and dismisses without notifying anyone.
       @Override
		public void onNegativeActionClicked(final DialogFragment fragment) {
			MyApplication.TryHideInputMethodManager();
			super.onNegativeActionClicked(fragment);
       }
	    
	}  ;	

	    // The layout dlg_setting_normal supplies the tx_et_label field that the callbacks look up.
	    builder.title(theParamType.getTypeMeaning()).positiveAction("确定").negativeAction("取消")
	                .contentView(R.layout.dlg_setting_normal);

	    DialogFragment fragment = DialogFragment.newInstance(builder);
	    // With setCancelable(false), back or an outside tap does not close the dialog; only the
	    // two buttons do.
	    fragment.setCancelable(false);
	    fragment.show(theFragmentManager, null);
	}

	/**
	 * 显示设置值的对话框,Int
	 */
	public static void ShowDlgInputIntInRange(final String valueInit, final int min, final int max, final DlgSettingTypeEnum theParamType,
			FragmentManager theFragmentManager, final String tellWho, final WindowTypeEnum fromType) {

	boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

	Dialog.Builder builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

	    @Override
		protected void onBuildDone(Dialog dialog) {
			dialog.layoutParams(-1, -2);
			((EditText)dialog.findViewById(R.id.tx_et_label)).setText(valueInit);
	    }

		@Override
		public void onPositiveActionClicked(final DialogFragment fragment) {
	       EditText et = (EditText)fragment.getDialog().findViewById(R.id.tx_et_label);
		   String input = et.getText().toString();
		   try
		   {
			   // min and max are passed to IsIntInRange unchanged. Passing input is forwarded as a
			   // String, not as an int.
			   if (!ValidateHelper.IsIntInRange(input, min, max))
			   {
				   throw new Exception("端口不合法");
			   }
			   else
			   {			 
				   MyApplication.TryHideInputMethodManager();
				   super.onPositiveActionClicked(fragment);
				   // The listener gets the text, so it must parse the number itself.
				   ObservableManager.newInstance().notify(tellWho, fromType, theParamType, input);
			   }
		   }
		   catch(Exception err)
		   {
			   et.setError("输入的" + theParamType.getTypeMeaning() + "不合法");
		   }
       }
	    
       @Override
		public void onNegativeActionClicked(final DialogFragment fragment) {
			MyApplication.TryHideInputMethodManager();
			super.onNegativeActionClicked(fragment);
       }
	    
	}  ;	

	    builder.title(theParamType.getTypeMeaning()).positiveAction("确定").negativeAction("取消")
	                .contentView(R.layout.dlg_setting_normal);

	    // Shown non-cancelable like the other input dialogs.
	    DialogFragment fragment = DialogFragment.newInstance(builder);
	    fragment.setCancelable(false);
	    fragment.show(theFragmentManager, null);
	}

	/**
	 * 显示设置值的对话框,Float
	 */
	public static void ShowDlgInputFloatInRange(final String valueInit, final float min, final float max, final DlgSettingTypeEnum theParamType,
			FragmentManager theFragmentManager, final String tellWho, final WindowTypeEnum fromType) {

	boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

	Dialog.Builder builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

	    @Override
		protected void onBuildDone(Dialog dialog) {
			dialog.layoutParams(-1, -2);
			((EditText)dialog.findViewById(R.id.tx_et_label)).setText(valueInit);
	    }

		@Override
		public void onPositiveActionClicked(final DialogFragment fragment) {
	       EditText et = (EditText)fragment.getDialog().findViewById(R.id.tx_et_label);
		   String input = et.getText().toString();
		   try
		   {
			   // The float bounds go straight to IsFloatInRange; how it treats the ends of the
			   // range is up to that helper.
			   if (!ValidateHelper.IsFloatInRange(input, min, max))
			   {
				   throw new Exception("类型不合法");
			   }
			   else
			   {			 
				   MyApplication.TryHideInputMethodManager();
				   super.onPositiveActionClicked(fragment);
				   ObservableManager.newInstance().notify(tellWho, fromType, theParamType, input);
			   }
		   }
		   catch(Exception err)
		   {
			   et.setError("输入的" + theParamType.getTypeMeaning() + "不合法");
		   }
       }
	    
       @Override
		public void onNegativeActionClicked(final DialogFragment fragment) {
			MyApplication.TryHideInputMethodManager();
			super.onNegativeActionClicked(fragment);
       }
	    
	}  ;	

	    builder.title(theParamType.getTypeMeaning()).positiveAction("确定").negativeAction("取消")
	                .contentView(R.layout.dlg_setting_normal);

	    DialogFragment fragment = DialogFragment.newInstance(builder);
	    fragment.setCancelable(false);
	    fragment.show(theFragmentManager, null);
	}
	
	/**
	 * 显示设置值的对话框,Long
	 */
	public static void ShowDlgInputLongInRange(final String valueInit, final long min, final long max, final DlgSettingTypeEnum theParamType,
			FragmentManager theFragmentManager, final String tellWho, final WindowTypeEnum fromType) {

	boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

	Dialog.Builder builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

	    @Override
		protected void onBuildDone(Dialog dialog) {
			dialog.layoutParams(-1, -2);
			((EditText)dialog.findViewById(R.id.tx_et_label)).setText(valueInit);
	    }

		@Override
		public void onPositiveActionClicked(final DialogFragment fragment) {
	       EditText et = (EditText)fragment.getDialog().findViewById(R.id.tx_et_label);
		   String input = et.getText().toString();
		   try
		   {
			   // The long bounds go straight to IsLongInRange; as with the other typed dialogs,
			   // the value is sent on as the text the user typed.
			   if (!ValidateHelper.IsLongInRange(input, min, max))
			   {
				   throw new Exception("类型不合法");
			   }
			   else
			   {			 
				   MyApplication.TryHideInputMethodManager();
				   super.onPositiveActionClicked(fragment);
				   ObservableManager.newInstance().notify(tellWho, fromType, theParamType, input);
			   }
		   }
		   catch(Exception err)
		   {
			   et.setError("输入的" + theParamType.getTypeMeaning() + "不合法");
		   }
       }
	    
       @Override
		public void onNegativeActionClicked(final DialogFragment fragment) {
			MyApplication.TryHideInputMethodManager();
			super.onNegativeActionClicked(fragment);
       }
	    
	}  ;	

	    builder.title(theParamType.getTypeMeaning()).positiveAction("确定").negativeAction("取消")
	                .contentView(R.layout.dlg_setting_normal);

	    DialogFragment fragment = DialogFragment.newInstance(builder);
	    fragment.setCancelable(false);
	    fragment.show(theFragmentManager, null);
	}
	
	/**
	 * 显示设置值的对话框,UChar
	 */
	public static void ShowDlgInputUCharInRange(final String valueInit, final byte min, final byte max, final DlgSettingTypeEnum theParamType,
			FragmentManager theFragmentManager, final String tellWho, final WindowTypeEnum fromType) {

	boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

	Dialog.Builder builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

	    @Override
		protected void onBuildDone(Dialog dialog) {
			dialog.layoutParams(-1, -2);
			((EditText)dialog.findViewById(R.id.tx_et_label)).setText(valueInit);
	    }

		@Override
		public void onPositiveActionClicked(final DialogFragment fragment) {
	       EditText et = (EditText)fragment.getDialog().findViewById(R.id.tx_et_label);
		   String input = et.getText().toString();
		   try
		   {
			   // Same reject-and-stay-open flow as the other typed dialogs.
			   if (!ValidateHelper.IsUCharInRange(input, min, max))
			   {
				   throw new Exception("类型不合法");
			   }
			   else
			   {			 
				   MyApplication.TryHideInputMethodManager();
				   super.onPositiveActionClicked(fragment);
				   ObservableManager.newInstance().notify(tellWho, fromType, theParamType, input);
			   }
		   }
		   catch(Exception err)
		   {
			   et.setError("输入的" + theParamType.getTypeMeaning() + "不合法");
		   }
       }
	    
       @Override
		public void onNegativeActionClicked(final DialogFragment fragment) {
			MyApplication.TryHideInputMethodManager();
			super.onNegativeActionClicked(fragment);
       }
	    
	}  ;	

	    builder.title(theParamType.getTypeMeaning()).positiveAction("确定").negativeAction("取消")
	                .contentView(R.layout.dlg_setting_normal);

	    DialogFragment fragment = DialogFragment.newInstance(builder);
	    fragment.setCancelable(false);
	    fragment.show(theFragmentManager, null);
	}	
	
	/**
	 * 显示设置值的对话框,Spinner
	 */
	public static void ShowDlgSpinner(final int valueInit, final String[] items, final DlgSettingTypeEnum theParamType,
			FragmentManager theFragmentManager, final String tellWho, final WindowTypeEnum fromType) {

	boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

	Dialog.Builder builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

	    @Override
		protected void onBuildDone(Dialog dialog) {
			dialog.layoutParams(-1, -2);
			// The adapter uses mContext and the row_spn layouts; valueInit is an index into items,
			// and it selects the initial row.
			Spinner spinner = (Spinner)dialog.findViewById(R.id.spn_in_dlg);
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.row_spn, items); 
			spinnerArrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			spinner.setAdapter(spinnerArrayAdapter);
			spinner.setSelection(valueInit);
	    }

		@Override
		public void onPositiveActionClicked(final DialogFragment fragment) {
	       Spinner spinner = (Spinner)fragment.getDialog().findViewById(R.id.spn_in_dlg);
		   // The position is read before super dismisses the dialog and its views go away.
		   int selectedItemPosition = spinner.getSelectedItemPosition();
		   try
		   {
			   super.onPositiveActionClicked(fragment);
			   // Unlike the text dialogs, the listener gets an int position rather than a String.
			   ObservableManager.newInstance().notify(tellWho, fromType, theParamType, selectedItemPosition);
		   }
		   catch(Exception err)
		   {
			   // Here a failure is only logged; super has already run, so no error is shown to the
			   // user.
			   Log.e(TAG, "MyApplication.ShowDlgSpinner：" + err.getMessage());
		   }
     }
	    
     // No keyboard handling, since this layout has no text field.
     @Override
	  public void onNegativeActionClicked(final DialogFragment fragment) {
		 super.onNegativeActionClicked(fragment);
     }
	    
	}  ;	

	    builder.title(theParamType.getTypeMeaning()).positiveAction("确定").negativeAction("取消")
	                .contentView(R.layout.dlg_setting_normal_spinner);

	    DialogFragment fragment = DialogFragment.newInstance(builder);
	    fragment.setCancelable(false);
	    fragment.show(theFragmentManager, null);
	}
	
	/**
	 * 显示设置值的对话框,TextView
	 */
	public static void ShowDlgTextview(final String valueInit, final DlgSettingTypeEnum theParamType,
			FragmentManager theFragmentManager, final String tellWho, final WindowTypeEnum fromType) {

	boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

	Dialog.Builder builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

	    @Override
		protected void onBuildDone(Dialog dialog) {
			dialog.layoutParams(-1, -2);
			((EditText)dialog.findViewById(R.id.tx_et_label)).setText(valueInit);
	    }

		@Override
		public void onPositiveActionClicked(final DialogFragment fragment) {
	       EditText et = (EditText)fragment.getDialog().findViewById(R.id.tx_et_label);
		   // No validation is done, so any text, including an empty string, is accepted and
		   // forwarded.
		   String input = et.getText().toString();
		   try
		   {			 
			   MyApplication.TryHideInputMethodManager();
			   super.onPositiveActionClicked(fragment);
			   ObservableManager.newInstance().notify(tellWho, fromType, theParamType, input);
		   }
		   catch(Exception err)
		   {
			   et.setError("输入的" + theParamType.getTypeMeaning() + "不合法");
		   }
       }
	    
       @Override
		public void onNegativeActionClicked(final DialogFragment fragment) {
			MyApplication.TryHideInputMethodManager();
			super.onNegativeActionClicked(fragment);
       }
	    
	}  ;	

	    builder.title(theParamType.getTypeMeaning()).positiveAction("确定").negativeAction("取消")
	                .contentView(R.layout.dlg_setting_normal);

	    DialogFragment fragment = DialogFragment.newInstance(builder);
	    fragment.setCancelable(false);
	    fragment.show(theFragmentManager, null);
	}

	// 显示设置服务器的对话框
	public static void ShowDlgServerSetting(FragmentManager theFragmentManager) {

	final boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

	Dialog.Builder builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

	    @Override
		protected void onBuildDone(Dialog dialog) {
			String theAddr = appSetting.serverURLAddress;
			String[] addrSplit = theAddr.replace("http://", "").split(":");
			dialog.layoutParams(-1, -2);
			((EditText)dialog.findViewById(R.id.txIp)).setText(addrSplit[0]);
			((EditText)dialog.findViewById(R.id.txPort)).setText(addrSplit[1]);
	    }

		@Override
		public void onPositiveActionClicked(final DialogFragment fragment) {
	       // Both fields are checked before deciding, so errors on address and port can show at
	       // the same time.
	       boolean isCanPositiveClicked = true;
	       
	       //###########################输入服务器地址
	       EditText et = (EditText)fragment.getDialog().findViewById(R.id.txIp);
		   String address = et.getText().toString();
		   try
		   {
			   // The address is only checked for being non-empty, unlike ShowDlgInputIPAddress,
			   // which uses isIPAddress.
			   if (address == null || address.length() == 0)
			   {
				   throw new Exception("地址不合法");
			   }
			   else
			   {			 
				   // Clears an error left on the field by an earlier failed attempt.
				   et.clearError();
			   }
		   } 
		   catch(Exception err)
		   {
			   et.setError("输入的地址不合法");
			   isCanPositiveClicked = false;
		   }

		   //###########################输入服务器端口
	       et = (EditText)fragment.getDialog().findViewById(R.id.txPort);
		   String portNumber = et.getText().toString();
		   try
		   {
			   // A TCP port is 1 to 65535.
			   if (!ValidateHelper.IsIntInRange(portNumber, 1, 65535))
			   {
				   throw new Exception("端口不合法");
			   }
			   else
			   {			 
				   et.clearError();
			   }
		   }
		   catch(Exception err)
		   {
			   et.setError("输入的端口不合法");
			   isCanPositiveClicked = false;
		   }
		   
		   if (isCanPositiveClicked == true) {
			   appSetting.serverURLAddress = "http://" + address + ":" + portNumber;
			   // The save uses getmContext, so it writes with whatever context setmContext last
			   // stored.
			   MyApplication.SaveAppSetting(MyApplication.getmContext());
			   MyApplication.TryHideInputMethodManager();
			   super.onPositiveActionClicked(fragment);
		   }
       }
	    
       @Override
	public void onNegativeActionClicked(final DialogFragment fragment) {
			MyApplication.TryHideInputMethodManager();
			super.onNegativeActionClicked(fragment);
       }
	    
	}  ;	

		// The layout dlg_server_setting must provide the txIp and txPort fields.
		builder.title("服务器设置").positiveAction("确定").negativeAction("取消")
		.contentView(R.layout.dlg_server_setting);
		
		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.setCancelable(false);
		fragment.show(theFragmentManager, null);
	}	
	
	/**
	 * Gets the input method service from mContext on the first call and needs mContext to be set.
	 * toggleSoftInput flips the keyboard state, so it only runs when isActive reports true.
	 */
	public static void TryHideInputMethodManager() {
		if (imm == null) {
			imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (imm.isActive()) {
			// 输入面板已激活
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// **************以下为状态字节的各位定义**********************************************
	public static final int bit7_NotCalibration = 1 << 7;// 【"7 未标定"】
	/**
	 * Masks for one status byte, from bit 7 down to bit 0; test a flag with (status & mask) != 0.
	 * For example, status 0x21 has bit5_LowBatteryFlag (32) and bit0_Stable (1) set.
	 */
	public static final int bit6_HardwareProblem = 1 << 6;// 【"6
																// 有硬件问题(蓝牙打印模块)"】
	public static final int bit5_LowBatteryFlag = 1 << 5;// 【"5 低电标志"】
	public static final int bit4_WorkRecordInsert = 1 << 4;// 【"4 工单记录插入"】
	public static final int bit3_RequestPayment = 1 << 3;// 【"3 请求支付"】
	public static final int bit2_CanNotKTare = 1 << 2;// 【"2 不能K去皮"】
	public static final int bit1_CanNotSetzero = 1 << 1;// 【"1 不能置零"】
	public static final int bit0_Stable = 1 << 0;// 【"0 是否稳定"】  
	
	/**
	 * 填充TextView的值,如果数组越界,则添加异常否则正常赋值
	 * 
	 * @param theTargetText
	 * @param theIndex
	 * @param theArray
	 */
	public static void TextViewShowArraySafe(TextView theTargetText, int theIndex, String[] theArray)
	{
		// Only the upper bound is checked. With an array of length 3, index 2 shows the third
		// element, and index 3 or higher shows the fallback text instead of throwing.
		if (theIndex < theArray.length)
		{
			theTargetText.setText(theArray[theIndex]);
		}
		else
		{
			theTargetText.setText("数据异常");
		}
	}
}
