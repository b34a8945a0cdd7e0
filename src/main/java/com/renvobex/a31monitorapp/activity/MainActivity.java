/*
 * Hosts five tab pages in a pager that cannot be swiped and is moved only by the bottom navigation
 * bar. It also acts as the hub that turns page commands into server calls. Pages send commands
 * through ObservableManager to function(), which switches on the sending window type and the
 * order, builds a request bean and calls a Retrofit service; the callbacks notify the asking page
 * under its observer key. For the device monitor, three background threads keep fetching local,
 * meterage and run parameters. The answers are merged into the static devInfoKV map and
 * deviceListShow list, and the changed positions are kept in updateViewIndex.
 */
package com.renvobex.a31monitorapp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.rey.material.app.Dialog;
import com.rey.material.widget.SnackBar;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.adapter.CustomViewPager;
import com.renvobex.a31monitorapp.adapter.PagerAdapter;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.commonutility.http.RetrofitHelper;
import com.renvobex.commonutility.http.S20Service;
import com.renvobex.entity.a31.DeviceInfoLocal;
import com.renvobex.entity.a31.DeviceInfoMeterage;
import com.renvobex.entity.a31.DeviceInfoRun;
import com.renvobex.entity.a31.DeviceItemShow;
import com.renvobex.entity.http.request.ChartingReqBean;
import com.renvobex.entity.http.request.GetSyncLocalReqBean;
import com.renvobex.entity.http.request.PswUpdateReqBean;
import com.renvobex.entity.http.request.SetSyncLocalReqBean;
import com.renvobex.entity.http.request.SetSyncMeterageReqBean;
import com.renvobex.entity.http.request.SetSyncRunReqBean;
import com.renvobex.entity.http.request.SqlReqBean;
import com.renvobex.entity.http.response.ChartingResBean;
import com.renvobex.entity.http.response.GetRecordResBean;
import com.renvobex.entity.http.response.RespnsBaseBean;
import com.renvobex.entity.http.response.SyncLocalItemsResBean;
import com.renvobex.entity.http.response.SyncMeterageItemsResBean;
import com.renvobex.entity.http.response.SyncRunItemsResBean;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 只实现状态机功能，UI界面由Fragment完成
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener ,
        ViewPager.OnPageChangeListener, Function
        {

    /**
     * Observer key this activity registers under in onCreate; a page that notifies this key
     * reaches function() with its window type and order as the first two arguments.
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT="FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY";
    /**
     * Filter for one device, filled by String.format. The %S conversion upper-cases the argument,
     * so a device id "ab12" yields t.Device_Info='AB12'.
     */
    private static final String SQL_BY_DEVICE_INFO="t.Device_Info='%S'";
    private static final String TAG="@@MainActivity";

    /**
     * Held only so that pages can share one dialog builder through getDialogBuilder and
     * setDialogBuilder; this class itself never fills it.
     */
    private Dialog.Builder builder=null;

    /**
     * 保存所有的储存设备ID，及其显示数据键值对
     */
    public static Map<String,DeviceItemShow> devInfoKV=new HashMap<String,DeviceItemShow>();
    /**
     * 本应用软件目前最精确的设备显示项目数据(方便各子界面引用)
     */
    public static ArrayList<DeviceItemShow> deviceListShow=new ArrayList<DeviceItemShow>();
    /**
     * 本应用软件目前最精确的设备显示项目数据的上一次一份SNAPSHOT
     */
    private ArrayList<DeviceItemShow> deviceListShow_Last=new ArrayList<DeviceItemShow>();
    /**
     * 本应用软件目前最精确的设备显示项目数据发生变化后，其变化对应的显示序号列表(方便各子界面引用)
     */
    public static ArrayList<Integer> updateViewIndex=new ArrayList<Integer>();


    /**
     * 网路请求返回的原始本机相关参数数据列表
     */
    public static SyncLocalItemsResBean currentListLocal=new SyncLocalItemsResBean();

    /**
     * 网路请求返回的原始计量相关参数数据列表
     */
    public static SyncMeterageItemsResBean currentListMeterage=new SyncMeterageItemsResBean();


    /**
     * The pager whose page index (0 to 4) is pushed onto bottomMenuStack and read back by
     * onBackPressed.
     */
    private CustomViewPager viewPager;

    /**
     * The order here fixes the page indices: 0 monitor, 1 control, 2 record, 3 chart, 4 app
     * setting. The navigation handler and the switch in onBackPressed rely on these indices, so
     * reordering the array means changing both.
     */
    private PagerAdapter.Tab[] mItems = {
            PagerAdapter.Tab.MONITOR,
            PagerAdapter.Tab.CTRL,
            PagerAdapter.Tab.RECORD,
            PagerAdapter.Tab.CHART,
            PagerAdapter.Tab.APP_SETTING
    };
    private BottomNavigationView bottomNavigationView;
    private PagerAdapter mPagerAdapter;

    /**
     * Looked up once in onCreate and handed out by getSnackBar.
     */
    private SnackBar mSnackBar;

    /**
     * History of visited page indices. onCreate seeds it with 0, each navigation selection pushes
     * one entry, and onBackPressed pops entries to decide where to go back.
     */
    private Stack<Integer> bottomMenuStack;



    /**
     * Number of device pages requested from the local-parameter service so far; 0 means none yet.
     * Both REQUEST_DEVICE_INFO_MORE and refreshDeviceListBySyncLocal raise it, and they do so
     * under the activity lock.
     */
    private int _pageCurrent=0;
    /**
     * Page size for every local-parameter request; with 5 and _pageCurrent at 3, a full refresh
     * covers rows 1 to 15.
     */
    private int _maxCountInPage=5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity with MyApplication before any request is built, since each
        // Retrofit call here passes the activity as context.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyApplication.setmContext(MainActivity.this);

        // The static lists outlive the activity, so they are replaced on each create.
        // conformDeviceListBySyncLocal appends to currentListLocal.Data and would fail on a null
        // list.
        currentListLocal.Data=new ArrayList<DeviceInfoLocal>();
        currentListLocal.TotalRows=0;

        // Meterage cache starts empty; only its Data list is reset, no row count is kept for it.
        currentListMeterage.Data=new ArrayList<DeviceInfoMeterage>();

        //初始化页面适配器
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), mItems);
        mSnackBar=(SnackBar)findViewById(R.id.main_sn);
        //设置当前显示固定界面
        viewPager= (CustomViewPager) findViewById(R.id.viewpager_main);
        // The adapter must be built first, because setAdapter hands the pager the five tab pages
        // in mItems order.
        viewPager.setAdapter(mPagerAdapter);
        // Swiping is turned off, so the page changes only through setCurrentItem in the navigation
        // handler; that keeps bottomMenuStack in step with what is shown.
        viewPager.setCanScroll(false);//直接所有界面切换都用底部导航，不需要通过左右滑动切换
        viewPager.addOnPageChangeListener(this);

        //初始化底部导航栏
        bottomNavigationView = (BottomNavigationView)findViewById(R.id.menu_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Runs after the view is found but before any tab is tapped, so all five items show their
        // labels from the start.
        disableShiftMode(bottomNavigationView);

        bottomMenuStack=new Stack<Integer>();
        // The seed 0 matches the pager's first page. onBackPressed treats a one-entry stack
        // showing page 0 as the place where back does nothing.
        bottomMenuStack.push(0);

        //注册当前界面为观察者，接收应用中其它界面发来的命令
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed before the threads are stopped, so no late command can restart
        // polling on a dying activity.
        MyApplication.Debug(TAG,"onDestroy被触发");

        //取消观察者
        ObservableManager.newInstance().removeObserver(this);

        // Passing false interrupts any polling thread still alive; without this, the threads would
        // keep calling the services after the activity is gone.
        AutoUpdateDeviceList(false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the activity here; it only
        // walks the page history.
        if(bottomMenuStack.isEmpty()==false)
        {
            // Staying on the monitor page with only the seed entry left is the bottom of the
            // history, so the key press is ignored.
            if(bottomMenuStack.size()==1&&viewPager.getCurrentItem()==0)//菜单堆栈只有一项且当前界面为栈底界面，不做处理
            {
                MyApplication.Debug(TAG,"想退出？");
                return;
            }

            //弹出堆栈顶项，即点击“返回”后相关界面要消失
            int topPop=bottomMenuStack.pop();

            //点击底部导航条时会再次入栈，所以这里把要跳转的项也弹出
            int jumpKey=topPop;//堆栈已空时仍以刚弹出的项为跳转目标
            // When the popped entry was the last one, the target stays topPop and that item is
            // selected again.
            if(bottomMenuStack.isEmpty()==false)
            {
                jumpKey=bottomMenuStack.pop();//取出当前堆栈顶项
            }

            // Maps a page index back to its menu item; an index outside 0 to 4 selects nothing and
            // leaves the stack one or two entries shorter.
            switch (jumpKey)
            {
                case 0: bottomNavigationView.setSelectedItemId(R.id.navige_device_monitor); break;
                case 1: bottomNavigationView.setSelectedItemId(R.id.navige_device_setting); break;
                case 2: bottomNavigationView.setSelectedItemId(R.id.navige_record); break;
                case 3: bottomNavigationView.setSelectedItemId(R.id.navige_charting); break;
                case 4: bottomNavigationView.setSelectedItemId(R.id.navige_appsetting); break;
            }
        }
    }

    public SnackBar getSnackBar()
    {
        return mSnackBar;
    }
    public Dialog.Builder getDialogBuilder()
    {
        return builder;
    }
    public void setDialogBuilder(Dialog.Builder builder)
    {
        this.builder=builder;

    }

    /**
     * Each branch pushes the page index, shows that page and then sets auto-refresh. Only the
     * monitor tab passes true, so leaving it stops all three polling threads, and returning to it
     * restarts them if enabled in settings. Repeated taps push repeated entries.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.navige_appsetting:
                bottomMenuStack.push(4);
                viewPager.setCurrentItem(4);//最后一项

                AutoUpdateDeviceList(false);

                return true;
            case R.id.navige_charting:
                bottomMenuStack.push(3);
                viewPager.setCurrentItem(3);

                AutoUpdateDeviceList(false);

                return true;
            case R.id.navige_device_monitor:
                bottomMenuStack.push(0);
                viewPager.setCurrentItem(0);

                AutoUpdateDeviceList(true);

                return true;
            case R.id.navige_device_setting:
                bottomMenuStack.push(1);
                viewPager.setCurrentItem(1);

                AutoUpdateDeviceList(false);

                return true;
            case R.id.navige_record:
                bottomMenuStack.push(2);
                viewPager.setCurrentItem(2);

                AutoUpdateDeviceList(false);

                return true;
  }
    // An id not in the menu is reported as not handled, so the bar does not mark it selected and
    // nothing is pushed.
    return false;
        }

    /**
     * Reaches into the support library's BottomNavigationMenuView by reflection, because shifting
     * mode has no public setter there. Any failure, such as the field name not being found, is
     * only logged, and the bar keeps its default look.
     */
    public void disableShiftMode(BottomNavigationView navigationView) {
        //拿到menuView
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        //通过反射把mShiftingMode这个属性设为false
        try {
            // The first child of the navigation view is cast to the menu view; the field lookup is
            // by exact private name, so it depends on the support library keeping that name.
            Field shiftMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftMode.setAccessible(true);
            shiftMode.setBoolean(menuView, false);
            // Access is switched back off once the value is written; the field keeps the false
            // value.
            shiftMode.setAccessible(false);
            // Each item also gets shifting mode off, and its checked state is set again to its
            // current value so the item redraws with the new mode.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                //让shift模式的相关设置生效
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            // Logged with the stack trace and otherwise ignored; the activity carries on with the
            // default navigation bar behaviour.
            Log.e(TAG,"MainActivity.disableShiftMode异常：",e);
        }
    }


    /**
     * Polls local parameters until stopped. A loop pass either waits 1 ms while a previous request
     * is still unanswered, or marks a request as posted, sends it and sleeps for the configured
     * interval. The callback in GetDeviceList_SyncLocal clears the posted flag, which lets the
     * next round start.
     */
    private class AutoGetDeviceListLocalThread extends  Thread{

        /**
         * Set true in the constructor and cleared only by TurnOff. Stop methods here use interrupt
         * instead, so the loop usually ends through the InterruptedException branch.
         */
        private boolean mShouldRunning=false;

        /**
         * Clears the shared posted flag so that a flag left true by an earlier thread, whose
         * answer never came, cannot hold the new thread in the 1 ms wait.
         */
        public AutoGetDeviceListLocalThread()
        {
            mShouldRunning=true;
            MyApplication.setAutoSyncLocalPosting(false);
        }

        public void TurnOff()
        {
            mShouldRunning=false;
            MyApplication.Debug(TAG,"死循环变量置反");
        }

        @Override
        public void run() {
            // Ends when mShouldRunning turns false or when an interrupt breaks out; other
            // exceptions keep it going.
            while(mShouldRunning) {
                try {
                    // The flag is true from the moment a request is posted until its callback's
                    // finally block runs, so this branch spins every 1 ms while the server is
                    // slow.
                    if(MyApplication.isAutoSyncLocalPosting()==true)
                    {
                        //这里不用通知，直接睡
                        Thread.sleep(1);
                    }else
                    {
                        // Set before the call, so a second thread or a quick loop pass cannot post
                        // a duplicate while this one is in flight.
                        MyApplication.setAutoSyncLocalPosting(true);

                        refreshDeviceListBySyncLocal();

                        // The interval comes from app settings on every pass, so a change there
                        // takes effect on the next sleep. An interrupt during the sleep, or one
                        // set before it, throws at once and ends the thread.
                        Thread.sleep(MyApplication.getAppSetting().timeAutoRefreshInterval);
                        Log.e(TAG, "ThreadSyncLocal.sleep：" + String.valueOf(MyApplication.getAppSetting().timeAutoRefreshInterval)+"["+mShouldRunning+"]");
                    }
                }catch (InterruptedException ie)
                {
                    MyApplication.Debug(TAG, "线程中断触发");
                    // Leaving the loop is the only reaction to interruption, and the posted flag
                    // is left as the callback sets it.
                    break;
                }catch (Exception ex)
                {
                    // Any other failure, for example from building the request, is logged and the
                    // loop carries on at once without sleeping.
                    Log.e(TAG,"自动刷新监控本机线程异常：" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Same loop as the local thread, but it guards with the meterage posted flag, which
     * GetDeviceList_SyncMeterage clears in its callbacks, and it calls
     * refreshDeviceListBySyncMeterage.
     */
    private class AutoGetDeviceListMeterageThread extends  Thread{

        private boolean mShouldRunning=false;

        public AutoGetDeviceListMeterageThread()
        {
            mShouldRunning=true;
            MyApplication.setAutoSyncMeteragePosting(false);
        }

        public void TurnOff()
        {
            mShouldRunning=false;
            MyApplication.Debug(TAG,"死循环变量置反");
        }

        @Override
        public void run() {
            while(mShouldRunning) {
                try {
                    if(MyApplication.isAutoSyncMeteragePosting()==true)
                    {
                        //这里不用通知，直接睡
                        Thread.sleep(1);
                    }else
                    {
                        // Marks the meterage request as posted; the wait branch above holds until
                        // the callback clears it.
                        MyApplication.setAutoSyncMeteragePosting(true);

                        refreshDeviceListBySyncMeterage();

                        Thread.sleep(MyApplication.getAppSetting().timeAutoRefreshInterval);
                        Log.e(TAG, "ThreadSyncMeterage.sleep：" + String.valueOf(MyApplication.getAppSetting().timeAutoRefreshInterval)+"["+mShouldRunning+"]");
                    }
                }catch (InterruptedException ie)
                {
                    MyApplication.Debug(TAG, "线程中断触发");
                    break;
                }catch (Exception ex)
                {
                    Log.e(TAG,"自动刷新监控计量线程异常：" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Same loop again for run parameters, using the run posted flag, which GetDeviceList_SyncRun
     * clears in both callbacks.
     */
    private class AutoGetDeviceListRunThread extends  Thread{

        private boolean mShouldRunning=false;

        public AutoGetDeviceListRunThread()
        {
            mShouldRunning=true;
            MyApplication.setAutoSyncRunPosting(false);
        }

        public void TurnOff()
        {
            mShouldRunning=false;
            MyApplication.Debug(TAG,"死循环变量置反");
        }

        @Override
        public void run() {
            while(mShouldRunning) {
                try {
                    if(MyApplication.isAutoSyncRunPosting()==true)
                    {
                        //这里不用通知，直接睡
                        Thread.sleep(1);
                    }else
                    {
                        // Marks the run request as posted before it is sent, for the same reason
                        // as in the other two threads.
                        MyApplication.setAutoSyncRunPosting(true);

                        refreshDeviceListBySyncRun();

                        Thread.sleep(MyApplication.getAppSetting().timeAutoRefreshInterval);
                        Log.e(TAG, "ThreadSyncRun.sleep：" + String.valueOf(MyApplication.getAppSetting().timeAutoRefreshInterval)+"["+mShouldRunning+"]");
                    }
                }catch (InterruptedException ie)
                {
                    MyApplication.Debug(TAG, "线程中断触发");
                    break;
                }catch (Exception ex)
                {
                    Log.e(TAG,"自动刷新监控运行线程异常：" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Each holds the last thread started for its kind, or null before the first start; a new start
     * replaces the reference without stopping the old thread.
     */
    private AutoGetDeviceListLocalThread getDeviceListLocalAutoThread=null;
    private AutoGetDeviceListMeterageThread  getDeviceListMeterageAutoThread=null;
    private AutoGetDeviceListRunThread getDeviceListRunAutoThread=null;

    /**
     * True only while the last started local thread is running; a thread that was interrupted
     * still counts as alive until it leaves its loop.
     */
    public boolean IsAutoGetDeviceListLocalThreadAlive()
    {
        return (null!=getDeviceListLocalAutoThread)&&getDeviceListLocalAutoThread.isAlive();
    }
    /**
     * Always creates and starts a new thread. AutoUpdateDeviceList checks the alive flag first, so
     * it never starts a second one while the first runs.
     */
    public void StartAutoGetDeviceListLocalWait()
    {
        {
            getDeviceListLocalAutoThread=new AutoGetDeviceListLocalThread();
            getDeviceListLocalAutoThread.start();
        }
    }
    /**
     * Returns at once after the interrupt; the thread ends when its sleep throws, so it may still
     * finish a pass first.
     */
    public void StopAutoGetDeviceListLocalWait()
    {
        if(null==getDeviceListLocalAutoThread)
        {
            return;
        }

        // The reference is kept after the interrupt, so the alive check reports false once the
        // thread has ended.
        getDeviceListLocalAutoThread.interrupt();

        MyApplication.Debug(TAG,"后台本机参数线程需终止");
    }



    /**
     * Meterage counterpart of the local alive check, read by AutoUpdateDeviceList.
     */
    public boolean IsAutoGetDeviceListMeterageThreadAlive()
    {
        return (null!=getDeviceListMeterageAutoThread)&&getDeviceListMeterageAutoThread.isAlive();
    }
    /**
     * Starts a fresh meterage thread, whose constructor clears the meterage posted flag.
     */
    public void StartAutoGetDeviceListMeterageWait()
    {
        {
            getDeviceListMeterageAutoThread=new AutoGetDeviceListMeterageThread();
            getDeviceListMeterageAutoThread.start();
        }
    }
    /**
     * Interrupts the meterage thread if one was ever started; a null reference means there is
     * nothing to stop.
     */
    public void StopAutoGetDeviceListMeterageWait()
    {
        if(null==getDeviceListMeterageAutoThread)
        {
            return;
        }

        getDeviceListMeterageAutoThread.interrupt();

        MyApplication.Debug(TAG,"后台计量参数线程需终止");
    }

    /**
     * Run counterpart of the alive check.
     */
    public boolean IsAutoGetDeviceListRunThreadAlive()
    {
        return (null!=getDeviceListRunAutoThread)&&getDeviceListRunAutoThread.isAlive();
    }
    /**
     * Starts a fresh run thread, whose constructor clears the run posted flag.
     */
    public void StartAutoGetDeviceListRunWait()
    {
        {
            getDeviceListRunAutoThread=new AutoGetDeviceListRunThread();
            getDeviceListRunAutoThread.start();
        }
    }
    /**
     * Interrupts the run thread if one was ever started.
     */
    public void StopAutoGetDeviceListRunWait()
    {
        if(null==getDeviceListRunAutoThread)
        {
            return;
        }

        getDeviceListRunAutoThread.interrupt();

        MyApplication.Debug(TAG,"后台运行参数线程需终止");
    }

    /**
     * 请求服务器返回本机参数相关的设备列表，返回后通知请求方
     * @param nowPageNumber
     * @param pageSize
     * @param sql
     * @param tellWho
     * @param orderType
     * @param isNotify
     */
    private void GetDeviceList_SyncLocal(final int nowPageNumber,final int pageSize,final String sql,final String tellWho, final WindowOrderEnum orderType,final boolean isNotify)
    {
        // Pages are counted from 1. An empty SQL fetches every device, and SQL_BY_DEVICE_INFO
        // narrows the result to one device.
        GetSyncLocalReqBean bodyData=new GetSyncLocalReqBean();
        bodyData.SQL=sql;
        bodyData.PageNumber=nowPageNumber;
        bodyData.PageSize=pageSize;



        // Asynchronous: the method returns at once, and the result reaches the caller only through
        // the notify calls in the callback.
        RetrofitHelper.callService(
                RetrofitHelper.getService(this,S20Service.class)
                .getSyncLocalItems(bodyData)
                , new Callback<SyncLocalItemsResBean>() {
                    @Override
                    public void onResponse(Call<SyncLocalItemsResBean> call, Response<SyncLocalItemsResBean> response) {
                        try
                        {
                            // The body can be null; conformDeviceListBySyncLocal returns early on
                            // null, and other pages receive the null as their result.
                            SyncLocalItemsResBean respBean=response.body();

                            // The check uses ==, which holds when tellWho is the same literal that
                            // the refresh paths and REQUEST_DEVICE_INFO_MORE pass. The monitor
                            // data is merged here into the shared lists, and the monitor page gets
                            // only the order, reading the lists itself.
                            if(tellWho=="FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER")//如果是本界面自动刷新任务，直接做处理性通知
                            {
                                conformDeviceListBySyncLocal(respBean);
                                ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType);
                            }else //如果是其它界面自己请求的后续是需要后续处理
                            {
                                // Any other page gets the raw response bean and its own isNotify
                                // flag, and nothing is merged into the shared lists.
                                ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType,
                                        respBean,isNotify);
                            }
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetDeviceList_SyncLocal.onResponse()返回数据异常",ex);
                        }finally {
                            // Cleared on every answer, even for requests not made by the polling
                            // thread. With several pages in flight, the first answer to arrive
                            // frees the thread for its next round.
                            MyApplication.setAutoSyncLocalPosting(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<SyncLocalItemsResBean> call, Throwable t) {
                        try {
                            MyApplication.Debug(TAG, "调用获取设备列表(本机参数)接口异常：" + t.getMessage());

                            // On failure the monitor gets no notification and simply keeps its old
                            // data; any other page gets a null bean so it can stop waiting.
                            if (tellWho != "FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER")//其它界面自己请求的，通知其失败
                            {
                                ObservableManager.newInstance().notify(tellWho, WindowTypeEnum.MainActivity, orderType,
                                        null,isNotify);
                            }
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetDeviceList_SyncLocal.onFailure()调用异常失败",ex);
                        }finally {
                            MyApplication.setAutoSyncLocalPosting(false);
                        }
                    }
                });
    }

    /**
     * 请求服务器设置设备参数(本机部分)
     * @param setParam
     * @param tellWho
     * @param orderType
     */
    private void SetDeviceSyncLocal(SetSyncLocalReqBean setParam,final String tellWho, final WindowOrderEnum orderType)
    {
        // Sends the edited local settings. The asking page gets the response body on success and
        // null on failure, and no posted flag is touched.
        RetrofitHelper.callService(
                RetrofitHelper.getService(this,S20Service.class).setSyncLocalItem(setParam),
                new Callback<RespnsBaseBean>() {
            @Override
            public void onResponse(Call<RespnsBaseBean> call, Response<RespnsBaseBean> response) {
                try
                {
                    RespnsBaseBean returnBean=response.body();
                    MyApplication.Debug(TAG,"参数设置提交："+(returnBean!=null&&returnBean.Success==true?" 成功":"失败"));

                    // The body may be null here too; the log above treats null as failure, and the
                    // page must do the same.
                    ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType,
                            returnBean);
                }
                catch (Exception ex)
                {
                    Log.e(TAG,"SetDeviceSyncLocal.onResponse()返回数据异常",ex);
                }

            }

            @Override
            public void onFailure(Call<RespnsBaseBean> call, Throwable t) {
                try {
                    MyApplication.Debug(TAG, "提交设置的设备集(本机参数)接口异常：" + t.getMessage());

                    ObservableManager.newInstance().notify(tellWho, WindowTypeEnum.MainActivity, orderType,
                            null);
                }catch (Exception ex){
                    Log.e(TAG,"SetDeviceSyncLocal.onFailure()调用异常失败",ex);
                }
            }
        });

    }


    /**
     * Meterage counterpart of GetDeviceList_SyncLocal with no paging. An empty SQL asks for every
     * device; when the answer is for the monitor key, it is merged by
     * conformDeviceListBySyncMeterage.
     */
    private void GetDeviceList_SyncMeterage(final String sql,final String tellWho, final WindowOrderEnum orderType,final boolean isNeedNotify)
    {
        SqlReqBean bodyData=new SqlReqBean();
        bodyData.SQL=sql;

        RetrofitHelper.callService(
                RetrofitHelper.getService(this,S20Service.class)
                        .getSyncMeterageItem(bodyData)
                , new Callback<SyncMeterageItemsResBean>() {
                    @Override
                    public void onResponse(Call<SyncMeterageItemsResBean> call, Response<SyncMeterageItemsResBean> response) {
                       try
                       {
                           SyncMeterageItemsResBean respBean=response.body();
                           // Same reference check as the local fetch, so only the monitor literal
                           // takes the merge branch.
                           if(tellWho=="FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER")
                            {
                                conformDeviceListBySyncMeterage(respBean);
                                ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType);
                            }else
                            {
                                ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType,
                                        respBean,isNeedNotify);
                            }
                       }catch (Exception ex)
                       {
                           Log.e(TAG,"GetDeviceList_SyncMeterage.onResponse()返回数据异常",ex);
                       }finally {
                           // Runs after both success and error, so the meterage polling thread can
                           // send its next request.
                           MyApplication.setAutoSyncMeteragePosting(false);
                       }
                    }

                    @Override
                    public void onFailure(Call<SyncMeterageItemsResBean> call, Throwable t) {
                        try
                        {
                            MyApplication.Debug(TAG, "调用获取设备列表(计量参数)接口异常：" + t.getMessage());

                            // Only callers other than the monitor hear about a failed fetch, and
                            // they receive a null bean.
                            if(tellWho!="FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER")
                            {
                                ObservableManager.newInstance().notify(tellWho, WindowTypeEnum.MainActivity, orderType,
                                        null,isNeedNotify);
                            }
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetDeviceList_SyncMeterage.onFailure()调用异常失败",ex);
                        }finally {
                            MyApplication.setAutoSyncMeteragePosting(false);
                        }
                    }
                });
    }

    /**
     * Sends edited meterage settings and passes the result body, or null on failure, to the asking
     * page without touching any posted flag.
     */
    private void SetDeviceSyncMeterage(SetSyncMeterageReqBean setParam,final String tellWho, final WindowOrderEnum orderType)
    {
        RetrofitHelper.callService(
                RetrofitHelper.getService(this,S20Service.class).setSyncMeterageItem(setParam),
                new Callback<RespnsBaseBean>() {
                    @Override
                    public void onResponse(Call<RespnsBaseBean> call, Response<RespnsBaseBean> response) {
                        try
                        {
                            RespnsBaseBean returnBean=response.body();
                            MyApplication.Debug(TAG,"参数设置提交："+(returnBean!=null&&returnBean.Success==true?" 成功":"失败"));

                            ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType,
                                    returnBean);
                        }
                        catch (Exception ex)
                        {
                            Log.e(TAG,"SetDeviceSyncMeterage.onResponse()返回数据异常",ex);
                        }

                    }

                    @Override
                    public void onFailure(Call<RespnsBaseBean> call, Throwable t) {
                        try {
                            MyApplication.Debug(TAG, "提交设置的设备集(计量参数)接口异常：" + t.getMessage());

                            ObservableManager.newInstance().notify(tellWho, WindowTypeEnum.MainActivity, orderType,
                                    null);
                        }catch (Exception ex){
                            Log.e(TAG,"SetDeviceSyncMeterage.onFailure()调用异常失败",ex);
                        }
                    }
                });
    }

    /**
     * Run-parameter fetch with the same flow as the meterage one; monitor answers go to
     * conformDeviceListBySyncRun, and others are passed on with the caller's notify flag.
     */
    private void GetDeviceList_SyncRun(final String sql,final String tellWho,
                                       final WindowOrderEnum orderType,final boolean isNeedNotify)
    {
        SqlReqBean bodyData=new SqlReqBean();
        bodyData.SQL=sql;

        RetrofitHelper.callService(
                RetrofitHelper.getService(this,S20Service.class)
                        .getSyncRunItem(bodyData)
                , new Callback<SyncRunItemsResBean>() {
                    @Override
                    public void onResponse(Call<SyncRunItemsResBean> call, Response<SyncRunItemsResBean> response) {
                        try
                        {
                            SyncRunItemsResBean respBean=response.body();

                            // Only the monitor literal triggers a merge into devInfoKV and
                            // deviceListShow.
                            if(tellWho=="FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER")
                            {
                                conformDeviceListBySyncRun(respBean);
                                ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType);
                            }else {
                                ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType,
                                        respBean,isNeedNotify);
                            }
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetDeviceList_SyncRun.onResponse()返回数据异常",ex);
                        }finally {
                            // Frees the run polling thread whether the answer was good or not.
                            MyApplication.setAutoSyncRunPosting(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<SyncRunItemsResBean> call, Throwable t) {
                        try
                        {
                            MyApplication.Debug(TAG, "调用获取设备列表(运行参数)接口异常：" + t.getMessage());

                            if(tellWho!="FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER")
                            {
                                ObservableManager.newInstance().notify(tellWho, WindowTypeEnum.MainActivity, orderType,
                                        null,isNeedNotify);
                            }
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetDeviceList_SyncRun.onFailure()调用异常失败",ex);
                        }finally {
                            MyApplication.setAutoSyncRunPosting(false);
                        }
                    }
                });
    }

    /**
     * Used both for settings and for the monitor's tare and zero commands. The order passed in
     * tells the page which of those the result belongs to.
     */
    private void SetDeviceSyncRun(SetSyncRunReqBean setParam,final String tellWho, final WindowOrderEnum orderType)
    {
        RetrofitHelper.callService(
                RetrofitHelper.getService(this,S20Service.class).setSyncRunItem(setParam),
                new Callback<RespnsBaseBean>() {
                    @Override
                    public void onResponse(Call<RespnsBaseBean> call, Response<RespnsBaseBean> response) {

                        try
                        {
                            RespnsBaseBean returnBean=response.body();
                            MyApplication.Debug(TAG,"参数设置提交："+(returnBean!=null&&returnBean.Success==true?" 成功":"失败"));

                            ObservableManager.newInstance().notify(tellWho,WindowTypeEnum.MainActivity,orderType,
                                    returnBean);
                        }
                        catch (Exception ex)
                        {
                            Log.e(TAG,"SetDeviceSyncMeterage.onResponse()返回数据异常",ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<RespnsBaseBean> call, Throwable t) {
                        try {
                            MyApplication.Debug(TAG, "提交设置的设备集(计量参数)接口异常：" + t.getMessage());

                            ObservableManager.newInstance().notify(tellWho, WindowTypeEnum.MainActivity, orderType,
                                    null);
                        }catch (Exception ex){
                            Log.e(TAG,"SetDeviceSyncRun.onFailure()调用异常失败",ex);
                        }
                    }
                });
    }

    /**
     * Record queries always answer the record page's fixed observer key with RESPONSE_GET_RECORD;
     * the body, or null on failure, is its only data.
     */
    private void GetRecordData(SqlReqBean bodyData)
    {
        RetrofitHelper.callService(
                RetrofitHelper.getService(this,S20Service.class).getRecordData(bodyData),
                new Callback<GetRecordResBean>() {
                    @Override
                    public void onResponse(Call<GetRecordResBean> call, Response<GetRecordResBean> response) {
                        try
                        {
                            GetRecordResBean respBean=response.body();
                            ObservableManager.newInstance().notify("FUNC_WITH_PARAM_AND_RESULT_RECORD_VIEW",
                                    WindowTypeEnum.MainActivity,WindowOrderEnum.RESPONSE_GET_RECORD,
                                    respBean);
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetRecordData.onResponse()返回数据异常",ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetRecordResBean> call, Throwable t) {
                        try {
                            MyApplication.Debug(TAG, "调用称重记录接口异常：" + t.getMessage());

                            ObservableManager.newInstance().notify("FUNC_WITH_PARAM_AND_RESULT_RECORD_VIEW",
                                    WindowTypeEnum.MainActivity, WindowOrderEnum.RESPONSE_GET_RECORD,
                                    null);
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetRecordData.onFailure()调用异常失败",ex);
                        }
                    }
                });
    }

    /**
     * Chart queries answer the chart page's fixed key with RESPONSE_CHARTING, passing the body or
     * null.
     */
    private void GetChartingData(ChartingReqBean bodyData)
    {
        RetrofitHelper.callService(
                RetrofitHelper.getService(this, S20Service.class).getChartingData(bodyData),
                new Callback<ChartingResBean>() {
                    @Override
                    public void onResponse(Call<ChartingResBean> call, Response<ChartingResBean> response) {
                        try
                        {
                            ChartingResBean respBean=response.body();
                            ObservableManager.newInstance().notify("FUNC_WITH_PARAM_AND_RESULT_CHARTING",
                                    WindowTypeEnum.MainActivity,WindowOrderEnum.RESPONSE_CHARTING,
                                    respBean);
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetChartingData.onResponse()返回数据异常",ex);
                        }

                    }

                    @Override
                    public void onFailure(Call<ChartingResBean> call, Throwable t) {
                        try {
                            MyApplication.Debug(TAG, "调用图表数据接口异常：" + t.getMessage());

                            ObservableManager.newInstance().notify("FUNC_WITH_PARAM_AND_RESULT_CHARTING",
                                    WindowTypeEnum.MainActivity, WindowOrderEnum.RESPONSE_CHARTING,
                                    null);
                        }catch (Exception ex)
                        {
                            Log.e(TAG,"GetChartingData.onFailure()调用异常失败",ex);
                        }
                    }
                });
    }

    /**
     * Unlike the other calls, it sends the page a ready text message instead of the bean, so the
     * settings page only has to show it.
     */
    private void PasswordChange(final String tellWho, PswUpdateReqBean bodyData)
    {
        RetrofitHelper.callService(
                RetrofitHelper.getService(this,S20Service.class).changePassword(bodyData),
                new Callback<RespnsBaseBean>() {
                    @Override
                    public void onResponse(Call<RespnsBaseBean> call, Response<RespnsBaseBean> response) {
                        try
                        {
                            RespnsBaseBean respBean=response.body();

                            // The message is chosen in this order: a null body gives the
                            // data-error text, Success gives the success text, and otherwise the
                            // server message is used. An empty or null server message falls back
                            // to the generic failure text.
                            String returnMsg="";
                            if(respBean==null)
                            {
                                returnMsg="返回数据异常";
                            } else if(respBean.Success==true)
                            {
                                returnMsg="密码修改成功";
                            } else {
                                returnMsg=(respBean.Message==null||respBean.Message.length()==0?"密码修改失败":respBean.Message);
                            }

                            ObservableManager.newInstance().notify(tellWho,
                                    WindowTypeEnum.MainActivity,WindowOrderEnum.RESPONSE_PSW_CHANGE,
                                    returnMsg);

                            MyApplication.Debug(TAG,"密码修改处理返回："+ respBean.Success);

                        }catch (Exception ex)
                        {
                            Log.e(TAG,"PasswordChange.onResponse()返回数据异常",ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<RespnsBaseBean> call, Throwable t) {
                        try {
                            MyApplication.Debug(TAG, "调用密码修改接口异常：" + t.getMessage());

                            // A network failure also produces a message, so the settings page
                            // always gets a string back.
                            ObservableManager.newInstance().notify(tellWho,
                                    WindowTypeEnum.MainActivity, WindowOrderEnum.RESPONSE_PSW_CHANGE,
                                    "密码修改失败，请检查网络及设置");

                        }catch (Exception ex)
                        {
                            Log.e(TAG,"PasswordChange.onFailure()调用异常失败",ex);
                        }
                    }
                });
    }

    /**
     * Entry point for commands from other pages. args[0] is the sender's WindowTypeEnum and
     * args[1] the order; the rest depend on the order, usually args[2] as the observer key to
     * answer and args[3] as a device id or a request bean. A pair that matches no case falls
     * through to the final return null.
     */
    @Override
    public Object function(Object[] args) {
        WindowTypeEnum formWho=(WindowTypeEnum)args[0];
        WindowOrderEnum formOrder=(WindowOrderEnum)args[1];



        // The enums are converted to their int codes and back before switching, so a sender's enum
        // value with an unknown code lands in default.
        switch (WindowTypeEnum.getValueFromInt(formWho.getWindowType()))
        {
            //--按命令来源的WindowType首先作一次分发处理
            case SingleDeviceShow:
                switch (WindowOrderEnum.getValueFromInt(formOrder.getWindowOrder()))
                {
                    case REQUEST_DEVICE_INFO:
                    {
                        //调用获取设备列表(本机参数)接口
                        String tellWho=(String)args[2];
                        MyApplication.Debug(TAG,"准备调取此设备号对应数据：" + String.valueOf(args[3]));
                        // The device id may be any object and is formatted with %S, so
                        // String.valueOf of it is upper-cased into the filter.
                        String sql=String.format(SQL_BY_DEVICE_INFO,args[3]);
                        MyApplication.Debug(TAG,"查询某设备号的SQL为：" + sql);

                        // The cast unboxes args[4], so the sender must pass a non-null Boolean
                        // there or the command fails with an exception.
                        boolean isNeedNotify=(boolean)args[4];
                        // Fetches page 1 of at most 5 rows for the single device; _pageCurrent is
                        // left untouched, so monitor paging is not disturbed.
                        GetDeviceList_SyncLocal(1,_maxCountInPage,sql,tellWho,WindowOrderEnum.RESPONSE_DEVICE_INFO,
                                isNeedNotify);
                        return null;
                    }
                    case REQUEST_GET_SYNCMETERAGE:
                    {
                        //调用获取设备列表(计量参数)接口
                        String tellWho=(String)args[2];
                        String sql=String.format(SQL_BY_DEVICE_INFO,args[3]);
                        boolean isNeedNotify=(boolean)args[4];
                        GetDeviceList_SyncMeterage(sql,tellWho,WindowOrderEnum.RESPONSE_GET_SYNCMETERAGE,
                                 isNeedNotify);
                        return null;
                    }
                    case REQUEST_GET_SYNCRUN:
                    {
                        //调用获取设备列表(运行参数)接口
                        String tellWho=(String)args[2];
                        String sql=String.format(SQL_BY_DEVICE_INFO,args[3]);
                        boolean isNeedNotify=(boolean)args[4];
                        GetDeviceList_SyncRun(sql,tellWho,WindowOrderEnum.RESPONSE_GET_SYNCRUN,
                                isNeedNotify);
                        return null;
                    }
                }
                break;
            case DeviceSetting:
                //按命令分发
                switch (WindowOrderEnum.getValueFromInt(formOrder.getWindowOrder()))
                {
                    case REQUEST_DEVICE_INFO:
                    {
                        //调用获取设备列表(本机参数)接口
                        String tellWho=(String)args[2];
                        MyApplication.Debug(TAG,"准备调取此设备号对应数据：" + String.valueOf(args[3]));
                        String sql=String.format(SQL_BY_DEVICE_INFO,args[3]);
                        MyApplication.Debug(TAG,"查询某设备号的SQL为：" + sql);

                        boolean isNeedNotify=(boolean)args[4];
                        GetDeviceList_SyncLocal(1,_maxCountInPage,sql,tellWho,WindowOrderEnum.RESPONSE_DEVICE_INFO,
                                isNeedNotify);
                        return null;
                    }
                    case REQUEST_GET_SYNCRUN:
                    {
                        //调用获取设备列表(运行参数)接口
                        String tellWho=(String)args[2];
                        String sql=String.format(SQL_BY_DEVICE_INFO,args[3]);
                        boolean isNeedNotify=(boolean)args[4];
                        GetDeviceList_SyncRun(sql,tellWho,WindowOrderEnum.RESPONSE_GET_SYNCRUN,
                                isNeedNotify);
                        return null;
                    }
                    case REQUEST_GET_SYNCMETERAGE:
                    {
                        //调用获取设备列表(计量参数)接口
                        String tellWho=(String)args[2];
                        String sql=String.format(SQL_BY_DEVICE_INFO,args[3]);
                        boolean isNeedNotify=(boolean)args[4];
                        GetDeviceList_SyncMeterage(sql,tellWho,WindowOrderEnum.RESPONSE_GET_SYNCMETERAGE,
                                isNeedNotify);
                        return null;
                    }
                    // Here the device id sits in args[2], and the answer always goes to the
                    // device-setting page's fixed key with notify off.
                    case REQUEST_CAN_CALIBRATE:
                    {
                        String sql=String.format(SQL_BY_DEVICE_INFO,args[2]);
                        GetDeviceList_SyncLocal(1,_maxCountInPage,sql,"FUNC_WITH_PARAM_AND_RESULT_DEVICE_SETTING",
                                WindowOrderEnum.RESPONSE_CAN_CALIBRATE,false);
                        return null;
                    }
                    // Both AD-code steps fetch the same meterage row and differ only in the order
                    // returned, which tells the calibration page which step the data is for.
                    case REQUEST_ADCODE_FIRST:
                    {
                        MyApplication.Debug(TAG,"准备调取此设备号对应AD码1：" + String.valueOf(args[2]));
                        GetDeviceList_SyncMeterage(String.format(SQL_BY_DEVICE_INFO,args[2]),
                                "FUNC_WITH_PARAM_AND_RESULT_REMOTE_CALIBRATE",
                                WindowOrderEnum.RESPONSE_ADCODE_FIRST,false);
                        return null;
                    }
                    case REQUEST_ADCODE_SECOND:
                    {
                        MyApplication.Debug(TAG,"准备调取此设备号对应AD码2：" + String.valueOf(args[2]));
                        GetDeviceList_SyncMeterage(String.format(SQL_BY_DEVICE_INFO,args[2]),
                                "FUNC_WITH_PARAM_AND_RESULT_REMOTE_CALIBRATE",
                                WindowOrderEnum.RESPONSE_ADCODE_SECOND,false);
                        return null;
                    }
                    // The three setters take the observer key from args[2] and a ready request
                    // bean from args[3]; the cast fails if the bean is of the wrong type.
                    case REQUEST_SET_SYNCLOCAL:
                    {
                        String tellWho=(String)args[2];
                        SetDeviceSyncLocal((SetSyncLocalReqBean)args[3],tellWho,WindowOrderEnum.RESPONSE_SET_SYNCLOCAL);
                        return null;
                    }
                    case REQUEST_SET_SYNCRUN:
                    {
                        String tellWho=(String)args[2];
                        SetDeviceSyncRun((SetSyncRunReqBean)args[3],tellWho,WindowOrderEnum.RESPONSE_SET_SYNCRUN);
                        return null;
                    }
                    case REQUEST_SET_SYNCMETERAGE:
                    {
                        String tellWho=(String)args[2];
                        SetDeviceSyncMeterage((SetSyncMeterageReqBean)args[3],tellWho,WindowOrderEnum.RESPONSE_SET_SYNCMETERAGE);
                        return null;
                    }
                    default:
                        break;
                }
                break;

            case DeviceMoniter:
                switch (WindowOrderEnum.getValueFromInt(formOrder.getWindowOrder()))
                {
                    case REQUEST_DEVICE_INFO_MORE:
                    {
                        //调用获取设备列表(本机参数)接口；页数也由自动刷新线程改动，故同步
                        synchronized (this) {
                            // Advances to the next page before asking for it. For example, with
                            // _pageCurrent at 2 this requests page 3, and later full refreshes
                            // cover pages 1 to 3.
                            GetDeviceList_SyncLocal(++_pageCurrent,_maxCountInPage,"","FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER",
                                    WindowOrderEnum.RESPONSE_DEVICE_INFO,false);
                        }
                        return null;
                    }
                    case REQUEST_DEVICE_INFO_REFRESH:
                    {
                        // A manual refresh reuses the polling path, so it also re-fetches every
                        // page loaded so far.
                        refreshDeviceListBySyncLocal();
                        return null;
                    }
                    case START_AUTO_REQUEST_DEVICE_INFO:
                    {
                        boolean isNeedNotify=(boolean)args[2];

                        Log.e(TAG,"判断是否需要启动线程刷新监控："+isNeedNotify);

                        // True starts the three polling threads if the app setting allows it;
                        // false stops them.
                        AutoUpdateDeviceList(isNeedNotify);//驱动遍历启动或终止
                        return null;
                    }
                    // Tare and zero both send a run-parameter set request and differ only in the
                    // response order the monitor gets back.
                    case REQUEST_SYNCRUN_KTARE:
                    {
                        String tellWho=(String)args[2];
                        SetDeviceSyncRun((SetSyncRunReqBean)args[3],tellWho,WindowOrderEnum.RESPONSE_SYNCRUN_KTARE);
                        return null;
                    }
                    case REQUEST_SYNCRUN_SET_ZERO:
                    {
                        String tellWho=(String)args[2];
                        SetDeviceSyncRun((SetSyncRunReqBean)args[3],tellWho,WindowOrderEnum.RESPONSE_SYNCRUN_SET_ZERO);
                        return null;
                    }
                    case JUMP_DEVICE_INFO:
                    {
                        MyApplication.Debug(TAG,"准备跳转至参数设置===========================================================================" + String.valueOf(args[2]));

                        // Selecting the item runs onNavigationItemSelected, which pushes page 1,
                        // shows it and stops polling. The setting page is therefore in place
                        // before it is told which device to open.
                        bottomNavigationView.setSelectedItemId(R.id.navige_device_setting);

                        MyApplication.Debug(TAG,"跳转完毕=====================================================================================");

                        // Sent as if from the monitor, so the setting page can tell this jump
                        // apart from its own requests; the device id travels as the last argument.
                        ObservableManager.newInstance().notify("FUNC_WITH_PARAM_AND_RESULT_DEVICE_SETTING",
                                WindowTypeEnum.DeviceMoniter,
                                WindowOrderEnum.JUMP_DEVICE_INFO,
                                (String)args[2]);

                        return null;
                    }
                }
                break;
            case AppSetting:
                switch (WindowOrderEnum.getValueFromInt(formOrder.getWindowOrder()))
                {
                    case REQUEST_PSW_CHANGE:
                        {
                            PswUpdateReqBean bodyBean= (PswUpdateReqBean)args[2];
                            // The user code is overwritten with the logged-in name from settings,
                            // whatever the page put there.
                            bodyBean.UserCode=MyApplication.getAppSetting().loginName;//强制以程序中的登录用户名作为UserCode

                            // No return follows, so control runs into default, breaks out of both
                            // switches and reaches the final return null.
                            PasswordChange("FUNC_WITH_PARAM_AND_RESULT_APP_SETTING",bodyBean);
                        }
                    default:
                        break;
                }
                break;
            case Record:
                switch (WindowOrderEnum.getValueFromInt(formOrder.getWindowOrder()))
                {
                    case REQUEST_GET_RECORD:
                    {
                        //调用称重记录接口
                        SqlReqBean reqBodyBean=new SqlReqBean();
                        // The record page supplies the full SQL text, which is sent as it is.
                        reqBodyBean.SQL=(String)args[2];

                        MyApplication.Debug(TAG,"准备调取称重记录数据，SQL：" + reqBodyBean.SQL);

                        GetRecordData(reqBodyBean);
                        return null;
                    }
                }
                break;
            case Chart:
                switch (WindowOrderEnum.getValueFromInt(formOrder.getWindowOrder()))
                {
                    case REQUEST_CHARTING:
                    {
                        //调用图表数据接口
                        ChartingReqBean reqBodyBean= (ChartingReqBean)args[2];

                        // The chart page supplies a complete request bean; only its SQL is logged
                        // here.
                        MyApplication.Debug(TAG,"准备调取图表数据，SQL：" + reqBodyBean.SQL);

                        GetChartingData(reqBodyBean);
                        return null;
                    }
                }
                break;
            default:
                break;
        }

        // Every command returns null, so callers get their results only through the later
        // notifications.
        return null;
    }

    /**
     * Starts the three polling threads only when isNeedNotify is true and auto refresh is enabled
     * in the app settings. Either flag false stops whichever threads are alive. Each thread is
     * checked on its own, so a thread that already died is started again without affecting the
     * others.
     */
    public void AutoUpdateDeviceList(boolean isNeedNotify)
    {
        if(isNeedNotify==true)
        {
            if(MyApplication.getAppSetting().enableAutoRefreshDeviceMonitor==true)
            {
                if(false==IsAutoGetDeviceListLocalThreadAlive())//本机参数线程未启动
                {
                    StartAutoGetDeviceListLocalWait();
                    MyApplication.Debug(TAG,"应开启本机参数线程");
                }

                if(false==IsAutoGetDeviceListMeterageThreadAlive())//计量参数线程未启动
                {
                    StartAutoGetDeviceListMeterageWait();
                    MyApplication.Debug(TAG,"应开启计量参数线程");
                }

                if(false==IsAutoGetDeviceListRunThreadAlive())//运行参数线程未启动
                {
                    StartAutoGetDeviceListRunWait();
                    MyApplication.Debug(TAG,"应开启运行参数线程");
                }

            }else
            {
                if(true==IsAutoGetDeviceListLocalThreadAlive())//本机参数线程未终止
                {
                    StopAutoGetDeviceListLocalWait();
                    MyApplication.Debug(TAG,"应终止本机参数线程");
                }

                if(true==IsAutoGetDeviceListMeterageThreadAlive())//计量参数线程未终止
                {
                    StopAutoGetDeviceListMeterageWait();
                    MyApplication.Debug(TAG,"应终止计量参数线程");
                }

                if(true==IsAutoGetDeviceListRunThreadAlive())//运行参数线程未终止
                {
                    StopAutoGetDeviceListRunWait();
                    MyApplication.Debug(TAG,"应终止运行参数线程");
                }
            }
        }else
        {
            if(true==IsAutoGetDeviceListLocalThreadAlive())//本机参数线程未终止
            {
                StopAutoGetDeviceListLocalWait();
                MyApplication.Debug(TAG,"应终止本机参数线程");
            }

            if(true==IsAutoGetDeviceListMeterageThreadAlive())//计量参数线程未终止
            {
                StopAutoGetDeviceListMeterageWait();
                MyApplication.Debug(TAG,"应终止计量参数线程");
            }

            if(true==IsAutoGetDeviceListRunThreadAlive())//运行参数线程未终止
            {
                StopAutoGetDeviceListRunWait();
                MyApplication.Debug(TAG,"应终止运行参数线程");
            }
        }
    }

    /**
     * An empty SQL asks for run parameters of all devices. The monitor literal makes the callback
     * merge them and clear the run posted flag.
     */
    private void refreshDeviceListBySyncRun() {
        GetDeviceList_SyncRun("","FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER",
                WindowOrderEnum.RESPONSE_GET_SYNCRUN,false);
    }

    /**
     * 将最新的运行参数对原有列表进行修正处理
     * @param newList
     */
    private void conformDeviceListBySyncRun(SyncRunItemsResBean newList)
    {
        //新增项为空数据时不处理
        if(newList==null||newList.Data==null)
        {
            // A null or empty answer leaves the lists and updateViewIndex unchanged.
            return;
        }else if(newList.Data.size()<1)
        {
            return;
        }

        //更新各设备对应运行参数
        for (DeviceInfoRun newItem:newList.Data)
        {
            //中心是否有此设备号
            if(devInfoKV.containsKey(newItem.Device_Info))
            {
                //在已有列表里查找对应的设备
                int indexOfOrigin=deviceListShow.indexOf(devInfoKV.get(newItem.Device_Info));

                // The map and the list share the same DeviceItemShow objects, so changing itemShow
                // below changes the list entry too; the put and set calls store the same object
                // again.
                DeviceItemShow itemShow=devInfoKV.get(newItem.Device_Info);

                // The map is keyed by Device_Info, so this check only fails when the stored item's
                // own id differs from its key.
                if(itemShow.Device_Info.equals(newItem.Device_Info))
                {
                    //原RID为空或与新RID不同时更新
                    if ((itemShow.RID_SyncRun==null)||itemShow.RID_SyncRun.equals(newItem.RID)==false
                            ) {
                        // Only the run record id is stored; a change in it is the sole thing that
                        // marks the device as changed here.
                        itemShow.RID_SyncRun=newItem.RID;

                        // The list index comes from indexOf, which uses DeviceItemShow.equals; -1
                        // means the item is in the map but missing from the list, so it is
                        // appended.
                        if(indexOfOrigin!=-1)//已有数据中此设备数据存在(本次是修改)
                        {
                            devInfoKV.put(newItem.Device_Info,itemShow);//修改键值对
                            deviceListShow.set(indexOfOrigin,itemShow);//覆盖原来的

                            // Indices from this method are not sorted again. They stay valid until
                            // the next local merge sorts the list and maps them to new positions.
                            updateViewIndex.add(indexOfOrigin);//添加修改项目所在的索引

                            MyApplication.Debug(TAG,"设备修改_By运行参数");
                        }else//已有数据中此设备数据不存在(新设备)
                        {
                            devInfoKV.put(newItem.Device_Info,itemShow);//添加此新设备
                            deviceListShow.add(itemShow);//向列表最后添加当前新设备数据

                            updateViewIndex.add(deviceListShow.size()-1);//此新设备在当前列表中的位置序号

                            MyApplication.Debug(TAG,"新设备插入_By运行参数2");
                        }
                    }
                }
            }
            else {
                // A device first seen through run data starts with only its id and run record id;
                // the local and meterage merges fill in the rest later.
                DeviceItemShow newItemShow=new DeviceItemShow();

                newItemShow.RID_SyncRun=newItem.RID;
                newItemShow.Device_Info=newItem.Device_Info;

                devInfoKV.put(newItem.Device_Info,newItemShow);
                deviceListShow.add(newItemShow);

                updateViewIndex.add(deviceListShow.size()-1);//同上

                MyApplication.Debug(TAG,"新设备插入_By运行参数1");
            }
        }
    }

    /**
     * Polls meterage parameters for every device; the monitor literal routes the answer into
     * conformDeviceListBySyncMeterage.
     */
    private void refreshDeviceListBySyncMeterage() {
        GetDeviceList_SyncMeterage("","FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER",
                WindowOrderEnum.RESPONSE_GET_SYNCMETERAGE,false);
    }

    /**
     * 将最新的计量参数对原有列表进行修正处理
     * @param newList
     */
    private void conformDeviceListBySyncMeterage(SyncMeterageItemsResBean newList)
    {
        //新增项为空数据时不处理
        if(newList==null||newList.Data==null)
        {
            // Empty answers change nothing, as in the run merge.
            return;
        }else if(newList.Data.size()<1)
        {
            return;
        }

        //更新各设备对应计量参数
        for (DeviceInfoMeterage newItem:newList.Data)
        {
            //中心是否有此设备号
            if(devInfoKV.containsKey(newItem.Device_Info))
            {
                //在已有列表里查找对应的设备
                int indexOfOrigin=deviceListShow.indexOf(devInfoKV.get(newItem.Device_Info));

                // The same shared object as the list entry, so field changes below are visible
                // through deviceListShow at once.
                DeviceItemShow itemShow=devInfoKV.get(newItem.Device_Info);

                // Known devices that are offline are skipped entirely, so their weight fields
                // freeze at the last values taken while online.
                if(itemShow.Device_Info.equals(newItem.Device_Info)&&itemShow.IsOnline==true)//设备匹配且在线时才更新
                {
                    //状态码0x80位表示标定开关打开，此时AD码的变化也需要更新
                    boolean isOpenCalibration=((itemShow.StateCode&0x80)==0x80?true:false);

                    // StateCode bit 0x80 decides whether ADCode counts. For example, StateCode
                    // 0x83 has the bit set, so a new AD code alone marks the device changed; with
                    // 0x03 the AD code is neither compared nor copied.
                    if(isOpenCalibration==true)
                    {
                        //原RID为空或任一计量项不同时更新
                        if ((itemShow.RID_SyncMeterage==null)||itemShow.RID_SyncMeterage.equals(newItem.RID)==false
                                ||itemShow.Unit!=newItem.Unit||itemShow.Point!=newItem.Point
                                ||itemShow.NetFlag!=newItem.NetFlag||itemShow.ZeroFlag!=newItem.ZeroFlag
                                ||itemShow.ADCode!=newItem.ADCode||itemShow.TareWeight!=newItem.TareWeight
                                ) {
                            // All meterage fields are copied together once any one differs, so a
                            // single change refreshes the whole set.
                            itemShow.RID_SyncMeterage=newItem.RID;

                            itemShow.Unit=newItem.Unit;
                            itemShow.Point=newItem.Point;

                            itemShow.NetFlag=newItem.NetFlag;
                            itemShow.ZeroFlag=newItem.ZeroFlag;

                            itemShow.ADCode=newItem.ADCode;
                            itemShow.TareWeight=newItem.TareWeight;

                            if(indexOfOrigin!=-1)//已有数据中此设备数据存在(本次是修改)
                            {
                                devInfoKV.put(newItem.Device_Info,itemShow);//修改键值对
                                deviceListShow.set(indexOfOrigin,itemShow);//覆盖原来的

                                updateViewIndex.add(indexOfOrigin);//添加修改项目所在的索引

                                MyApplication.Debug(TAG,"设备修改_By计量参数_标定开关");
                            }else//已有数据中此设备数据不存在(新设备)
                            {
                                devInfoKV.put(newItem.Device_Info,itemShow);//添加此新设备
                                deviceListShow.add(itemShow);//向列表最后添加当前新设备数据

                                updateViewIndex.add(deviceListShow.size()-1);//此新设备在当前列表中的位置序号

                                MyApplication.Debug(TAG,"新设备插入_By计量参数2_标定开关");
                            }
                        }
                    }else//标定开关关闭，不比对AD码
                    {
                        //原RID为空或任一计量项不同时更新
                        if ((itemShow.RID_SyncMeterage==null)||itemShow.RID_SyncMeterage.equals(newItem.RID)==false
                                ||itemShow.Unit!=newItem.Unit||itemShow.Point!=newItem.Point
                                ||itemShow.NetFlag!=newItem.NetFlag||itemShow.ZeroFlag!=newItem.ZeroFlag
                                ||itemShow.TareWeight!=newItem.TareWeight
                                ) {
                            // Same copy without ADCode, so the stored AD code keeps its old value
                            // while calibration is off.
                            itemShow.RID_SyncMeterage=newItem.RID;

                            itemShow.Unit=newItem.Unit;
                            itemShow.Point=newItem.Point;

                            itemShow.NetFlag=newItem.NetFlag;
                            itemShow.ZeroFlag=newItem.ZeroFlag;

                            itemShow.TareWeight=newItem.TareWeight;

                            if(indexOfOrigin!=-1)//已有数据中此设备数据存在(本次是修改)
                            {
                                devInfoKV.put(newItem.Device_Info,itemShow);//修改键值对
                                deviceListShow.set(indexOfOrigin,itemShow);//覆盖原来的

                                updateViewIndex.add(indexOfOrigin);//添加修改项目所在的索引

                                MyApplication.Debug(TAG,"设备修改_By计量参数");
                            }else//已有数据中此设备数据不存在(新设备)
                            {
                                devInfoKV.put(newItem.Device_Info,itemShow);//添加此新设备
                                deviceListShow.add(itemShow);//向列表最后添加当前新设备数据

                                updateViewIndex.add(deviceListShow.size()-1);//此新设备在当前列表中的位置序号

                                MyApplication.Debug(TAG,"新设备插入_By计量参数2");
                            }
                        }
                    }
                }
            }else
            {
                // A device first seen through meterage data gets all meterage fields including
                // ADCode; its online flag keeps the default of DeviceItemShow until a local merge
                // sets it.
                DeviceItemShow newItemShow=new DeviceItemShow();

                newItemShow.RID_SyncMeterage=newItem.RID;
                newItemShow.Device_Info=newItem.Device_Info;

                newItemShow.Unit=newItem.Unit;
                newItemShow.Point=newItem.Point;

                newItemShow.NetFlag=newItem.NetFlag;
                newItemShow.ZeroFlag=newItem.ZeroFlag;

                newItemShow.ADCode=newItem.ADCode;
                newItemShow.TareWeight=newItem.TareWeight;

                devInfoKV.put(newItem.Device_Info,newItemShow);
                deviceListShow.add(newItemShow);

                updateViewIndex.add(deviceListShow.size()-1);//同上

                MyApplication.Debug(TAG,"新设备插入_By计量参数1");

            }
        }
    }

    /**
     * Synchronized on the activity, like the REQUEST_DEVICE_INFO_MORE branch, because both read
     * and raise _pageCurrent from different threads. The first call sets it to 1 and fetches page
     * 1; later calls fetch every loaded page again.
     */
    private synchronized void refreshDeviceListBySyncLocal()
    {
        //若当前显示页数大于0，说明可以进行刷新了
        if(_pageCurrent>0)
        {
            //页数可能有多页，需要全部更新
            for(int i=1;i<=_pageCurrent;i++)
            {
                // Each page is a separate asynchronous request; with _pageCurrent at 3, three
                // requests go out and their answers can be merged in any order.
                GetDeviceList_SyncLocal(i,_maxCountInPage,"","FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER",
                        WindowOrderEnum.RESPONSE_DEVICE_INFO,false);
            }
        }else//第一次请求
        {
            //调用获取设备列表(本机参数)接口
            GetDeviceList_SyncLocal(++_pageCurrent,_maxCountInPage,"","FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER",
                    WindowOrderEnum.RESPONSE_DEVICE_INFO,false);
        }

    }

    /**
     * 将最新的本机参数对原有列表进行修正处理
     * @param newList
     */
    private void conformDeviceListBySyncLocal(SyncLocalItemsResBean newList)
    {
        //新增项为空数据时不处理
        if(newList==null||newList.Data==null)
        {
            return;
        }else if(newList.Data.size()<1)
        {
            return;
        }

        //向原有数据列表添入新项目/或更新原设备项目显示
        for (DeviceInfoLocal newItem:newList.Data)
        {
            // Keeps every local row seen so far, using equals to skip repeats. Its size against
            // TotalRows lets the monitor tell whether more pages remain.
            if(!currentListLocal.Data.contains(newItem)) currentListLocal.Data.add(newItem);//已取到的本机参数项，上拉加载据此判断是否取完

            //中心是否有此设备号
            if(devInfoKV.containsKey(newItem.Device_Info))
            {
                //在已有列表里查找对应的设备
                int indexOfOrigin=deviceListShow.indexOf(devInfoKV.get(newItem.Device_Info));

                DeviceItemShow itemShow=devInfoKV.get(newItem.Device_Info);


                // Guards against a stored item whose id does not match its key; such an item is
                // left as it is.
                if(itemShow.Device_Info.equals(newItem.Device_Info))
                {
                    //设备在线状态进行更新
                    if(itemShow.IsOnline!=newItem.IsOnline)
                    {
                        // A change of online state takes precedence, and only that flag is copied
                        // this time. Other local fields that also changed are picked up on a later
                        // poll, when the state is unchanged.
                        itemShow.IsOnline=newItem.IsOnline;

                        if(indexOfOrigin!=-1)//已有数据中此设备数据存在(本次是修改)
                        {
                            devInfoKV.put(newItem.Device_Info,itemShow);//修改键值对
                            deviceListShow.set(indexOfOrigin,itemShow);//覆盖原来的

                            updateViewIndex.add(indexOfOrigin);//添加修改项目所在的索引

                            MyApplication.Debug(TAG,"设备修改_By本机参数_IsOnline");
                        }else//已有数据中此设备数据不存在(新设备)
                        {
                            devInfoKV.put(newItem.Device_Info,itemShow);//添加此新设备
                            deviceListShow.add(itemShow);//向列表最后添加当前新设备数据

                            updateViewIndex.add(deviceListShow.size()-1);//此新设备在当前列表中的位置序号

                            MyApplication.Debug(TAG,"新设备插入_By本机参数2_IsOnline");
                        }

                    }else //在线状态无变化
                    {
                        //原RID、版本、描述为空或任一本机参数项不同时更新
                        if ((itemShow.RID_SyncLocal==null)||itemShow.RID_SyncLocal.equals(newItem.RID)==false
                                ||itemShow.A31Version==null||itemShow.A31Version.equals(newItem.A31Version)==false
                                ||itemShow.A31Description==null||itemShow.A31Description.equals(newItem.A31Description)==false
                                ||itemShow.StateCode!=newItem.StateCode||itemShow.NetWeight!=newItem.NetWeight
                                ) {
                            // A null stored RID, version or description counts as a change, so the
                            // first full local answer for a device always fills these fields.
                            itemShow.RID_SyncLocal=newItem.RID;

                            itemShow.A31Version=newItem.A31Version;
                            itemShow.A31Description=newItem.A31Description;

                            itemShow.StateCode=newItem.StateCode;

                            itemShow.NetWeight=newItem.NetWeight;

                            if(indexOfOrigin!=-1)//已有数据中此设备数据存在(本次是修改)
                            {
                                devInfoKV.put(newItem.Device_Info,itemShow);//修改键值对
                                deviceListShow.set(indexOfOrigin,itemShow);//覆盖原来的

                                updateViewIndex.add(indexOfOrigin);//添加修改项目所在的索引

                                MyApplication.Debug(TAG,"设备修改_By本机参数");
                            }else//已有数据中此设备数据不存在(新设备)
                            {
                                devInfoKV.put(newItem.Device_Info,itemShow);//添加此新设备
                                deviceListShow.add(itemShow);//向列表最后添加当前新设备数据

                                updateViewIndex.add(deviceListShow.size()-1);//此新设备在当前列表中的位置序号

                                MyApplication.Debug(TAG,"新设备插入_By本机参数2");
                            }
                        }
                    }

                }

            }else
            {
                // A device first seen through local data gets all local fields, including its
                // online flag, which places it in the right group when the list is sorted.
                DeviceItemShow newItemShow=new DeviceItemShow();

                newItemShow.RID_SyncLocal=newItem.RID;
                newItemShow.Device_Info=newItem.Device_Info;

                newItemShow.A31Version=newItem.A31Version;
                newItemShow.A31Description=newItem.A31Description;
                newItemShow.IsOnline=newItem.IsOnline;

                newItemShow.StateCode=newItem.StateCode;

                newItemShow.NetWeight=newItem.NetWeight;

                devInfoKV.put(newItem.Device_Info,newItemShow);
                deviceListShow.add(newItemShow);

                updateViewIndex.add(deviceListShow.size()-1);//同上

                MyApplication.Debug(TAG,"新设备插入_By本机参数1");
            }
        }

        // The total comes from the latest answer, so it follows whatever page arrived last.
        currentListLocal.TotalRows=newList.TotalRows;

        //排序会移动设备，变化项的显示序号按排序后的位置重新记录
        ArrayList<DeviceItemShow> updatedItems=new ArrayList<DeviceItemShow>();
        // The changed items are captured before sorting, because sorting moves entries and would
        // make the stored indices point at other devices.
        for(int index:updateViewIndex) updatedItems.add(deviceListShow.get(index));
        // The sort also orders entries added by the run and meterage merges since the last local
        // answer.
        sortDeviceList();
        updateViewIndex.clear();
        // Each changed item's index is looked up again after sorting. For example, a device that
        // went online and moved from 6 to 0 is reported at 0; a device listed twice yields its
        // index twice.
        for(DeviceItemShow item:updatedItems) updateViewIndex.add(deviceListShow.indexOf(item));
    }

    /**
     * 将现有设备列表排序：在线设备在前，再按设备ID排序
     */
    public static void sortDeviceList() {
        // Sorts the shared list in place, so callers must not be iterating over deviceListShow
        // while this runs.
        Collections.sort(deviceListShow, new Comparator<DeviceItemShow>() {
            public int compare(DeviceItemShow o1, DeviceItemShow o2) {

                if(o1.IsOnline!=o2.IsOnline){//在线排在前面
                    // Boolean orders false before true; comparing o2 with o1 reverses that, so
                    // online devices come first.
                    return Boolean.valueOf(o2.IsOnline).compareTo(Boolean.valueOf(o1.IsOnline));//后&倒序
                }else {
                    // Ids compare as strings in ascending order, and a null id sorts as the text
                    // "null"; for example, "A10" comes before "A9".
                    return String.valueOf(o1.Device_Info).compareTo(String.valueOf(o2.Device_Info));//前&正序
                }
            }
        });
    }

            /**
             * Required by the page-change listener; the page is driven only by the navigation bar,
             * so these callbacks have nothing to do.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
