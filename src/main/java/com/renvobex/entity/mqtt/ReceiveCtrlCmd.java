/*
 * Deserialized control message that holds a control type code and a date-time string.
 */
package com.renvobex.entity.mqtt;

/*
说明：控制消息请求的JSON反序列化实体
 */
public class ReceiveCtrlCmd {
    public int ctrlType;
    public String datetime;
}
