/*
 * Holds a device's weighing parameters as public fields: zero, stable and net flags, range and
 * decimal point, AD sampling and filtering, zero tracking, unit, tare, division, calibration
 * values and history, plus spare and audit fields. As in the other device records, equals and
 * hashCode depend only on Device_Info, so records differing in any other setting still compare
 * equal. clone is a shallow copy returned as Object, which callers cast back.
 */
package com.renvobex.entity.a31;

import android.util.Log;

public class DeviceInfoMeterage implements Cloneable{
    /*key constraint */
    public String Device_Info;
    public String CorpCode;
    public String CorpNameCn;
    public String CorpKey;
    /* 零位标志 */
    public boolean ZeroFlag;
    /* 稳定标志 */
    public boolean StabilizeFlag;
    /* 净重标志 */
    public boolean NetFlag;
    public String Seq;
    /* 最大值 */
    public float Range;
    /* 小数点*/
    public int Point;
    /* AD采样速度 */
    public int ADSpeed;
    /* Alarm */
    public int Alarm;
    /* 过滤算法 */
    public int FilteringAlgorithm;
    /* 稳定参数 */
    public int stabilize;
    /* AD码 */
    public long ADCode;
    /* 初始零 */
    public int InitialZero;
    /* 手动置零 */
    public int ManualZero;
    /* 零跟踪范围 */
    public int ZeroTrackingRange;
    /* 零跟踪速度 */
    public int ZeroTrackingSpeed;
    /* 自动零 */
    public int AutoSetZero;
    /* 单位切换 */
    public int Unit;
    /* 皮重 */
    public float TareWeight;
    /* 分度值 */
    public int Division;
    /* BoundaryStrength */
    public int BoundaryStrength;
    /* CalibrateZero */
    public long CalibrateZero;
    /* CalibrateRate */
    public float CalibrateRate;
    /* 非线性修正 */
    public float NonlineaCorrection;
    /* 标定次数*/
    public int CalibrationTimes;
    /* 上次校准时间 */
    public String LastCalibrationTim;
    /*额外的称重1 */
    public boolean ExtMeterage1;
    public boolean ExtMeterage2;
    public byte ExtMeterage3;
    public byte ExtMeterage4;
    public int ExtMeterage5;
    public int ExtMeterage6;
    public long ExtMeterage7;
    public long ExtMeterage8;
    /**
     * The spare fields skip a number: ExtMeterage8 is followed directly by ExtMeterage10.
     */
    public float ExtMeterage10;
    public String ExtMeterage11;
    public String ExtMeterage12;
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

    /* Round to.... */
    public int PrintRound;

    /**
     * Fields are copied as-is, so the clone shares String references with the original; null is
     * returned only if cloning is refused.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (DeviceInfoMeterage) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("DeviceInfoMeterage:", e.getMessage());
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

        // A DeviceInfoMeterageToUpdate passes this test, so it equals a parent instance when
        // Device_Info matches.
        if (!(obj instanceof DeviceInfoMeterage)) {
            return false;
        }

        DeviceInfoMeterage other = (DeviceInfoMeterage) obj;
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
        // Gives 31 for a null Device_Info, otherwise 31 plus its hash.
        result = prime * result + ((Device_Info == null) ? 0 : Device_Info.hashCode());
        return result;
    }
}
