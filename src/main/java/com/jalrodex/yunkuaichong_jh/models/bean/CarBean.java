/*
 * A label/value pair with getters only, so both stay null unless something writes the fields
 * directly.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 车系 (MsgType 903 的 models): label 显示名, value 车系代码.
 */
public class CarBean implements Serializable {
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
