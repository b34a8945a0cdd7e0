/*
 * Paged pull response that holds a total row count and a list of DeviceInfoLocal items. clone
 * gives the copy its own list, while equals and hashCode use only TotalRows and Data and ignore
 * the inherited Success, ErrorCode and Message.
 */
package com.renvobex.entity.http.response;

import android.util.Log;

import com.renvobex.entity.a31.DeviceInfoLocal;

import java.util.ArrayList;

/*
说明：变配电室条目列表等信息响应体
 */
public class SyncLocalItemsResBean extends RespnsBaseBean implements Cloneable{
    public int TotalRows;
    public ArrayList<DeviceInfoLocal> Data;

    @Override
    public Object clone() {
        SyncLocalItemsResBean syncLocalItemsResBean = null;
        try {
            syncLocalItemsResBean = (SyncLocalItemsResBean) super.clone();
            // Only the list is copied; the DeviceInfoLocal items are shared by the original and
            // the clone.
            syncLocalItemsResBean.Data = this.Data != null ? (ArrayList<DeviceInfoLocal>) this.Data.clone() : null ;
        } catch (CloneNotSupportedException e) {
            Log.e("SyncLocalItemsResBean:",e.getMessage());
        }
        return syncLocalItemsResBean;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SyncLocalItemsResBean)) {
            return false;
        }
        SyncLocalItemsResBean other = (SyncLocalItemsResBean) obj;
        // Two null Data lists count as equal, and equality of two lists depends on
        // DeviceInfoLocal.equals for each item.
        return this.TotalRows == other.TotalRows
                && (this.Data == null ? other.Data == null : this.Data.equals(other.Data));
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // Example: with TotalRows 2 and null Data, the hash is (1*31+2)*31+0 = 1023.
        hashCode = hashCode * 31 + this.TotalRows;
        hashCode = hashCode * 31 + (this.Data == null ? 0 :this.Data.hashCode());
        return hashCode;
    }
}
