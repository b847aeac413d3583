/*
 * A read-only coupon whose six fields are all strings, so dates and amounts must be parsed by the
 * reader. Status is compared as text, so the check is against "3", not the number 3.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 优惠券 (MsgType 202 的 coupons); 日期与金额都按服务器给的文字保存.
 */
public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L;
	private String usetype;// 优惠券名称
	private String startdate;
	private String enddate;
	private String usefee;// 面额
	private String uselimit;// 使用条件
	private String status;// "3" 为已使用

	public String getUsetype() {
		return usetype;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getUsefee() {
		return usefee;
	}

	public String getUselimit() {
		return uselimit;
	}

	public String getStatus() {
		return status;
	}
}
