/*
 * Paged pull request that carries the inherited SQL text plus a page number and a page size.
 */
package com.renvobex.entity.http.request;

/*
说明：拉取时，本地变配电室同步请求体
 */
public class GetSyncLocalReqBean extends SqlReqBean{
    public int PageNumber;
    public int PageSize;
}
