/*
 * Shows weighing records in a table and builds the query filter that requests them. The user picks
 * start and end times in two bottom dialog pickers, plus an optional record type and up to eight
 * extra-value filters; the fetch button turns these into a filter string and sends it through
 * ObservableManager. The reply reaches function, registered in onCreate, which converts each
 * record, derives gross weight and a row number, and loads the SmartTable. Setup runs onAttach,
 * onCreate, then initView, initEvent and initData, each step reading the context, views or columns
 * set before it.
 */
package com.renvobex.a31monitorapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import android.widget.TextView;

import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.customview.ImageTextButton;
import com.renvobex.a31monitorapp.customview.UMExpandLayout;
import com.renvobex.a31monitorapp.observable.Function;
import com.renvobex.a31monitorapp.observable.ObservableManager;
import com.renvobex.commonutility.copy.CopyHelper;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.builder.TimePickerBuilder;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectChangeListener;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.listener.OnTimeSelectListener;
import com.renvobex.commonutility.ui.DateTimePicker.pickerview.view.TimePickerView;
import com.renvobex.commonutility.ui.TableForm.core.SmartTable;
import com.renvobex.commonutility.ui.TableForm.data.CellInfo;
import com.renvobex.commonutility.ui.TableForm.data.column.Column;
import com.renvobex.commonutility.ui.TableForm.data.format.IFormat;
import com.renvobex.commonutility.ui.TableForm.data.format.bg.BaseCellBackgroundFormat;
import com.renvobex.commonutility.ui.TableForm.data.format.grid.BaseAbstractGridFormat;
import com.renvobex.commonutility.ui.TableForm.data.format.grid.BaseGridFormat;
import com.renvobex.commonutility.ui.TableForm.data.style.FontStyle;
import com.renvobex.commonutility.ui.TableForm.data.table.TableData;
import com.renvobex.commonutility.ui.TableForm.utils.DensityUtils;
import com.renvobex.entity.a31.RecordItemShow;
import com.renvobex.entity.http.response.GetRecordResBean;
import com.renvobex.entity.ui.WindowOrderEnum;
import com.renvobex.entity.ui.WindowTypeEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the ObservableManager observer for record replies. The Column fields are created once in
 * initListView and reused by both function and clearRecord, which each build the column order
 * themselves; keep the two lists in step so the headers do not shift between the cleared table and
 * the filled one.
 */
public class RecordViewFragment extends Fragment implements Function {
    /**
     * Key under which onCreate registers this fragment; a sender must notify this exact string for
     * function to be called.
     */
    public static final String FUNCTION_WITH_PARAM_AND_RESULT = "FUNC_WITH_PARAM_AND_RESULT_RECORD_VIEW";
    private Toolbar toolbar;
    private UMExpandLayout layoutExpand;
    private ImageTextButton btnShowMore;//展开筛选列表按钮
    private TextView txTimeStart;
    private TextView txTimeEnd;
    private LinearLayout grid_data_start;
    private LinearLayout grid_data_end;
    private Button btnGetRecord;
    private Spinner spinnerRecordType;
    private EditText txFilter_extvalue1;
    private EditText txFilter_extvalue2;
    private EditText txFilter_extvalue3;
    private EditText txFilter_extvalue4;
    private EditText txFilter_extvalue5;
    private EditText txFilter_extvalue6;
    private EditText txFilter_extvalue7;
    private EditText txFilter_extvalue8;
    /**
     * Captured in onAttach and used by initData, the picker builders, the row-colour lookup and
     * getRecord's warning text; onAttach runs before onCreateView, so these uses find it set.
     */
    private Context activityContext;


    /**
     * 开始时间选择控件
     */
    private TimePickerView pvTimeStart;
    /**
     * 结束时间选择控件
     */
    private TimePickerView pvTimeEnd;
    /**
     * Both start empty, and getRecord refuses to query while either is still empty, so a time must
     * be confirmed in each dialog first. They hold the text produced by getTime, which is also
     * shown in txTimeStart and txTimeEnd.
     */
    private String timeStart = "";
    private String timeEnd = "";
    private SmartTable<RecordItemShow> table;
    /**
     * Each column binds a header title to a RecordItemShow field name. They are built in
     * initListView, so function and clearRecord need onCreateView to have run before they use
     * them.
     */
    Column<Integer> idxColumn;
    Column<String> deviceInfoColumn;
    Column<String> timeColumn;
    Column<Float> netWeightColumn;
    Column<Float> tareWeightColumn;
    Column<Integer> unitColumn;
    Column<String> goodsColumn;
    Column<String> customerColumn;
    Column<Float> grossWeightColumn;
    /**
     * The eight extvalue columns take their header text from recordHeader when initListView runs,
     * and each is added to the table only when its matching isEnable flag is set.
     */
    Column<String> extvalue1Column;
    Column<String> extvalue2Column;
    Column<String> extvalue3Column;
    Column<String> extvalue4Column;
    Column<String> extvalue5Column;
    Column<String> extvalue6Column;
    Column<String> extvalue7Column;
    Column<String> extvalue8Column;
    /**
     * Holds the RecordType code, which the formatter in initListView shows as text.
     */
    Column<Integer> recordTypeColumn;

    private static final String TAG = "@@RecordViewFragment";

    /**
     * Takes no arguments; all state is filled in by the lifecycle methods below.
     */
    public static RecordViewFragment newInstance() {
        return new RecordViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_record_view, container, false);
        // initView must come first because initEvent and initData dereference the views it finds;
        // initData also builds the time pickers that the click handlers from initEvent check for
        // null when tapped.
        initView(view);
        initEvent();
        initData();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here, before onCreateView, which lets initData build the adapter and pickers from
        // it.
        this.activityContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which spans any recreation of the view in
        // between; onDestroy removes it so later notifications no longer reach this instance.
        ObservableManager.newInstance().registerObserver(FUNCTION_WITH_PARAM_AND_RESULT, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver(this);
    }

    /**
     * 查找控件
     *
     * @param view
     */
    private void initView(View view) {
        // All lookups use the inflated fragment_record_view layout; an id missing there leaves the
        // field null, and initEvent or initData then fails when it uses that field.
        toolbar = view.findViewById(R.id.toolbar_fragment_record_view);
        layoutExpand = view.findViewById(R.id.record_param_more);
        btnShowMore = view.findViewById(R.id.btn_record_param_more);
        spinnerRecordType = view.findViewById(R.id.spinner_record_type);

        txFilter_extvalue1 = view.findViewById(R.id.txFilter_extvalue1);
        txFilter_extvalue2 = view.findViewById(R.id.txFilter_extvalue2);
        txFilter_extvalue3 = view.findViewById(R.id.txFilter_extvalue3);
        txFilter_extvalue4 = view.findViewById(R.id.txFilter_extvalue4);
        txFilter_extvalue5 = view.findViewById(R.id.txFilter_extvalue5);
        txFilter_extvalue6 = view.findViewById(R.id.txFilter_extvalue6);
        txFilter_extvalue7 = view.findViewById(R.id.txFilter_extvalue7);
        txFilter_extvalue8 = view.findViewById(R.id.txFilter_extvalue8);

        btnGetRecord = view.findViewById(R.id.btn_get_record);

        txTimeStart = view.findViewById(R.id.tx_data_start);
        txTimeEnd = view.findViewById(R.id.tx_data_end);
        grid_data_start = view.findViewById(R.id.grid_data_start);
        grid_data_end = view.findViewById(R.id.grid_data_end);
        table = view.findViewById(R.id.rlv_record_show);
    }

    private void initEvent() {
        // Toggles the filter panel and keeps the icon and label in step with its state: while the
        // panel is expanded the button offers to collapse it, and the reverse.
        btnShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutExpand.isExpand()) {
                    layoutExpand.collapse();
                    btnShowMore.setImgResource(R.drawable.ic_expand_more_black_24dp);
                    btnShowMore.setText("展开");
                    Log.w(TAG, "收起");
                } else {
                    layoutExpand.expand();
                    btnShowMore.setImgResource(R.drawable.ic_expand_less_black_24dp);
                    btnShowMore.setText("收起");
                    Log.w(TAG, "展开");
                }
            }
        });

        btnGetRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetching collapses an open filter panel with the same icon and label change as
                // the toggle, so afterward the button text still matches the panel state.
                if (layoutExpand.isExpand()) {
                    layoutExpand.collapse();
                    btnShowMore.setImgResource(R.drawable.ic_expand_more_black_24dp);
                    btnShowMore.setText("展开");
                    Log.w(TAG, "收起");
                }
                getRecord();
            }
        });

        grid_data_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers are assigned in initData, which runs after initEvent, so the null
                // check covers any tap before they exist; show(v) passes the tapped row to the
                // picker.
                if (pvTimeStart != null) {
                    pvTimeStart.show(v);
                }
            }
        });

        grid_data_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvTimeEnd != null) {
                    pvTimeEnd.show(v);
                }
            }
        });


    }

    private void initData() {
        // The toolbar background comes from the bg_toolbar theme array, and the panel starts
        // collapsed, which matches the expand icon and label the toggle uses for the collapsed
        // state.
        ViewUtil.setBackground(toolbar, new ThemeDrawable(R.array.bg_toolbar));
        toolbar.setTitle(getString(R.string.title_record));
        layoutExpand.initExpand(false);

        //数据类型
        String[] list = {"全部", "商业", "计数", "检重秤", "动物秤"};
        // The spinner position doubles as the record type code: position 0 means all types and
        // adds no filter, while positions 1 to 4 equal the codes 1 to 4 that the record type
        // column formats back into these same labels.
        ArrayAdapter arr_adapter = new ArrayAdapter(activityContext, R.layout.row_spn, list);
        //加载适配器
        arr_adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spinnerRecordType.setAdapter(arr_adapter);

        // Each extra-value filter box is visible only when its column is enabled in the app
        // setting, and its hint names the configurable header. getRecord reads the same flag, and
        // an empty box adds no condition there.
        txFilter_extvalue1.setVisibility(MyApplication.getAppSetting().recordHeader.isEnable_extvalue1 ? View.VISIBLE : View.GONE);
        txFilter_extvalue1.setHint("请输入要查询的" + MyApplication.getAppSetting().recordHeader.header_extvalue1 + ",为空则此项不做过滤");

        txFilter_extvalue2.setVisibility(MyApplication.getAppSetting().recordHeader.isEnable_extvalue2 ? View.VISIBLE : View.GONE);
        txFilter_extvalue2.setHint("请输入要查询的" + MyApplication.getAppSetting().recordHeader.header_extvalue2 + ",为空则此项不做过滤");

        txFilter_extvalue3.setVisibility(MyApplication.getAppSetting().recordHeader.isEnable_extvalue3 ? View.VISIBLE : View.GONE);
        txFilter_extvalue3.setHint("请输入要查询的" + MyApplication.getAppSetting().recordHeader.header_extvalue3 + ",为空则此项不做过滤");

        txFilter_extvalue4.setVisibility(MyApplication.getAppSetting().recordHeader.isEnable_extvalue4 ? View.VISIBLE : View.GONE);
        txFilter_extvalue4.setHint("请输入要查询的" + MyApplication.getAppSetting().recordHeader.header_extvalue4 + ",为空则此项不做过滤");

        txFilter_extvalue5.setVisibility(MyApplication.getAppSetting().recordHeader.isEnable_extvalue5 ? View.VISIBLE : View.GONE);
        txFilter_extvalue5.setHint("请输入要查询的" + MyApplication.getAppSetting().recordHeader.header_extvalue5 + ",为空则此项不做过滤");

        txFilter_extvalue6.setVisibility(MyApplication.getAppSetting().recordHeader.isEnable_extvalue6 ? View.VISIBLE : View.GONE);
        txFilter_extvalue6.setHint("请输入要查询的" + MyApplication.getAppSetting().recordHeader.header_extvalue6 + ",为空则此项不做过滤");

        txFilter_extvalue7.setVisibility(MyApplication.getAppSetting().recordHeader.isEnable_extvalue7 ? View.VISIBLE : View.GONE);
        txFilter_extvalue7.setHint("请输入要查询的" + MyApplication.getAppSetting().recordHeader.header_extvalue7 + ",为空则此项不做过滤");

        txFilter_extvalue8.setVisibility(MyApplication.getAppSetting().recordHeader.isEnable_extvalue8 ? View.VISIBLE : View.GONE);
        txFilter_extvalue8.setHint("请输入要查询的" + MyApplication.getAppSetting().recordHeader.header_extvalue8 + ",为空则此项不做过滤");

        /**
         * 提前配置好sdk中SmartTable需要用到的Column列
         */
        initListView();
        //时间选择器
        initTimePickerStart();
        // Nothing here ties one picker's range to the other, and getRecord passes the chosen pair
        // on without comparing them.
        initTimePickerEnd();
    }

    /**
     * 当有数据进来时，显示出来
     * ，通过Params[]的第一个元素 activity中的WindowTypeEnum确定是否是本窗口的函数
     * 然后通过activity中的WindowOrderEnum确定执行的操作
     *
     * @param params 第一个参数 WindowTypeEnum 第二个参数 WindowOrderEnum 第三个参数 GetRecordResBean
     * @return 处理过程中出现异常返回false，否则返回true
     */
    @Override
    public Object function(Object... params) {

        // A failed cast, a missing array element or a null along the way lands in the catch and
        // returns false. A window type or order that matches no case falls through both switches
        // and returns true without touching the table.
        try {
            Log.w(TAG, "设备监控 收到activity消息");

            // params[0] must be a WindowTypeEnum; it is turned into its int code and back so that
            // the switch can match on the enum constant.
            WindowTypeEnum windowTypeEnum = (WindowTypeEnum) params[0];
            WindowOrderEnum windowsOrderEnum;

            //判断是那个Activity过来的消息
            switch (WindowTypeEnum.getValueFromInt(windowTypeEnum.getWindowType())) {
                case MainActivity:
                    //取出来自activity的指令号
                    windowsOrderEnum = (WindowOrderEnum) params[1];
                    // params[1] carries the order; only RESPONSE_GET_RECORD is handled, and any
                    // other order is ignored.
                    switch (WindowOrderEnum.getValueFromInt(windowsOrderEnum.getWindowOrder())) {
                        case RESPONSE_GET_RECORD:
                            //服务器回传的记录
                            GetRecordResBean getRecordResBean = (GetRecordResBean) params[2];
                            // Three outcomes end in a warning and leave the table unchanged: a
                            // null bean, treated as a failed request; a null Data list; and an
                            // empty list.
                            if (getRecordResBean == null) {
                                MyApplication.Warnning("数据获取失败!\r\n请检查网络和设置", getFragmentManager());
                            } else if (getRecordResBean.Data == null) {
                                MyApplication.Warnning("无可用数据", getFragmentManager());
                            } else if (getRecordResBean.Data.size() > 0) {
                                List<RecordItemShow> recordItemShows = new ArrayList<>();
                                int size = getRecordResBean.Data.size();
                                for (int i = 0; i < size; i++) {
                                    // CopySupper yields a RecordItemShow from each server item;
                                    // gross weight and the row number are then set on that result.
                                    RecordItemShow recordItemShow = CopyHelper.CopySupper(RecordItemShow.class, getRecordResBean.Data.get(i));
                                    // Gross weight is derived, not received: with NetWeight 12.5
                                    // and TareWeight 0.5 the row shows 13.0.
                                    recordItemShow.GrossWeight = recordItemShow.NetWeight + recordItemShow.TareWeight;
                                    // Row numbers start at 1 and follow the server's order, so the
                                    // third item gets idx 3.
                                    recordItemShow.idx = i + 1;
                                    recordItemShows.add(recordItemShow);
                                }

                                // The ten fixed columns come first, in the same order clearRecord
                                // uses, then each enabled extra-value column; with only extvalue2
                                // and extvalue5 enabled the table has twelve columns.
                                List<Column> dataColumns = new ArrayList<>();
                                dataColumns.add(idxColumn);
                                dataColumns.add(deviceInfoColumn);
                                dataColumns.add(timeColumn);
                                dataColumns.add(recordTypeColumn);
                                dataColumns.add(grossWeightColumn);
                                dataColumns.add(netWeightColumn);
                                dataColumns.add(tareWeightColumn);
                                dataColumns.add(unitColumn);
                                dataColumns.add(goodsColumn);
                                dataColumns.add(customerColumn);
                                if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue1)
                                    dataColumns.add(extvalue1Column);
                                if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue2)
                                    dataColumns.add(extvalue2Column);
                                if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue3)
                                    dataColumns.add(extvalue3Column);
                                if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue4)
                                    dataColumns.add(extvalue4Column);
                                if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue5)
                                    dataColumns.add(extvalue5Column);
                                if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue6)
                                    dataColumns.add(extvalue6Column);
                                if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue7)
                                    dataColumns.add(extvalue7Column);
                                if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue8)
                                    dataColumns.add(extvalue8Column);

                                // The title passed here is not drawn, because initListView turns
                                // the table title off.
                                TableData<RecordItemShow> tableData = new TableData<>("秤重记录", recordItemShows, dataColumns);
                                // 需要传入 表格名、数据、显示属性设置列
                                table.setTableData(tableData);
                            } else {
                                MyApplication.Warnning("无可用数据", getFragmentManager());
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception ex) {
            // The caller receives false for any exception; the exception itself is neither logged
            // nor rethrown.
            return false;
        }
        return true;
    }

    private void initListView() {
        //设置表格字体大小
        FontStyle.setDefaultTextSize(DensityUtils.dp2px(activityContext, 13));
        //隐藏表格 标题
        table.getConfig().setShowTableTitle(false);
        //隐藏X轴序号
        table.getConfig().setShowXSequence(false);
        //隐藏Y轴序号
        table.getConfig().setShowYSequence(false);
        //固定标题为第一行
        table.getConfig().setFixedXSequence(true);
        //固定序号为第一列，由于隐藏了序号，所以不显示
        table.getConfig().setFixedYSequence(true);

        // Pinch zoom is enabled with limits of 1.5 and 0.8.
        table.setZoom(true, 1.5f, 0.8f);


        //必须要写，默认为0的,不然无法明显看出TableBackGroundFormat是否起作用
        table.getConfig().setTableGridFormat(new BaseGridFormat() {
            @Override
            public void drawTableBorderGrid(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
                // Draws the outer border as a green rectangle with a 10-pixel stroke around the
                // table bounds.
                paint.setStrokeWidth(10F);
                paint.setColor(Color.GREEN);
                canvas.drawRect(left, top, right, bottom, paint);
            }
        });
        //隔行变色，为了让大家能够更加明显看出是否隔行变色
        BaseCellBackgroundFormat<CellInfo> tableBackgroundFormat = new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Rows with an even index get the content_bg colour and odd rows return 0, a fully
                // transparent colour; with the first row at index 0, shading falls on rows 0, 2, 4
                // and so on.
                if (cellInfo.row % 2 == 0) {
                    return ContextCompat.getColor(activityContext, R.color.content_bg);
                } else {
                    return 0;
                }
            }

        };
        //必须要写，默认为0的,不然无法明显看出TableBackGroundFormat是否起作用
        table.getConfig().setTableGridFormat(new BaseGridFormat() {
            @Override
            public void drawTableBorderGrid(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
                paint.setStrokeWidth(10F);
                paint.setColor(Color.GREEN);
                canvas.drawRect(left, top, right, bottom, paint);
            }
        });
        // The alternating row colours reach the content cells through this format.
        table.getConfig().setContentCellBackgroundFormat(tableBackgroundFormat);
        // 实现 隔行隔列 交叉绘制表格效果
        table.getConfig().setTableGridFormat(new BaseAbstractGridFormat() {
            @Override
            protected boolean isShowVerticalLine(int col, int row, CellInfo cellInfo) {
                // Vertical lines appear only at even-numbered columns and horizontal lines only at
                // even rows, which gives the crossed pattern; for columns 0 to 3, vertical lines
                // show at 0 and 2.
                return col % 2 == 0;
            }

            @Override
            protected boolean isShowHorizontalLine(int col, int row, CellInfo cellInfo) {
                return row % 2 == 0;
            }

            @Override
            protected boolean isShowColumnTitleVerticalLine(int col, Column column) {
                // Header vertical lines use the same even-column rule, so they line up with the
                // lines in the body.
                return col % 2 == 0;
            }
        });

        // The row-number column reads idx, which function sets; it is fixed so that it stays in
        // view while the table scrolls sideways.
        idxColumn = new Column<>("行号", "idx");
        idxColumn.setFixed(true);
        // Maps RecordType codes 1 to 4 to the same labels as the spinner positions, and any other
        // code shows the unknown label; the switch unboxes the Integer value.
        recordTypeColumn = new Column<>("记录类型", "RecordType", new IFormat<Integer>() {
            @Override
            public String format(Integer value) {
                switch (value) {
                    case 1:
                        return "商业";
                    case 2:
                        return "计数";
                    case 3:
                        return "检重秤";
                    case 4:
                        return "动物秤";
                }
                return "未知";
            }
        });
        deviceInfoColumn = new Column<>("仪表出厂编号", "Device_Info");
        // Shown under the time header, this column reads the record's timeStart field, the same
        // name that getRecord's filter compares against.
        timeColumn = new Column<>("时间", "timeStart");
        netWeightColumn = new Column<>("净重", "NetWeight");
        tareWeightColumn = new Column<>("皮重", "TareWeight");
        // Unit codes 0, 1 and 2 display as kg, t and g, and any other code shows the unknown
        // label.
        unitColumn = new Column<>("重量单位", "unit", new IFormat<Integer>() {
            @Override
            public String format(Integer value) {
                switch (value) {
                    case 0:
                        return "kg";
                    case 1:
                        return "t";
                    case 2:
                        return "g";
                }
                return "未知";
            }
        });
        goodsColumn = new Column<>("货品", "goods");
        customerColumn = new Column<>("客户", "customer");
        grossWeightColumn = new Column<>("毛重", "GrossWeight");
        // Headers are read from the setting once, here; a later change to the recordHeader text
        // reaches these columns only when the view is created again and initListView reruns.
        extvalue1Column = new Column<>(MyApplication.getAppSetting().recordHeader.header_extvalue1, "extvalue1");
        extvalue2Column = new Column<>(MyApplication.getAppSetting().recordHeader.header_extvalue2, "extvalue2");
        extvalue3Column = new Column<>(MyApplication.getAppSetting().recordHeader.header_extvalue3, "extvalue3");
        extvalue4Column = new Column<>(MyApplication.getAppSetting().recordHeader.header_extvalue4, "extvalue4");
        extvalue5Column = new Column<>(MyApplication.getAppSetting().recordHeader.header_extvalue5, "extvalue5");
        extvalue6Column = new Column<>(MyApplication.getAppSetting().recordHeader.header_extvalue6, "extvalue6");
        extvalue7Column = new Column<>(MyApplication.getAppSetting().recordHeader.header_extvalue7, "extvalue7");
        extvalue8Column = new Column<>(MyApplication.getAppSetting().recordHeader.header_extvalue8, "extvalue8");

    }

    private void initTimePickerStart() {
        // On confirm, the chosen date is formatted by getTime, kept in timeStart for getRecord,
        // and echoed in the start text view.
        pvTimeStart = new TimePickerBuilder(activityContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //接受时间：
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
                .isCyclic(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.Debug("pvTime", "onCancelClickListener");
                    }
                })
                .build();
        // The picker was built as a dialog, so its container is stretched to full width with no
        // side margins and pinned to the bottom; the window is then given a slide animation,
        // bottom gravity and a light 0.1 dim. Both steps are skipped when getDialog returns null.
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
                dialogWindow.setDimAmount(0.1F);//改变dialog外的灰暗度
            }
        }
    }

    private void initTimePickerEnd() {
        // Mirrors the start picker but writes timeEnd and txTimeEnd; a change to one builder's
        // options belongs in the other as well, to keep both dialogs alike.
        pvTimeEnd = new TimePickerBuilder(activityContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //接受时间：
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
                .isCyclic(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.Debug("pvTime", "onCancelClickListener");
                    }
                })
                .build();
        // Same bottom, full-width dialog layout as the start picker.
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
                dialogWindow.setDimAmount(0.1F);//改变dialog外的灰暗度
            }
        }
    }

    /**
     * A new SimpleDateFormat is made on each call and uses the device's default time zone. The
     * fixed-width, zero-padded pattern puts the year first, so two such strings compare in the
     * same order as the times they show.
     */
    private String getTime(Date date) {
        MyApplication.Debug("getTime()", "choice date millis: " + date.getTime());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private void getRecord() {
        // Both times must be chosen; otherwise a warning names both fields, and nothing is cleared
        // or sent.
        if (timeStart.length() < 1 || timeEnd.length() < 1) {
            MyApplication.Warnning(activityContext.getString(R.string.title_time_start) + "和" + activityContext.getString(R.string.title_time_end) + "必须选择", getFragmentManager());
            return;
        }
        // The table is emptied before the request goes out, so old rows never sit beside a new
        // filter; a reply that ends in a warning leaves it empty.
        clearRecord();
        // Times are quoted exactly as getTime produced them. Example: with spinner position 2 and
        // extvalue1 enabled holding A'B, the filter is the time range, then and t.RecordType=2,
        // then and t.extvalue1='A''B'.
        String filter = String.format("t.timeStart>='%s' and t.timeStart<='%s' ", timeStart, timeEnd);
        //记录类型
        if (spinnerRecordType.getSelectedItemPosition() > 0) {
            //有效的记录类型
            filter = filter + " and t.RecordType=" + spinnerRecordType.getSelectedItemPosition();
        }
        // 输入值中的单引号转义，防止破坏过滤条件
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue1) {
            // Only enabled boxes are read, matching the visibility set in initData, so text in a
            // hidden box is ignored; an empty box adds nothing.
            String extvalue1 = txFilter_extvalue1.getText().toString();
            if (!extvalue1.isEmpty()) {
                filter += String.format(" and t.extvalue1='%s'", extvalue1.replace("'", "''"));
            }
        }
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue2) {
            String extvalue2 = txFilter_extvalue2.getText().toString();
            if (!extvalue2.isEmpty()) {
                filter += String.format(" and t.extvalue2='%s'", extvalue2.replace("'", "''"));
            }
        }
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue3) {
            String extvalue3 = txFilter_extvalue3.getText().toString();
            if (!extvalue3.isEmpty()) {
                filter += String.format(" and t.extvalue3='%s'", extvalue3.replace("'", "''"));
            }
        }
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue4) {
            String extvalue4 = txFilter_extvalue4.getText().toString();
            if (!extvalue4.isEmpty()) {
                filter += String.format(" and t.extvalue4='%s'", extvalue4.replace("'", "''"));
            }
        }
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue5) {
            String extvalue5 = txFilter_extvalue5.getText().toString();
            if (!extvalue5.isEmpty()) {
                filter += String.format(" and t.extvalue5='%s'", extvalue5.replace("'", "''"));
            }
        }
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue6) {
            String extvalue6 = txFilter_extvalue6.getText().toString();
            if (!extvalue6.isEmpty()) {
                filter += String.format(" and t.extvalue6='%s'", extvalue6.replace("'", "''"));
            }
        }
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue7) {
            String extvalue7 = txFilter_extvalue7.getText().toString();
            if (!extvalue7.isEmpty()) {
                filter += String.format(" and t.extvalue7='%s'", extvalue7.replace("'", "''"));
            }
        }
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue8) {
            String extvalue8 = txFilter_extvalue8.getText().toString();
            if (!extvalue8.isEmpty()) {
                filter += String.format(" and t.extvalue8='%s'", extvalue8.replace("'", "''"));
            }
        }


        // Sent to the activity's key with Record as the window type and REQUEST_GET_RECORD as the
        // order. This method ignores any return from notify; records are handled in function when
        // a RESPONSE_GET_RECORD message arrives.
        ObservableManager.newInstance().notify(
                "FUNCTION_WITH_PARAM_AND_RESULT_ACTIVITY",
                WindowTypeEnum.Record,
                WindowOrderEnum.REQUEST_GET_RECORD,
                filter//查询过滤字符串
        );
    }

    /**
     * Loads an empty data list with the full current column set, so the headers stay visible while
     * the rows are cleared; the column list mirrors the one built in function.
     */
    private void clearRecord(){
        List<RecordItemShow> recordItemShows = new ArrayList<>();

        List<Column> dataColumns = new ArrayList<>();
        dataColumns.add(idxColumn);
        dataColumns.add(deviceInfoColumn);
        dataColumns.add(timeColumn);
        dataColumns.add(recordTypeColumn);
        dataColumns.add(grossWeightColumn);
        dataColumns.add(netWeightColumn);
        dataColumns.add(tareWeightColumn);
        dataColumns.add(unitColumn);
        dataColumns.add(goodsColumn);
        dataColumns.add(customerColumn);

        // Extra-value columns are chosen by the same flags as in function and initData, so the
        // cleared table and the filled one show the same headers.
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue1)
            dataColumns.add(extvalue1Column);
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue2)
            dataColumns.add(extvalue2Column);
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue3)
            dataColumns.add(extvalue3Column);
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue4)
            dataColumns.add(extvalue4Column);
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue5)
            dataColumns.add(extvalue5Column);
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue6)
            dataColumns.add(extvalue6Column);
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue7)
            dataColumns.add(extvalue7Column);
        if (MyApplication.getAppSetting().recordHeader.isEnable_extvalue8)
            dataColumns.add(extvalue8Column);

        TableData<RecordItemShow> tableData = new TableData<>("秤重记录", recordItemShows, dataColumns);
        // 需要传入 表格名、数据、显示属性设置列
        table.setTableData(tableData);

    }
}
