/*
 * Report query response that adds a list of ChartingItem rows to the base status fields and can be
 * cloned.
 */
package com.renvobex.entity.http.response;

import android.util.Log;

import com.renvobex.entity.a31.ChartingItem;

import java.util.ArrayList;

/*
说明：报表查询响应体
 */
public class ChartingResBean extends RespnsBaseBean implements Cloneable{
    public ArrayList<ChartingItem> Data;

    @Override
    public Object clone() {
        ChartingResBean chartingResBean = null;
        try {
            chartingResBean = (ChartingResBean) super.clone();
            // ArrayList.clone copies only the list, so the copy can be resized on its own but its
            // ChartingItem objects stay shared; a null Data stays null.
            chartingResBean.Data = this.Data != null ? (ArrayList<ChartingItem>) this.Data.clone() : null ;
        } catch (CloneNotSupportedException e) {
            Log.e("ChartingResBean:",e.getMessage());
        }
        return chartingResBean;
    }
}
