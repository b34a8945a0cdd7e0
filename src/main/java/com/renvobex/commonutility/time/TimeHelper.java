/*
 * Measures the gap between two dates in a chosen unit as a non-negative double.
 */
package com.renvobex.commonutility.time;

import java.util.Date;

public class TimeHelper {

    /**
     * The millisecond difference is divided by the unit's size and its sign is dropped, so
     * argument order does not matter. For example, dates 90,000 ms apart give 1.5 for Minute
     * either way.
     */
    public static double DateDiffTime(Date deadLine, Date currentTime, EnumTimeUnits unit){
        double dif = deadLine.getTime() - currentTime.getTime();
        double cal;
        switch (unit){
            case MillSecond:
                 cal = dif;
                 break;
            case Second:
                cal = dif / 1000D;
                break;
            case Minute:
                cal = dif / 60000D;
                break;
            case Hour:
                cal = dif / 3600000D;
                break;
            case Day:
                cal = dif / 86400000D;
                break;
            default:
                cal = Integer.MAX_VALUE;
                break;
        }
        if ( cal < 0){
            return Math.abs(cal);
        }
        return cal;
    }
}
