/*
 * Response that lists DeviceInfoMeterage items in Data. clone copies the list but shares its
 * items, and equals and hashCode look only at Data, not at the inherited status fields.
 */
package com.renvobex.entity.http.response;

import android.util.Log;

import com.renvobex.entity.a31.DeviceInfoMeterage;

import java.util.ArrayList;

/*
说明：计量点条目等信息响应体
 */
public class SyncMeterageItemsResBean extends RespnsBaseBean implements Cloneable{
    public ArrayList<DeviceInfoMeterage> Data;

    @Override
    public Object clone() {
        SyncMeterageItemsResBean syncMeterageItemsResBean = null;
        try {
            syncMeterageItemsResBean = (SyncMeterageItemsResBean) super.clone();
            // A null Data stays null in the copy; otherwise the copy gets a new list that holds
            // the same item objects.
            syncMeterageItemsResBean.Data = this.Data != null ? (ArrayList<DeviceInfoMeterage>) this.Data.clone() : null ;
        } catch (CloneNotSupportedException e) {
            Log.e("SyncMeterageItemsResBean:",e.getMessage());
        }
        return syncMeterageItemsResBean;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SyncMeterageItemsResBean)) {
            return false;
        }
        // If Data is null on either side the result is false, so two distinct beans that both have
        // null Data are unequal.
        if (((SyncMeterageItemsResBean) obj).Data == null) {
            return false;
        }
        if (this.Data == null) {
            return false;
        }
        if (!this.Data.equals(((SyncMeterageItemsResBean) obj).Data)) {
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
