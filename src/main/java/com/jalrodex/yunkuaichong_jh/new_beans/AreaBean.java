/*
 * A read-only code/name pair of strings, both null until written directly.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 城市下的区县: 代码和名称.
 */
public class AreaBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }
}
