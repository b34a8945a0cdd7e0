/*
 * Holds a device's tare and set-zero flags with company identity, spare Ext fields and audit
 * fields. equals and hashCode use Device_Info only, so two run records for one device are equal
 * whatever their flags, and clone makes a shallow copy.
 */
package com.renvobex.entity.a31;

import android.util.Log;

public class DeviceInfoRun implements Cloneable {

    /*key constraint */
    public String Device_Info;
    /**
     * Tare and set-zero flags; they do not affect equality.
     */
    public boolean KTare;
    public boolean SetZero;
    public String Seq;
    public String CorpNameCn;
    public String CorpCode;
    /* CorpKey */
    public String CorpKey;
    /* ext1 */
    public boolean ExtRun1;
    public boolean ExtRun2;
    public byte ExtRun3;
    public byte ExtRun4;
    public int ExtRun5;
    public int ExtRun6;
    public long ExtRun7;
    public long ExtRun8;
    public float ExtRun9;
    public float ExtRun10;
    public String ExtRun11;
    public String ExtRun12;
    public  String RID;
    public String CreateOn;
    /* ID */
    public String CreateRID;
    public String CreateName;
    public String ModifyOn;
    /* ID */
    public String ModifyRID;
    public String ModifyName;
    public String Remark;

    /**
     * On CloneNotSupportedException the error is logged and null returned, which can only happen
     * if Cloneable were removed.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (DeviceInfoRun) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("DeviceInfoRun:", e.getMessage());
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

        if (!(obj instanceof DeviceInfoRun)) {
            return false;
        }

        DeviceInfoRun other = (DeviceInfoRun) obj;
        // A null Device_Info equals only another null Device_Info.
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
