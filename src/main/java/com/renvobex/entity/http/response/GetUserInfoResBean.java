/*
 * Response that holds the base status fields plus a list of UserInfo entries in Data.
 */
package com.renvobex.entity.http.response;

import com.renvobex.entity.a31.UserInfo;

import java.util.ArrayList;

/*
说明：获取当前用户信息的响应实体
 */
public class GetUserInfoResBean extends RespnsBaseBean {
    public ArrayList<UserInfo> Data;
}
