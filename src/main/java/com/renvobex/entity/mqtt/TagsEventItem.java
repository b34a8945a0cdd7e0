package com.renvobex.entity.mqtt;

/*
说明：MVC标签事件条目
 */
public class TagsEventItem {
    //(读写器编号+天线号)
    public String deviceNo;
    //电子标签码/电能表编码
    public String epc;
    //天线号(0,1,2,..,15)
    public int anIndex;
    //巡检时间
    public String dateTime;
    //标签的巡检入账设备数量(即有多少台设备巡到该标签)
    public int clientFlowIn;
    //标签的巡检出账设备数量(即原有多少台设备巡到该标签，后续该标签没被这些设备再次巡到)
    public int clientFlowOut;
    //是否是VIP标签(1是0否)
    public String vip;
}
