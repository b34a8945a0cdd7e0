/*
 * Runs MqttClientHelper against an embedded Moquette broker under Robolectric through one full
 * cycle: configure, connect, subscribe, receive its own message and disconnect. The broker starts
 * before each test on a free local port, with persistence off and anonymous access allowed. Its
 * intercept handler feeds two shared fields: a latch released on the first subscribe and a queue
 * of each published topic. These fields show whether a send made before connecting or after
 * disconnecting ever reached the broker.
 */
package com.renvobex.commonutility.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvobex.commonutility.mqtt.vo.MqttMsgBean;
import com.renvobex.commonutility.mqtt.vo.MqttSettingBean;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MqttClientHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Server broker = new Server();
    private final CountDownLatch subscribed = new CountDownLatch(1);
    private final BlockingQueue<String> published = new LinkedBlockingQueue<>();
    private int port;

    @Before
    public void startBroker() throws Exception {
        // Takes a port the system chose for a socket that is closed again before the broker binds
        // to it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("persistence_enabled", "false");
        p.setProperty("data_path", tmp.getRoot().getPath());
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        // Broker callbacks write to the latch and queue while the test thread reads them, which is
        // why both are thread-safe types.
        broker.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "test";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscribed.countDown();
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                published.add(msg.getTopicName());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        }));
    }

    @After
    public void stopBroker() {
        broker.stopServer();
    }

    @Test
    public void connectsSubscribesReceivesSendsAndDisconnects() throws Exception {
        MqttClientHelper helper = MqttClientHelper.getInstance();
        MqttSettingBean setting = new MqttSettingBean();
        setting.setMqttServerIP("127.0.0.1");
        setting.setMqttServerPort(String.valueOf(port));
        setting.setCLIENT_ID("test_client");
        setting.setCLEAN_START(true);
        setting.setKEEP_ALIVE((short) 30);
        setting.setSEND_BUFFER_SIZE(64 * 1024);
        // Subscribes to the same topic it sends on, so its own message comes back to it.
        setting.setRecvTopics(new Topic[]{new Topic("a31/cmd", QoS.AT_LEAST_ONCE)});
        setting.setUSER("");
        setting.setPSW("");
        helper.Config(setting);
        BlockingQueue<MqttMsgBean> received = new LinkedBlockingQueue<>();
        // Each received message is queued so the test thread can wait for it with a timeout.
        helper.setOnRecvNewData(received::add);

        // Sent before Connection; the broker must never publish it, which the empty queue checks
        // once the subscribe is seen.
        helper.SendTopicMsg("a31/cmd", "before connecting");
        helper.Connection();
        assertTrue(subscribed.await(10, TimeUnit.SECONDS));
        assertTrue(helper.IsConnected());
        assertNull(published.poll());

        helper.SendTopicMsg("a31/cmd", "tare");
        // poll gives null on timeout, so a lost message fails below at msg.
        MqttMsgBean msg = received.poll(10, TimeUnit.SECONDS);
        assertEquals("a31/cmd", msg.TopicName());
        assertEquals("tare", msg.Msg());

        helper.DisConnect();
        // Checks every 20 ms, up to 500 times (10 s in all), until neither the helper nor the
        // broker reports a connection, since the disconnect is not assumed to be finished when
        // DisConnect returns.
        for (int i = 0; i < 500 && (helper.IsConnected() || !broker.listConnectedClients().isEmpty()); i++) {
            Thread.sleep(20);
        }
        assertFalse(helper.IsConnected());
        assertTrue(broker.listConnectedClients().isEmpty());
        helper.SendTopicMsg("a31/cmd", "after disconnecting");
        // The one topic queued comes from the tare message; the timed poll after it checks that
        // the send after disconnecting reaches the broker within 300 ms at no point.
        assertEquals("a31/cmd", published.poll());
        assertNull(published.poll(300, TimeUnit.MILLISECONDS));
    }
}
