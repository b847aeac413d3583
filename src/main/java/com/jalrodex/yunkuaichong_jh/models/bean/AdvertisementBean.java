/*
 * A serializable type with no fields, so its instances carry nothing beyond their class.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 首页广告栏滚动元素 (MsgType 0042 的 adLists); 没有界面读取它的字段.
 */
public class AdvertisementBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
