/*
 * Password change request that carries the user code, the current password and the new password.
 */
package com.renvobex.entity.http.request;

/*
说明：更新密码的请求体
 */
public class PswUpdateReqBean {
    public String UserCode;
    public String LoginPwd;
    public String NewLoginPwd;
}
