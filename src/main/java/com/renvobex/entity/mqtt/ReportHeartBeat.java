/*
 * Heartbeat message that holds a code, a date-time string and a list of HeartBeatItem entries.
 */
package com.renvobex.entity.mqtt;

import java.util.List;

/*
说明：MQTT的心跳消息实体
 */
public class ReportHeartBeat {
    public String code;
    //日期时间
    public String dateTime;
    //内容列表
    public List<HeartBeatItem> contentList;
}
