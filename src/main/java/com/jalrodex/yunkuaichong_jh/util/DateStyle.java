/*
 * SimpleDateFormat patterns in declaration order; DateUtil.parse tries them in this order, longest
 * first, so adding a style changes which one matches.
 */
package com.jalrodex.yunkuaichong_jh.util;

/**
 * 日期格式.
 */
public enum DateStyle {

    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM("yyyy-MM");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
