package com.jalrodex.yunkuaichong_jh.alipay;

/**
 * 支付宝商户配置。这些是开发商的商户信息，不随源码提供，留空。
 */
public class AliKeys {
	/** 支付宝服务器异步通知商户服务器的地址（未提供，留空） */
	public static final String ALIPAY_NOTIFY_URL = "";
}
