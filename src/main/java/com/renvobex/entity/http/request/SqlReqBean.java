/*
 * Request that carries raw SQL text; ChartingReqBean and GetSyncLocalReqBean extend it.
 */
package com.renvobex.entity.http.request;

/*
说明：SQL请求实体
 */
public class SqlReqBean {
    public String SQL;
}
