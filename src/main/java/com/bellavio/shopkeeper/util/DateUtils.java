/*
 * Formats and parses dates, computes day, week and month boundaries, and provides a one-second
 * request throttle. Each fixed pattern is held in a ThreadLocal so that every thread reuses its
 * own SimpleDateFormat, which keeps mutable state and cannot be shared between threads. The less
 * common helpers build a formatter on each call. Boundary helpers start from Calendar.getInstance,
 * so they use the default time zone and overwrite fields of the current time. Parse failures are
 * printed and become 0, an empty string or the current date rather than an exception.
 */
package com.bellavio.shopkeeper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 类描述：时间工具类<p>
 */
public class DateUtils {

    /** 日期格式化:  yyyy-MM-dd HH:mm:ss **/
    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // initialValue runs on a thread's first get(), so each thread creates one formatter
            // and reuses it afterwards.
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /** 日期格式化: yyyy-MM-dd **/
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /** 日期格式化: yyyy年MM月dd日 HH:mm **/
    private static final ThreadLocal<SimpleDateFormat> CHINESE_DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        }
    };

    /** 日期格式化: yyyy.MM.dd **/
    private static final ThreadLocal<SimpleDateFormat> DOT_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy.MM.dd");
        }
    };

    /** 日期格式化:  yyyyMMdd**/
    private static final ThreadLocal<SimpleDateFormat> COMPACT_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyyMMdd");
        }
    };

    /** 日期格式化:  MM月dd日 HH:mm**/
    private static final ThreadLocal<SimpleDateFormat> MONTH_DAY_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("MM月dd日 HH:mm");
        }
    };

    // 全局请求时间，用于全局控制接口防重复请求
    public static long lastRequestTime = 0;

    /***
     * 功能描述：控制接口点击 return ：当前时间距离lastRequestTime 是否大于1秒,余留多少毫秒，超过有效时间，返回为0
     */
    public static long remainingThrottleMillis() {
        long now = System.currentTimeMillis();

        // Only reads lastRequestTime; callers update it. Example: 300 ms after the last request
        // this returns 700, after 1000 ms or more it returns 0, and while lastRequestTime is still
        // 0 it returns 0.
        return (now - lastRequestTime) > 1000 ? 0 : 1000 - (now - lastRequestTime);
    }

    public static String formatDateTime(Date date) {
        return DATE_TIME_FORMAT.get().format(date);
    }

    public static String formatMonthDayTime(Date date) {
        return MONTH_DAY_TIME_FORMAT.get().format(date);
    }

    /**
     * 功能描述：格式化成 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return DATE_FORMAT.get().format(date);
    }

    /**
     * 功能描述：将 yyyy-MM-dd 解析为当天 00:00:00 的毫秒时间戳，解析失败返回 0
     */
    public static long parseDate(String date) {
        try {
            // Parses in the default time zone, giving local midnight. The formatter is lenient by
            // default, so an out-of-range month or day rolls over instead of failing, and any text
            // after the date is ignored. Null throws NullPointerException, which this catch does
            // not handle.
            return DATE_FORMAT.get().parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 功能描述：将 yyyy-MM-dd 解析为当天 23:59:59 的毫秒时间戳
     */
    public static long parseDateEnd(String date) {
        Calendar calendar = Calendar.getInstance();
        // A failed parse gives 0, so the result is then 23:59:59 on the local day that contains
        // the epoch instant; milliseconds stay 0 from the parsed midnight.
        calendar.setTimeInMillis(parseDate(date));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }

    /**
     * 验证日期的有效性
     *
     * @param input
     * @return
     */
    public static boolean isValidDateTime(String input) {
        // The whole string must fit yyyy-MM-dd HH:mm:ss with rough digit ranges; the day is not
        // checked against the month, so a 31st in a 30-day month passes.
        return Pattern.matches("^([0-9]{4})-((0([1-9]{1}))|(1[0-2]))-(([0-2]([0-9]{1}))|(3[0|1])) (([0-1]([0-9]{1}))|(2[0-4])):([0-5]([0-9]{1})):([0-5]([0-9]{1}))", input);

    }

    /**
     * 当前时间戳按UTC天取整后再减去8小时
     *
     * @return 对应的毫秒时间戳
     */
    public static long getTodayStartMillis() {
        Date nowDate = new Date();
        // Floors the epoch time to a UTC day (86,400,000 ms) and subtracts 8 hours (28,800,000
        // ms), which gives midnight at UTC+8 of the current UTC date. Example: 100,000,000 becomes
        // 100,000,000 - 13,600,000 - 28,800,000 = 57,600,000.
        long todayStartTimeInMillis = nowDate.getTime() - (nowDate.getTime() %
                (24 * 60 * 60 * 1000)) - 8 * 60 * 60 * 1000;

        return todayStartTimeInMillis;
    }

    /**
     * 获取 本周第一天(周一的日期)
     */
    public static Date getWeekStartDate() {
        Calendar cal = Calendar.getInstance();
        // Setting Monday as the first day before DAY_OF_WEEK is set makes a Sunday resolve to the
        // Monday six days earlier rather than the next day. Milliseconds keep their current value.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);


        return cal.getTime();
    }

    /**
     * Seconds are zeroed but milliseconds keep the current value, so two calls for the same month
     * can return different millis.
     */
    private static Calendar buildMonthStartCalendar(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // 注意每年从0: 0——11月
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * 获取指定月份的起始时间
     * {@link #getMonthEndMillis(int, int)}
     */
    public static long getMonthStartMillis(int year, int month) {
        Calendar calendar = buildMonthStartCalendar(year, month);
        return calendar.getTimeInMillis();

    }

    public static long getMonthEndMillis(int year, int month) {
        Calendar calendar = buildMonthEndCalendar(year, month);
        return calendar.getTimeInMillis();

    }

    private static Calendar buildMonthEndCalendar(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 first, so today's 29th-31st cannot roll a shorter month into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        // 注意每年从0: 0—11月
        calendar.set(Calendar.MONTH, month);
        // getActualMaximum follows the year and month just set, so February gives 28 or 29 and
        // April gives 30.
        int actualDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Milliseconds are not set, so the end time is 23:59:59 plus the current millisecond.
        calendar.set(Calendar.DAY_OF_MONTH, actualDays);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar;
    }

    /**
     * 获取 本月第一天
     */
    public static Date getMonthStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Sets the same fields as buildMonthStartCalendar, but for the current month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * 功能描述： 获取当前年yyyy
     */
    public static String getCurrentYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String year = sdf.format(Calendar.getInstance().getTime());
        return year;
    }

    /**
     * 功能描述： 获取当前月mm
     */
    public static String getCurrentMonth() {
        // MM is zero-padded, so March gives "03".
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String month = sdf.format(Calendar.getInstance().getTime());
        return month;
    }

    /**
     * 功能描述：  将年、月格式化为 "MMM, yyyy" 形式
     */
    public static String formatYearMonth(String year, String month) {
        String myformat = "MMM, yyyy";

        // Parsing the assembled text accepts a one- or two-digit month, so "3" and "03" both work;
        // non-numeric input fails to parse and returns "".
        String ym = year + "年" + month + "月1日 0:0:0";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        // Locale.ENGLISH makes MMM an English month abbreviation, so month 3 gives Mar followed by
        // a comma, a space and the year.
        SimpleDateFormat t = new SimpleDateFormat(myformat, Locale.ENGLISH);
        String time = "";
        try {
            time = t.format(sdf.parse(ym));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 功能描述：格式化成 10.16 13:24的形式
     */
    public static String formatShortDateTime(String dateTimeStr) {
        // First turns server text with a T separator and fractional seconds into yyyy-MM-dd
        // HH:mm:ss; null becomes "", which fails to parse and returns "".
        dateTimeStr = StringUtils.formatDateTimeString(dateTimeStr);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The output drops the year, giving month.day hour:minute with zero padding.
        SimpleDateFormat outFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.CHINESE);
        String time = "";
        try {
            time = outFormat.format(format.parse(dateTimeStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 功能描述：获取指定日期对应的周几
     */
    public static String getChineseWeekday(String date) {

        String week = "周";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one check appends its
        // character; after a failed parse this is today's weekday.
        week = cal.get(Calendar.DAY_OF_WEEK) == 1 ? week + "日" : week;
        week = cal.get(Calendar.DAY_OF_WEEK) == 2 ? week + "一" : week;
        week = cal.get(Calendar.DAY_OF_WEEK) == 3 ? week + "二" : week;
        week = cal.get(Calendar.DAY_OF_WEEK) == 4 ? week + "三" : week;
        week = cal.get(Calendar.DAY_OF_WEEK) == 5 ? week + "四" : week;
        week = cal.get(Calendar.DAY_OF_WEEK) == 6 ? week + "五" : week;
        week = cal.get(Calendar.DAY_OF_WEEK) == 7 ? week + "六" : week;

        return week;
    }
}
