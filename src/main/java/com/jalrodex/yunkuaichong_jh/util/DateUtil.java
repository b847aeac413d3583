/*
 * Formats dates with a chosen DateStyle and parses strings against every DateStyle in turn.
 * Unparseable input counts as false in the comparisons, never as an error.
 */
package com.jalrodex.yunkuaichong_jh.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: 格式化、解析("yyyy-MM-dd HH:mm"、"yyyy-MM-dd" 或 "yyyy-MM")及先后比较.
 */
public class DateUtil {

    /** 按给定格式格式化日期, 日期为 null 时为 null */
    public static String getDate(Date date, DateStyle style) {
        if (date == null || style == null) {
            return null;
        }
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe.
        return new SimpleDateFormat(style.getValue(), Locale.CHINA).format(date);
    }

    /** 今天, 格式 yyyy-MM-dd */
    public static String getCurrentDay() {
        return getDate(new Date(), DateStyle.YYYY_MM_DD);
    }

    /** 是否是能解析的日期 */
    public static boolean isDate(String date) {
        return parse(date) != null;
    }

    /** 当前时间是否在给定日期之前; 无法解析时为 false */
    public static boolean isNowBefore(String date) {
        Date d = parse(date);
        // A day-only string parses to the start of that day, so on that same day the result is
        // already false.
        return d != null && new Date().before(d);
    }

    /** date1 是否早于 date2; 任一无法解析时为 false */
    public static boolean isDateBeforeOther(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        return d1 != null && d2 != null && d1.before(d2);
    }

    /** 依次按各格式严格解析整串, 都不匹配时为 null */
    private static Date parse(String date) {
        // Each style is tried strictly and must use the whole trimmed text. A day-only string
        // fails the first style because the time part is missing, then matches the second.
        if (Util.isStringEmpty(date)) {
            return null;
        }
        String text = date.trim();
        for (DateStyle style : DateStyle.values()) {
            SimpleDateFormat format = new SimpleDateFormat(style.getValue(), Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13, instead of rolling
            // them into the next year.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = format.parse(text, pos);
            // The index check rejects trailing text: the month-only pattern would otherwise accept
            // the start of a longer string.
            if (d != null && pos.getIndex() == text.length()) {
                return d;
            }
        }
        return null;
    }
}
