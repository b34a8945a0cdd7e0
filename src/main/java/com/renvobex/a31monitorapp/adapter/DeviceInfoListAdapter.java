/*
 * Binds a list of DeviceItemShow entries to RecyclerView rows and adds one footer row after them
 * that shows the pull-up loading state. getItemCount adds one to the list size, and
 * getItemViewType marks the last position as the footer. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills either the footer from loadState or a device row from the
 * entry at the same position. Row buttons and long presses go to listeners set through the two
 * setters, and setLoadState changes the footer and redraws every row. When the RecyclerView uses a
 * grid, the footer spans the full width.
 */
package com.renvobex.a31monitorapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.customview.StatusPointShow;
import com.renvobex.a31monitorapp.listener.OnItemMenuClickListener;
import com.renvobex.a31monitorapp.listener.OnItemMenuLongClickListener;
import com.renvobex.entity.a31.DeviceItemShow;
import com.renvobex.entity.ui.ItemMenuTypeEnum;

import java.util.List;

public class DeviceInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "@@RecycViewPlusAdapter";
    private Context mContext;
    /**
     * The caller's list itself, not a copy. If it is null, only the footer row exists.
     */
    private List<DeviceItemShow> dataList;

    /**
     * View type codes returned by getItemViewType. The footer code is also checked by the grid
     * span lookup.
     */
    private final int TYPE_ITEM=1;  //滚动item视图
    private final int TYPE_FOOTER=2;  //底部显示状态视图

    //上拉加载更多
    public final int LOADING=1; //正在加载状态
    public final int LOADING_COMPLETE=2;    //完成加载状态
    public final int LOADING_END=3; //已经加载完毕状态
    /**
     * Starts at LOADING_COMPLETE, so the footer's spinner and text stay invisible until
     * setLoadState changes it.
     */
    private int loadState=LOADING_COMPLETE;



    /**
     * Typeface applied to the net weight text and its background template when each row holder is
     * built.
     */
    private Typeface mTf;
    private OnItemMenuClickListener mOnItemMenuClickListener;
    private OnItemMenuLongClickListener mOnItemMenuLongClickListener;

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * setter.
     */
    public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        if (onItemMenuClickListener==null) {return;}
        this.mOnItemMenuClickListener = onItemMenuClickListener;
    }

    public void setOnItemMenuLongClickListener(OnItemMenuLongClickListener onItemMenuLongClickListener) {
        if (onItemMenuLongClickListener==null) {return;}
        this.mOnItemMenuLongClickListener = onItemMenuLongClickListener;
    }

    /**
     * Both listeners start null, so row buttons and long presses do nothing until the setters are
     * called.
     */
    public DeviceInfoListAdapter(Context context,Typeface tf, List<DeviceItemShow> devItemList) {
        mTf = tf;
        dataList = devItemList;
        mOnItemMenuClickListener = null;
        mOnItemMenuLongClickListener = null;
    }

    @Override
    public int getItemViewType(int position){
        int type=0;
        if(position+1 == getItemCount()){
            type=TYPE_FOOTER;
        }
        else {
            type=TYPE_ITEM;
        }

        return type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, and onBindViewHolder later reads it for
        // string resources.
        mContext = parent.getContext();
        if(viewType==TYPE_FOOTER){
            return new FootViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer,parent,false));
        }
        else{
            return new ItemsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_device_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String text;
        if(holder instanceof FootViewHolder){
            try {
                FootViewHolder tmpViewHolder = (FootViewHolder) holder;
                // Any value other than the three state constants leaves the footer views as they
                // were last set.
                switch (loadState) {
                    case LOADING: {
                        tmpViewHolder.pbLoading.setVisibility(View.VISIBLE);
                        tmpViewHolder.tvLoading.setVisibility(View.VISIBLE);
                        tmpViewHolder.llEnd.setVisibility(View.GONE);
                        break;
                    }
                    case LOADING_COMPLETE: {
                        tmpViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                        tmpViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                        tmpViewHolder.llEnd.setVisibility(View.GONE);
                        break;
                    }
                    case LOADING_END: {
                        tmpViewHolder.pbLoading.setVisibility(View.GONE);
                        tmpViewHolder.tvLoading.setVisibility(View.GONE);
                        tmpViewHolder.llEnd.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            }catch (Exception ex){
                Log.e(TAG, "onBindViewHolder绑定FOOT异常："+ex.getMessage());
            }
        }
        else{
            MyApplication.Debug(TAG,"onBindViewHolder判断到当前viewHolder为数据类型");
            try {
                ItemsViewHolder tmpViewHolder = (ItemsViewHolder) holder;
                // Resets loadState and returns before binding, leaving the row's views and
                // listeners unchanged.
                if (dataList == null || dataList.size()==0) {
                    loadState = LOADING_COMPLETE;
                    return;
                }

                // Data positions run from 0 to size minus 1 because the footer comes after them,
                // so the adapter position indexes the list directly.
                final DeviceItemShow theItem = dataList.get(position);
                // Listeners are set again on each bind and capture theItem, so a click reports the
                // entry bound at that time. Single-show passes RID_SyncLocal, while tare and zero
                // pass RID_SyncRun.
                tmpViewHolder.btnShowSingle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemMenuClickListener == null) {
                            return;
                        }
                        mOnItemMenuClickListener.onItemClick(ItemMenuTypeEnum.SingleShow, theItem.Device_Info, theItem.RID_SyncLocal);
                    }
                });
                tmpViewHolder.btnRemoveTare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemMenuClickListener == null) {
                            return;
                        }
                        mOnItemMenuClickListener.onItemClick(ItemMenuTypeEnum.RemoveTare, theItem.Device_Info, theItem.RID_SyncRun);
                    }
                });
                tmpViewHolder.btnSetZero.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemMenuClickListener == null) {
                            return;
                        }
                        mOnItemMenuClickListener.onItemClick(ItemMenuTypeEnum.SetZero, theItem.Device_Info, theItem.RID_SyncRun);
                    }
                });

                // Always returns false, so the long press is not marked as consumed. It passes the
                // adapter position rather than an RID.
                tmpViewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(mOnItemMenuLongClickListener==null){return false;}
                        mOnItemMenuLongClickListener.onItemLongClick(ItemMenuTypeEnum.CurrentItem, theItem.Device_Info, position);
                        return false;
                    }
                });
                //公共状态
                boolean bUnstable = ((theItem.StateCode & 0x01) == 0x01);
                // StateCode is a bit mask with one flag per bit from 0x01 to 0x80. For example,
                // 0x81 sets both unstable and not calibrated.
                boolean bMotion = ((theItem.StateCode & 0x02) == 0x02);
                boolean bOverCapacity = ((theItem.StateCode & 0x04) == 0x04);
                boolean bUnderCapacity = ((theItem.StateCode & 0x08) == 0x08);
                boolean bOverrangeAD = ((theItem.StateCode & 0x10) == 0x10);
                boolean bUnderrangeAD = ((theItem.StateCode & 0x20) == 0x20);
                boolean bCalStatus = ((theItem.StateCode & 0x40) == 0x40);
                boolean bNoCalStatus = ((theItem.StateCode & 0x80) == 0x80);
                tmpViewHolder.DevIsOnline.setStatus(theItem.IsOnline);
                tmpViewHolder.DevInfo.setText(theItem.Device_Info);


                if (theItem.IsOnline) {
                    //具体项处理
                    if (bNoCalStatus) {
                        // For an uncalibrated device the raw value is shown truncated to a whole
                        // number with unit "AD", and the template is left without a dot.
                        tmpViewHolder.NetWeight.setText(String.format("%d", (long)theItem.NetWeight));
                        tmpViewHolder.NetWeightBackground.setText(mContext.getString(R.string.StrZeroNoDot));
                        tmpViewHolder.Unit.setText("AD");
                    } else {
                        String srcBackGround = mContext.getString(R.string.StrZeroNoDot);
                        // Builds the format from the decimal count. For example, Point 2 with
                        // NetWeight 12.345 gives "%.2f" and "12.35".
                        String fmt = "%." + theItem.Point + "f";
                        String srcNet =  String.format(fmt, theItem.NetWeight);
                        // A value wider than the background template is replaced by the template
                        // with every '0' turned into '-', so an overflow shows dashes instead of
                        // spilling past the template.
                        if(srcNet.length()>srcBackGround.length()){
                            srcNet = srcBackGround.replace('0','-');
                        }
                        tmpViewHolder.NetWeight.setText(srcNet);
                        char[] binaryBackGround = srcBackGround.toCharArray();
                        // The dot goes Point characters from the end. For a six-character template
                        // and Point 2, index 3 becomes '.'; with Point 0 there is no dot.
                        if (theItem.Point > 0) {
                            // A Point as large as the template length gives a negative index; the
                            // exception is logged by the catch below and the rest of the row is
                            // not bound.
                            binaryBackGround[srcBackGround.length()-1-theItem.Point] = '.';
                        }
                        tmpViewHolder.NetWeightBackground.setText(String.copyValueOf(binaryBackGround));

                        // Unit codes 0, 1 and 2 map to t, kg and g. Any other code leaves the unit
                        // text as it was.
                        switch (theItem.Unit) {
                            case 0:
                                tmpViewHolder.Unit.setText("t");
                                break;
                            case 1:
                                tmpViewHolder.Unit.setText("kg");
                                break;
                            case 2:
                                tmpViewHolder.Unit.setText("g");
                                break;
                        }
                    }
                    // The stable dot is the inverse of the unstable bit, and the calibration dot
                    // shows the not-calibrated bit.
                    tmpViewHolder.DevIsStable.setStatus(!bUnstable);
                    tmpViewHolder.DevIsNotCal.setStatus(bNoCalStatus);
                    tmpViewHolder.DevNetflag.setStatus(theItem.NetFlag);
                    tmpViewHolder.DevZeroflag.setStatus(theItem.ZeroFlag);
                    // One-based index padded to four digits, so position 0 shows "0001".
                    tmpViewHolder.DevIdx.setText(String.format("%04d", position + 1));
                } else {
                    // An offline device shows a blank weight and unit over the plain template,
                    // with all status dots off except the online one set above.
                    text = mContext.getString(R.string.StrZeroNoDot);
                    tmpViewHolder.Unit.setText("");
                    tmpViewHolder.NetWeight.setText("");
                    tmpViewHolder.NetWeightBackground.setText(text);
                    tmpViewHolder.DevIsStable.setStatus(false);
                    tmpViewHolder.DevIsNotCal.setStatus(false);
                    tmpViewHolder.DevNetflag.setStatus(false);
                    tmpViewHolder.DevZeroflag.setStatus(false);
                    tmpViewHolder.DevIdx.setText(String.format("%04d", position + 1));
                }
            }catch (Exception ex){
                // Any failure while binding is only logged, which can leave the row partly
                // updated.
                Log.e(TAG, "onBindViewHolder绑定ITEM异常："+ex.getMessage());
            }
        }
    }


    @Override
    public int getItemCount() {
        // Starts at 1 for the footer, so a null or empty list still yields the footer row.
        int retSize = 1;
        if (dataList != null) {
            retSize += dataList.size();
        }
        return retSize;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached.
        RecyclerView.LayoutManager manager=recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager=((GridLayoutManager)manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes all spans of its grid row, and each device row takes one
                    // span.
                    return getItemViewType(position)==TYPE_FOOTER?gridManager.getSpanCount():1;
                }
            });
        }

    }

    /**
     * Inner class, so it can read mTf. The constructor looks up the row views, applies the
     * typeface to the weight texts, labels the five status dots and turns them off.
     */
    private class ItemsViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout view;
        private TextView DevInfo;
        private TextView NetWeight;
        private TextView NetWeightBackground;

        private TextView Unit;

        private StatusPointShow DevIsOnline;
        private StatusPointShow DevIsStable;
        private StatusPointShow DevIsNotCal;
        private StatusPointShow DevNetflag;
        private StatusPointShow DevZeroflag;
        private TextView DevIdx;

        private Button btnSetZero;
        private Button btnRemoveTare;
        private Button btnShowSingle;

        ItemsViewHolder(View itemView) {
            super(itemView);
            try{
                DevInfo = (TextView) itemView.findViewById(R.id.devInfo);

                NetWeight = (TextView) itemView.findViewById(R.id.netWeight);
                if (NetWeight != null) {
                    NetWeight.setTypeface(mTf);
                }
                NetWeightBackground = (TextView) itemView.findViewById(R.id.netWeight_Background);
                if (NetWeightBackground != null) {
                    NetWeightBackground.setTypeface(mTf);
                }
                Unit = (TextView) itemView.findViewById(R.id.tx_Unit);
                DevIsOnline = (StatusPointShow) itemView.findViewById(R.id.point_show_online);
                DevIsOnline.setText("在线");
                DevIsOnline.setStatus(false);

                DevIsStable = (StatusPointShow) itemView.findViewById(R.id.point_show_stable);
                DevIsStable.setText("稳定");
                DevIsStable.setStatus(false);

                DevIsNotCal = (StatusPointShow) itemView.findViewById(R.id.point_show_calibration);
                DevIsNotCal.setText("标定");
                DevIsNotCal.setStatus(false);

                DevNetflag = (StatusPointShow) itemView.findViewById(R.id.point_show_netflag);
                DevNetflag.setText("净重");
                DevNetflag.setStatus(false);

                DevZeroflag = (StatusPointShow) itemView.findViewById(R.id.point_show_zeroflag);
                DevZeroflag.setText("零位");
                DevZeroflag.setStatus(false);
                DevIdx = (TextView) itemView.findViewById(R.id.devIdx);

                btnSetZero = (Button) itemView.findViewById(R.id.btn_device_set_zero);
                btnRemoveTare = (Button) itemView.findViewById(R.id.btn_device_remove_tare);
                btnShowSingle = (Button) itemView.findViewById(R.id.btn_show_single);
                view = (RelativeLayout) itemView.findViewById(R.id.layout_device_item);
            }catch (Exception ex){
                // If a lookup or cast fails, the error is logged and the fields after it stay
                // null.
                Log.e(TAG, "ItemsViewHolder.ItemsViewHolder："+ex.getMessage());
            }
            
        }
    }



    /**
     * Holds the footer's spinner, loading text and end-of-list block, whose visibility
     * onBindViewHolder sets from loadState.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder{
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading= (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading= (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd= (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }

    //设置加载状态
    public void setLoadState(int loadState){
        // notifyDataSetChanged rebinds every row, not only the footer.
        this.loadState=loadState;
        notifyDataSetChanged();
    }

}
