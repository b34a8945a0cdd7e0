/*
 * Each row reports its chart kind through getItemType, 0 for bar and 1 for pie, and builds its own
 * view.
 */
package com.renvobex.a31monitorapp.listviewitem;

import android.content.Context;
import android.view.View;

/**
 * 统计列表中的一项图表
 */
public abstract class ChartItem {
    static final int TYPE_BARCHART = 0;
    static final int TYPE_PIECHART = 1;

    public abstract int getItemType();

    public abstract View getView(int position, View convertView, Context c);
}
