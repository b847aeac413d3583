/*
 * A mutable label/value pair. Unlike CarBean it has setters, so code can build items itself: a new
 * LabelBean, then setLabel and setValue.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 字典项 (评论标签等): label 显示名, value 代码.
 */
public class LabelBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
