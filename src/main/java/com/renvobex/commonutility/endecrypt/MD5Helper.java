/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package com.renvobex.commonutility.endecrypt;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Helper {
    /**
     * MD5 加密
     */
    public static String md5(String clearString) {

        String result = "";

        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(clearString))
            return result;

        try {

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(clearString.getBytes());

            for (byte b : messageDigest.digest()) {

                // Masking with 0xff makes the byte unsigned, so -1 prints as "ff" instead of a
                // negative value; a single digit such as "a" is padded to "0a".
                String temp = Integer.toHexString(b & 0xff);

                if (temp.length() == 1) {

                    temp = "0" + temp;

                }

                result += temp;

            }

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        }

        return result;

    }
}
