/*
 * Static helpers that turn epoch seconds, epoch milliseconds and "yyyy-MM-dd HH:mm:ss" strings
 * into display text. The text covers relative labels such as 昨天 (yesterday) or 3小时前 (3 hours ago),
 * file sizes and money amounts, and the class also does small string, date and JSON conversions.
 * getfriendlyTimeWithHm parses its input with the shared timeFormater and hands the milliseconds
 * to getfriendlyTime. The ThreadLocal formatters at the bottom give each thread its own
 * SimpleDateFormat, because that class keeps mutable parse state. The other methods build a fresh
 * formatter on every call.
 */
package com.talratix.yiaizhiming_android.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 格式化的一些工具类
 */
public class FormatUtil {


    /**
     * Takes epoch seconds as a decimal string and renders "MM-dd HH:mm" in the device zone. The
     * text is parsed as an int and widened by the long literal, so "90" becomes 90000 ms. A
     * non-numeric string throws NumberFormatException.
     */
    public static String times(String time) {
        // HH表示24小时制 如果是12小时制 HH换成hh
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        String times = sdf.format(new Date(i * 1000l));
        return times;
    }

    /**
     * Returns 未知 (unknown) when the text does not match yyyy-MM-dd HH:mm:ss. Otherwise it returns
     * the label from getfriendlyTime, and appends " HH:mm" of the parsed time to 昨天 or 前天 so those
     * coarse labels still show the clock time.
     */
    public static String getfriendlyTimeWithHm(String time) {
        try {
            Date date = timeFormater.get().parse(time);
            String res = getfriendlyTime(date.getTime());
            if (res.equals("昨天") || res.equals("前天"))
                res += " " + huorminFormater.get().format(date);
            return res;
        } catch (ParseException e) {
            return "未知";
        }
    }

    /**
     * Turns epoch seconds into an "ago" label from the whole seconds elapsed. It checks 30-day
     * months, then days, then the hours left after whole days, then minutes. For t = 5400 s, month
     * and day are 0 and hour2 is 1, giving 1小时前; t = 1800 s gives 30分钟前. A non-numeric input is
     * caught and yields "".
     */
    public static String getStandardDate(String timeStr) {
        try {
            long t = System.currentTimeMillis() / 1000 - Long.parseLong(timeStr);
            long month = t / (30 * 24 * 3600);
            long day = t / (24 * 3600);
            long hour = t % (24 * 3600);
            long hour2 = hour / 3600;
            long minute = hour % 3600 / 60;
            if (month > 0) {
                return month + "月前";
            } else {
                if (day > 0) {
                    return day + "天前";
                } else {
                    if (hour2 > 0) {
                        return hour2 + "小时前";
                    } else {
                        return minute + "分钟前";
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Compares the local yyyy-MM-dd strings of now and of the instant. On the same local day it
     * reports minutes or hours elapsed, and under one minute gives 刚刚 (just now). On other days it
     * counts days by dividing both epoch milliseconds by 86,400,000, so the day boundaries are UTC
     * midnights. A difference of 0 falls back to minutes or hours, 1 and 2 give 昨天 and 前天, and
     * more than 2 gives MM-dd HH:mm. A negative difference, meaning a later day, leaves "".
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
            // For example, 90 minutes earlier on the same day gives 5,400,000 / 3,600,000 = 1, so
            // the label is 1小时前.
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
            long dsp = d.getTime() / (24 * 60 * 60 * 1000);
            long csp = c.getTimeInMillis() / (24 * 60 * 60 * 1000);
            int sp2 = (int) (csp - dsp);

            if (sp2 == 0) {
                int hours = (int) ((c.getTimeInMillis() - d.getTime()) / (3600000));
                if (hours == 0) {
                    result = Math.max((c.getTimeInMillis() - d.getTime()) / (60000), 1) + "分钟前";
                } else {
                    result = hours + "小时前";
                }
            } else if (sp2 == 1) {
                result = "昨天";
            } else if (sp2 == 2) {
                result = "前天";
            } else if (sp2 > 2) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                result = sdf.format(d);
            }
        }

        return result;
    }

    /**
     * Converts bytes to whole K, then to whole M once the count reaches 1024 K, truncating at each
     * step. 500,000 bytes gives 488K, 2,500,000 bytes gives 2441 K and then 2M, and anything under
     * 1024 bytes gives 0K.
     */
    public static String getSize(long lenth) {
        long fileSize = lenth / 1024;
        if (fileSize < 1024) {
            return fileSize + "K";
        } else {
            fileSize = fileSize / 1024;
            return fileSize + "M";
        }
    }


    /**
     * Keeps the first character and replaces every later one with '*', so "abc" becomes "a**". A
     * single character comes back unchanged, and null or empty input returns null.
     */
    public static String replaceStringWithStar(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        char[] cs = s.toCharArray();
        int length = s.length();
        for (int i = 1; i < length; i++) {
            cs[i] = '*';
        }

        return String.valueOf(cs);
    }

    /**
     * Whole non-zero amounts drop the decimals, so 1234567.0 gives "1,234,567元". Fractions and
     * zero use two places, so 1234.5 gives "1,234.50元" and 0 gives "0.00元".
     */
    public static String moneyFormat(double money) {
        DecimalFormat decimalFormat;
        if (money != 0.0 && (long) money == money) {
            decimalFormat = new DecimalFormat("#,###元");
        } else {
            decimalFormat = new DecimalFormat("#,##0.00元");
        }
        return decimalFormat.format(money);
    }

    /**
     * Picks its pattern the same way as moneyFormat, but leaves off the 元 suffix.
     */
    public static String moneyFormatNo(double money) {
        DecimalFormat decimalFormat;
        if (money != 0.0 && (long) money == money) {//无小数位
            decimalFormat = new DecimalFormat("#,###");
        } else {
            decimalFormat = new DecimalFormat("#,##0.00");
        }
        return decimalFormat.format(money);
    }

    /**
     * 将Date转为String
     *
     * @param date   java.util.Date
     * @param format "yyyy-MM-dd" 、”yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String dateToString(Date date, String format) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(date);
    }

    /**
     * String转为Date
     *
     * @param date   2012-07-24
     * @param format "yyyy-MM-dd" 、”yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static Date stringToDate(String date, String format) throws ParseException {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.parse(date);
    }

    /**
     * Formats the milliseconds with the pattern and parses the text back, which drops every field
     * the pattern lacks. With "yyyy-MM-dd" the result is local midnight of that day.
     */
    public static Date longToDate(long lo, String format) throws ParseException {
        Date date = new Date(lo);
        String dateString = dateToString(date, format);
        return stringToDate(dateString, format);
    }

    /**
     * A new Gson with default settings is built on every call.
     */
    public static String tojson(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间按 number 指定的格式重新格式化，
     * 解析失败时原样返回
     */
    public static String timeFormat(String strTime, int number) {
        if (TextUtils.isEmpty(strTime)) {
            return null;
        }
        SimpleDateFormat sdr = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdr.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return strTime;
        }
        // Numbers 1 to 5 pick the output pattern, and 5 splits date and time across two lines. Any
        // other number returns the input text unchanged, as does a parse failure above.
        switch (number) {
            case 1:
                strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                break;
            case 2:
                strTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                break;
            case 3:
                strTime = new SimpleDateFormat("MM-dd HH:mm").format(date);
                break;
            case 4:
                strTime = new SimpleDateFormat("yy-MM-dd HH:mm").format(date);
                break;
            case 5:
                strTime = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss").format(date);
                break;
            default:
                break;
        }
        return strTime;
    }

    /**
     * Works like times but renders "yyyy年MM月dd日 HH:mm". The seconds string is read as an int
     * before it is scaled to milliseconds.
     */
    public static String timet(String times) {
        SimpleDateFormat sdr = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");
        long lcc = Long.valueOf(times);
        int i = Integer.parseInt(times);
        String times2 = sdr.format(new Date(i * 1000l));
        return times2;
    }

    /**
     * Creates one formatter per thread on the first get(), so threads never share a
     * SimpleDateFormat.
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

    /**
     * Parses with a fresh formatter and returns epoch milliseconds. Text that does not match
     * throws ParseException rather than returning 0.
     */
    public static long stringToLong(String strTime, String formatType)
            throws ParseException {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Matches the whole string against an optional sign followed by one or more digits. "+12" and
     * "-3" pass, while "1.5", "" and "12a" fail.
     */
    public static boolean isNumeric(String input) {
        java.util.regex.Pattern pattern = Pattern.compile("^[-+]?[0-9]+");
        java.util.regex.Matcher match = pattern.matcher(input);

        if (match.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Renders epoch seconds as yyyy-MM-dd for mode 1, MM-dd for mode 2 and MM-dd HH:mm for mode 3.
     * Any other mode returns null, and a non-numeric string throws NumberFormatException.
     */
    public static String getStrTime(String cc_time, int i) {
        String re_StrTime = null;
        switch (i) {
            case 1:// 年月日
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd");

                long lcc = Long.valueOf(cc_time);
                re_StrTime = sdf.format(new Date(lcc * 1000l));
                break;
            case 2:
                // 月日
                SimpleDateFormat sdf1 = new SimpleDateFormat(
                        "MM-dd");

                long lcc1 = Long.valueOf(cc_time);
                re_StrTime = sdf1.format(new Date(lcc1 * 1000l));
                break;
            case 3:
                // 月-日 小时：分钟
                SimpleDateFormat sdf2 = new SimpleDateFormat(
                        "MM-dd HH:mm");
                long lcc2 = Long.valueOf(cc_time);
                re_StrTime = sdf2.format(new Date(lcc2 * 1000l));
                break;

        }
        return re_StrTime;
    }
}
