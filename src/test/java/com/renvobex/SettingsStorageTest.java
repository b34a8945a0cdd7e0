/*
 * Checks the app settings stored under "appCfg": storage holds the defaults before any test writes
 * there, unreadable stored text falls back to the defaults, and a stored refresh interval below
 * 500 is raised to 500, both in memory and in storage, when the settings are read at start.
 */
package com.renvobex;

import static com.renvobex.a31monitorapp.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvobex.commonutility.config.PropertyHelper;
import com.renvobex.entity.config.AppConfig;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's settings in storage: the defaults of the first start and the refresh interval's floor. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStorageTest {

    private static AppConfig stored() {
        return PropertyHelper.getConfigProperties(context(), "appCfg", AppConfig.class);
    }

    @Test
    public void firstStartWritesTheDefaults() {
        AppConfig stored = stored();
        assertEquals("http://server.example:19010", stored.serverURLAddress);
        assertEquals(5, stored.loadingDuration);
        assertEquals(1000, stored.timeAutoRefreshInterval);
        assertTrue(stored.enableAutoRefreshDeviceMonitor);
        assertTrue(stored.recordHeader.isEnable_extvalue8);
        assertEquals("扩展8名称", stored.recordHeader.header_extvalue8);
    }

    @Test
    public void unreadableStoredSettingsGiveTheDefaults() throws Exception {
        PropertyHelper.setConfigProperties(context(), "appCfg", "not a config");
        // The static setting is cleared so LocalSettingInit starts from storage with nothing in
        // memory.
        Field setting = MyApplication.class.getDeclaredField("appSetting");
        setting.setAccessible(true);
        setting.set(null, null); // a new process
        MyApplication.LocalSettingInit(context());
        assertEquals("http://server.example:19010", MyApplication.getAppSetting().serverURLAddress);
    }

    @Test
    public void storedIntervalUnder500IsRaisedAtStart() {
        // Each pair is a stored interval and the expected one: 200 is raised to 500, and 1000
        // stays.
        long[][] cases = {{200, 500}, {1000, 1000}};
        for (long[] c : cases) {
            MyApplication.getAppSetting().timeAutoRefreshInterval = c[0];
            MyApplication.getAppSetting().loadingDuration = 3;
            MyApplication.SaveAppSetting(context());
            MyApplication.LocalSettingInit(context());
            assertEquals(c[1], MyApplication.getAppSetting().timeAutoRefreshInterval);
            assertEquals(c[1], stored().timeAutoRefreshInterval);
            // loadingDuration staying 3, not the default 5, shows the other settings are read back
            // from storage.
            assertEquals(3, stored().loadingDuration);
        }
    }
}
