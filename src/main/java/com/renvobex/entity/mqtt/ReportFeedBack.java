package com.renvobex.entity.mqtt;

/*
说明：MQTT的控制反馈反馈实体
 */
public class ReportFeedBack {
    public int ctrlType;
    //日期时间
    public String dateTime;
    //状态
    public int state;
    //消息
    public String msg;
}
