/*
 * Response that lists DeviceInfoRun items in Data. clone copies the list but shares its items, and
 * equals and hashCode look only at Data, not at the inherited status fields.
 */
package com.renvobex.entity.http.response;

import android.util.Log;

import com.renvobex.entity.a31.DeviceInfoRun;

import java.util.ArrayList;

/*
说明：设备条目1等信息响应体
 */
public class SyncRunItemsResBean extends RespnsBaseBean implements Cloneable{
    public ArrayList<DeviceInfoRun> Data;

    @Override
    public Object clone() {
        SyncRunItemsResBean syncRunItemsResBean = null;
        try {
            syncRunItemsResBean = (SyncRunItemsResBean) super.clone();
            // A null Data stays null in the copy; otherwise the copy gets a new list that holds
            // the same item objects.
            syncRunItemsResBean.Data = this.Data != null ? (ArrayList<DeviceInfoRun>) this.Data.clone() : null ;
        } catch (CloneNotSupportedException e) {
            Log.e("SyncRunItemsResBean:",e.getMessage());
        }
        return syncRunItemsResBean;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SyncRunItemsResBean)) {
            return false;
        }
        // If Data is null on either side the result is false, so two distinct beans that both have
        // null Data are unequal.
        if (((SyncRunItemsResBean) obj).Data == null) {
            return false;
        }
        if (this.Data == null) {
            return false;
        }
        if (!this.Data.equals(((SyncRunItemsResBean) obj).Data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // A null Data hashes to 31 and an empty list to 1*31+1 = 32.
        hashCode = hashCode * 31 + (this.Data == null ? 0 :this.Data.hashCode());
        return hashCode;
    }
}
