/*
 * Push request whose single field, ExtendList, carries the list of DeviceInfoLocalToUpdate entries
 * to send.
 */
package com.renvobex.entity.http.request;

import com.renvobex.entity.a31.DeviceInfoLocalToUpdate;

import java.util.ArrayList;

/*
说明：推送时，本地变配电室同步请求体
 */
public class SetSyncLocalReqBean {
    public ArrayList<DeviceInfoLocalToUpdate> ExtendList;
}
