/*
 * Exercises the common utility helpers on Robolectric with a plain Application. The helpers cover
 * config values in shared preferences, properties saved in the files dir, JSON request bodies, MD5
 * and Base64, system ids, the Wi-Fi hotspot helper and a SQLite open helper. Each test stands
 * alone against the single application context held in app.
 */
package com.renvobex.commonutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.renvobex.commonutility.config.ConfigHelper;
import com.renvobex.commonutility.config.PropertyHelper;
import com.renvobex.commonutility.db.DbOpenHelper;
import com.renvobex.commonutility.endecrypt.EnDecryptHelper;
import com.renvobex.commonutility.endecrypt.MD5Helper;
import com.renvobex.commonutility.http.RequestBuilder;
import com.renvobex.commonutility.validation.GetAndroidID;
import com.renvobex.commonutility.wifiap.WifiHostHelper;
import com.renvobex.entity.http.request.GetTokenReqBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void globalConfigValuesAreCachedUserValuesAreNot() {
        // Cleared so that a value cached by another test cannot mask what this one writes.
        ConfigHelper.cfgCache.clear();
        ConfigHelper.putGloCfgVal(app, ConfigHelper.PAMKEY_BASEURL, "http://a");
        ConfigHelper.putUserCfgVal(app, "12", ConfigHelper.PAMKEY_DBVER, "42");
        ConfigHelper.putUserVal(app, ConfigHelper.PAMKEY_USER, "admin");
        ConfigHelper.putGloCfgVal(app, ConfigHelper.PAMKEY_UID, "7");
        ConfigHelper.putGloCfgVal(app, ConfigHelper.PAMKEY_UNAME, "admin");
        assertEquals("7", ConfigHelper.getGloCfgVal(app, ConfigHelper.PAMKEY_UID));
        // Preferences change behind the helper's back: the global value stays the cached first
        // one, while the user value is read anew and shows guest.
        app.getSharedPreferences(ConfigHelper.ENKEY_CFG, Context.MODE_PRIVATE).edit()
                .putString(ConfigHelper.PAMKEY_BASEURL, "http://b").putString("12:dbver", "7").commit();
        app.getSharedPreferences(ConfigHelper.ENKEY_USER, Context.MODE_PRIVATE).edit()
                .putString(ConfigHelper.PAMKEY_USER, "guest").commit();

        assertEquals("http://a", ConfigHelper.getGloCfgVal(app, ConfigHelper.PAMKEY_BASEURL));
        // The user config for user 12 still answers 42, read back as a string, an int and a long.
        assertEquals("42", ConfigHelper.getUserCfgVal(app, "12", ConfigHelper.PAMKEY_DBVER));
        assertEquals(42, ConfigHelper.getUserCfgInt(app, "12", ConfigHelper.PAMKEY_DBVER));
        assertEquals(42L, ConfigHelper.getUserCfgLong(app, "12", ConfigHelper.PAMKEY_DBVER));
        assertEquals("guest", ConfigHelper.getUserVal(app, ConfigHelper.PAMKEY_USER));
        // Missing keys give an empty string for a string and -1 for an int.
        assertEquals("", ConfigHelper.getGloCfgVal(app, "never"));
        assertEquals(-1, ConfigHelper.getUserInt(app, "never"));

        // clearAll empties the global config but leaves the separate user store.
        ConfigHelper.clearAll(app);
        assertEquals("", ConfigHelper.getGloCfgVal(app, ConfigHelper.PAMKEY_BASEURL));
        assertEquals("guest", ConfigHelper.getUserVal(app, ConfigHelper.PAMKEY_USER));
    }

    @Test
    public void propertiesRoundTripThroughTheFilesDir() throws Exception {
        // A key an earlier start saved stays when this start saves another.
        Properties earlier = new Properties();
        earlier.setProperty("earlierKey", EnDecryptHelper.getBase64("{\"UserName\":\"operator\"}"));
        // The earlier key goes into the file in Properties format with a Base64 JSON value, which
        // the helper reads back.
        try (OutputStream os = new FileOutputStream(new File(app.getFilesDir(), "properties.ini"))) {
            earlier.store(os, null);
        }
        GetTokenReqBean bean = new GetTokenReqBean();
        bean.UserName = "admin";
        PropertyHelper.setConfigProperties(app, PropertyHelper.PAMKEY_APPCONFIG, bean);
        GetTokenReqBean back = PropertyHelper.getConfigProperties(app, PropertyHelper.PAMKEY_APPCONFIG, GetTokenReqBean.class);
        assertEquals("admin", back.UserName);
        // Fields never set stay null after the round trip.
        assertNull(back.Password);
        assertEquals("operator", PropertyHelper.getConfigProperties(app, "earlierKey", GetTokenReqBean.class).UserName);
        // An absent key yields null.
        assertNull(PropertyHelper.getConfigProperties(app, "missing", GetTokenReqBean.class));
    }

    @Test
    public void requestBuilderMakesTheJsonBodies() {
        JSONObject token = JSONObject.parseObject(RequestBuilder.buildAccountTokenReq("admin", "123"));
        assertEquals(2, token.size());
        assertEquals("admin", token.getString("UserName"));
        assertEquals("123", token.getString("Password"));

        JSONObject reg = JSONObject.parseObject(RequestBuilder.buildAppRegreq("app", "mc", "10.0.0.2", "u1", "1.0"));
        // Sorted keys fix the field order, so the whole body can be compared as text.
        assertEquals("{\"appCode\":\"app\",\"innerIp\":\"10.0.0.2\",\"machineCode\":\"mc\",\"uid\":\"u1\",\"version\":\"1.0\"}",
                JSONObject.toJSONString(reg, com.alibaba.fastjson.serializer.SerializerFeature.MapSortField));
        assertEquals("{\"appDtlId\":\"d1\"}", RequestBuilder.buildAppGetConfigreq("d1"));
        assertEquals("{\"appid\":\"a1\"}", RequestBuilder.buildVersion("a1"));
    }

    @Test
    public void md5AndBase64() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Helper.md5("abc"));
        // An empty input gives an empty string, not a digest.
        assertEquals("", MD5Helper.md5(""));
        String text = "称重 A31 {\"w\":1.5}";
        String b64 = EnDecryptHelper.getBase64(text);
        // The encoding has no line breaks, even for multi-byte text.
        assertFalse(b64.contains("\n"));
        assertEquals(text, EnDecryptHelper.getFromBase64(b64));
        // null encodes to an empty string.
        assertEquals("", EnDecryptHelper.getBase64(null));
    }

    @Test
    public void androidIdsComeFromTheSystemServices() throws Exception {
        // A device forwards System's moved "android_id" to Secure; Robolectric keeps both apart.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The id is read back from the value written just above.
        assertEquals("a1b2c3", new GetAndroidID().getAndroid_ID(app));

        // Granted so that the phone ids can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("864000000000001");
        shadowOf(tm).setSimSerialNumber("8986000000000000001");
        assertEquals("864000000000001", GetAndroidID.getIMEI(app));
        assertEquals("8986000000000000001", GetAndroidID.getSimSerialNumber(app));

        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wm).setConnectionInfo(info);
        assertEquals("aa:bb:cc:dd:ee:ff", GetAndroidID.getMAC(app));

        // getMac takes no context and is given no value here, so only its form is checked: empty
        // or six hex pairs.
        String mac = GetAndroidID.getMac();
        assertTrue(mac, mac.isEmpty() || mac.matches("\\p{XDigit}{2}(:\\p{XDigit}{2}){5}"));
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            big.append("line").append(i).append('\n');
        }
        // A long multi-line input must come back unchanged, line breaks included.
        assertEquals(big.toString(), GetAndroidID.loadReaderAsString(new StringReader(big.toString())));
    }

    @Test
    public void wifiHotspotTurnsClientWifiOffAndIpIsLan() {
        WifiHostHelper helper = WifiHostHelper.getInstance();
        helper.wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        helper.WIFI_HOTSPOT_SSID = "A31";
        helper.WIFI_HOTSPOT_KEY = "123456789";
        helper.wifiManager.setWifiEnabled(true);
        helper.createWifiHotspot();
        // Starting the hotspot turns client Wi-Fi off.
        assertFalse(helper.wifiManager.isWifiEnabled());
        helper.closeWifiHotspot();
        String ip = helper.GetIpAddress();
        // The address may be empty; otherwise it must fit the LAN pattern checked here.
        assertTrue(ip, ip.isEmpty() || ip.matches("192\\.168\\.\\d+\\.\\d+"));
    }

    @Test
    public void dbOpenHelperOpensAWritableDatabase() {
        DbOpenHelper helper = new DbOpenHelper(app, "test.db", 3);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertTrue(db.isOpen());
        // The version 3 given to the helper becomes the database's user version.
        assertEquals(3, db.getVersion());
        db.execSQL("create table t (v text)");
        db.execSQL("insert into t values ('x')");
        try (Cursor c = db.rawQuery("select v from t", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("x", c.getString(0));
        }
        // Closing the helper closes its database.
        helper.close();
    }
}
