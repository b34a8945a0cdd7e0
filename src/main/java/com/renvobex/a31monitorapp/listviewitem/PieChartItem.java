/*
 * Chart row for pie data: getView fills a PieChart with the data given at construction, and
 * getItemType reports TYPE_PIECHART.
 */
package com.renvobex.a31monitorapp.listviewitem;

import android.content.Context;
import android.view.View;

import com.renvobex.commonutility.ui.charting.charts.PieChart;
import com.renvobex.commonutility.ui.charting.data.PieData;

public class PieChartItem extends ChartItem {
    private final PieData data;

    public PieChartItem(PieData data, Context c) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return TYPE_PIECHART;
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        // A recycled convertView is cast to PieChart, so it must come from a TYPE_PIECHART row.
        PieChart chart = convertView == null ? new PieChart(c) : (PieChart) convertView;
        chart.setData(data);
        return chart;
    }
}
