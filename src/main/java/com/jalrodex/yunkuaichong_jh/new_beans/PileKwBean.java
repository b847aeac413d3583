/*
 * A read-only label/value pair, both null until written directly.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 电桩功率字典 (pileKwDict) 的一项: label 显示名, value 代码.
 */
public class PileKwBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
