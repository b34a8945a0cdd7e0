/*
 * Exercises the device parameter screens opened from the device setting tab of a main screen that
 * openMain builds and closeMain ends. open finds a device, presses a tile and waits for a
 * screen-specific loaded predicate. key, enter and pick act on rows the way a user would, and
 * submit and notice read the result dialog. server reads values back through the app's own
 * Retrofit service, while change writes fields there so the app sees edits it did not make. Rows
 * take input and are sent only while their key switch is on, and the tests rely on this.
 */
package com.renvobex.a31monitorapp.activity;

import static com.renvobex.a31monitorapp.AppTestSupport.closeMain;
import static com.renvobex.a31monitorapp.AppTestSupport.openMain;
import static com.renvobex.a31monitorapp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;
import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.fragment.DeviceSettingFragment;
import com.renvobex.commonutility.http.RetrofitHelper;
import com.renvobex.commonutility.http.S20Service;
import com.renvobex.entity.a31.DeviceInfoLocal;
import com.renvobex.entity.a31.DeviceInfoLocalToUpdate;
import com.renvobex.entity.http.request.GetSyncLocalReqBean;
import com.renvobex.entity.http.request.SetSyncLocalReqBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import stubs.s20.S20Server;


/** The seven SyncLocal parameter screens (with the meterage and run ones where no parameters load), opened from the device setting tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncLocalParamTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        controller = openMain();
        main = controller.get();
        // Every test starts on the device setting tab, where the device field, the find button and
        // the tiles live.
        tab(main, R.id.navige_device_setting, DeviceSettingFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        closeMain(controller);
    }

    private static S20Service service() {
        // server and change go through this service rather than through SQL, so they read and
        // write what the API itself exposes.
        return RetrofitHelper.getService(context(), S20Service.class);
    }

    /** Reads the device on the setting tab, presses the tile and waits until the screen has loaded. */
    private <T extends AppCompatActivity> T open(String device, int tile, Class<T> type, Predicate<? super T> loaded) {
        ((TextView) main.findViewById(R.id.editText_device_info)).setText(device);
        TextView version = (TextView) main.findViewById(R.id.tx_A31Version);
        // Clearing the version label turns it into a signal: it becomes non-empty only once the
        // find request for this device has answered, so the tile is never pressed on data from an
        // earlier device.
        version.setText("");
        main.findViewById(R.id.btn_find_device_info).performClick();
        waitFor(() -> version.length() > 0);
        main.findViewById(tile).performClick();
        T screen = nextActivity(main, type);
        // Parameters load asynchronously after the screen starts, so the loaded predicate is
        // polled rather than checked once.
        waitFor(() -> loaded.test(screen));
        return screen;
    }

    private static Predicate<AppCompatActivity> shows(int id, String text) {
        // Compares the label's current text with the expected one, so it can serve as a loaded
        // predicate for open.
        return a -> text.equals(shown(a, id));
    }

    private static String shown(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean dialogOpen(AppCompatActivity screen) {
        // Idling the main looper first lets a dialog shown by posted work appear before dialogText
        // reads it; an empty text means no dialog is open.
        shadowOf(Looper.getMainLooper()).idle();
        return !dialogText(screen).isEmpty();
    }

    /** Flips the row's key switch, as a tap does; only rows switched on take input and are sent. */
    private static void key(AppCompatActivity screen, int keyId) {
        ((Switch) screen.findViewById(keyId)).toggle();
    }

    /** Taps the row and types each text into its dialog in turn; returns the errors of the texts it refused. */
    private static String enter(AppCompatActivity screen, int rowId, String... texts) {
        screen.findViewById(rowId).performClick();
        Dialog d = shownDialog(screen);
        StringBuilder errors = new StringBuilder();
        for (String t : texts) {
            EditText et = (EditText) d.findViewById(R.id.tx_et_label);
            et.setText(t);
            d.findViewById(Dialog.ACTION_POSITIVE).performClick();
            if (dialogOpen(screen)) {
                errors.append(et.getError()).append('\n');
            }
        }
        // The last text must be accepted, so the dialog has to be closed after the loop.
        assertFalse(dialogOpen(screen));
        return errors.toString();
    }

    /** Taps the row and picks the position in its spinner dialog. */
    private static void pick(AppCompatActivity screen, int rowId, int position) {
        screen.findViewById(rowId).performClick();
        Dialog d = shownDialog(screen);
        ((Spinner) d.findViewById(R.id.spn_in_dlg)).setSelection(position);
        d.findViewById(Dialog.ACTION_POSITIVE).performClick();
        assertFalse(dialogOpen(screen));
    }

    /** Waits for the screen's notice (after submit or refresh) and returns its text, closing it. */
    private static String notice(AppCompatActivity screen) {
        waitFor(() -> dialogOpen(screen));
        // The text is read before the dialog is dismissed, so the next dialogOpen check starts
        // with no dialog.
        String said = dialogText(screen);
        shownDialog(screen).dismiss();
        return said;
    }

    private static String submit(AppCompatActivity screen, int buttonId) {
        screen.findViewById(buttonId).performClick();
        return notice(screen);
    }

    private static DeviceInfoLocal server(String device) throws Exception {
        GetSyncLocalReqBean q = new GetSyncLocalReqBean();
        // The filter is a SQL condition sent in the request, with page 1 of size 1, so the first
        // match comes back; Data.get(0) throws if the device has no row.
        q.SQL = "t.Device_Info='" + device + "'";
        q.PageNumber = 1;
        q.PageSize = 1;
        return service().getSyncLocalItems(q).execute().body().Data.get(0);
    }

    /** Changes a field of the device on the server, as another client would. */
    private static void change(String device, String field, Object value) throws Exception {
        DeviceInfoLocalToUpdate d = new DeviceInfoLocalToUpdate();
        d.Device_Info = device;
        // Reflection sets the named public field, and ChangeList names that same field so only it
        // is updated; a wrong field name throws NoSuchFieldException.
        DeviceInfoLocalToUpdate.class.getField(field).set(d, value);
        d.ChangeList = new ArrayList<>(Arrays.asList(field));
        SetSyncLocalReqBean req = new SetSyncLocalReqBean();
        req.ExtendList = new ArrayList<>(Arrays.asList(d));
        // Success must be true, or the test stops here before any screen is opened.
        assertTrue(service().setSyncLocalItem(req).execute().body().Success);
    }

    @Test
    public void networkSendsOnlyTheSwitchedOnRowsAndRefusesABadIp() throws Exception {
        SyncLocalNetworkActivity s = open("A31001", R.id.grid_SyncLocal_network, SyncLocalNetworkActivity.class,
                shows(R.id.tx_synclocal_LocalIP, "192.168.1.101"));
        assertEquals("18020", shown(s, R.id.tx_synclocal_TCPServerPort));
        s.findViewById(R.id.grid_synclocal_LocalIP).performClick();
        // With its key off, a tap on the row opens nothing.
        assertFalse("row ignores taps with its key off", dialogOpen(s));
        key(s, R.id.switch_key_synclocal_LocalIP);
        key(s, R.id.switch_key_synclocal_TCPServerPort);
        key(s, R.id.switch_key_synclocal_Gateway);
        key(s, R.id.switch_key_synclocal_MACaddress);
        // Each refused text gives one error line: an octet of 300 is refused for the IP, and 70000
        // is refused for the port.
        assertEquals("输入的本机IP地址不合法\n", enter(s, R.id.grid_synclocal_LocalIP, "192.168.1.300", "10.0.0.5"));
        assertEquals("输入的TCP服务器端口不合法\n", enter(s, R.id.grid_synclocal_TCPServerPort, "70000", "18030"));
        enter(s, R.id.grid_synclocal_Gateway, "10.0.0.1");
        // The gateway key is switched off again after its value is entered, so the new gateway is
        // not sent and the server keeps 192.168.1.1.
        key(s, R.id.switch_key_synclocal_Gateway);
        enter(s, R.id.grid_synclocal_MACaddress, "00:1A:31:00:00:0F");
        assertEquals("10.0.0.5", shown(s, R.id.tx_synclocal_LocalIP));
        assertEquals("18030", shown(s, R.id.tx_synclocal_TCPServerPort));
        assertTrue(submit(s, R.id.btn_set_sync_local_network).contains("设置成功"));
        DeviceInfoLocal d = server("A31001");
        // Only the rows whose keys stayed on changed on the server; the gateway shows its old
        // value.
        assertEquals(Arrays.asList("10.0.0.5", "18030", "192.168.1.1", "00:1A:31:00:00:0F"),
                Arrays.asList(d.LocalIP, d.TCPServerPort, d.Gateway, d.MACaddress));
    }

    @Test
    public void printCompanyTextsAreSent() throws Exception {
        SyncLocalADActivity s = open("A31002", R.id.grid_SyncLocal_ad, SyncLocalADActivity.class,
                shows(R.id.tx_synclocal_PrintCompanyName, "示例称重公司"));
        assertEquals("020-00000000", shown(s, R.id.tx_synclocal_PrintCompanyTel));
        key(s, R.id.switch_key_synclocal_PrintCompanyName);
        key(s, R.id.switch_key_synclocal_PrintCompanyTel);
        // Both company rows are keyed on before their texts are typed, so both texts are sent.
        enter(s, R.id.grid_synclocal_PrintCompanyName, "新秤公司");
        enter(s, R.id.grid_synclocal_PrintCompanyTel, "020-12345678");
        assertEquals("新秤公司", shown(s, R.id.tx_synclocal_PrintCompanyName));
        assertTrue(submit(s, R.id.btn_set_sync_local_ad).contains("设置成功"));
        DeviceInfoLocal d = server("A31002");
        assertEquals(Arrays.asList("新秤公司", "020-12345678", "www.example.com"),
                Arrays.asList(d.PrintCompanyName, d.PrintCompanyTel, d.PrintCompanyWebsite));
    }

    @Test
    public void comSpinnersShowTheirItemsAndSendTheirIndexes() throws Exception {
        SyncLocalComActivity s = open("A31003", R.id.grid_SyncLocal_com, SyncLocalComActivity.class,
                shows(R.id.tx_synclocal_Addr_485, "1"));
        assertEquals("1200", shown(s, R.id.tx_synclocal_BaudRate_232));
        key(s, R.id.switch_key_synclocal_Tmode_485);
        key(s, R.id.switch_key_synclocal_Addr_485);
        pick(s, R.id.grid_synclocal_Tmode_485, 2);
        pick(s, R.id.grid_synclocal_Addr_485, 4);
        // Position 2 in the mode spinner shows "Modbus RTU", and position 4 in the address spinner
        // shows "5".
        assertEquals("Modbus RTU", shown(s, R.id.tx_synclocal_Tmode_485));
        assertEquals("5", shown(s, R.id.tx_synclocal_Addr_485));
        assertTrue(submit(s, R.id.btn_set_sync_local_com).contains("设置成功"));
        DeviceInfoLocal d = server("A31003");
        // The server receives index 2 for the mode and 5 for the address; Tmode_232 was never
        // touched and stays 0.
        assertEquals(Arrays.asList(2, 5, 0), Arrays.asList(d.Tmode_485, d.Addr_485, d.Tmode_232));
    }

    @Test
    public void ioRowsFlipTheirSwitches() throws Exception {
        // IOinput1 is set on the server first, so a checked input switch on screen shows that this
        // device's values have loaded.
        change("A31004", "IOinput1", true);
        SyncLocalIOActivity s = open("A31004", R.id.grid_SyncLocal_io, SyncLocalIOActivity.class,
                a -> ((Switch) a.findViewById(R.id.switch_synclocal_IOinput1)).isChecked());
        key(s, R.id.switch_key_synclocal_IOEnable);
        key(s, R.id.switch_key_synclocal_IOoutput4);
        s.findViewById(R.id.grid_synclocal_IOEnable).performClick();
        s.findViewById(R.id.grid_synclocal_IOoutput4).performClick();
        // Tapping a keyed row flips its switch. IOEnable and IOoutput4 are flipped on, while
        // IOoutput1's key is off, so its tap changes nothing.
        s.findViewById(R.id.grid_synclocal_IOoutput1).performClick();
        assertTrue(((Switch) s.findViewById(R.id.switch_synclocal_IOoutput4)).isChecked());
        assertFalse(((Switch) s.findViewById(R.id.switch_synclocal_IOoutput1)).isChecked());
        assertTrue(submit(s, R.id.btn_set_sync_local_io).contains("设置成功"));
        DeviceInfoLocal d = server("A31004");
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(d.IOEnable, d.IOoutput4, d.IOoutput1));
    }

    @Test
    public void printModeValuesAreSent() throws Exception {
        SyncLocalPrintActivity s = open("A31005", R.id.grid_SyncLocal_print, SyncLocalPrintActivity.class,
                shows(R.id.tx_synclocal_PrintCodeType, "CODE128"));
        // The print density row shows "0" before any edit, confirming the loaded values are in
        // place.
        assertEquals("0", shown(s, R.id.tx_synclocal_PrintLq));
        key(s, R.id.switch_key_synclocal_PrintLq);
        key(s, R.id.switch_key_synclocal_PrintCodeType);
        enter(s, R.id.grid_synclocal_PrintLq, "25");
        // Position 2 in the code type spinner shows "EAN-13" and is sent as 2.
        pick(s, R.id.grid_synclocal_PrintCodeType, 2);
        assertEquals("25", shown(s, R.id.tx_synclocal_PrintLq));
        assertEquals("EAN-13", shown(s, R.id.tx_synclocal_PrintCodeType));
        assertTrue(submit(s, R.id.btn_set_sync_local_print).contains("设置成功"));
        DeviceInfoLocal d = server("A31005");
        assertEquals(Arrays.asList(25, 2), Arrays.asList(d.PrintLq, d.PrintCodeType));
    }

    @Test
    public void extNumbersAreCheckedAgainstTheirTypeRange() throws Exception {
        SyncLocalExtActivity s = open("A31006", R.id.grid_SyncLocal_ext, SyncLocalExtActivity.class,
                shows(R.id.tx_synclocal_ExtLocal9, "0.0"));
        key(s, R.id.switch_key_synclocal_ExtLocal3);
        key(s, R.id.switch_key_synclocal_ExtLocal9);
        // The error names the field's type label; for ExtLocal3, 200 is refused and -5 is
        // accepted.
        assertEquals("输入的扩展字段UChar1不合法\n", enter(s, R.id.grid_synclocal_ExtLocal3, "200", "-5"));
        // ExtLocal9 loads as "0.0" and accepts -1.5 with no error.
        assertEquals("", enter(s, R.id.grid_synclocal_ExtLocal9, "-1.5"));
        assertEquals("-5", shown(s, R.id.tx_synclocal_ExtLocal3));
        assertTrue(submit(s, R.id.btn_set_sync_local_ext).contains("设置成功"));
        DeviceInfoLocal d = server("A31006");
        assertEquals(-5, d.ExtLocal3);
        // The float is compared with a delta of 0, so it must round-trip exactly; -1.5 is exactly
        // representable as a float.
        assertEquals(-1.5f, d.ExtLocal9, 0);
    }

    @Test
    public void specialSwitchAndBrightnessAreSent() throws Exception {
        SyncLocalSpecialActivity s = open("A31007", R.id.grid_SyncLocal_special, SyncLocalSpecialActivity.class,
                shows(R.id.tx_synclocal_BatteryVoltage, "3200"));
        assertEquals("3", shown(s, R.id.tx_synclocal_Brightness));
        key(s, R.id.switch_key_synclocal_LargeScreenEnable);
        key(s, R.id.switch_key_synclocal_Brightness);
        // The tap flips LargeScreenEnable on, and brightness position 4 shows and sends 5;
        // UsbHostEnable is never keyed on and stays false.
        s.findViewById(R.id.grid_synclocal_LargeScreenEnable).performClick();
        pick(s, R.id.grid_synclocal_Brightness, 4);
        assertEquals("5", shown(s, R.id.tx_synclocal_Brightness));
        assertTrue(submit(s, R.id.btn_set_sync_local_special).contains("设置成功"));
        DeviceInfoLocal d = server("A31007");
        assertEquals(Arrays.asList(true, 5, false), Arrays.asList(d.LargeScreenEnable, d.Brightness, d.UsbHostEnable));
    }

    @Test
    public void submittingWithNothingSwitchedOnChangesNothing() throws Exception {
        // Each entry holds a tile, a screen class and a submit button. Device A31001 is opened on
        // every screen with no key switched on.
        Object[][] screens = {
                {R.id.grid_SyncLocal_network, SyncLocalNetworkActivity.class, R.id.btn_set_sync_local_network},
                {R.id.grid_SyncLocal_ad, SyncLocalADActivity.class, R.id.btn_set_sync_local_ad},
                {R.id.grid_SyncLocal_com, SyncLocalComActivity.class, R.id.btn_set_sync_local_com},
                {R.id.grid_SyncLocal_io, SyncLocalIOActivity.class, R.id.btn_set_sync_local_io},
                {R.id.grid_SyncLocal_print, SyncLocalPrintActivity.class, R.id.btn_set_sync_local_print},
                {R.id.grid_SyncLocal_ext, SyncLocalExtActivity.class, R.id.btn_set_sync_local_ext},
                {R.id.grid_SyncLocal_special, SyncLocalSpecialActivity.class, R.id.btn_set_sync_local_special}};
        // s is declared outside the loop so the last screen opened, the special one, can be used
        // after the loop.
        AppCompatActivity s = null;
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<AppCompatActivity> type = (Class<AppCompatActivity>) screen[1];
            // a -> true accepts each screen at once, without waiting for its values to load.
            s = open("A31001", (int) screen[0], type, a -> true);
            assertTrue(type.getSimpleName(), submit(s, (int) screen[2]).contains("没有启用的设置，无需提交"));
        }
        AppCompatActivity special = s;
        // Because no load predicate was awaited, the battery voltage is waited for here so that
        // the loaded values are in place before the switches are touched.
        waitFor(() -> "3900".equals(shown(special, R.id.tx_synclocal_BatteryVoltage)));
        key(s, R.id.switch_key_synclocal_UsbHostEnable);
        s.findViewById(R.id.grid_synclocal_UsbHostEnable).performClick();
        // The key is turned on, the tap flips the switch, and the key is turned off again, which
        // leaves nothing to send; the server's UsbHostEnable therefore stays false.
        key(s, R.id.switch_key_synclocal_UsbHostEnable);
        assertTrue(submit(s, R.id.btn_set_sync_local_special).contains("没有启用的设置"));
        assertFalse(server("A31001").UsbHostEnable);
    }

    @Test
    public void aSetTheServerRefusesWithAnHttpErrorIsReportedAsFailed() throws Exception {
        SyncLocalComActivity s = open("A31003", R.id.grid_SyncLocal_com, SyncLocalComActivity.class,
                shows(R.id.tx_synclocal_Addr_485, "1"));
        key(s, R.id.switch_key_synclocal_Addr_485);
        pick(s, R.id.grid_synclocal_Addr_485, 4);
        login("admin", "wrong");
        // A set made after a login with a wrong password is reported as failed, and Addr_485 stays
        // 1 in the server table.
        assertTrue(submit(s, R.id.btn_set_sync_local_com).contains("设置失败"));
        assertEquals(1, S20Server.query("SELECT Addr_485 FROM SyncLocal WHERE Device_Info='A31003'"));
    }

    @Test
    public void screensWithoutTheDevicesParametersOpenNoDialogAndSendNothing() throws Exception {
        // The device is found once while it still has rows, so the tiles open screens for it; all
        // its rows in the three tables are then deleted.
        open("A31001", R.id.grid_SyncLocal_network, SyncLocalNetworkActivity.class, a -> true);
        for (String table : new String[]{"SyncLocal", "SyncMeterage", "SyncRun"}) {
            S20Server.execute("DELETE FROM " + table + " WHERE Device_Info='A31001'");
        }
        // tile, screen, a row's key switch, that row, submit
        Object[][] screens = {
                {R.id.grid_SyncLocal_network, SyncLocalNetworkActivity.class, R.id.switch_key_synclocal_LocalIP,
                        R.id.grid_synclocal_LocalIP, R.id.btn_set_sync_local_network},
                {R.id.grid_SyncLocal_ad, SyncLocalADActivity.class, R.id.switch_key_synclocal_PrintCompanyName,
                        R.id.grid_synclocal_PrintCompanyName, R.id.btn_set_sync_local_ad},
                {R.id.grid_SyncLocal_com, SyncLocalComActivity.class, R.id.switch_key_synclocal_Addr_485,
                        R.id.grid_synclocal_Addr_485, R.id.btn_set_sync_local_com},
                {R.id.grid_SyncLocal_io, SyncLocalIOActivity.class, R.id.switch_key_synclocal_IOEnable,
                        R.id.grid_synclocal_IOEnable, R.id.btn_set_sync_local_io},
                {R.id.grid_SyncLocal_print, SyncLocalPrintActivity.class, R.id.switch_key_synclocal_PrintLq,
                        R.id.grid_synclocal_PrintLq, R.id.btn_set_sync_local_print},
                {R.id.grid_SyncLocal_ext, SyncLocalExtActivity.class, R.id.switch_key_synclocal_ExtLocal3,
                        R.id.grid_synclocal_ExtLocal3, R.id.btn_set_sync_local_ext},
                {R.id.grid_SyncLocal_special, SyncLocalSpecialActivity.class, R.id.switch_key_synclocal_Brightness,
                        R.id.grid_synclocal_Brightness, R.id.btn_set_sync_local_special},
                {R.id.grid_SyncMeterage_calibrate, SyncMeterageCalibrateActivity.class, R.id.switch_key_syncmeterage_Range,
                        R.id.grid_syncmeterage_Range, R.id.btn_set_sync_meterage_calibrate},
                {R.id.grid_SyncMeterage_ext, SyncMeterageExtActivity.class, R.id.switch_key_syncmeterage_ExtMeterage3,
                        R.id.grid_syncmeterage_ExtMeterage3, R.id.btn_set_sync_meterage_ext},
                {R.id.grid_SyncRun_ext, SyncRunExtActivity.class, R.id.switch_key_syncrun_ExtRun3,
                        R.id.grid_syncrun_ExtRun3, R.id.btn_set_sync_run_ext}};
        // Each tile is pressed without finding the device again, so no screen gets parameters.
        // Even with a key on, a row opens no dialog, and submit reports that the parameters have
        // not been fetched.
        for (Object[] screen : screens) {
            main.findViewById((int) screen[0]).performClick();
            @SuppressWarnings("unchecked")
            AppCompatActivity s = nextActivity(main, (Class<AppCompatActivity>) screen[1]);
            key(s, (int) screen[2]);
            s.findViewById((int) screen[3]).performClick();
            assertFalse(s.getClass().getSimpleName(), dialogOpen(s));
            assertTrue(s.getClass().getSimpleName(), submit(s, (int) screen[4]).contains("参数尚未获取，无法提交"));
        }
    }

    @Test
    public void refreshItemReloadsTheServersValues() throws Exception {
        SyncLocalADActivity s = open("A31003", R.id.grid_SyncLocal_ad, SyncLocalADActivity.class,
                shows(R.id.tx_synclocal_PrintCompanyName, "示例称重公司"));
        key(s, R.id.switch_key_synclocal_PrintCompanyName);
        enter(s, R.id.grid_synclocal_PrintCompanyName, "未提交");
        // The local, unsent edit and the server change differ, so after a refresh the label must
        // show the server's name and drop the local edit.
        change("A31003", "PrintCompanyName", "服务器改名");
        ((Toolbar) s.findViewById(R.id.toolbar_activity_sync_local_ad)).getMenu()
                .performIdentifierAction(R.id.tb_get_new, 0);
        // The refresh toolbar item reports success in a notice and then reloads the values from
        // the server.
        assertTrue(notice(s).contains("更新参数成功"));
        assertEquals("服务器改名", shown(s, R.id.tx_synclocal_PrintCompanyName));
    }
}
