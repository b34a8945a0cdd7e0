package com.renvobex.commonutility.mqtt.vo;

import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

/**
 * Topic with an extra integer topicType attached.
 */
public class TopicEx extends Topic implements Cloneable{

    /**
     * for topic Type , maybe use  for Business
     */
    public int topicType;

    /**
     * Constructs a topic.
     *
     * @param name The name of the topic
     * @param qos  The quality of service requested for the topic.
     */
    public TopicEx(String name, QoS qos, int topicType) {
        super(name, qos);
        this.topicType = topicType;
    }

    @Override
    public Object clone() {
        return new TopicEx(this.name().toString(), this.qos(), this.topicType);
    }
}
