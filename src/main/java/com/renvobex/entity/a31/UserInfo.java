/*
 * Holds a user account: company, login code and names, employee and department, admin and active
 * flags, a permissions string, remark and audit fields. It has no equals, so instances compare by
 * reference.
 */
package com.renvobex.entity.a31;

public class UserInfo {
    public String RID;
    public String CorpCode;
    public String CorpNameCn;
    public String CorpKey;
    public String UserCode;
    /* 真实姓名*/
    public String UserNameCn;
    public String UserNameEn;
    public String EmpCode;
    public String EmpNameCn;
    /* 部门代码*/
    public String DeptCode;
    public String DeptNameCn;
    public boolean IsAdmin;
    public boolean IsActive;
    /* 用户权限 */
    public String Permissions;
    /*备注 */
    public String Remark;
    /*创建时间 */
    public String CreateOn;
    /*创建者ID */
    public String CreateRID;
    /*创建人*/
    public String CreateName;
    /*最后一次修改时间 */
    public String ModifyOn;
    public String ModifyRID;
    public String ModifyName;
}
