package com.renvobex.entity.http.request;

/*
说明：获取服务器state,token的请求体
 */
public class GetTokenReqBean {
    //登陆账号
    public String UserName;
    //登陆密码
    public String Password;
}
