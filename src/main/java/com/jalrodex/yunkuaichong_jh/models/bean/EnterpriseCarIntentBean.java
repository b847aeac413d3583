/*
 * A serializable type with no fields, so its instances carry nothing beyond their class.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 用车意向 (MsgType 0059 的 cons); 没有界面读取它的字段.
 */
public class EnterpriseCarIntentBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
