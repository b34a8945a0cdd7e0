/*
 * Keeps string, int and long settings in three private SharedPreferences files: ENKEY_CFG for
 * global and per-uid config, ENKEY_USER for user values, and a file named "setting" for the
 * session, flag and frequency ints. Only ENKEY_CFG goes through the static cfgCache map, so after
 * a key's first read, later reads come from memory. Per-uid keys are stored as uid + ":" + name in
 * the same ENKEY_CFG file as global keys. Every write uses commit(), which finishes writing before
 * it returns. The methods for ENKEY_CFG and ENKEY_USER catch exceptions, log them and return their
 * default, while the "setting" methods let exceptions reach the caller.
 */
package com.renvobex.commonutility.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

/**
 * @ 描述: 配置操作帮助类
 */
public class ConfigHelper {
    private static final String TAG = "@@ConfigHelper";

    /**
     * Names of SharedPreferences files, passed to getSharedPreferences.
     */
    public static final String ENKEY_CFG = "com.en.cfg";
    public static final String ENKEY_USER = "com.en.user";

    /**
     * Key names for callers to pass as name. No method of this class refers to any of them itself.
     */
    public static final String PAMKEY_UID = "uid";
    public static final String PAMKEY_UNAME = "uname";
    public static final String PAMKEY_STOREID = "sid";
    public static final String PAMKEY_STORENAME = "sname";
    public static final String PAMKEY_INVSTAMP = "invstamp";
    public static final String PAMKEY_INVRESSTAMP = "invsrestamp";
    public static final String PAMKEY_EPCSTAMP = "epctamp";
    public static final String PAMKEY_MRSTAMP = "mrstamp";
    public static final String PAMKEY_AREATAMP = "areastamp";
    public static final String PAMKEY_BASEURL = "baseurl";
    public static final String PAMKEY_USER = "user";
    public static final String PAMKEY_PWD = "pwd";
    public static final String PAMKEY_DBVER = "dbver";
    /**
     * Holds ENKEY_CFG entries under the exact stored key (name, or uid:name). A key read once
     * stays cached, even when the read found nothing and returned an empty string, until a put
     * method here overwrites it or clearAll empties the map. Values written to ENKEY_CFG by other
     * code are not seen while an entry is cached.
     */
    public static HashMap<String, String> cfgCache = new HashMap<String, String>();

    /**
     * Removes every key in the ENKEY_CFG file and in cfgCache. The ENKEY_USER and "setting" files
     * are untouched.
     */
    public static void clearAll(Context ctx) {
        try {
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_CFG,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor de = sd.edit();
            de.clear();
            de.commit();
            cfgCache.clear();
        } catch (Exception ex) {
            Log.e(TAG, "获取配置数据出错", ex);
        }
    }

    /**
     * Returns the cached entry if there is one. Otherwise it reads ENKEY_CFG, where a missing key
     * gives an empty string, and caches that. It returns null if an exception is caught before
     * result is set, or if a put stored null in the cache.
     */
    public static String getGloCfgVal(Context ctx, String name) {
        String result = null;
        try {
            if (cfgCache.containsKey(name)) {
                result = cfgCache.get(name);
            } else {
                SharedPreferences sd = ctx.getSharedPreferences(ENKEY_CFG,
                        Context.MODE_PRIVATE);
                result = sd.getString(name, "");
                cfgCache.put(name, result);
            }
        } catch (Exception ex) {
            Log.e(TAG, "获取配置数据出错", ex);
        }
        return result;
    }

    /**
     * The file is committed first and the cache is updated afterwards, so an exception on the way
     * leaves the cache as it was.
     */
    public static void putGloCfgVal(Context ctx, String name, String value) {
        try {
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_CFG,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor de = sd.edit();
            de.putString(name, value);
            de.commit();
            cfgCache.put(name, value);
        } catch (Exception ex) {
            Log.e(TAG, "设置配置数据出错", ex);
        }
    }

    /**
     * Nothing is cached: each call reads ENKEY_USER again, and a missing key gives an empty
     * string.
     */
    public static String getUserVal(Context ctx, String name) {
        String result = null;
        try {
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_USER,
                    Context.MODE_PRIVATE);
            result = sd.getString(name, "");
        } catch (Exception ex) {
            Log.e(TAG, "获取配置数据出错", ex);
        }
        return result;
    }

    public static void putUserVal(Context ctx, String name, String value) {
        try {
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_USER,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor de = sd.edit();
            de.putString(name, value);
            de.commit();
        } catch (Exception ex) {
            Log.e(TAG, "设置用户数据出错", ex);
        }
    }

    /**
     * Returns -1 for a missing key. It also returns -1 when the key holds another type, because
     * SharedPreferences then throws ClassCastException, which is logged. For example, a value
     * saved with putUserVal comes back as -1 here.
     */
    public static int getUserInt(Context ctx, String name) {
        int result = -1;
        try {
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_USER,
                    Context.MODE_PRIVATE);
            result = sd.getInt(name, -1);
        } catch (Exception ex) {
            Log.e(TAG, "获取配置数据出错", ex);
        }
        return result;
    }

    /**
     * Works like getUserInt for longs: -1 when the key is missing or holds another type.
     */
    public static long getUserLong(Context ctx, String name) {
        long result = -1;
        try {
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_USER,
                    Context.MODE_PRIVATE);
            result = sd.getLong(name, -1);
        } catch (Exception ex) {
            Log.e(TAG, "获取配置数据出错", ex);
        }
        return result;
    }

    public static void putUserLong(Context ctx, String name, long value) {
        try {
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_USER,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor de = sd.edit();
            de.putLong(name, value);
            de.commit();
        } catch (Exception ex) {
            Log.e(TAG, "设置用户数据出错", ex);
        }
    }

    public static void putUserInt(Context ctx, String name, int value) {
        try {
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_USER,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor de = sd.edit();
            de.putInt(name, value);
            de.commit();
        } catch (Exception ex) {
            Log.e(TAG, "设置用户数据出错", ex);
        }
    }

    /**
     * Builds the same uid + ":" + name key that putUserCfgVal writes. For uid "u1" and name "k",
     * the key is "u1:k". A null uid becomes the text "null".
     */
    public static String getUserCfgVal(Context ctx, String uid,
                                       String name) {
        String result = null;
        try {
            String keyname = uid + ":" + name;
            if (cfgCache.containsKey(keyname)) {
                result = cfgCache.get(keyname);
            } else {
                SharedPreferences sd = ctx.getSharedPreferences(ENKEY_CFG,
                        Context.MODE_PRIVATE);
                result = sd.getString(keyname, "");
                cfgCache.put(keyname, result);
            }
        } catch (Exception ex) {
            Log.e(TAG, "获取配置数据出错", ex);
        }
        return result;
    }

    /**
     * The value is stored as text and parsed here. A missing or empty value gives 0. Text such as
     * "12a" throws NumberFormatException, which is logged, and 0 is returned. The raw text is
     * cached before parsing, so the next read skips the file and fails the same way.
     */
    public static int getUserCfgInt(Context ctx, String uid,
                                    String name) {
        int result = 0;
        try {
            String value = "";
            String keyname = uid + ":" + name;
            if (cfgCache.containsKey(keyname)) {
                value = cfgCache.get(keyname);
            } else {
                SharedPreferences sd = ctx.getSharedPreferences(ENKEY_CFG,
                        Context.MODE_PRIVATE);
                value = sd.getString(keyname, "");
                cfgCache.put(keyname, value);
            }
            if (value != null && !"".equals(value)) {
                result = Integer.parseInt(value);
            }
        } catch (Exception ex) {
            Log.e(TAG, "获取配置数据出错", ex);
        }
        return result;
    }

    /**
     * Same as getUserCfgInt but parses with Long.parseLong, so "3000000000" gives 3000000000 here,
     * while getUserCfgInt would log an error and return 0.
     */
    public static long getUserCfgLong(Context ctx, String uid,
                                      String name) {
        long result = 0;
        try {
            String value = "";
            String keyname = uid + ":" + name;
            if (cfgCache.containsKey(keyname)) {
                value = cfgCache.get(keyname);
            } else {
                SharedPreferences sd = ctx.getSharedPreferences(ENKEY_CFG,
                        Context.MODE_PRIVATE);
                value = sd.getString(keyname, "");
                cfgCache.put(keyname, value);
            }
            if (value != null && !"".equals(value)) {
                result = Long.parseLong(value);
            }
        } catch (Exception ex) {
            Log.e(TAG, "获取配置数据出错", ex);
        }
        return result;
    }

    /**
     * Writes the file and the cache under uid:name. Numbers should be stored as decimal text so
     * getUserCfgInt and getUserCfgLong can parse them.
     */
    public static void putUserCfgVal(Context ctx, String uid,
                                     String name, String value) {
        try {
            String keyname = uid + ":" + name;
            SharedPreferences sd = ctx.getSharedPreferences(ENKEY_CFG,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor de = sd.edit();
            de.putString(keyname, value);
            de.commit();
            cfgCache.put(keyname, value);
        } catch (Exception ex) {
            Log.e(TAG, "设置配置数据出错", ex);
        }
    }

    /**
     * 保存SESSION状态
     */
    public static void saveSessionState(Context ctx, int state) {
        // The "setting" file is separate from ENKEY_CFG and ENKEY_USER and has no cache.
        // Exceptions are not caught here.
        SharedPreferences preferences = ctx.getSharedPreferences("setting",
                ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("_session", state);
        editor.commit();
    }

    /**
     * 获取SESSION状态
     */
    public static int getSessionState(Context ctx) {
        // Returns 0 when no session state has been saved.
        SharedPreferences preferences = ctx.getSharedPreferences("setting",
                ctx.MODE_PRIVATE);
        return preferences.getInt("_session", 0);
    }


    /**
     * 保存标志状态
     */
    public static void saveFlagState(Context ctx, int state) {
        SharedPreferences preferences = ctx.getSharedPreferences("setting",
                ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("_flag", state);
        editor.commit();
    }

    /**
     * 获取标志状态
     */
    public static int getFlagState(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("setting",
                ctx.MODE_PRIVATE);
        return preferences.getInt("_flag", 0);
    }

    /**
     * 保存频率
     */
    public static void saceFrequencyState(Context ctx, int state) {
        SharedPreferences preferences = ctx.getSharedPreferences("setting",
                ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("frequency", state);
        editor.commit();
    }

    /**
     * 获取频率状态
     */
    public static int getFrequencyState(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("setting",
                ctx.MODE_PRIVATE);
        // Returns 33 when no frequency has been saved.
        return preferences.getInt("frequency", 33);
    }
}
