/*
 * Token response that holds the base status fields plus a single string in Data.
 */
package com.renvobex.entity.http.response;

/*
说明：获取服务器state,token的响应体
 */
public class GetTokenResBean extends RespnsBaseBean{
    public String Data;
}
