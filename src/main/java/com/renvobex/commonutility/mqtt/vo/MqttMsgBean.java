/*
 * Carries one received message: the time, topic name and payload text passed to the constructor,
 * readable through three accessors with no setters.
 */
package com.renvobex.commonutility.mqtt.vo;

import java.util.Date;

public class MqttMsgBean {

    private Date _time;

    private String _topicName;
    private String _msg;

    public MqttMsgBean(Date time, String topicName, String msg) {
        _time = time;
        _topicName = topicName;
        _msg = msg;
    }

    public Date Time(){
        return _time;
    }

    public String TopicName(){
        return  _topicName;
    }

    public String Msg(){
        return  _msg;
    }

}
