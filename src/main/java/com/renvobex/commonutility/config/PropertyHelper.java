/*
 * Saves objects under string keys in a properties file named mFile inside the app's internal files
 * directory. setConfigProperties turns the value into JSON with Gson, passes it through
 * EnDecryptHelper.getBase64, loads the saved entries, sets the key and rewrites the whole file.
 * getConfigProperties loads the file, passes the value through EnDecryptHelper.getFromBase64 and
 * has Gson build an instance of the requested class. The private loader creates the directory and
 * an empty file when they are missing.
 */
package com.renvobex.commonutility.config;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.renvobex.commonutility.endecrypt.EnDecryptHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyHelper {

    private static final String TAG = "@@PropertyHelper";

    private static String mPath = Environment.getExternalStorageDirectory()
            + "/";// 文件根目录
    private static String mFile = "properties.ini"; // 文件名称
    /**
     * Replaced by the freshly loaded file on each save. If loading fails, it keeps the entries
     * from earlier saves in this process, and those are written back.
     */
    private static Properties props = new Properties();

    // 配置项名称
    public static final String PAMKEY_APPCONFIG = "appCfg";

    // 文件夹名称
    public static String FolderName="sayMyName";


    /**
     * 返回配置对象
     */
    private static Properties getConfigProperties(Context context) {
        // Builds a new Properties from the file on every call, with nothing cached. If load throws
        // IOException, the partly filled object is still returned. The result is null if creating
        // the file or opening the stream throws.
        try {
            // 获得配置文件的目录
            File rootDir = context.getFilesDir();

            // 如果文件夹不存在
            if (!rootDir.exists()) {
                // 创建文件夹
                rootDir.mkdirs();
            }
            File config = new File(rootDir, mFile);

            // 如果文件不存在
            if (!config.exists()) {
                // 创建文件
                config.createNewFile();
            }

            // 返回配置文件
            Properties pers = new Properties();
            InputStream is = new FileInputStream(config);
            try {
                pers.load(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pers;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the key is absent or empty, or when the file could not be read. Gson
     * exceptions for malformed JSON are not caught here.
     */
    public static <T> T getConfigProperties(Context context, String key,
                                            Class<T> clazz) {
        Properties pers = getConfigProperties(context);
        String value = null;
        if (pers != null) {
            value = pers.getProperty(key);
        }
        if (value != null && value.length() > 0) {
            value = EnDecryptHelper.getFromBase64(value);
            return new GsonBuilder().serializeNulls().create()
                    .fromJson(value, clazz);
        } else {
            return null;
        }

    }

    /**
     * 保存配置项
     *
     * @param context
     */
    public static <T> void setConfigProperties(Context context, String key,
                                               Object value) {

        // serializeNulls writes null fields as JSON null, so reading back gives null for them.
        String tmp = new GsonBuilder().serializeNulls().create().toJson(value);
        tmp = EnDecryptHelper.getBase64(tmp);
        // 先读入文件中已保存的各项，只改key指定的值，其余照原样写回
        Properties saved = getConfigProperties(context);
        // Loading before setting keeps every other key already saved in the file.
        if (saved != null) {
            props = saved;
        }
        // 设置key指定的值
        props.setProperty(key, tmp);
        // 获得配置文件的目录
        File rootDir = context.getFilesDir();
        // 如果文件夹不存在
        try {
            if (!rootDir.exists()) {
                // 创建文件夹
                rootDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The file is created if absent and then rewritten from props, which holds the keys
            // read from it above. Errors are only printed.
            File config = new File(rootDir, mFile);
            // 如果文件不存在
            if (!config.exists()) {
                // 创建文件
                config.createNewFile();
            }
            Log.e(TAG, "配置保存路径" + config.getPath());
            // 获取输出流
            OutputStream os = new FileOutputStream(config);
            // 保存
            props.store(os, null);
            // 关闭流
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
