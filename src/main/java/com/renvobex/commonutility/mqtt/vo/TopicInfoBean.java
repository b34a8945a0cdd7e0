/*
 * Pairs an MQTT Topic with an integer type in two public fields.
 */
package com.renvobex.commonutility.mqtt.vo;

import org.fusesource.mqtt.client.Topic;

public class TopicInfoBean {

    public int topicType;
    public Topic MqttTopicSets;
}
