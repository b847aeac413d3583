/*
 * A serializable type with no fields, so its instances carry nothing beyond their class.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 优惠券使用记录 (MsgType 0045 的 couponRecordLists); 没有界面读取它的字段.
 */
public class CouponHistory implements Serializable {
	private static final long serialVersionUID = 1L;
}
