/*
 * Carries a device's local settings and status as public fields: company identity, online state
 * and heartbeat, weight and record serial, network, serial port, USB, Wi-Fi, I/O and print
 * settings, spare Ext fields and audit fields. Identity rests on Device_Info alone: equals and
 * hashCode use only that field, so two records for the same device with different settings are
 * equal and collapse to one entry in a HashSet. clone makes a shallow field copy through
 * Object.clone.
 */
package com.renvobex.entity.a31;

import android.util.Log;

public class DeviceInfoLocal implements Cloneable{
    /*key constraint */
    public String Device_Info;
    public String CorpCode;
    public String CorpNameCn;
    public String MACaddress;
    public String CorpKey;
    /* 运行状态 */
    public int StateCode;
    public String Seq;
    public boolean IsOnline;
    public String LastHeartBeat;
    /* 重量 */
    public float NetWeight;
    public long RecordSerial;
    /* 电池电压 */
    public int BatteryVoltage;
    public int Brightness;
    public String CurrentTime;
    public String LocalIP;
    public String NETPPort;
    public String DNSsever;
    public String Gateway;
    public String netmask;
    /* TCP */
    public String TCPServerPort;
    /* TCP */
    public String TCPServerIp;
    /* UDP */
    public String UDPServerPort;
    /* UDP */
    public String UDPServerIp;
    /* WIFI */
    public String WSSSID;
    public boolean LANEnable;
    /* 无线网络子网掩码 */
    public String wirelessNetmask;
    public String staticIp;
    public String staticGatemay;
    /* USB */
    public boolean UsbDeviceEnable;
    /* USBHOST */
    public boolean UsbHostEnable;
    /* RS232 */
    public int BaudRate_232;
    /* RS232 */
    public int DataBits_232;
    /* RS232 */
    public int StopBits_232;
    /* RS232 */
    public int ParityMode_232;
    /* RS232Traansmit */
    public int Tmode_232;
    /* RS485 */
    public int BaudRate_485;
    /* RS485 */
    public int DataBits_485;
    /* RS485 */
    public int StopBits_485;
    /* RS485 */
    public int ParityMode_485;
    /* RS485Transmit */
    public int Tmode_485;
    /* RS485 */
    public int Addr_485;
    /* WIFI */
    public boolean WiFiEnable;
    /* IO */
    public boolean IOEnable;
    /**
     * Input and output line states; none of them take part in equality.
     */
    public boolean IOinput1;
    public boolean IOinput2;
    public boolean IOoutput1;
    public boolean IOoutput2;
    public boolean IOoutput3;
    public boolean IOoutput4;
    public boolean LargeScreenEnable;
    /**
     * RID and the Create and Modify fields below follow the same audit layout as the other entity
     * classes in this package.
     */
    public String RID;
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
     * Spare fields of several types with no meaning given here; clone copies them but equals
     * ignores them.
     */
    public boolean ExtLocal1;
    public boolean ExtLocal2;
    public byte ExtLocal3;
    public byte ExtLocal4;
    public int ExtLocal5;
    public int ExtLocal6;
    public long ExtLocal7;
    public long ExtLocal8;
    public float ExtLocal9;
    public float ExtLocal10;
    public String ExtLocal11;
    public String ExtLocal12;
    public String A31Description;
    /* A31 */
    public String A31Version;
    /* 打印模式 */
    public int PrintMode;
    public int PrintLq;
    /**
     * The b_ prefixed print settings are ints rather than booleans, so readers and writers must
     * agree on the values used.
     */
    public int b_PrintRetZero;
    /* 打印是否需要等待稳定 */
    public int b_PrintStable;
    /* 自动打印 */
    public int b_PrintAuto;
    /* 是否打印存储指示 */
    public int b_Save;
    /* 打印时是否用0填充 */
    public int PrintLeadZero;

    /**
     * Company details printed on labels or receipts, kept as plain strings.
     */
    public String PrintCompanyWebsite;
    /* 公司地址 */
    public  String PrintCompanyAddr;
    public String PrintCompanyName;
    public  String PrintCompanyTel;
    public  String PrintCompanyLabel;
    /* 标签尺寸 */
    public  int PrintLableSize;
    /* 付款方式 */
    public  int PayType;
    /* 打印条码类型 */
    public int PrintCodeType;

    /**
     * super.clone copies every field as-is, so copy and original share String references; the
     * catch runs only if Cloneable were dropped, in which case null is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (DeviceInfoLocal) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("DeviceInfoLocal:", e.getMessage());
        }

        return o;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity, then null, then type; a DeviceInfoLocalToUpdate passes the instanceof test, so
        // it can equal a plain DeviceInfoLocal with the same Device_Info.
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof DeviceInfoLocal)) {
            return false;
        }

        DeviceInfoLocal other = (DeviceInfoLocal) obj;
        // Two objects whose Device_Info are both null count as equal.
        if (this.Device_Info != null) {
            return this.Device_Info.equals(other.Device_Info);
        } else {
            return other.Device_Info == null;
        }
    }

    @Override
    public int hashCode() {
        // Works out to 31 + Device_Info.hashCode(), or 31 when it is null, which matches equals
        // using only Device_Info.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((Device_Info == null) ? 0 : Device_Info.hashCode());
        return result;
    }
}
