/*
 * Topic types, each pairing an integer code from 0 to 3 with a label.
 */
package com.renvobex.entity.mqtt;

/*
说明：MQTT下主题类型枚举
 */
public enum TopicTypeEnum{
    EVENT(0, "事件报告"),
    HEART_BEAT(1, "心跳报告"),
    FEED_BACK(2, "反馈"),
    CONTROL(3, "控制请求");

    private int topic_type;
    private String topic_meaning;
    TopicTypeEnum(int topic_type, String topic_meaning){
        this.topic_type = topic_type;
        this.topic_meaning = topic_meaning;
    }

    /**
     * Returns the code given in the constructor, for example 3 for CONTROL, not the ordinal.
     */
    public int getTopicType(){
        return this.topic_type;
    }

    public String getTopicMeaning(){
        return this.topic_meaning;
    }
}
