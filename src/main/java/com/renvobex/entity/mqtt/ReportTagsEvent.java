/*
 * Event report message that holds a code, a date-time string, three integer type fields and a list
 * of TagsEventItem entries.
 */
package com.renvobex.entity.mqtt;

import java.util.ArrayList;

/*
说明：MQTT的上报事件消息实体
 */
public class ReportTagsEvent {
    public String code;
    //日期时间
    public String dateTime;
    //设备类型(1：PDA，2：读写器，3：车间机)
    public int deviceType;
    //数据类型：0：全部数据；1：未处理；2：已处理
    public int dataType;
    //操作员（当前登录的账号）
    public int operatorType;
    //内容列表
    public ArrayList<TagsEventItem> contentList;
}
