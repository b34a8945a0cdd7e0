/*
 * Thin SQLiteOpenHelper that opens a named, versioned database with the default cursor factory and
 * logs each construction.
 */
package com.renvobex.commonutility.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper extends SQLiteOpenHelper {

    public DbOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);

        Log.w("######", "初始化数据库连接" + name + "," + version);
    }

    /**
     * Both callbacks are empty, so a new database file gets no tables and a version increase
     * changes nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
