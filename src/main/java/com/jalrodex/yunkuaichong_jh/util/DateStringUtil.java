/*
 * Formats a Date to text, creating a new SimpleDateFormat on each call so that no formatter is
 * shared between threads.
 */
package com.jalrodex.yunkuaichong_jh.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * date类静态处理
 *
 */
public class DateStringUtil {
    public static String getDateStr(Date date) {
        SimpleDateFormat sFormat = new SimpleDateFormat("");
        String createTime = sFormat.format(date);
        return createTime;
    }
}
