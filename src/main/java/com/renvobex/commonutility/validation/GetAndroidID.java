/*
 * Gathers identifiers of the running device: the Wi-Fi MAC address from WifiManager or from the
 * kernel's network files, the IMEI and SIM serial from TelephonyManager, the ANDROID_ID setting
 * and the build serial. getMac runs cat on wlan0 and, when that yields nothing, reads eth0 through
 * loadFileAsString, which drains the file with loadReaderAsString. The static telephonyManager is
 * overwritten by each telephony call, so it holds the manager of the last context used.
 */
package com.renvobex.commonutility.validation;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;

/**
 * 获取ID的Helper类
 */

public class GetAndroidID {


    /**
     * Shared by getIMEI and getSimSerialNumber; each of them fetches it again from its own context
     * before use, so no earlier setup call is needed.
     */
    private static TelephonyManager telephonyManager;//获取电话通讯的相关信息类

    // 在wifi情况下获取机器的MAC地址
    public static String getMAC(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    // 读取wlan0的MAC地址，读取不到时改读eth0的地址
    public static String getMac(){
        // Stays empty unless the wlan0 read returns a line, and that emptiness is what triggers
        // the eth0 fallback below.
        String macSerial = "";
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Keeps only the first non-null line, trimmed; if the stream ends at once, macSerial
            // stays empty.
            for (; null != str;) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格

                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(macSerial == null || "".equals(macSerial)){
            try {
                // A MAC written as six hex pairs joined by colons is 17 characters, so
                // substring(0, 17) keeps it and drops any trailing newline; any failure here,
                // including a file shorter than 17 characters, is caught and the empty wlan0
                // result is returned.
                return loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return macSerial;
    }
    /**
     * 读取文件
     * @param filePath
     * @return
     * @throws Exception
     */
    public static String loadFileAsString(String filePath) throws Exception {
        FileReader reader = new FileReader(filePath);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * 将输入流转为字符串。
     * @param reader
     * @return
     * @throws Exception
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 at end of stream and may fill fewer than 4096 chars, so only readLength
        // chars of each chunk are appended.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    //获取手机的IMEI，IMEI是国际移动设备辩识码：
    public static String getIMEI(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    //获取sim卡号
    public static String getSimSerialNumber(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * 读取系统设置中的ANDROID_ID
     *
     * @param context
     * @return
     */
    public String getAndroid_ID(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 原生Android方法系列号
     */
    public String getSerialNumber() {
        return Build.SERIAL ;
    }


}
