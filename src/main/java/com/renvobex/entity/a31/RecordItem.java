/*
 * Holds one weighing record: company and device, record type and serial, net and tare weight,
 * start and end times, customer, goods and related IDs, unit price, decimal point and unit, eight
 * ext name and value slots, and audit fields. It has no equals or hashCode, so instances compare
 * by reference.
 */
package com.renvobex.entity.a31;

public class RecordItem {
    public String CorpCode;
    public String Device_Info;
    /* 记录类型 */
    public int RecordType;
    /* 记录流水号 */
    public   long RecordSerial;
    /**
     * Only net and tare weights are stored; RecordItemShow adds a gross weight.
     */
    public  float NetWeight;
    public  float TareWeight;
    /* 开始时间 */
    public String timeStart;
    /* 结束时间 */
    public  String timeEnd;
    public  String customer;
    /* 货物名称 */
    public String goods;
    public  long photo1;
    public long Photo2;
    public  long classesID;
    public  long operatorID;
    public long goodsID;
    public double unitprice; //单价
    public int point; //小数点
    public int unit;//单位
    public   String extvalue1;
    public   String extvalue2;
    public  String extvalue3;
    public String extvalue4;
    public String extvalue5;
    public String extvalue6;
    public  String extvalue7;
    public   String extvalue8;
    public  String extname1;
    public  String extname2;
    public   String extname3;
    public   String extname4;
    public   String extname5;
    public  String extname6;
    public  String extname7;
    public   String extname8;
    public String RID;
    public  String CreateOn;
    /* ID */
    public  String CreateRID;
    public String CreateName;
    public String ModifyOn;
    /* ID */
    public String ModifyRID;
    public String ModifyName;
    public  String Remark;
    public String Seq;
    public  String TerminalName;
    public String CorpNameCn;
    public String CorpKey;
}
