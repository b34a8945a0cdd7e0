/*
 * Chart row for bar data: getView fills a BarChart with the data given at construction, and
 * getItemType reports TYPE_BARCHART.
 */
package com.renvobex.a31monitorapp.listviewitem;

import android.content.Context;
import android.view.View;

import com.renvobex.commonutility.ui.charting.charts.BarChart;
import com.renvobex.commonutility.ui.charting.data.BarData;

public class BarChartItem extends ChartItem {
    private final BarData data;

    public BarChartItem(BarData data, Context c) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return TYPE_BARCHART;
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        // A recycled convertView is cast to BarChart, so it must come from a TYPE_BARCHART row.
        BarChart chart = convertView == null ? new BarChart(c) : (BarChart) convertView;
        chart.setData(data);
        return chart;
    }
}
