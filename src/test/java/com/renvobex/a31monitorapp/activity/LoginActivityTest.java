/*
 * Tests the login screen against a server that startServer opens for each test and
 * S20Server.stop() ends after it. A login fills the name and password fields and clicks the
 * button, and its outcome is read from the latest toast or from the activity started next. One
 * test reloads the stored settings with LocalSettingInit and restarts the screen to see what the
 * remember boxes kept. Another edits the server address through the setting dialog and checks that
 * it reaches both the in-memory setting and the stored appCfg properties.
 */
package com.renvobex.a31monitorapp.activity;

import static com.renvobex.a31monitorapp.AppTestSupport.context;
import static com.renvobex.a31monitorapp.AppTestSupport.dialogText;
import static com.renvobex.a31monitorapp.AppTestSupport.startServer;
import static com.renvobex.a31monitorapp.AppTestSupport.text;
import static com.renvobex.a31monitorapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.commonutility.config.PropertyHelper;
import com.renvobex.entity.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import stubs.s20.S20Server;

/** The login screen: refused logins, the remember boxes across starts, and the server setting dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() throws Exception {
        S20Server.stop();
    }

    private static LoginActivity start() {
        // Each call builds a fresh activity through create, start and resume, so the fields are
        // filled from whatever settings are current at that moment.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void login(LoginActivity login, String name, String password) {
        ((TextView) login.findViewById(R.id.txtUName)).setText(name);
        ((TextView) login.findViewById(R.id.txtPsw)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Logs in and waits until the loading screen is started. */
    private static void loginToLoading(LoginActivity login, String name, String password) {
        login(login, name, password);
        // The login reply arrives asynchronously, and isFinishing turns true only once the screen
        // has moved on, so the started intent is not read too early.
        waitFor(login::isFinishing);
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyNameAreRefused() throws Exception {
        startServer();
        LoginActivity login = start();
        login(login, "admin", "admin12");
        // The wrong password is rejected by the server, so its toast has to be awaited.
        waitFor(() -> "登陆失败，用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // An empty name is refused before any request is sent, so its toast is checked at once
        // with no wait.
        login(login, "", "admin123");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());

        // A server that answers with an HTTP error sends no body; the user is still told.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler answers every path with 503 and closes the exchange; binding port 0 lets the
        // system pick a free port, which is read back below to point the app at this server.
        down.createContext("/", x -> {
            x.sendResponseHeaders(503, -1);
            x.close();
        });
        down.start();
        // Changing serverURLAddress on the shared setting redirects the next login without
        // rebuilding the screen.
        MyApplication.getAppSetting().serverURLAddress = "http://127.0.0.1:" + down.getAddress().getPort();
        login(login, "admin", "admin123");
        waitFor(() -> "登陆失败，服务器返回503".equals(ShadowToast.getTextOfLatestToast()));
        down.stop(0);
        // After two refused logins and a 503, the screen is still open and no other activity was
        // started.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberBoxesFillTheFieldsOnTheNextStart() throws Exception {
        startServer();
        LoginActivity login = start();
        // Only the password box is checked by the test; the name box is asserted as already
        // checked, so both boxes are on for the first login.
        CheckBox name = (CheckBox) login.findViewById(R.id.chk_login_save_uname);
        ((CheckBox) login.findViewById(R.id.chk_login_save_psw)).setChecked(true);
        assertTrue(name.isChecked());
        loginToLoading(login, "admin", "admin123");

        // Reloads the stored settings into the app setting, as a cold start would, so the next
        // screen shows what the login saved rather than what was left in memory.
        MyApplication.LocalSettingInit(context());
        login = start();
        assertEquals("admin", text(login.getWindow().getDecorView(), R.id.txtUName));
        assertEquals("admin123", text(login.getWindow().getDecorView(), R.id.txtPsw));
        assertTrue(((CheckBox) login.findViewById(R.id.chk_login_save_psw)).isChecked());

        ((CheckBox) login.findViewById(R.id.chk_login_save_psw)).setChecked(false);
        // With the password box now off, this login must store the new name and clear the saved
        // password, as the asserts after the next restart show.
        loginToLoading(login, "operator", "op123456");

        MyApplication.LocalSettingInit(context());
        login = start();
        assertEquals("operator", text(login.getWindow().getDecorView(), R.id.txtUName));
        assertEquals("", text(login.getWindow().getDecorView(), R.id.txtPsw));
        assertTrue(((CheckBox) login.findViewById(R.id.chk_login_save_uname)).isChecked());
    }

    @Test
    public void serverDialogSavesTheAddressTheNextLoginUses() throws Exception {
        int port = startServer();
        int closed;
        // Binding port 0 and then closing the socket yields a port with no listener, so the first
        // login fails at the network level rather than with an HTTP status.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        MyApplication.getAppSetting().serverURLAddress = "http://127.0.0.1:" + closed;
        LoginActivity login = start();
        login(login, "admin", "admin123");
        // A connection failure produces its own toast, different from the wrong-password and 503
        // messages.
        waitFor(() -> "登陆失败，请检查网络和设置".equals(ShadowToast.getTextOfLatestToast()));

        login.findViewById(R.id.btnSetting).performClick();
        // Runs the posted work that shows the dialog fragment, so it exists when it is fetched as
        // the first fragment of the support fragment manager.
        ShadowLooper.idleMainLooper();
        Dialog dialog = (Dialog) ((android.support.v4.app.DialogFragment) login.getSupportFragmentManager()
                .getFragments().get(0)).getDialog();
        EditText ip = (EditText) dialog.findViewById(R.id.txIp);
        EditText portField = (EditText) dialog.findViewById(R.id.txPort);
        // The dialog is filled by splitting the current address into its host and port.
        assertEquals("127.0.0.1", ip.getText().toString());
        assertEquals(String.valueOf(closed), portField.getText().toString());

        ip.setText("");
        // An empty host and an eleven digit port are both refused: each field gets its own error,
        // and the dialog stays open, since its title is still found.
        portField.setText("99999999999");
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("输入的地址不合法", String.valueOf(ip.getError()));
        assertEquals("输入的端口不合法", String.valueOf(portField.getError()));
        assertTrue(dialogText(login).contains("服务器设置"));

        ip.setText("127.0.0.1");
        portField.setText(String.valueOf(port));
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Valid values close the dialog, so no dialog text is left, and the address is stored both
        // in memory and in the appCfg properties.
        assertEquals("", dialogText(login));
        String address = "http://127.0.0.1:" + port;
        assertEquals(address, MyApplication.getAppSetting().serverURLAddress);
        assertEquals(address, PropertyHelper.getConfigProperties(context(), "appCfg", AppConfig.class).serverURLAddress);
        // This login reaches the real server port, which shows the saved address is the one logins
        // use.
        loginToLoading(login, "admin", "admin123");
    }
}
