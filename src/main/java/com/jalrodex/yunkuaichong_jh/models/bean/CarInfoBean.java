/*
 * A serializable type with no fields, so its instances carry nothing beyond their class.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 车辆信息 (MsgType 0029/0032 的 cars); 没有界面读取它的字段.
 */
public class CarInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
