/*
 * Carries a price breakdown for an order as text: a total plus time, mileage, dispatch and late
 * components. The total is stored on its own and never summed from the components here, so callers
 * must not assume totalPrice equals their sum unless whoever fills the bean ensures it.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

public class OrderPrice implements Serializable {
	private static final long serialVersionUID = -4607779878755335732L;
	private String totalPrice; // 合计总额
	private String timeCost; // 时长费用
	private String mileCost; // 里程费用
	
	private String dispatchCost; // 调度费
	private String lateCost; // 逾期费用
	public String getDispatchCost() {
		return dispatchCost;
	}

	public void setDispatchCost(String dispatchCost) {
		this.dispatchCost = dispatchCost;
	}

	public String getLateCost() {
		return lateCost;
	}

	public void setLateCost(String lateCost) {
		this.lateCost = lateCost;
	}

	public String getMileCost() {
		return mileCost;
	}

	public void setMileCost(String mileCost) {
		this.mileCost = mileCost;
	}

	public String getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

}
