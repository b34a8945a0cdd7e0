/*
 * Keeps one MQTT client connection for the app, using the fusesource callback API, and holds it in
 * an enum-backed singleton. Config copies a MqttSettingBean into static setting fields and
 * rebuilds the subscription topics. Connection reads those statics each time it runs, so new
 * settings only apply on the next Connection call. Connection registers a listener, connects, and
 * subscribes to topics once the connect succeeds. The _isconnected flag is set and cleared only
 * from library callbacks, and it gates both Connection and SendTopicMsg. Each incoming publish is
 * acknowledged, decoded to text and passed to the OnRecvNewData callback as a MqttMsgBean.
 */
package com.renvobex.commonutility.mqtt;

import android.util.Log;

import com.google.gson.Gson;
import com.renvobex.commonutility.mqtt.vo.MqttMsgBean;
import com.renvobex.commonutility.mqtt.vo.MqttSettingBean;

import java.net.URISyntaxException;
import java.util.Date;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class MqttClientHelper  {

    private static final String TAG="@@MqttClient";

    private static String CONNECTION_STRING = "tcp://127.0.0.1:8885";
    private static String CLIENT_ID = "_cid1";
    /**
     * This field is public and static, so it can also be changed directly. 2*1024*1024 is
     * 2,097,152, and Config replaces it with whatever value the bean holds.
     */
    public static int SEND_BUFFER_SIZE = 2*1024*1024;
    private static boolean CLEAN_START = true;
    private static short KEEP_ALIVE = 30;
    public static long RECONNECTION_ATTEMPT_MAX = 6;
    public static long RECONNECTION_DELAY = 2000;

    private static String USER ="";
    private static String PSW = "";
    /**
     * These topics are subscribed on every successful connect. The field stays null until Config
     * succeeds in converting the bean's topics.
     */
    public Topic[] topics = null;
    CallbackConnection connection;
    MQTT mqtt;

    /**
     * This flag is set true by onConnected and by the connect success callback, and set false by
     * the disconnect and failure callbacks. No other code writes it.
     */
    boolean _isconnected = false;

    //region 单例模式
    private MqttClientHelper (){};
    /**
     * The enum constant, and with it the single helper, is created the first time getInstance
     * touches Singleton.INSTANCE.
     */
    private enum Singleton {
        INSTANCE;
        private MqttClientHelper singleton;
        //JVM会保证此方法绝对只调用一次
        Singleton(){
            singleton = new MqttClientHelper();
        }

        public MqttClientHelper getInstance(){
            return singleton;
        }
    }
    public static MqttClientHelper getInstance(){
        return Singleton.INSTANCE.getInstance();
    }
    //endregion

    public boolean IsConnected(){
        return _isconnected;
    }

    /**
     * If setting is null, the first getter throws, the exception is printed and nothing changes.
     * An exception partway through leaves earlier fields updated and later ones untouched.
     */
    public void Config(MqttSettingBean setting){
        try {
            CONNECTION_STRING = setting.getCONNECTION_STRING();
            CLIENT_ID = setting.getCLIENT_ID();
            USER = setting.getUSER();
            PSW = setting.getPSW();
            CLEAN_START = setting.getCLEAN_START();
            KEEP_ALIVE = setting.getKEEP_ALIVE();
            RECONNECTION_ATTEMPT_MAX = setting.getRECONNECTION_ATTEMPT_MAX();
            RECONNECTION_DELAY = setting.getRECONNECTION_DELAY();
            SEND_BUFFER_SIZE = setting.getSEND_BUFFER_SIZE();

            final Gson gson = new Gson();
            // The round trip through JSON builds new Topic objects from the bean's array. A null
            // array serializes to the JSON literal null, which sets topics to null.
            topics = gson.fromJson(gson.toJson(setting.getRecvTopics()),  Topic[].class);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A prior Connection call is needed, because that is where connection is assigned. The result
     * is only logged, and _isconnected changes only through the listener.
     */
    public void DisConnect(){
        connection.disconnect(new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                Log.w(TAG, "Mqtt成功断开");
            }

            @Override
            public void onFailure(Throwable value) {
                Log.w(TAG, "Mqtt断开失败");
            }
        });
    }

    /**
     * 连接该mqtt服务器
     */
    public void Connection(){
        // The flag turns true only inside callbacks, so this guard stops a repeat call only after
        // a connect has completed.
        if (_isconnected){
            return;
        }
        // The MQTT object is reused, but every setting below is applied again, so values from a
        // later Config reach the next connection.
        if (mqtt == null) {
            mqtt = new MQTT();
        }
        try {
            mqtt.setHost(CONNECTION_STRING);
            mqtt.setCleanSession(CLEAN_START);
            mqtt.setReconnectAttemptsMax(RECONNECTION_ATTEMPT_MAX);
            mqtt.setReconnectDelay(RECONNECTION_DELAY);
            mqtt.setKeepAlive(KEEP_ALIVE);
            mqtt.setSendBufferSize(SEND_BUFFER_SIZE);
            mqtt.setUserName(USER);
            mqtt.setPassword(PSW);
            mqtt.setClientId(CLIENT_ID);

            connection = mqtt.callbackConnection();//建立通道
            connection.listener(new Listener() {//连接状态与消息的监听回调
                @Override
                public void onConnected() {
                    _isconnected = true;
                    Log.w(TAG, "connection listener onConnected ==================== ");
                }

                @Override
                public void onDisconnected() {
                    _isconnected = false;
                    Log.w(TAG, "connection listener onDisconnected ==================== ");
                }

                @Override
                public void onPublish(UTF8Buffer topicBuffer, Buffer payloadBuffer, Runnable ack) {

                    // Acknowledging first means the message counts as handled even if decoding or
                    // the callback fails afterwards.
                    ack.run();
                    byte[] payloadBytes = payloadBuffer.toByteArray();
                    byte[] topicBytes = topicBuffer.toByteArray();

                    // new String without a charset uses the platform default, which is UTF-8 on
                    // Android.
                    String payload = new String(payloadBytes);
                    String topic = new String(topicBytes);

                    Log.w(TAG, "received message from a topic topic = "+ topic+"     payload ="+ payload);
                    try {
                        // Until setOnRecvNewData is called, messages are only logged. Exceptions
                        // thrown by the callback are printed and swallowed, so the listener keeps
                        // running.
                        if (callback != null) {
                            callback.onDataChanged(new MqttMsgBean(new Date(), topic, payload));
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    _isconnected = false;
                    Log.w(TAG, "connection  listener onFailure ==========");
                }
            });

            connection.connect(new Callback<Void>() {//连接结果回调，成功后订阅主题
                @Override
                public void onFailure(Throwable value) {
                    _isconnected = false;
                    Log.w(TAG, "onFailure");
                }

                @Override
                public void onSuccess(Void aVoid) {
                    _isconnected = true;
                    Log.w(TAG, "Start Subscribe to a topic =============== ");
                    // Subscription starts only after a successful connect. qoses holds the QoS the
                    // broker granted for each requested topic, but the result is only logged.
                    connection.subscribe(topics, new Callback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] qoses) {
                            Log.w(TAG, "Subscribe to a topic onSuccess ========= ");
                        }

                        @Override
                        public void onFailure(Throwable value) {
                            Log.w(TAG, "Subscribe to a topic onFailure =========");
                        }
                    });
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 发送指定主题消息
     */
    public void SendTopicMsg(String topic, String msg){
        // When not connected, the message is dropped without any error. Otherwise it is sent as
        // default-charset bytes with at-least-once delivery and no retain flag, and the outcome is
        // only logged.
        if (!_isconnected){
            return;
        }
        connection.publish(topic, msg.getBytes(),  QoS.AT_LEAST_ONCE, false, new Callback<Void>() {
            @Override
            public void onSuccess(Void arg0) {
                Log.w(TAG, "the pubish operation completed successfully =============");
            }

            @Override
            public void onFailure(Throwable arg0) {
                Log.w(TAG, "publish failed ======");
            }
        });
    }

    // 回调
    public interface OnRecvNewData {
        void onDataChanged(MqttMsgBean msgBean);
    }
    /**
     * Only one listener is held. Each call to the setter replaces the previous one, and setting
     * null stops delivery.
     */
    private OnRecvNewData callback;
    public void setOnRecvNewData(OnRecvNewData callback) {
        this.callback = callback;
    }

}
