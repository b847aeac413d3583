/*
 * Holds a charge amount and its discount as text behind plain accessors; neither is parsed or
 * applied to the other here, so any discounted total must be computed by the caller.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

public class PayValueBean implements Serializable{
	private static final String TAG = "PayValueBean";
	private String chargeAmount;
	private String chargeDiscount;
	
	public String getChargeAmount() {
		return chargeAmount;
	}
	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}
	public String getChargeDiscount() {
		return chargeDiscount;
	}
	public void setChargeDiscount(String chargeDiscount) {
		this.chargeDiscount = chargeDiscount;
	}
	
	
}
