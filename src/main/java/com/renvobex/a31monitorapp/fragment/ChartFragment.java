/*
 * Shows statistics as a pie chart and a bar chart for a chosen time range and a chosen value type
 * (net weight or amount). The two time pickers write timeStart and timeEnd; the query button calls
 * getChart, which sets _currentDataType from the spinner and sends a ChartingReqBean through
 * ObservableManager. The reply comes back into function(), which builds one pie item and one bar
 * item with the palette from setColors and puts them into the ListView through ChartDataAdapter.
 * onAttach must set activityContext before onCreateView, because initData and the pickers use it.
 */
package com.renvobex.a31monitorapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.customview.ImageTextButton;
import com.renvobex.a31monitorapp.customview.UMExpandLayout;
import com.renvobex.a31monitorapp.listviewitem.BarChartItem;
import com.renvobex.a31monitorapp.listviewitem.ChartItem;
import com.renvobex.a31monitorapp.listviewitem.PieChartItem;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.builder.TimePickerBuilder;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectChangeListener;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectListener;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.view.TimePickerView;
import com.renvobex.commonutility.ui.charting.data.BarData;
import com.renvobex.commonutility.ui.charting.data.BarDataSet;
import com.renvobex.commonutility.ui.charting.data.BarEntry;
import com.renvobex.commonutility.ui.charting.data.PieData;
import com.renvobex.commonutility.ui.charting.data.PieDataSet;
import com.renvobex.commonutility.ui.charting.data.PieEntry;
import com.renvobex.commonutility.ui.charting.utils.ColorTemplate;
import com.renvobex.entity.a31.ChartDataTypeEnum;
import com.renvobex.entity.a31.ChartingItem;
import com.renvobex.entity.http.request.ChartingReqBean;
import com.renvobex.entity.http.response.ChartingResBean;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Function so that ObservableManager can deliver messages to function() once onCreate
 * has registered this fragment.
 */
public class ChartFragment extends Fragment implements Function {

    /**
     * A public constructor with no arguments lets the framework recreate the fragment; newInstance
     * sets no arguments bundle, so all state starts from the field defaults.
     */
    public ChartFragment() {
    }

    public static ChartFragment newInstance()
    {
        return new ChartFragment();
    }

    //region ========参数及变量========
    private static final String TAG = "@@ChartFragment";
    /**
     * Set in onAttach and used for the spinner adapter, the chart items, the list adapter, the
     * pickers and the warning text in getChart.
     */
    private Context activityContext;

    /**
     * Key under which onCreate registers this fragment; getChart sends its requests under a
     * different key.
     */
    public final static String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_CHARTING";

    private Toolbar toolbar;//卷动标题
    private Button btnGetChart;//按钮,获取数据
    private Spinner spinnerDataType;//选项,数据类型
    private ImageTextButton btnShowMore;//按钮,打开/收起更多选项
    private UMExpandLayout layoutExpand;//容器,可展开
    private LinearLayout grid_data_start;//格子,data_all_start
    private LinearLayout grid_data_end;//格子,data_all_end
    private TextView txTimeStart;//文本,查询开始时间
    private TextView txTimeEnd;//文本,查询结束时间
    private ListView lvChart;//表格,统计数据

    /**
     * Stays empty until the start picker confirms a time; getChart refuses to query while either
     * bound is empty.
     */
    private String timeStart = "";//时间,查询开始时间
    private String timeEnd = "";//时间,查询结束时间

    /**
     * Shallow copy of the last non-empty response list; it is replaced on each non-empty reply and
     * never cleared.
     */
    private ArrayList<ChartingItem> charDatas = null;//数据集合,统计数据

    private TimePickerView pvTimeStart;//组件,选择时间
    private TimePickerView pvTimeEnd;//组件,选择时间

    /**
     * Starts as DEFAULT, for which generateDataBar and generateDataPie return null; getChart
     * replaces it with NET_WEIGHT or AMOUNT just before sending a request.
     */
    private ChartDataTypeEnum _currentDataType = ChartDataTypeEnum.DEFAULT;//枚举,当前数据类型
    /**
     * One palette shared by the bar and pie datasets; it is built once and kept across view
     * recreation.
     */
    private ArrayList<Integer> colors;

    //endregion

    //region ========生命周期========
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_chart, container, false);

        // initView must run first: initEvent and initData dereference the view fields it fills,
        // and initData builds the pickers that the click listeners check for null.
        initView(rootView);//初始化视图
        initEvent();//初始化事件
        initData();//初始化数据

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removeObserver in onDestroy, so replies are received
        // for the whole fragment lifetime, not just while the view exists.
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment by instance, undoing the registration made in onCreate.
        ObservableManager.newInstance().removeObserver(this);
    }
    //endregion

    //region ========初始化数据========

    /**
     * 初始化视图
     * @param rootView 根布局对象
     */
    private void initView(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_fragment_chart);//卷动标题
        spinnerDataType = (Spinner) rootView.findViewById(R.id.spinner_data_type);//选项,数据类型
        btnGetChart = (Button) rootView.findViewById(R.id.btn_get_chart);//按钮,获取数据
        btnShowMore = (ImageTextButton) rootView.findViewById(R.id.btn_chart_param_more);//按钮,打开/收起更多选项
        layoutExpand = (UMExpandLayout) rootView.findViewById(R.id.chart_param_more);//容器,可展开
        grid_data_start = (LinearLayout) rootView.findViewById(R.id.grid_data_start);//格子,data_all_start
        grid_data_end = (LinearLayout) rootView.findViewById(R.id.grid_data_end);//格子,data_all_end
        txTimeStart = (TextView) rootView.findViewById(R.id.tx_data_start);//文本,查询开始时间
        txTimeEnd = (TextView) rootView.findViewById(R.id.tx_data_end);//文本,查询结束时间
        lvChart = (ListView) rootView.findViewById(R.id.listViewChart);//表格,统计数据
    }

    /**
     * 初始化Event
     */
    private void initEvent(){
        //查询按钮,事件
        btnGetChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChart();//获取统计数据
                // Runs even when getChart returned early with a warning, so it logs the spinner
                // choice for every tap.
                Log.e(TAG,"选择了getSelectedItem："+spinnerDataType.getSelectedItem().toString() + " ,getSelectedItemPosition："+spinnerDataType.getSelectedItemPosition());
            }
        });

        //更多选项,展开按钮,事件
        btnShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断展开状态
                if (layoutExpand.isExpand()) {
                    //收起
                    layoutExpand.collapse();//收起
                    btnShowMore.setImgResource(R.drawable.ic_expand_more_black_24dp);//更换图标
                    btnShowMore.setText("展开");//更换文字
                    Log.w(TAG, "收起");
                } else {
                    //展开
                    layoutExpand.expand();//展开
                    btnShowMore.setImgResource(R.drawable.ic_expand_less_black_24dp);//更换图标
                    btnShowMore.setText("收起");//更换文字
                    Log.w(TAG, "展开");
                }
            }
        });

        //期间,开始时间,事件
        grid_data_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pickers are built in initData, after these listeners are attached, so the
                // null checks cover a tap that arrives before they exist.
                if (pvTimeStart != null) {
                    pvTimeStart.show(view);
                }
            }
        });

        //期间,结束时间,事件
        grid_data_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pvTimeEnd != null) {
                    pvTimeEnd.show(view);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //设置selector
        ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
        //卷动标题
        toolbar.setTitle(getString(R.string.title_chart));
        //选择框,数据类型
        String[] cArray = {"净重", "金额"};
        // Position 0 is net weight and position 1 is amount; getChart maps position 0 to
        // NET_WEIGHT and every other position to AMOUNT, so this order must match that mapping.
        ArrayAdapter adapter = new ArrayAdapter<>(activityContext, R.layout.row_spn, cArray);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spinnerDataType.setAdapter(adapter);


        //更多选项,初始化展开
        layoutExpand.initExpand(false);
        //Colors
        setColors();
        //初始化时间控件
        initTimePickerStart();
        // Both pickers are built at view creation; their confirm callbacks are the only code that
        // writes timeStart and timeEnd.
        initTimePickerEnd();
    }
    //endregion

    //region ========Activity消息========

    /**
     * 消息方法
     * @param objects Activity单例传递来的参数
     * @return 处理成功返回true,出现异常返回false
     */
    @Override
    public Object function(Object[] objects) {

        // The result is true when the message was processed and false on any exception, such as an
        // entry of the wrong type or an objects array shorter than the index read.
        Object obj = null;
        try {
            Log.w(TAG, "设备监控 收到activity消息");
            //Window对象
            WindowTypeEnum wt = (WindowTypeEnum) objects[0];

            // objects[0] carries the window type, objects[1] the order and objects[2] the response
            // bean; only a MainActivity window with RESPONSE_CHARTING is acted on, and every other
            // message still returns true.
            switch (WindowTypeEnum.getValueFromInt(wt.getWindowType())) {
                case MainActivity: {
                    //获取窗口动作类型
                    WindowOrderEnum odr = (WindowOrderEnum)objects[1];
                    switch (WindowOrderEnum.getValueFromInt(odr.getWindowOrder())) {
                        //统计结果
                        case RESPONSE_CHARTING:{
                            // Stays empty when the reply is null, has null Data or has an empty
                            // list; the adapter is still replaced below, so any earlier charts are
                            // cleared in those cases.
                            ArrayList<ChartItem> cDatas = new ArrayList<>();
                            ChartingResBean resBean = (ChartingResBean) objects[2];
                            if (resBean== null) {
                                //数据获取失败
                                MyApplication.Warnning("数据获取失败!\r\n请检查网络和设置" , getFragmentManager());
                            } else if (resBean.Data == null) {
                                //验证非空
                                MyApplication.Warnning("无可用数据" , getFragmentManager());
                            } else if (resBean.Data.size() > 0) {
                                // ArrayList.clone copies the list but shares the ChartingItem
                                // objects with the response bean.
                                charDatas = (ArrayList<ChartingItem>) resBean.Data.clone();//统计结果
                                //ListView<ChartItem>
                                //      PieChart
                                cDatas.add(new PieChartItem(generateDataPie(charDatas), activityContext));
                                //      BarChart
                                cDatas.add(new BarChartItem(generateDataBar(charDatas), activityContext));
                            } else {
                                MyApplication.Warnning("无可用数据" , getFragmentManager());
                            }

                            //ListView Adapter
                            ChartDataAdapter adp = new ChartDataAdapter(activityContext, cDatas);
                            // A new adapter is set on every handled reply instead of updating the
                            // existing one.
                            lvChart.setAdapter(adp);

                            break;
                        }
                        default:{
                            break;
                        }
                    }
                    break;
                }
                default: {

                    break;
                }
            }
            // Also reached after a warning is shown, so true means the message was handled, not
            // that data arrived.
            obj = true;
        } catch (Exception e) {
            obj = false;
        }
        return obj;
    }
    //endregion

    //region ========Charts========
    /**
     * BarChart,填充数据
     * @return 柱状图数据,数据类型无效时返回null
     */
    private BarData generateDataBar(ArrayList<ChartingItem> chartDatas) {

        // Each group becomes one bar; the value is cast to float and GroupName is passed as the
        // entry's third argument.
        BarDataSet d;
        // The enum is turned into its int and back, so only values that getValueFromInt maps to
        // NET_WEIGHT or AMOUNT produce a chart.
        switch (ChartDataTypeEnum.getValueFromInt(_currentDataType.getDataType())) {
            case NET_WEIGHT:{
                ArrayList<BarEntry> entries = new ArrayList<>();
                int pos = 0;
                for (ChartingItem chartData : chartDatas) {
                    MyApplication.Debug(TAG, chartData.GroupName + " [净重]：" + chartData.NetWeight);
                    // Pre-increment puts bars at x = 1, 2, 3, … in list order; three groups give x
                    // positions 1, 2 and 3.
                    entries.add(new BarEntry(++pos, (float)chartData.NetWeight,chartData.GroupName));
                }
                d = new BarDataSet(entries, "净重");
                d.setColors(colors);//颜色集合
                d.setHighLightAlpha(255);
                break;
            }
            case AMOUNT:{
                ArrayList<BarEntry> entries = new ArrayList<>();
                int pos = 0;
                for (ChartingItem chartData : chartDatas) {
                    MyApplication.Debug(TAG, chartData.GroupName + " [金额]："+chartData.Amount);
                    entries.add(new BarEntry(++pos, (float)chartData.Amount,chartData.GroupName));
                }
                d = new BarDataSet(entries, "金额");
                d.setColors(colors);//颜色集合
                d.setHighLightAlpha(255);
                break;
            }
            default:{
                // Returning null here skips the BarData wrapping below, so callers receive null
                // for DEFAULT or any other type.
                return null;
            }
        }

        BarData cd = new BarData(d);
        // With bars spaced 1 apart on the x axis, a width of 0.9 leaves a gap of 0.1 between
        // neighbouring bars.
        cd.setBarWidth(0.9f);
        return cd;
    }

    /**
     * PieChart,填充数据
     * @return 饼图数据,数据类型无效时返回null
     */
    private PieData generateDataPie(ArrayList<ChartingItem> chartDatas) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        switch (ChartDataTypeEnum.getValueFromInt(_currentDataType.getDataType())) {
            case NET_WEIGHT:{
                boolean isDisplay = false;
                for (ChartingItem chartData : chartDatas) {
                    // The int cast truncates toward zero, so 0.6 gives false and 1.2 gives true;
                    // any value with magnitude below 1 is passed as not displayed, although the
                    // entry is still added.
                    isDisplay = (int)chartData.NetWeight == 0 ? false : true;
                    MyApplication.Debug(TAG, chartData.GroupName + " [净重]：" + chartData.NetWeight + " [isDisplay]："+isDisplay);
                    entries.add(new PieEntry((float)chartData.NetWeight, chartData.GroupName, isDisplay));
                }
                break;
            }
            case AMOUNT:{
                boolean isDisplay = false;
                for (ChartingItem chartData : chartDatas) {
                    isDisplay = (int)chartData.Amount == 0 ? false : true;
                    MyApplication.Debug(TAG, chartData.GroupName + " [金额]：" + chartData.Amount + " [isDisplay]："+isDisplay);
                    entries.add(new PieEntry((float)chartData.Amount, chartData.GroupName, isDisplay));
                }
                break;
            }
            default:{
                return null;
            }
        }

        // One dataset with an empty label holds all slices, in the same order as the bars.
        PieDataSet d = new PieDataSet(entries, "");
        // space between slices
        d.setSliceSpace(3f);
        d.setSelectionShift(5f);
        d.setValueLinePart1OffsetPercentage(80.f);
        d.setValueLinePart1Length(0.5f);//外线第一长度百分比
        d.setValueLinePart2Length(0.4f);//外线第二长度百分比
        // Values are drawn outside the slices, at the end of connector lines shaped by the offset
        // and the two length settings set just above.
        d.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        d.setSliceSpace(2f);
        // The same palette as the bar chart, so a group gets the same colour in both charts as
        // long as the list order is unchanged.
        d.setColors(colors);

        return new PieData(d);
    }

    /**
     * Colors
     */
    private void setColors() {
        // The guard makes the method run once per fragment instance; without it a recreated view
        // would append the whole palette again on each onCreateView.
        if (colors != null) {
            return;
        }
        colors = new ArrayList<>();
        // Holo blue comes first, then five template arrays are appended in a fixed order, so
        // colour i of a dataset is fixed by this order.
        colors.add(ColorTemplate.getHoloBlue());
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
    }

    //ListView Adapter
    private class ChartDataAdapter extends ArrayAdapter<ChartItem> {

        ChartDataAdapter(Context context, List<ChartItem> objects) {
            super(context, 0, objects);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            //noinspection ConstantConditions
            return getItem(position).getView(position, convertView, getContext());
        }

        @Override
        public int getItemViewType(int position) {
            // return the views type
            ChartItem ci = getItem(position);
            // A null item is reported as type 0.
            return ci != null ? ci.getItemType() : 0;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every value from getItemViewType to lie between 0 and this count
            // minus one, so ChartItem types must stay in 0 to 2.
            return 3; // we have 3 different item-types
        }
    }

    /**
     * 请求统计数据
     */
    private void getChart() {

        //验证排除无效条件
        if (timeStart.length() < 1 || timeEnd.length() < 1) {
            MyApplication.Warnning( activityContext.getString(R.string.title_time_start) + "和" + activityContext.getString(R.string.title_time_end) + "必须选择\r\n请点击更多按钮展开后选择", getFragmentManager());
            return;
        }
        //数据类型
        _currentDataType = spinnerDataType.getSelectedItemPosition() == 0 ? ChartDataTypeEnum.NET_WEIGHT : ChartDataTypeEnum.AMOUNT;

        //发送请求,执行查询
        ChartingReqBean reqBean = new ChartingReqBean();
        // Always sent as 0; this screen offers no grouping choice.
        reqBean.GroupBy = 0;
        //条件
        reqBean.SQL = String.format("t.timeStart>='%s' and t.timeStart<='%s' ", timeStart, timeEnd);

        // The reply is handled in function() under RESPONSE_CHARTING, which charts it using
        // _currentDataType.
        ObservableManager.newInstance().notify("FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                WindowTypeEnum.Chart,
                WindowOrderEnum.REQUEST_CHARTING,
                reqBean);
    }

    /**
     * 时间选择器,起始时间
     */
    private void initTimePickerStart() {
        // Only the confirm callback writes timeStart and updates its label; the change and cancel
        // listeners just log, so cancelling keeps the previous bound.
        pvTimeStart = new TimePickerBuilder(activityContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //Date -->String
                timeStart = getTime(date);
                txTimeStart.setText(timeStart);
                MyApplication.Debug("pvTime", "onTimeSelect");

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        MyApplication.Debug("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .isDialog(true)
                .isCyclic(true) //是否循环滚动
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.Debug("pvTime", "onCancelClickListener");
                    }
                })
                .build();

        // When the picker is built as a dialog, its container is stretched to full width with no
        // side margins and anchored to the bottom, and the window slides in with a light dim of
        // 0.1.
        Dialog mDialog = pvTimeStart.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeStart.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);//背景变暗程度
            }
        }
    }

    /**
     * 时间选择器,结束时间
     */
    private void initTimePickerEnd() {
        // Same setup as initTimePickerStart except that it writes timeEnd and txTimeEnd, so a
        // change to one picker should be made in both.
        pvTimeEnd = new TimePickerBuilder(activityContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //Date -->String
                timeEnd = getTime(date);
                txTimeEnd.setText(timeEnd);
                MyApplication.Debug("pvTime", "onTimeSelect");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        MyApplication.Debug("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .isDialog(true)
                .isCyclic(true) //是否循环滚动
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.Debug("pvTime", "onCancelClickListener");
                    }
                })
                .build();

        Dialog mDialog = pvTimeEnd.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimeEnd.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);//背景变暗程度
            }
        }
    }

    //日期转换
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Logs the chosen instant in milliseconds before formatting it.
        MyApplication.Debug( "getTime()", "choice date millis: " + date.getTime());
        // A new formatter is made on each call and uses the device's default time zone; its
        // zero-padded 24-hour fields make "09:05:03" sort before "10:00:00" when compared as text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    //endregion
}
