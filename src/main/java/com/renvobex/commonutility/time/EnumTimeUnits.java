/*
 * Units in which TimeHelper.DateDiffTime can report a time difference.
 */
package com.renvobex.commonutility.time;

public enum  EnumTimeUnits {

    MillSecond,
    Second,
    Minute,
    Hour,
    Day,
}
