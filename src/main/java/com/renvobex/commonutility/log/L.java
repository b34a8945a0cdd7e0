/*
 * Static logger: e sends to Logcat when logcatEnable is set and, independently, appends to a file
 * when file logging is on and a folder is set. Each day gets one file named name, then yyyyMMdd,
 * then .log, and each line starts with the time and level/tag.
 */
package com.renvobex.commonutility.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志:可输出到Logcat,也可按天写入给定目录下的日志文件
 */
public class L {
    private static boolean logcatEnable = true;
    private static boolean logToFileEnable = false;
    private static String folder;
    private static String name = "";

    public static void setLogcatEnable(Context context, boolean enable) {
        logcatEnable = enable;
    }

    public static void setLogToFileEnable(boolean enable, Context context, String folderPath) {
        logToFileEnable = enable;
        folder = folderPath;
    }

    public static void setName(String theName) {
        name = theName;
    }

    public static void e(String tag, String msg) {
        if (logcatEnable) {
            Log.e(tag, msg);
        }
        write("E", tag, msg);
    }

    /**
     * synchronized so lines from different threads are appended whole and in order.
     */
    private static synchronized void write(String level, String tag, String msg) {
        if (!logToFileEnable || folder == null) {
            return;
        }
        Date now = new Date();
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, name + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        // Opens the day's file in append mode and closes it again for every line.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                    + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception e) {
            Log.e("@@L", "写日志失败", e);
        }
    }
}
