/*
 * Response that holds the base status fields plus a list of RecordItem entries in Data.
 */
package com.renvobex.entity.http.response;

import com.renvobex.entity.a31.RecordItem;

import java.util.ArrayList;

/*
说明：获取记备条目列表响应实体
 */
public class GetRecordResBean extends RespnsBaseBean {
    public ArrayList<RecordItem> Data;
}
