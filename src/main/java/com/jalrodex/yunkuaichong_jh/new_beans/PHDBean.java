/*
 * A read-only point of two strings; ratio is text, so "75", for example, must be parsed before use
 * as a number.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 充电站饱和度的一个点: 时刻和百分比.
 */
public class PHDBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String date;
    private String ratio;

    public String getDate() {
        return date;
    }

    public String getRatio() {
        return ratio;
    }
}
