/*
 * Combines per-device fields for display: one RID per sync record, online and state code, AD code,
 * unit and decimal point, zero, stable and net flags, net, tare and gross weights, description and
 * version. Equality and hash use Device_Info only, and clone is shallow.
 */
package com.renvobex.entity.a31;

import android.util.Log;

public class DeviceItemShow implements Cloneable{

    /**
     * One RID for each sync record kind: local, meterage and run.
     */
    public String RID_SyncLocal;
    public String RID_SyncMeterage;
    public String RID_SyncRun;
    /*主键*/
    public String Device_Info;
    /*网络状态*/
    public  boolean IsOnline;
    /* AD码 */
    public long ADCode;
    /*运行状态*/
    public int StateCode;
    /*单位*/
    public int Unit;
    public int Point;
    /* 稳定标志 */
    public boolean StabilizeFlag;
    /* 零位标志 */
    public boolean ZeroFlag;
    /*净重*/
    public float NetWeight;
    /*皮重*/
    public float TareWeight;
    /*毛重*/
    public float GrossWeight;
    /* NetFlag */
    public boolean NetFlag;
    /*说明*/
    public String A31Description;
    /*版本*/
    public String A31Version;

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; a caller gets null back only if cloning is refused.
            o = (DeviceItemShow) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("DeviceItemShow:", e.getMessage());
        }

        return o;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof DeviceItemShow)) {
            return false;
        }

        DeviceItemShow other = (DeviceItemShow) obj;
        // Weights and flags are ignored here, so two items for the same device compare equal even
        // with different readings.
        if (this.Device_Info != null) {
            return this.Device_Info.equals(other.Device_Info);
        } else {
            return other.Device_Info == null;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((Device_Info == null) ? 0 : Device_Info.hashCode());
        return result;
    }

}
