/*
 * Extends AppConfig with runtime fields: a map from integer keys to TopicEx entries, a local
 * MqttSettingBean object and an appDtlId string.
 */
package com.renvobex.commonutility.config.vo;

import com.renvobex.commonutility.mqtt.vo.MqttSettingBean;
import com.renvobex.commonutility.mqtt.vo.TopicEx;
import com.renvobex.entity.config.AppConfig;

import java.util.HashMap;

public class AppConfigLocal extends AppConfig{

    /* 主动生成的辅助信息 */
    public HashMap<Integer, TopicEx> topicMap; //HashMap-(Integer-TopicEx)
    public MqttSettingBean mqttSettingsLocal; //本地smartHome mqttsettings的json序列化后的对象
    public String appDtlId;; // appdtlid
}
