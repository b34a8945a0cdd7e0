/*
 * One heartbeat entry with a device code, a time string and an integer state; clone makes a
 * field-by-field copy.
 */
package com.renvobex.entity.mqtt;

import android.util.Log;

/*
说明：MVC客户端心跳条目
 */
public class HeartBeatItem implements Cloneable{
    //客户端连接编码，便于特征检索
    public String deviceNo;
    //客户端连接时间
    public String dateTime;
    //客户端连接状态
    public int state;

    @Override
    public Object clone() {
        HeartBeatItem heartBeatItem = null;
        try {
            heartBeatItem = (HeartBeatItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the error is logged and null is returned.
            Log.e("HeartBeatItem:",e.getMessage());
        }
        return heartBeatItem;
    }
}
