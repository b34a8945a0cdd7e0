/*
 * Report query request that carries the inherited SQL text plus an integer GroupBy value.
 */
package com.renvobex.entity.http.request;

/*
说明：报表体请求体
 */
public class ChartingReqBean extends SqlReqBean {
    public int GroupBy;
}
