/*
 * Control command types, each pairing an integer code from 0 to 3 with a label.
 */
package com.renvobex.entity.mqtt;

/*
说明：MQTT下控制指令类型枚举
 */
public enum  MqttCtrlTypeEnum{
    DEFAULT(0, "缺省"),
    UPDATE_CONFIG(1, "配置更新"),
    UPDATE_APP(2, "程序更新"),
    UPDATE_RESOURCE(3, "资源更新");

    private int ctrl_type;
    private String ctrl_meaning;
    MqttCtrlTypeEnum(int ctrl_type, String ctrl_meaning){
        this.ctrl_type = ctrl_type;
        this.ctrl_meaning = ctrl_meaning;
    }

    /**
     * Returns the code given in the constructor, for example 2 for UPDATE_APP; it is not the
     * ordinal, even though the two match for every constant here.
     */
    public int getMqttCtrlType(){
        return this.ctrl_type;
    }

    public String getMqttCtrlMeaning(){
        return this.ctrl_meaning;
    }
}
