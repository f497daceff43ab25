/*
 * Converts between yyyy-MM-dd HH:mm:ss strings, second-based Unix timestamps kept as strings, and
 * the current time. Every conversion uses the device's default time zone.
 */
package com.talratix.yiaizhiming_android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(PATTERN).format(new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为秒级时间戳字符串；无法解析时返回 null
     */
    public static String data(String time) {
        try {
            // Milliseconds divided by 1000 drop the fraction. In a UTC zone, 1970-01-01 00:00:10
            // gives "10".
            return String.valueOf(new SimpleDateFormat(PATTERN).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 秒级时间戳转为 yyyy-MM-dd HH:mm
     */
    public static String getStrTime(String seconds) {
        // A non-numeric argument throws NumberFormatException. Seconds times 1000 gives the
        // millisecond value that Date expects.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
