/*
 * Push request whose single field, ExtendList, carries the list of DeviceInfoMeterageToUpdate
 * entries to send.
 */
package com.renvobex.entity.http.request;

import com.renvobex.entity.a31.DeviceInfoMeterageToUpdate;

import java.util.ArrayList;

/*
说明：推送时，计量点同步请求体
 */
public class SetSyncMeterageReqBean {
    public ArrayList<DeviceInfoMeterageToUpdate> ExtendList;
}
