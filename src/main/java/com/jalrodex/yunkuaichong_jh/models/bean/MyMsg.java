/*
 * A read-only message of four strings. sendtime stays text, so any sorting or date formatting must
 * parse it first.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 我的消息 (mymess): type 也作为详情页的标题, link 为空时不打开详情.
 */
public class MyMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String content;
	private String sendtime;
	private String link;

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getSendtime() {
		return sendtime;
	}

	public String getLink() {
		return link;
	}
}
