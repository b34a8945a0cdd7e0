/*
 * Signs every outgoing request and tracks the login token. Each request gets an Authorization
 * bearer header with the current token, plus timestamp, nonce and MD5 signature headers. After the
 * response returns, a POST to the token endpoint has its body parsed, and the token found there
 * replaces the stored one for all later requests. Key and token are static, so every instance and
 * client share them.
 */
package com.renvobex.commonutility.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvobex.commonutility.endecrypt.MD5Helper;
import com.renvobex.entity.http.response.GetTokenResBean;

import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VerifyInterceptor implements Interceptor {

    private static final String urlApiAccountToken="api/Account/Token";
    private  static  String _Key="";
    private  static  String _Token="";

    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSSS");

    public static void setKey(String key){
        _Key=key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        //构建拦截后的新request对象
        long timeStamp = System.currentTimeMillis();
        // The nonce is the same millisecond reading formatted with the date pattern, so both
        // headers come from one clock value.
        String nonce =simpleDateFormat.format(timeStamp);
        String key = timeStamp + nonce + _Key;

        // The hashed input is the timestamp digits, then the nonce, then the key, joined with no
        // separator.
        String signature= MD5Helper.md5(key);

        Request newReq = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer " + _Token) //token登录授权
                .addHeader("timestamp", String.valueOf(timeStamp)).addHeader("nonce", nonce)
                .addHeader("signature", signature)
                .build();

        //无论拦截后返回什么，都需要调用chain.proceed(newReq)生成响应后的response对象,到此里做记录
        Response response = chain.proceed(newReq);

        //截取Token
        if("POST".equals(newReq.method())){

            String url = response.request().url().toString();

            // Compared case-insensitively as a URL suffix against the final request of the
            // response, so a URL ending in "/api/Account/Token" matches.
            if(url.toLowerCase().endsWith(urlApiAccountToken.toLowerCase())){

                Log.w("mytest", "准备截取token保存");

                // peekBody reads up to 1 MiB without consuming the body, so callers still receive
                // it intact.
                ResponseBody responseBody= response.peekBody(1024 * 1024);
                Gson gson= new GsonBuilder().serializeNulls().create();

                try {

                    GetTokenResBean param= gson.fromJson(responseBody.string(),GetTokenResBean.class);
                    // 解析JSONInput 对象，判断是否成功
                    if(param!=null && param.Success)
                    {
                        // 保存Token
                        _Token = param.Data;
                    }
                    else
                    {
                        // A failed login clears the token, so later requests stop carrying the
                        // previous one.
                        _Token = "";
                    }

                } catch (Exception e) {

                    // 解析失败时清空Token
                    _Token="";

                }

                // Only whether the token is empty is logged, never its value.
                Log.w("mytest", "新Token："+(_Token == null || _Token.isEmpty() ? "空" : "已更新"));
            }

        }

        return response;

    }

}
