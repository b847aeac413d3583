/*
 * Carries a user's coupons split into usable and unusable lists, together with a count for each.
 * The counts are stored separately from the lists and never derived from them here, so they can
 * differ from the list sizes unless whoever fills the bean keeps them in step.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 *
 */
public class MyCouponBean implements Serializable {
	private static final long serialVersionUID = -4149576257334405107L;
	private List<Coupon> enableCouponList;//可用集合
	private List<Coupon> disableCouponList;//不可用集合
	private int canUserNum;// 已领取可用优惠券张数
	private int cantUseNum;// 已领取不可用优惠券张数

	public List<Coupon> getEnableCouponList() {
		return enableCouponList;
	}

	public void setEnableCouponList(List<Coupon> enableCouponList) {
		this.enableCouponList = enableCouponList;
	}

	public List<Coupon> getDisableCouponList() {
		return disableCouponList;
	}

	public void setDisableCouponList(List<Coupon> disableCouponList) {
		this.disableCouponList = disableCouponList;
	}

	public int getCanUserNum() {
		return canUserNum;
	}

	public void setCanUserNum(int canUserNum) {
		this.canUserNum = canUserNum;
	}

	public int getCantUseNum() {
		return cantUseNum;
	}

	public void setCantUseNum(int cantUseNum) {
		this.cantUseNum = cantUseNum;
	}

	@Override
	public String toString() {
		// Each list is printed through its own toString, so the output depends on Coupon's
		// toString; a null list prints as "null" instead of throwing.
		return "MyCouponBean [enableCouponList=" + enableCouponList
				+ ", disableCouponList=" + disableCouponList + ", canUserNum="
				+ canUserNum + ", cantUseNum=" + cantUseNum + "]";
	}

}
