/*
 * A serializable type with no fields, so its instances carry nothing beyond their class.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 用车反馈的车系 (MsgType 0074 的 carseries); 没有界面读取它的字段.
 */
public class FeedbackBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
