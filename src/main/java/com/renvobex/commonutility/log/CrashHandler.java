/*
 * Installs itself as the default uncaught-exception handler; on a crash it writes a report file
 * and then calls the handler that was in place before init. init must run first to set the folder,
 * and later init calls only update the context and folder.
 */
package com.renvobex.commonutility.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理:把崩溃报告写入给定目录,再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "@@CrashHandler";
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context mContext;
    private String folder;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context, String folderPath) {
        mContext = context;
        folder = folderPath;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards repeat init calls: otherwise defaultHandler would become this handler, and
        // uncaughtException would call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveReport(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveReport(Thread thread, Throwable ex) {
        // Milliseconds in the file name keep two crashes in the same second apart; Locale.US keeps
        // the digits ASCII.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File dir = new File(folder);
        dir.mkdirs();
        // try-with-resources closes the file even if writing fails, and failures are only logged,
        // so the previous handler still runs.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")))) {
            writer.println("time=" + time);
            writer.println("package=" + (mContext == null ? "" : mContext.getPackageName()));
            writer.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            writer.println("thread=" + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e(TAG, "写崩溃报告失败", e);
        }
    }
}
