/*
 * A read-only flow entry. seconds and amount are strings, so any time or sum must be parsed by the
 * reader. source comes with sourceLabel, its display text.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 资金流水的一项 (flows); 金额是文字, 由读取方换算.
 */
public class Stream implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String label;
	private String status;
	private String seconds;
	private String source;
	private String sourceLabel;
	private String amount;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public String getStatus() {
		return status;
	}

	public String getSeconds() {
		return seconds;
	}

	public String getSource() {
		return source;
	}

	public String getSourceLabel() {
		return sourceLabel;
	}

	public String getAmount() {
		return amount;
	}
}
