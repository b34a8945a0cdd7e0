/*
 * Turns the device's Wi-Fi hotspot on and off and finds a local 192.168 address. One shared
 * instance comes from an enum holder; callers must set wifiManager, and for createWifiHotspot also
 * the SSID and key fields, since nothing here fills them in. Both hotspot methods reach
 * setWifiApEnabled by reflection and report the outcome only through the log. GetIpAddress scans
 * network interfaces on its own and uses none of the shared fields.
 */
package com.renvobex.commonutility.wifiap;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WifiHostHelper {

    private final static String TAG = "@@WifiHostHelper";

    /**
     * Network name given to the hotspot by createWifiHotspot; must be set before that call.
     */
    public String WIFI_HOTSPOT_SSID;

    /**
     * WPA pre-shared key passed to the hotspot configuration by createWifiHotspot.
     */
    public String WIFI_HOTSPOT_KEY;

    /**
     * Never assigned in this class; both hotspot methods dereference it, so a caller must set it
     * first.
     */
    public  WifiManager wifiManager;//WIFI管理类

    /**
     * Returns the single instance built when the enum constant is initialised, which the JVM does
     * once.
     */
    public static WifiHostHelper getInstance(){
        return WifiHostHelper.Singleton.INSTANCE.getInstance();
    }

    public void createWifiHotspot() {
        // Station Wi-Fi is switched off before the hotspot is requested; closeWifiHotspot does not
        // switch it back on.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = WIFI_HOTSPOT_SSID;
        wifiConfig.preSharedKey = WIFI_HOTSPOT_KEY;
        wifiConfig.hiddenSSID = false;
        /*身份验证*/
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

        // TKIP and CCMP are both allowed as group and pairwise ciphers under WPA-PSK, so clients
        // using either cipher can join.
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

        /*WPA_PSK密钥管理*/
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        try {
            // If setWifiApEnabled is missing or the call throws, the exception is logged and no
            // hotspot starts.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            boolean bRet = (Boolean) method.invoke(wifiManager, wifiConfig, true);
            if (bRet) {
                Log.w(TAG, "热点已开启 SSID:" + WIFI_HOTSPOT_SSID + " password:123456789");

            } else {
                Log.w(TAG, "创建热点失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "创建热点失败");
        }
    }

    public void closeWifiHotspot() {
        try {
            // Reads the current hotspot configuration so the same config is passed when disabling;
            // it may be null, which the success log allows for.
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);

            Method method2 = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            boolean bRet=(Boolean) method2.invoke(wifiManager, config, false);
            if (bRet) {
                Log.w(TAG, "热点成功已成功断开" + (config == null ? "" : ("：" + config.SSID)));
            } else {
                Log.w(TAG, "热点断开失败");
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "断开热点NoSuchMethodException异常：" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "断开热点IllegalArgumentException异常：" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "断开热点IllegalAccessException异常：" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "断开热点InvocationTargetException异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    private static String intToIpAddr(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    // 返回最后一个以192.168开头的地址，没有则返回空串
    public String GetIpAddress() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                // Only interfaces that are up and neither loopback nor point-to-point are scanned.
                if (nif.isUp() && !nif.isLoopback() && !nif.isPointToPoint()) {
                    for (InterfaceAddress addr : nif.getInterfaceAddresses()) {
                        String address = addr.getAddress().toString();
                        Log.w(TAG, nif.getName() + " ip : " + address);
                        // InetAddress.toString puts a slash before the numeric address, hence the
                        // "/192.168" prefix; each match overwrites the last, so the final match in
                        // enumeration order wins.
                        if(address.startsWith("/192.168")){
                            ipaddress = address;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "获取IP异常：" + e.getMessage());
        }
        return ipaddress.replace("/","");
    }

    /**
     * Enum holder whose single constant builds the shared WifiHostHelper in its constructor.
     */
    private enum Singleton
    {
        INSTANCE;

        private WifiHostHelper singleton;

        Singleton()
        {
            singleton = new WifiHostHelper();
        }

        public WifiHostHelper getInstance()
        {
            return singleton;
        }
    }
}
