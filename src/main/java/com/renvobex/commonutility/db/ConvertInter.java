/*
 * Lets an object describe one table row: table, single key column and value, and insert values.
 */
package com.renvobex.commonutility.db;

import android.content.ContentValues;

public interface ConvertInter {
        String getTable(); //表名称
        String getPrimaryColumn(); //主键列名 -只支持一个主键
        String getPrimaryVal(); //本对象主键列的值
        ContentValues convert(); //根据具体实现类生成插入数据
}
