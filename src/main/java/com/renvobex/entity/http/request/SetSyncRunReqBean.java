/*
 * Push request whose single field, ExtendList, carries the list of DeviceInfoRunToUpdate entries
 * to send.
 */
package com.renvobex.entity.http.request;

import com.renvobex.entity.a31.DeviceInfoRunToUpdate;

import java.util.ArrayList;

/*
说明：推送时，设备同步请求体
 */
public class SetSyncRunReqBean {
    public ArrayList<DeviceInfoRunToUpdate> ExtendList;
}
