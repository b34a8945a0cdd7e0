/*
 * Converts strings to and from Base64 text over their UTF-8 bytes with Android's Base64 and
 * NO_WRAP; null input returns an empty string in both directions.
 */
package com.renvobex.commonutility.endecrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EnDecryptHelper {

    /**
     * base64加密操作
     * */
    public static String getBase64(String str){
        byte[] bytes ;
        String base64Str = "";

        if(str != null){

            try {
                bytes = str.getBytes("utf-8");
                // NO_WRAP keeps the output on one line; for example "hi" encodes to "aGk=".
                base64Str = new String(Base64.encode(bytes,Base64.NO_WRAP),"utf-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }

        }

        return base64Str;
    }

    /**
     * base64解密操作
     * */
    public static String getFromBase64(String str){
        byte[] bytes;
        String base64Str = "";

        if(str != null){

            try {

                // Malformed Base64 makes decode throw IllegalArgumentException, which is not
                // caught here and reaches the caller.
                bytes= Base64.decode(str,Base64.NO_WRAP);
                base64Str = new String(bytes,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        return base64Str;
    }

}
