/*
 * Restarts the app by scheduling a one-shot PendingIntent for the given activity with AlarmManager
 * and then ending the process, so the alarm relaunches the activity.
 */
package com.renvobex.commonutility.appmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * @ 描述: APP管理帮助类
 */
public class AppManagerHelper {

    private static final String TAG = "@@AppManagerHelper";


    /**
     * @ 方法名称 : AppReboot
     * @ 功能名称 : APP重启
     * @ 参数 : activity
     * @ 参数 : context
     * @ 返回值 : void
     */
    public static <T> void AppReboot(Class<T> activity, Context context) {
        try {
            Intent intent = new Intent(context, activity);
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // The alarm has to be set before System.exit, because nothing after that call runs. If
            // anything throws, it is only logged and the process keeps running.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50,
                    restartIntent);
            System.exit(0);
        } catch (Exception e) {
            Log.e(TAG, "APP重启异常：" + e.getMessage());
        }
    }
}
