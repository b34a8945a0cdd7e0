/*
 * Status fields that every response bean extends: a success flag, an error code and a message.
 */
package com.renvobex.entity.http.response;

/*
说明：基础响应体
 */
public class RespnsBaseBean {
    public boolean Success;
    public int ErrorCode;
    public String Message;
}
