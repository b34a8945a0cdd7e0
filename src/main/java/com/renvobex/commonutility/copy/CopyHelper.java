/*
 * Copies objects by writing them to JSON with Gson and parsing the text back into a new instance;
 * any exception is logged and yields null.
 */
package com.renvobex.commonutility.copy;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CopyHelper {

    /*
     * 通用T类型对象复制方法， 返回T类型的复制对象
     *
     * **/
    public static <T>T Copy(Class<T> clazze, T obj) {

        Gson gson ;
        T result = null;

        try {

            // A null source becomes the JSON "null", which parses back to a null result.
            gson = new GsonBuilder().serializeNulls().create();
            result = gson.fromJson(gson.toJson(obj), clazze);;

        } catch (Exception e) {

            Log.e("@@CopyHelper", "CopyHelper.Copy异常：" + e.getMessage());
            return null;

        }

        return result;
    }

    /*
     * 通用T to S类型对象复制方法（满足T是S的超集，复制类属性方法相同），
     * 返回S类型的复制对象
     *
     * **/
    public static <T, S>S CopySupper(Class<S> clazze, T obj) {

        Gson gson ;
        S result = null;

        try {

            gson = new GsonBuilder().serializeNulls().create();
            // Fields match by JSON name, so source fields that S lacks are dropped.
            result = gson.fromJson(gson.toJson(obj), clazze);

        } catch (Exception e) {

            Log.e("@@CopyHelper", "CopyHelper.CopySupper异常：" + e.getMessage());
            return null;

        }

        return result;
    }
}
