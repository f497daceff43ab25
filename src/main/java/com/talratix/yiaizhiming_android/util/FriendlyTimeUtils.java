/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string or epoch milliseconds into a relative label. On the same
 * local day it shows minutes or hours ago, or 刚刚 (just now) under one minute; for any earlier day
 * it shows MM-dd HH:mm. Both string methods parse with the per-thread timeFormater and pass the
 * result to the Long overload, so they return the same text. They return 未知 (unknown) when parsing
 * fails. Unlike FormatUtil, it has no 昨天 or 前天 labels.
 */
package com.talratix.yiaizhiming_android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FriendlyTimeUtils {

    public static String getfriendlyTime(String time) {
        try {
            Date date = timeFormater.get().parse(time);
            return getfriendlyTime(date.getTime());
        } catch (ParseException e) {
            return "未知";
        }
    }

    public static String getfriendlyTimeWithHm(String time) {
        try {
            Date date = timeFormater.get().parse(time);
            return getfriendlyTime(date.getTime());
        } catch (ParseException e) {
            return "未知";
        }
    }

    /**
     * Null returns "". Otherwise the local yyyy-MM-dd strings of now and of the instant decide
     * between the same-day branch and the day-count branch.
     */
    public static String getfriendlyTime(Long datelong) {
        if (datelong == null)
            return "";

        String result = "";

        Date d = new Date();
        d.setTime(datelong);

        Calendar c = Calendar.getInstance();

        String cp = dateFormater.get().format(c.getTime());
        String sp = dateFormater.get().format(d);

        if (cp.equals(sp)) {
            long hours = (int) ((c.getTimeInMillis() - d.getTime()) / (3600000));
            if (hours == 0) {
                long mins = (c.getTimeInMillis() - d.getTime()) / (60000);
                if (mins < 1)
                    result = "刚刚";
                else
                    result = Math.max((c.getTimeInMillis() - d.getTime()) / (60000), 1) + "分钟前";
            } else {
                result = hours + "小时前";
            }
        } else {
            // The raw offset is added so the day numbers are taken in the local zone.
            // Daylight saving is ignored.
            TimeZone tz = c.getTimeZone();
            long offset = tz.getRawOffset();
            // Take a raw offset of +8 hours, with now at 01:00 local and the instant at 23:00
            // local the previous day. Both fall in one UTC day, yet the shifted values differ by
            // 1, so the result is MM-dd HH:mm rather than 2小时前.
            long dsp = (d.getTime() + offset) / (24 * 60 * 60 * 1000);
            long csp = (c.getTimeInMillis() + offset) / (24 * 60 * 60 * 1000);
            int sp2 = (int) (csp - dsp);

            if (sp2 == 0) {
                int hours = (int) ((c.getTimeInMillis() - d.getTime()) / (3600000));
                if (hours == 0) {
                    result = Math.max((c.getTimeInMillis() - d.getTime()) / (60000), 1) + "分钟前";
                } else {
                    result = hours + "小时前";
                }
            } else if (sp2 >= 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                result = sdf.format(d);
            }
        }

        return result;
    }

    /**
     * Each ThreadLocal gives every thread its own SimpleDateFormat, created on first use, so no
     * instance is shared between threads.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> timeFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> monthdateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> huorminFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };
}
