/*
 * Shows and edits twelve extension values of a synchronised run for the current device. Values are
 * fetched through ObservableManager, and the reply arrives in function(), which fills theParamTmp
 * and refreshes the views. Each row has a key switch that unlocks editing and records the row's
 * name in changeList. Rows 1–2 edit booleans through a switch; rows 3–12 open input dialogs whose
 * results also come back through function(). The submit button sends theParamTmp with a copy of
 * changeList, and onDestroy unregisters the observer that initEvent registered.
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
import com.renvobex.entity.a31.DeviceInfoRun;
import com.renvobex.entity.a31.DeviceInfoRunToUpdate;
import com.renvobex.entity.http.request.SetSyncRunReqBean;
import com.renvobex.entity.http.response.RespnsBaseBean;
import com.renvobex.entity.http.response.SyncRunItemsResBean;
import com.renvobex.entity.ui.DlgSettingTypeEnum;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.util.ArrayList;

public class SyncRunExtActivity extends AppCompatActivity implements View.OnClickListener, Function {

 /**
  * Key under which initEvent registers this activity as an observer, also passed in every request
  * and dialog call. Replies and dialog results are therefore expected to reach function() through
  * this key.
  */
 public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_SYNC_RUN_EXT";
 private static final String TAG = "@@SyncRunExtActivity";
 private Toolbar toolbar;
 private ToolbarManager mToolbarManager;
 private TextView title_sync_run_ext;
 private LinearLayout grid_syncrun_ExtRun1;
 private Switch switch_key_syncrun_ExtRun1;

 private Switch switch_syncrun_ExtRun1;

 private LinearLayout grid_syncrun_ExtRun2;
 private Switch switch_key_syncrun_ExtRun2;

 private Switch switch_syncrun_ExtRun2;

 private LinearLayout grid_syncrun_ExtRun3;
 private Switch switch_key_syncrun_ExtRun3;

 private TextView tx_syncrun_ExtRun3;

 private LinearLayout grid_syncrun_ExtRun4;
 private Switch switch_key_syncrun_ExtRun4;

 private TextView tx_syncrun_ExtRun4;

 private LinearLayout grid_syncrun_ExtRun5;
 private Switch switch_key_syncrun_ExtRun5;

 private TextView tx_syncrun_ExtRun5;

 private LinearLayout grid_syncrun_ExtRun6;
 private Switch switch_key_syncrun_ExtRun6;

 private TextView tx_syncrun_ExtRun6;

 private LinearLayout grid_syncrun_ExtRun7;
 private Switch switch_key_syncrun_ExtRun7;

 private TextView tx_syncrun_ExtRun7;

 private LinearLayout grid_syncrun_ExtRun8;
 private Switch switch_key_syncrun_ExtRun8;

 private TextView tx_syncrun_ExtRun8;

 private LinearLayout grid_syncrun_ExtRun9;
 private Switch switch_key_syncrun_ExtRun9;

 private TextView tx_syncrun_ExtRun9;

 private LinearLayout grid_syncrun_ExtRun10;
 private Switch switch_key_syncrun_ExtRun10;

 private TextView tx_syncrun_ExtRun10;

 private LinearLayout grid_syncrun_ExtRun11;
 private Switch switch_key_syncrun_ExtRun11;

 private TextView tx_syncrun_ExtRun11;

 private LinearLayout grid_syncrun_ExtRun12;
 private Switch switch_key_syncrun_ExtRun12;

 private TextView tx_syncrun_ExtRun12;

 private Button btn_set_sync_run_ext;
 /**
  * Stays null until the first RESPONSE_GET_SYNCRUN reply with at least one entry. While it is
  * null, row clicks do nothing, submit is refused and updateView returns early; every edit on this
  * screen is written into it.
  */
 private DeviceInfoRun theParamTmp;//一个用于临时存放选项数值的变量
 /**
  * Holds the names "ExtRun1".."ExtRun12" of rows whose key switch is on, in the order they were
  * switched on and without duplicates. It is created in initData, and submit sends a clone of it.
  */
 private ArrayList<String> changeList;//用于存放已启用的修改项

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_sync_run_ext);
  // The order matters: initView fills the view fields and mToolbarManager that initEvent and
  // initData use. initData also starts the first fetch, so listeners and the observer are already
  // in place when it runs.
  initView();
  initEvent();
  initData();
 }

 @Override
 protected void onDestroy() {
  super.onDestroy();
  // Removes the registration made at the end of initEvent under FUNCTION_WITH_PARAM_AND_RESULT.
  ObservableManager.newInstance().removeObserver(this);
  MyApplication.Debug(TAG, "退出了");
 }
 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
  // mToolbarManager is created in initView, which onCreate runs first.
  mToolbarManager.createMenu(R.menu.menu_main);
  return true;
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {

  Log.e("测试", "onOptionsItemSelected已进入");
  int id = item.getItemId();
  // The manual refresh passes showMessage true, so function() shows success or failure notices.
  // The silent initial load in initData passes false.
  if (id == R.id.tb_get_new) {

   //执行通讯获取，然后更新页面
   GetCurrentSyncRun(true);

  }
  // Returns true for every item, including ones this method does not act on.
  return true;
 }

 private void initView() {
  toolbar=(Toolbar)findViewById(R.id.toolbar_activity_sync_run_ext);
  title_sync_run_ext = (TextView) this.findViewById(R.id.title_sync_run_ext);
  grid_syncrun_ExtRun1 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun1);
  switch_key_syncrun_ExtRun1 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun1);
  switch_syncrun_ExtRun1 = (Switch) this.findViewById(R.id.switch_syncrun_ExtRun1);
  grid_syncrun_ExtRun2 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun2);
  switch_key_syncrun_ExtRun2 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun2);
  switch_syncrun_ExtRun2 = (Switch) this.findViewById(R.id.switch_syncrun_ExtRun2);
  grid_syncrun_ExtRun3 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun3);
  switch_key_syncrun_ExtRun3 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun3);
  tx_syncrun_ExtRun3 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun3);
  grid_syncrun_ExtRun4 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun4);
  switch_key_syncrun_ExtRun4 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun4);
  tx_syncrun_ExtRun4 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun4);
  grid_syncrun_ExtRun5 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun5);
  switch_key_syncrun_ExtRun5 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun5);
  tx_syncrun_ExtRun5 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun5);
  grid_syncrun_ExtRun6 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun6);
  switch_key_syncrun_ExtRun6 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun6);
  tx_syncrun_ExtRun6 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun6);
  grid_syncrun_ExtRun7 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun7);
  switch_key_syncrun_ExtRun7 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun7);
  tx_syncrun_ExtRun7 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun7);
  grid_syncrun_ExtRun8 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun8);
  switch_key_syncrun_ExtRun8 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun8);
  tx_syncrun_ExtRun8 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun8);
  grid_syncrun_ExtRun9 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun9);
  switch_key_syncrun_ExtRun9 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun9);
  tx_syncrun_ExtRun9 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun9);
  grid_syncrun_ExtRun10 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun10);
  switch_key_syncrun_ExtRun10 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun10);
  tx_syncrun_ExtRun10 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun10);
  grid_syncrun_ExtRun11 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun11);
  switch_key_syncrun_ExtRun11 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun11);
  tx_syncrun_ExtRun11 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun11);
  grid_syncrun_ExtRun12 = (LinearLayout) this.findViewById(R.id.grid_syncrun_ExtRun12);
  switch_key_syncrun_ExtRun12 = (Switch) this.findViewById(R.id.switch_key_syncrun_ExtRun12);
  tx_syncrun_ExtRun12 = (TextView) this.findViewById(R.id.tx_syncrun_ExtRun12);
  btn_set_sync_run_ext=(Button)this.findViewById(R.id.btn_set_sync_run_ext);

  toolbar.setTitle(getString(R.string.title_device_setting) + " - " + getString(R.string.title_sync_run));
  toolbar.setSubtitle(R.string.title_sync_run_ext);

  // Built here because initEvent installs its navigation manager and onCreateOptionsMenu builds
  // the menu through it.
  mToolbarManager = new ToolbarManager(getDelegate(), toolbar, R.id.tb_group_main,
          R.style.ToolbarRippleStyle,
          R.anim.abc_fade_in,
          R.anim.abc_fade_out);
 }

 private void initEvent() {
  // isBackState returning true makes the navigation icon behave as back, and clicking it finishes
  // the activity instead of opening the drawer.
  mToolbarManager.setNavigationManager(new ToolbarManager.ThemableNavigationManager(R.array.navigation_drawer,
          this.getSupportFragmentManager(), toolbar, null) {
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
  });

  //注册一些事件
  grid_syncrun_ExtRun1.setOnClickListener(this);
  // All twelve rows share the activity's onClick, which tells them apart by view id.
  grid_syncrun_ExtRun2.setOnClickListener(this);
  grid_syncrun_ExtRun3.setOnClickListener(this);
  grid_syncrun_ExtRun4.setOnClickListener(this);
  grid_syncrun_ExtRun5.setOnClickListener(this);
  grid_syncrun_ExtRun6.setOnClickListener(this);
  grid_syncrun_ExtRun7.setOnClickListener(this);
  grid_syncrun_ExtRun8.setOnClickListener(this);
  grid_syncrun_ExtRun9.setOnClickListener(this);
  grid_syncrun_ExtRun10.setOnClickListener(this);
  grid_syncrun_ExtRun11.setOnClickListener(this);
  grid_syncrun_ExtRun12.setOnClickListener(this);

  // Each key switch listener does two things: it enables or disables the row's value control and
  // adds or removes the row name in changeList. This runs only when the checked state changes,
  // which is why initData sets the starting enabled states itself.
  switch_key_syncrun_ExtRun1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    switch_syncrun_ExtRun1.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun1");
   }
  });
  switch_key_syncrun_ExtRun2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    switch_syncrun_ExtRun2.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun2");
   }
  });
  // From row 3 on, the value control is a TextView, so disabling it only changes its look. onClick
  // checks the key switch again before opening a dialog.
  switch_key_syncrun_ExtRun3.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun3.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun3");
   }
  });
  switch_key_syncrun_ExtRun4.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun4.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun4");
   }
  });
  switch_key_syncrun_ExtRun5.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun5.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun5");
   }
  });
  switch_key_syncrun_ExtRun6.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun6.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun6");
   }
  });
  switch_key_syncrun_ExtRun7.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun7.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun7");
   }
  });
  switch_key_syncrun_ExtRun8.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun8.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun8");
   }
  });
  switch_key_syncrun_ExtRun9.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun9.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun9");
   }
  });
  switch_key_syncrun_ExtRun10.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun10.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun10");
   }
  });
  switch_key_syncrun_ExtRun11.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun11.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun11");
   }
  });
  switch_key_syncrun_ExtRun12.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    tx_syncrun_ExtRun12.setEnabled(isChecked);
    //将本项添加到修改列表或者从列表移除
    UpdateChangeList(isChecked, "ExtRun12");
   }
  });
  btn_set_sync_run_ext.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    // Checks run in this order: no enabled rows first, then missing parameters. With nothing
    // switched on, the user gets the notice even if no data has been loaded.
    if(changeList==null||changeList.size()==0)
    {
     MyApplication.Notify("没有启用的设置，无需提交",getSupportFragmentManager());
     return;
    }
    if(theParamTmp==null)
    {
     MyApplication.Warnning("参数尚未获取，无法提交",getSupportFragmentManager());
     return;
    }
    //启动修改
    SetSyncRunReqBean para=new SetSyncRunReqBean();
    para.ExtendList=new ArrayList<DeviceInfoRunToUpdate>();
    // Builds the update item from the current theParamTmp via CopyHelper.CopySupper, so the edits
    // made on this screen are what gets sent.
    DeviceInfoRunToUpdate cp=CopyHelper.CopySupper(DeviceInfoRunToUpdate.class,theParamTmp) ;
    // ArrayList.clone gives the request its own list, so switching keys after submitting does not
    // change the names attached to this request.
    cp.ChangeList=(ArrayList<String>)changeList.clone() ;
    para.ExtendList.add(cp);

    // The request carries REQUEST_SET_SYNCRUN. function() handles the reply under
    // RESPONSE_SET_SYNCRUN.
    ObservableManager.newInstance().
            notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                    WindowTypeEnum.DeviceSetting,
                    WindowOrderEnum.REQUEST_SET_SYNCRUN,
                    FUNCTION_WITH_PARAM_AND_RESULT,
                    para);

   }
  });

  // Rows 1 and 2 write straight into theParamTmp when toggled. The null check skips the write
  // before the first reply arrives, and updateView later sets the switch from the fetched value.
  switch_syncrun_ExtRun1.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    if(theParamTmp!=null)
     theParamTmp.ExtRun1=isChecked;
   }
  });
  switch_syncrun_ExtRun2.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(Switch view, boolean isChecked) {
    if(theParamTmp!=null)
     theParamTmp.ExtRun2=isChecked;
   }
  });

  // Registered last, after all listeners are attached, so function() can receive the replies that
  // initData's fetch produces.
  ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
 }

 private void initData() {
  try {
   // changeList is created here, after initEvent has attached the key switch listeners that write
   // into it.
   changeList = new ArrayList<>();
   //toolbar设置
   ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
   //标题设置
   title_sync_run_ext.setText(getString(R.string.title_device_info)+":"+ MyApplication.getCurrentDeviceInfo());
   //状态设置
   switch_syncrun_ExtRun1.setEnabled(switch_key_syncrun_ExtRun1.isChecked());
   // Syncs each value control's enabled state with its key switch at startup, because the key
   // listeners fire only on a later change.
   switch_syncrun_ExtRun2.setEnabled(switch_key_syncrun_ExtRun2.isChecked());
   tx_syncrun_ExtRun3.setEnabled(switch_key_syncrun_ExtRun3.isChecked());
   tx_syncrun_ExtRun4.setEnabled(switch_key_syncrun_ExtRun4.isChecked());
   tx_syncrun_ExtRun5.setEnabled(switch_key_syncrun_ExtRun5.isChecked());
   tx_syncrun_ExtRun6.setEnabled(switch_key_syncrun_ExtRun6.isChecked());
   tx_syncrun_ExtRun7.setEnabled(switch_key_syncrun_ExtRun7.isChecked());
   tx_syncrun_ExtRun8.setEnabled(switch_key_syncrun_ExtRun8.isChecked());
   tx_syncrun_ExtRun9.setEnabled(switch_key_syncrun_ExtRun9.isChecked());
   tx_syncrun_ExtRun10.setEnabled(switch_key_syncrun_ExtRun10.isChecked());
   tx_syncrun_ExtRun11.setEnabled(switch_key_syncrun_ExtRun11.isChecked());
   tx_syncrun_ExtRun12.setEnabled(switch_key_syncrun_ExtRun12.isChecked());

   //内容更新
   updateView();
   // updateView above does nothing on a fresh screen because theParamTmp is still null. The fetch
   // that follows passes showMessage false, so a failed first load shows no warning.
   MyApplication.Debug(TAG, "界面初始化完毕");
   //执行通讯获取
   GetCurrentSyncRun(false);
  } catch (Exception e) {
   // Any failure during setup is only logged, and the screen stays open with whatever was set up
   // before the exception.
   Log.e(TAG, "SyncRunExtActivity.initData异常：" + e.getMessage());
  }
 }

 private void updateView() {
  // Nothing to show before the first successful fetch, and the views keep their layout defaults.
  if(theParamTmp==null)
   return;
  switch_syncrun_ExtRun1.setChecked(theParamTmp.ExtRun1);
  switch_syncrun_ExtRun2.setChecked(theParamTmp.ExtRun2);
  // Concatenating with "" turns each number into text; for example, an ExtRun9 of 1.5f shows as
  // "1.5". function() uses the same form when a dialog result is stored.
  tx_syncrun_ExtRun3.setText(""+theParamTmp.ExtRun3);
  tx_syncrun_ExtRun4.setText(""+theParamTmp.ExtRun4);
  tx_syncrun_ExtRun5.setText(""+theParamTmp.ExtRun5);
  tx_syncrun_ExtRun6.setText(""+theParamTmp.ExtRun6);
  tx_syncrun_ExtRun7.setText(""+theParamTmp.ExtRun7);
  tx_syncrun_ExtRun8.setText(""+theParamTmp.ExtRun8);
  tx_syncrun_ExtRun9.setText(""+theParamTmp.ExtRun9);
  tx_syncrun_ExtRun10.setText(""+theParamTmp.ExtRun10);
  tx_syncrun_ExtRun11.setText(""+theParamTmp.ExtRun11);
  tx_syncrun_ExtRun12.setText(""+theParamTmp.ExtRun12);
 }

 /**
  * Keeps changeList free of duplicates. For example, starting from ["ExtRun1"], checking ExtRun3
  * gives ["ExtRun1","ExtRun3"]; checking it again changes nothing; unchecking ExtRun1 leaves
  * ["ExtRun3"].
  */
 private void UpdateChangeList(boolean isChecked, String paramName) {
  if (isChecked) {
   if (!changeList.contains(paramName))
    changeList.add(paramName);
  } else {
   if (changeList.contains(paramName)) {
    changeList.remove(paramName);
   }
  }
 }

 //通过主函数获取数据
 private void GetCurrentSyncRun(boolean showMessage) {
  // Sends REQUEST_GET_SYNCRUN with the current device info and the showMessage flag. function()
  // reads the flag back from objects[3] of the RESPONSE_GET_SYNCRUN reply to decide whether to
  // show notices.
  ObservableManager.newInstance().//向所有观察者通知
          notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                  WindowTypeEnum.DeviceSetting,
                  WindowOrderEnum.REQUEST_GET_SYNCRUN,
                  FUNCTION_WITH_PARAM_AND_RESULT,
                  MyApplication.getCurrentDeviceInfo(),
                  showMessage);
 }

 @Override
 //该方法实现点击事件的监听
 public void onClick(View v) {
  //参数尚未获取时没有可编辑的内容
  if(theParamTmp==null)
   return;
  // Every branch requires the row's key switch to be on. Rows 1–2 toggle their value switch, while
  // rows 3–12 open a dialog seeded with the current value whose result comes back to function()
  // tagged with the row's DlgSettingTypeEnum.
  switch (v.getId()) {
   case R.id.grid_syncrun_ExtRun1: {
    if(switch_key_syncrun_ExtRun1.isChecked()){
     // Toggling goes through setChecked, so the value switch's own listener is what writes the new
     // boolean into theParamTmp.
     switch_syncrun_ExtRun1.setChecked(!switch_syncrun_ExtRun1.isChecked());
    }

   }
   break;
   case R.id.grid_syncrun_ExtRun2: {
    if(switch_key_syncrun_ExtRun2.isChecked()){
     switch_syncrun_ExtRun2.setChecked(!switch_syncrun_ExtRun2.isChecked());
    }

   }
   break;
   case R.id.grid_syncrun_ExtRun3: {
    if(!switch_key_syncrun_ExtRun3.isChecked())
     break;
    // The bounds are Byte.MIN_VALUE..Byte.MAX_VALUE, which is -128..127. function() parses the
    // result with Byte.valueOf over the same range.
    MyApplication.ShowDlgInputUCharInRange(""+theParamTmp.ExtRun3,
            Byte.MIN_VALUE,
            Byte.MAX_VALUE,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun3,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun4: {
    if(!switch_key_syncrun_ExtRun4.isChecked())
     break;
    MyApplication.ShowDlgInputUCharInRange(""+theParamTmp.ExtRun4,
            Byte.MIN_VALUE,
            Byte.MAX_VALUE,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun4,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun5: {
    if(!switch_key_syncrun_ExtRun5.isChecked())
     break;
    // Row 5 is bounded by the full int range, and function() parses its result with
    // Integer.valueOf.
    MyApplication.ShowDlgInputIntInRange(""+theParamTmp.ExtRun5,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun5,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun6: {
    if(!switch_key_syncrun_ExtRun6.isChecked())
     break;
    MyApplication.ShowDlgInputIntInRange(""+theParamTmp.ExtRun6,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun6,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun7: {
    if(!switch_key_syncrun_ExtRun7.isChecked())
     break;
    // Row 7 is bounded by the full long range, and function() parses its result with Long.valueOf.
    MyApplication.ShowDlgInputLongInRange(""+theParamTmp.ExtRun7,
            Long.MIN_VALUE,
            Long.MAX_VALUE,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun7,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun8: {
    if (!switch_key_syncrun_ExtRun8.isChecked())
     break;
    MyApplication.ShowDlgInputLongInRange("" + theParamTmp.ExtRun8,
            Long.MIN_VALUE,
            Long.MAX_VALUE,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun8,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun9: {
    if(!switch_key_syncrun_ExtRun9.isChecked())
     break;
    // The lower bound is -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float,
    // not the most negative one.
    MyApplication.ShowDlgInputFloatInRange(""+theParamTmp.ExtRun9,
            -Float.MAX_VALUE,
            Float.MAX_VALUE,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun9,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun10: {
    if(!switch_key_syncrun_ExtRun10.isChecked())
     break;
    MyApplication.ShowDlgInputFloatInRange(""+theParamTmp.ExtRun10,
            -Float.MAX_VALUE,
            Float.MAX_VALUE,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun10,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun11: {
    if(!switch_key_syncrun_ExtRun11.isChecked())
     break;
    // Rows 11 and 12 take free text with no range, and function() stores the result string
    // unchanged.
    MyApplication.ShowDlgTextview(theParamTmp.ExtRun11,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun11,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
   case R.id.grid_syncrun_ExtRun12: {
    if(!switch_key_syncrun_ExtRun12.isChecked())
     break;
    MyApplication.ShowDlgTextview(theParamTmp.ExtRun12,
            DlgSettingTypeEnum.PARAM_SYNCRUN_ExtRun12,
            getSupportFragmentManager(),
            FUNCTION_WITH_PARAM_AND_RESULT,
            WindowTypeEnum.DeviceSetting);
   }
   break;
  }
 }

 @Override
 public Object function(Object[] objects) {
  try {

   MyApplication.Debug(TAG, "运行参数修改界面 收到activity消息");
   //将所有收到的消息都列举出来
   WindowTypeEnum wte=(WindowTypeEnum)objects[0];
   // Dispatches on the enum value recovered from its int code, not on the received object itself.
   switch (WindowTypeEnum.getValueFromInt(wte.getWindowType())) {
    case MainActivity:{
     WindowOrderEnum woe=(WindowOrderEnum)objects[1];
     switch (WindowOrderEnum.getValueFromInt(woe.getWindowOrder())) {
      case RESPONSE_SET_SYNCRUN:{
       //设置同步运行的结果
       RespnsBaseBean respnsBaseBean=(RespnsBaseBean)objects[2];
       // A null response shows the timeout failure notice. If Success is true, the success notice
       // is shown; otherwise the failure text is shown followed by the server Message.
       MyApplication.Notify(respnsBaseBean==null?"设置失败，网络超时":(respnsBaseBean.Success?"设置成功":("设置失败，"+respnsBaseBean.Message)),getSupportFragmentManager());
      }break;
      case RESPONSE_GET_SYNCRUN: {
       SyncRunItemsResBean srirb=(SyncRunItemsResBean)objects[2];
       boolean showMessage=(boolean)objects[3];
       // There are three failure shapes, each warned about only when showMessage is true: no
       // response, a response with null Data, and an empty Data list. In all three, theParamTmp
       // keeps its previous value.
       if(srirb==null) {
        if(showMessage)MyApplication.Warnning("数据获取失败",getSupportFragmentManager());
       }
       else{
        if(srirb.Data==null) {
         if(showMessage)MyApplication.Warnning("查无此"+getString(R.string.title_device_info),getSupportFragmentManager());
        }
        else{
         if(srirb.Data.size()>0){
          // Only the first entry of Data is used, taken through its clone(). It replaces
          // theParamTmp entirely, so edits not yet submitted are overwritten by the fetched
          // values.
          theParamTmp=(DeviceInfoRun)srirb.Data.get(0).clone();
          updateView();//更新页面
          if(showMessage)MyApplication.Notify("更新参数成功",getSupportFragmentManager());
         }
         else{
          if(showMessage)MyApplication.Warnning("查无此"+getString(R.string.title_device_info),getSupportFragmentManager());
         }
        }
       }

      }break;
     }
    }break;
    case DeviceSetting: {
     // Each result overwrites one field of theParamTmp and its TextView, and changeList is left
     // untouched. The row was only clickable with its key switch on, so that name is normally
     // already in the list.
     DlgSettingTypeEnum dste = (DlgSettingTypeEnum)objects[1];
     switch (DlgSettingTypeEnum.getValueFromInt(dste.getDeviceSettingType())) {
      case PARAM_SYNCRUN_ExtRun3: {
       // Byte.valueOf("-5") stores -5. A string such as "200" throws NumberFormatException, which
       // the catch below logs; the field stays unchanged and function returns false.
       theParamTmp.ExtRun3 = Byte.valueOf((String)(objects[2]));
       tx_syncrun_ExtRun3.setText(""+theParamTmp.ExtRun3);
      }
      break;
      case PARAM_SYNCRUN_ExtRun4: {
       theParamTmp.ExtRun4 = Byte.valueOf((String)(objects[2]));
       tx_syncrun_ExtRun4.setText(""+theParamTmp.ExtRun4);
      }
      break;
      case PARAM_SYNCRUN_ExtRun5: {
       // Integer parsing follows the same rule: text outside the int range or not numeric throws,
       // and the field keeps its old value.
       theParamTmp.ExtRun5 = Integer.valueOf((String)(objects[2]));
       tx_syncrun_ExtRun5.setText(""+theParamTmp.ExtRun5);
      }
      break;
      case PARAM_SYNCRUN_ExtRun6: {
       theParamTmp.ExtRun6 = Integer.valueOf((String)(objects[2]));
       tx_syncrun_ExtRun6.setText(""+theParamTmp.ExtRun6);
      }
      break;
      case PARAM_SYNCRUN_ExtRun7: {
       theParamTmp.ExtRun7 = Long.valueOf((String)(objects[2]));
       tx_syncrun_ExtRun7.setText(""+theParamTmp.ExtRun7);
      }
      break;
      case PARAM_SYNCRUN_ExtRun8: {
       theParamTmp.ExtRun8 = Long.valueOf((String)(objects[2]));
       tx_syncrun_ExtRun8.setText(""+theParamTmp.ExtRun8);
      }
      break;
      case PARAM_SYNCRUN_ExtRun9: {
       // Float.valueOf also accepts forms such as "1e3", which is stored as 1000.0 and displayed
       // as "1000.0".
       theParamTmp.ExtRun9 = Float.valueOf((String)(objects[2]));
       tx_syncrun_ExtRun9.setText(""+theParamTmp.ExtRun9);
      }
      break;
      case PARAM_SYNCRUN_ExtRun10: {
       theParamTmp.ExtRun10 =Float.valueOf((String)(objects[2]));
       tx_syncrun_ExtRun10.setText(""+theParamTmp.ExtRun10);
      }
      break;
      case PARAM_SYNCRUN_ExtRun11: {
       // Free text is stored and shown as received, with no parsing or range check.
       theParamTmp.ExtRun11 = (String)(objects[2]);
       tx_syncrun_ExtRun11.setText(theParamTmp.ExtRun11);
      }
      break;
      case PARAM_SYNCRUN_ExtRun12: {
       theParamTmp.ExtRun12 = (String)(objects[2]);
       tx_syncrun_ExtRun12.setText(theParamTmp.ExtRun12);
      }
      break;
     }
    }
    break;
   }
   // Returns true whenever no exception occurred, including for window types or orders that match
   // no case.
   return true;
  } catch (Exception e) {
   // Any failure while handling a message, such as a failed cast or parse, is logged with its
   // message and reported as false.
   Log.e(TAG, "事件异常：" + e.getMessage());
   return false;
  }
 }
}
