/*
 * Collects the MQTT connection settings that MqttClientHelper.Config reads back one getter at a
 * time. The server address is kept as separate IP and port strings. Each of their setters rebuilds
 * the tcp connection string from both.
 */
package com.renvobex.commonutility.mqtt.vo;

import com.renvobex.commonutility.copy.CopyHelper;

import org.fusesource.mqtt.client.Topic;

public class MqttSettingBean {
    /**
     * This value is only derived: there is no direct setter, and it stays null until the IP or
     * port setter runs.
     */
    private String _connection_string;
    private String _ip;
    private String _port;

    private String _client_id;
    /**
     * Primitive fields default to zero or false, and Config copies them regardless. So a value
     * never set here replaces the helper's default; for example, an unset send buffer size turns
     * 2,097,152 into 0.
     */
    private int _send_buffer_size;
    private boolean _clean_start;
    private short _keep_alive;
    private long _reconnection_attempt_max;
    private long _reconnection_delay;

    private  String _user;
    private String _psw;

    private Topic[] _topics;

    public String getCONNECTION_STRING() {
        return _connection_string;
    }

    public void setMqttServerIP(String mqttServerIP) {
        _ip = mqttServerIP;
        _connection_string = "tcp://" + _ip+ ":"+ _port;
    }
    public  String getMqttServerIP(){
        return _ip;
    }

    public void setMqttServerPort(String port) {
        _port = port;
        _connection_string = "tcp://" + _ip+ ":"+ _port;
    }

    public void setCLEAN_START(boolean start){
        _clean_start = start;
    }

    public boolean getCLEAN_START(){ return  _clean_start;}

    public void setRecvTopics(Topic[] onTopics){ _topics = CopyHelper.Copy(Topic[].class, onTopics);}
    public  Topic[] getRecvTopics(){
      return  _topics;
    }

    public void setKEEP_ALIVE(short keep_alive){ _keep_alive = keep_alive; }
    public short getKEEP_ALIVE(){
        return  _keep_alive;
    }

    public void setCLIENT_ID(String id){ _client_id = id; }
    public String getCLIENT_ID(){
        return  _client_id;
    }

    public void setUSER(String user){
        _user = user;
    }
    public String getUSER(){
        return _user;
    }

    public void setPSW(String psw){_psw = psw; }
    public String getPSW(){
        return _psw;
    }

    public void setRECONNECTION_ATTEMPT_MAX(long max){
        _reconnection_attempt_max = max;
    }
    public long getRECONNECTION_ATTEMPT_MAX(){
        return _reconnection_attempt_max;
    }
    public void setRECONNECTION_DELAY(long delay){
        _reconnection_delay = delay;
    }
    public long getRECONNECTION_DELAY(){
        return _reconnection_delay;
    }

    public void setSEND_BUFFER_SIZE(int size){
        _send_buffer_size = size;
    }
    public int getSEND_BUFFER_SIZE(){
        return _send_buffer_size;
    }
}
