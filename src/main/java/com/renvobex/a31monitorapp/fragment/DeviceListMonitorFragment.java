/*
 * Shows a pull-to-refresh, endlessly scrolling list of monitored devices, with per-item menu
 * actions for zeroing, tare removal, full-screen view and jumping to details. The fragment never
 * fetches data itself: it sends orders through ObservableManager under the
 * "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY" key and receives replies in function() under its own
 * key. List contents live in static fields of MainActivity (deviceListShow, currentListLocal,
 * updateViewIndex), which the adapter and handlers read directly. Call order matters: onAttach
 * stores the context, onCreate registers the observer, and onCreateView then wires views,
 * listeners and data; onDestroy unregisters.
 */
package com.renvobex.a31monitorapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.MainActivity;
import com.renvobex.a31monitorapp.activity.SingleDeviceMonitorActivity;
import com.renvobex.a31monitorapp.adapter.DeviceInfoListAdapter;
import com.renvobex.a31monitorapp.listener.EndlessRecyclerOnScrollListener;
import com.renvobex.a31monitorapp.listener.OnItemMenuClickListener;
import com.renvobex.a31monitorapp.listener.OnItemMenuLongClickListener;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.a31monitorapp.wrapper.WrapContentLinearLayoutManager;
import com.renvobex.entity.a31.DeviceInfoRunToUpdate;
import com.renvobex.entity.http.request.SetSyncRunReqBean;
import com.renvobex.entity.http.response.RespnsBaseBean;
import com.renvobex.entity.ui.ItemMenuTypeEnum;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.util.ArrayList;

/**
 * 设备监控
 */
public class DeviceListMonitorFragment extends Fragment implements Function, OnItemMenuClickListener, OnItemMenuLongClickListener {


    private static final String TAG = "@@DevLstMonitorFragment";
    /**
     * Key this fragment registers under in onCreate; it is also passed with zero and tare requests
     * alongside the request body.
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_DEVICE_MONITER";

    private Toolbar toolbar;
    private TextView txCount;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Built in initData over MainActivity.deviceListShow; its load state moves from LOADING in
     * onLoadMore to LOADING_COMPLETE or LOADING_END.
     */
    private DeviceInfoListAdapter deviceInfoListAdapter;// 内容适配器

    /**
     * Set in onAttach, which runs before onCreateView, so it is available when initData builds the
     * font, adapter and layout manager; SingleShow also casts it to MainActivity.
     */
    private Context activityContext;
    private int lastItemPosition = -1; // 最后的位置
    private long lastItemPressStart = 0; // 按压开始的时间
    private Point lastScreenPosition = null;
    private Point currentScreenPositon = null;
    /**
     * Distance threshold in pixels used by IsMoved; a distance equal to it still counts as not
     * moved.
     */
    private static final int pointMinSpaceNotMove = 20; //判断point不移动的合理距离值

    public DeviceListMonitorFragment() {
    }

    /**
     * 生成一个实例
     *
     * @return 新的实例
     */
    public static DeviceListMonitorFragment newInstance() {

        return new DeviceListMonitorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_device_list_monitor, container, false);
        // initView must run first, because initEvent and initData dereference the views it looks
        // up.
        initView(view);
        initEvent();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activityContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, which is longer than the view's life, so
        // function can be called while txCount and the adapter are still unset.
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so the observer manager drops this fragment.
        ObservableManager.newInstance().removeObserver(this);
    }

    private void initView(View view) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar_fragment_device_list_monitor);
        txCount = (TextView) view.findViewById(R.id.txDeviceCount);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_deviceInfo);
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_devInfo_show);
    }

    private void initEvent() {

        // swipeRefreshLayout下拉刷新事件监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                MyApplication.Debug(TAG, "准备刷新数据");
                // Asks the host to reload the list; the reply comes back as RESPONSE_DEVICE_INFO
                // in function.
                ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                        WindowTypeEnum.DeviceMoniter, WindowOrderEnum.REQUEST_DEVICE_INFO_REFRESH);

                // 隐藏刷新动画
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 关闭刷新动画
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 500);
            }
        });

        // 上拉加载更多监听事件
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

                MyApplication.Debug("@@EndlessRecyclerOnScrollListener", "触发onLoadMore事件，正在初始化判断");

                // 正在加载
                deviceInfoListAdapter.setLoadState(deviceInfoListAdapter.LOADING);

                // 判断本地和服务器数据比较
                if (MainActivity.currentListLocal.Data.size() < MainActivity.currentListLocal.TotalRows) {

                    MyApplication.Debug("@@EndlessRecyclerOnScrollListener", "触发onLoadMore事件，准备拉取数据");

                    ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                            WindowTypeEnum.DeviceMoniter, WindowOrderEnum.REQUEST_DEVICE_INFO_MORE);
                } else {

                    // 数据已全部加载，显示加载结束状态
                    deviceInfoListAdapter.setLoadState(deviceInfoListAdapter.LOADING_END);
                }
            }
        });

        // RecyclerView触摸监听，只打印日志，不拦截事件
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                MyApplication.Debug(TAG, "**************************************************************");
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                MyApplication.Debug(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            }

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning false never claims the gesture, so scrolling and item clicks reach
                // RecyclerView as usual.
                return false;
            }
        });
    }

    private void initData() {

        //初始化按压点
        lastScreenPosition = new Point(-1, -1);
        currentScreenPositon = new Point(-1, -1);

        // 设置toolbar背景和标题
        ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
        toolbar.setTitle(getString(R.string.title_device_monitor));

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));

        // 设置字体
        Typeface typeface = Typeface.createFromAsset(activityContext.getAssets(), "fonts/Digital-7Mono.TTF");

        // 数据适配器（添加了短按和长按监听）
        deviceInfoListAdapter = new DeviceInfoListAdapter(activityContext, typeface, MainActivity.deviceListShow);
        deviceInfoListAdapter.setOnItemMenuClickListener(this);
        deviceInfoListAdapter.setOnItemMenuLongClickListener(this);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activityContext, WrapContentLinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(deviceInfoListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (MyApplication.getAppSetting().enableAutoRefreshDeviceMonitor) { // 当设置要求自动刷新时，会自动触发刷新

            // The trailing true tells the host to start periodic refresh; this happens only when
            // the app setting enables it.
            ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY", WindowTypeEnum.DeviceMoniter,
                    WindowOrderEnum.START_AUTO_REQUEST_DEVICE_INFO, true);
        }

        MyApplication.Debug(TAG, "触发监控界面的初始化");
    }

    /**
     * 检测按压点是否移动了
     *
     * @return 是否移动
     */
    private boolean IsMoved(Point screenOldPoint, Point screenNewPoint) {

        // With no point to compare, the press is treated as moved.
        if (screenOldPoint == null || screenNewPoint == null) {
            return true;
        }

        //超边界补偿
        if (screenOldPoint.x == -1 && screenNewPoint.x != -1 || screenOldPoint.x != -1 && screenNewPoint.x == -1) {
            return true;
        }

        if (screenOldPoint.y == -1 && screenNewPoint.y != -1 || screenOldPoint.y != -1 && screenNewPoint.y == -1) {
            return true;
        }

        // 计算实际直线距离
        int diffX = screenOldPoint.x - screenNewPoint.x;
        int diffY = screenOldPoint.y - screenNewPoint.y;
        // Euclidean distance truncated to int. Example: (100,100) to (112,116) gives diffs -12 and
        // -16, 144 + 256 = 400, sqrt 20, and since 20 is not greater than 20 it is not a move.
        int lineSpace = (int) Math.sqrt((int) Math.pow(diffX, 2) + (int) Math.pow(diffY, 2));
        MyApplication.Debug(TAG, "直线距离为：" + lineSpace);

        if (lineSpace > pointMinSpaceNotMove) {

            // 移动距离超过阈值视作移动
            return true;
        } else {

            return false;
        }
    }

    @Override
    public Object function(Object[] objs) {

        try {

            // objs[0] must be a WindowTypeEnum and, for the MainActivity case, objs[1] a
            // WindowOrderEnum; any cast or index failure is caught below and returns false.
            WindowTypeEnum windowTypeEnum = (WindowTypeEnum) objs[0];
            // Only messages whose sender is MainActivity are acted on; every other window type
            // falls to default and still returns true.
            switch (WindowTypeEnum.getValueFromInt(windowTypeEnum.getWindowType())) {

                case MainActivity:

                    WindowOrderEnum windowOrderEnum = (WindowOrderEnum) objs[1];
                    switch (WindowOrderEnum.getValueFromInt(windowOrderEnum.getWindowOrder())) {

                        case RESPONSE_DEVICE_INFO: // 接收设备信息列表数据

                            // 打印所有需要更新的idx
                            for (int i = 0; i < MainActivity.updateViewIndex.size(); i++) {

                                MyApplication.Debug(TAG, "obj准备更新.idx：" + String.valueOf(MainActivity.updateViewIndex.get(i)));
                            }

                            //每次响应后都清空
                            MainActivity.updateViewIndex.clear();

                            // Shows the server-side total row count, not the number of rows loaded
                            // so far.
                            txCount.setText(String.valueOf(MainActivity.currentListLocal.TotalRows));

                            // 显示加载完成状态
                            deviceInfoListAdapter.setLoadState(deviceInfoListAdapter.LOADING_COMPLETE);

                            break;

                        case RESPONSE_SYNCRUN_KTARE:

                            // objs[2] carries the reply; a non-null reply with Success true keeps
                            // the default success text.
                            RespnsBaseBean ktareRespnse = (RespnsBaseBean) objs[2];
                            String ktareResult = "设置成功";

                            if (ktareRespnse == null) { // 超时未响应时，返回null

                                ktareResult = "设置失败，网络超时";
                            } else {

                                if (ktareRespnse.Success == false) {

                                    // The server Message is appended so the user sees the failure
                                    // reason.
                                    ktareResult = "设置失败，" + ktareRespnse.Message;
                                }
                            }

                            // Posts the result text through the app's notify helper using the
                            // fragment manager.
                            MyApplication.Notify(ktareResult, getFragmentManager());
                            break;

                        case RESPONSE_SYNCRUN_SET_ZERO:

                            RespnsBaseBean setZeroRespnse = (RespnsBaseBean) objs[2];
                            String setZeroResult = "设置成功";

                            if (setZeroRespnse == null) { // 超时未响应时，返回null

                                setZeroResult = "设置失败，网络超时";
                            } else {

                                if (setZeroRespnse.Success == false) {

                                    setZeroResult = "设置失败，" + setZeroRespnse.Message;
                                }
                            }
                            MyApplication.Notify(setZeroResult, getFragmentManager());
                            break;
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception ex) {

            // Any exception, including a null view when a reply arrives before onCreateView, is
            // swallowed and reported only as false.
            return false;
        }

        return true;
    }

    @Override
    public void onItemClick(ItemMenuTypeEnum itemMenuType, String deviceInfo, String rid) {

        switch (ItemMenuTypeEnum.getValueFromInt(itemMenuType.getMenuType())) {

            //执行归零
            case SetZero:

                MyApplication.Debug(TAG, "置零的设备号：" + deviceInfo);

                // 只需初始化RID，Device_Info，SetZero以及ChangeList
                DeviceInfoRunToUpdate deviceInfoRunToUpdateZero = new DeviceInfoRunToUpdate();
                deviceInfoRunToUpdateZero.RID = rid;
                deviceInfoRunToUpdateZero.Device_Info = deviceInfo;
                deviceInfoRunToUpdateZero.SetZero = true;
                deviceInfoRunToUpdateZero.ChangeList = new ArrayList<String>();
                deviceInfoRunToUpdateZero.ChangeList.add("SetZero");

                SetSyncRunReqBean requestBodyZero = new SetSyncRunReqBean();
                requestBodyZero.ExtendList = new ArrayList<DeviceInfoRunToUpdate>();
                requestBodyZero.ExtendList.add(deviceInfoRunToUpdateZero);

                // Passes this fragment's key with the body; the RESPONSE_SYNCRUN_SET_ZERO case in
                // function reports the outcome.
                ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                        WindowTypeEnum.DeviceMoniter, WindowOrderEnum.REQUEST_SYNCRUN_SET_ZERO,
                        DeviceListMonitorFragment.FUNCTION_WITH_PARAM_AND_RESULT, requestBodyZero);
                break;

            //执行除皮
            case RemoveTare:

                MyApplication.Debug(TAG, "除皮的设备号：" + deviceInfo);

                // 只需初始化RID，Device_Info，KTare以及ChangeList
                DeviceInfoRunToUpdate deviceInfoRunToUpdate = new DeviceInfoRunToUpdate();
                deviceInfoRunToUpdate.RID = rid;
                deviceInfoRunToUpdate.Device_Info = deviceInfo;
                deviceInfoRunToUpdate.KTare = true;
                deviceInfoRunToUpdate.ChangeList = new ArrayList<String>();
                deviceInfoRunToUpdate.ChangeList.add("KTare");

                SetSyncRunReqBean requestBody = new SetSyncRunReqBean();
                requestBody.ExtendList = new ArrayList<DeviceInfoRunToUpdate>();
                requestBody.ExtendList.add(deviceInfoRunToUpdate);

                ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                        WindowTypeEnum.DeviceMoniter, WindowOrderEnum.REQUEST_SYNCRUN_KTARE,
                        DeviceListMonitorFragment.FUNCTION_WITH_PARAM_AND_RESULT, requestBody);
                break;

            //全屏
            case SingleShow:

                MyApplication.Debug(TAG, "全屏的设备号：" + deviceInfo);

                // 设置当前的Device_Info
                MyApplication.setCurrentDeviceInfo(deviceInfo);
                // 取消自动刷新
                ((MainActivity)activityContext).AutoUpdateDeviceList(false);
                // 将当前的Context实例交给application保管
                MyApplication.setmContext(activityContext);
                // 切换至全屏的监控
                startActivity(new Intent(activityContext,SingleDeviceMonitorActivity.class));

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(ItemMenuTypeEnum menuTypeEnum, String deviceInfo, int location) {

        switch (ItemMenuTypeEnum.getValueFromInt(menuTypeEnum.getMenuType())) {
            case CurrentItem:

                MyApplication.Debug(TAG, "准备跳转的设备号：" + deviceInfo);

                // 跳转至当前列表详情
                if (location + 1 <= MainActivity.deviceListShow.size()) {

                    // Sends the Device_Info read from the shared list at that index, not the
                    // deviceInfo argument, to the host's jump order.
                    ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                            WindowTypeEnum.DeviceMoniter,WindowOrderEnum.JUMP_DEVICE_INFO, MainActivity.deviceListShow.get(location).Device_Info);
                }
            default:
                break;
        }
    }
}
