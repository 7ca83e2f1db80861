/*
 * Formats the current time with the caller's pattern, building a new SimpleDateFormat on each call
 * in the default locale and time zone.
 */
package com.example.module.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 按 pattern 格式化当前时间。
     */
    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
