/*
 * A read-only dictionary item of three strings. It has no setters, so its fields stay null unless
 * something writes them directly, such as deserialization.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 品牌字典的一项 (MsgType 902 的 reslutMap): value 是品牌代码, label 是品牌名, url 是品牌图标.
 */
public class BandBean1 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String label;
	private String value;
	private String url;

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public String getUrl() {
		return url;
	}
}
