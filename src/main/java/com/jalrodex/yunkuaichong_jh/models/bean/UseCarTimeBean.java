/*
 * A serializable type with no fields, so its instances carry nothing beyond their class.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 用车记录 (MsgType 0301 的 data); 没有界面读取它的字段.
 */
public class UseCarTimeBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
