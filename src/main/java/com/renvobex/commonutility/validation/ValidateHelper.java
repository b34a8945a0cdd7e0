/*
 * Static string checks: a dotted IPv4 address, decimal integers with an optional leading plus
 * (positive only, or zero allowed), and whether text parses to an int, float, long or byte within
 * inclusive bounds. Null or empty input returns false in every check.
 */
package com.renvobex.commonutility.validation;

public class ValidateHelper {

    public  static boolean isIPAddress(String ip){
        if(ip==null||ip.isEmpty()) return false;
        // Each octet alternative covers one span: 250-255, 200-249, three digits starting with 0
        // or 1 (so "010" passes), or one or two digits with no leading zero; "256" matches none.
        final String zeroTo255 = "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)";// 0-255的数字
        final String regex = "^" + zeroTo255 + "\\." + zeroTo255 + "\\." + zeroTo255 + "\\." + zeroTo255+"$"; // 匹配ip地址的正则表达式
        return ip.matches(regex);
    }

    public static boolean IsIntNumberNoZero(String str){
        if(str==null||str.isEmpty()) return false;
        final String NUMBER_PATTERN = new String("^\\+?[1-9][0-9]*$");
        return str.matches(NUMBER_PATTERN);
    }

    public static boolean IsIntNumberCanZero(String str){
        if(str==null||str.isEmpty()) return false;
        // Unlike IsIntNumberNoZero this accepts a lone 0, but "00" and "+01" still fail.
        final String NUMBER_PATTERN = new String("^\\+?(0|[1-9][0-9]*)$");
        return str.matches(NUMBER_PATTERN);
    }

    public static boolean IsIntInRange(String str,int min,int max){
        boolean r=false;
        try {
            // Unparsable text, null and values past the int range all land in the catch and leave
            // r false; for example "2147483648" overflows int and returns false.
            int v=Integer.valueOf(str);
            if (v>=min&&v<=max) r=true;
        }catch (Exception ignored){}

        return r;
    }

    public static boolean IsFloatInRange(String str,float min,float max){
        boolean r=false;
        try {
            float v=Float.valueOf(str);
            if (v>=min&&v<=max) r=true;
        }catch (Exception ignored){}

        return r;
    }

    public static boolean IsLongInRange(String str,long min,long max){
        boolean r=false;
        try {
            long v=Long.valueOf(str);
            if (v>=min&&v<=max) r=true;
        }catch (Exception ignored){}

        return r;
    }

    public static boolean IsUCharInRange(String str,byte min,byte max){
        boolean r=false;
        try {
            // Byte.valueOf accepts only -128 to 127, so "200" returns false whatever min and max
            // are.
            byte v=Byte.valueOf(str);
            if (v>=min&&v<=max) r=true;
        }catch (Exception ignored){}

        return r;
    }

}
