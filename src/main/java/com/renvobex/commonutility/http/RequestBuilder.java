/*
 * Builds small JSON request strings with fastjson for login, app registration, config lookup and
 * version check. Keys are sent exactly as written, including their mixed casing ("UserName",
 * "appCode", "appid"), and a null argument's key is left out because toJSONString skips null
 * values by default.
 */
package com.renvobex.commonutility.http;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class RequestBuilder {
    private static final String TAG="@@RequestBuilder";

    //S20注册登录
    public static String buildAccountTokenReq(String userName, String password){
        JSONObject jo=new JSONObject();
        jo.put("UserName",userName);
        jo.put("Password",password);

        String jsonReq= jo.toJSONString();

        // Only the user name is logged; the password stays out of the log.
        Log.w(TAG,"A31注册登录用户："+userName);

        return jsonReq;
    }

    //App注册
    public static String buildAppRegreq(String appCode ,String machineCode, String innerIp , String uid , String version){
        JSONObject jo=new JSONObject();

        jo.put("appCode",appCode);
        jo.put("machineCode",machineCode);
        jo.put("innerIp",innerIp);
        jo.put("uid",uid);
        jo.put("version",version);

        String jsonReq= jo.toJSONString();

        Log.w(TAG,"应用注册JSON："+jsonReq);

        return jsonReq;
    }

    //获得系统配置
    public static String buildAppGetConfigreq(String appDtlId){
        JSONObject jo=new JSONObject();
        // For example appDtlId "42" yields {"appDtlId":"42"}.
        jo.put("appDtlId",appDtlId);

        return jo.toJSONString();
    }

    //检测升级版本
    public static String buildVersion(String appId){
        JSONObject jo=new JSONObject();
        jo.put("appid",appId);

        return jo.toJSONString();
    }

}
