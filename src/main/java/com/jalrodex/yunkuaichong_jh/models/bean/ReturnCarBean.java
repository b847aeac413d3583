/*
 * Holds the figures for one return as String properties: pledge amounts, deposit, cost parts with
 * their time and mil quantities, dispatch cost, a token and truePrice. Setters store values
 * unchanged, and nothing here sums the cost parts or checks them against truePrice. Any such
 * relation is the job of the code that fills the bean.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 还车数据
 * 
 */
public class ReturnCarBean   implements Serializable{
	private static final long serialVersionUID = -3470982669966898453L;
	
	private String cashPledge;
	private String cashPledgeLeft;
	private String deposit;
	private String cost;
	private String timeCost;
	/**
	 * timeLong here is a String, unlike the long of the same name in RenewInfoBean, so values
	 * copied between the two need conversion.
	 */
	private String timeLong;
	private String milCost;
	private String mil;
	private String lateCost;
	private String lateLong;
	private String dispatchCost;
	private String token;
	/**需交的钱*/
	private String truePrice;
	
	
	public String getCashPledge() {
		return cashPledge;
	}
	public void setCashPledge(String cashPledge) {
		this.cashPledge = cashPledge;
	}
	public String getCashPledgeLeft() {
		return cashPledgeLeft;
	}
	public void setCashPledgeLeft(String cashPledgeLeft) {
		this.cashPledgeLeft = cashPledgeLeft;
	}
	public String getDeposit() {
		return deposit;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getTimeCost() {
		return timeCost;
	}
	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}
	public String getTimeLong() {
		return timeLong;
	}
	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}
	public String getMilCost() {
		return milCost;
	}
	public void setMilCost(String milCost) {
		this.milCost = milCost;
	}
	public String getMil() {
		return mil;
	}
	public void setMil(String mil) {
		this.mil = mil;
	}
	public String getLateCost() {
		return lateCost;
	}
	public void setLateCost(String lateCost) {
		this.lateCost = lateCost;
	}
	public String getLateLong() {
		return lateLong;
	}
	public void setLateLong(String lateLong) {
		this.lateLong = lateLong;
	}
	public String getDispatchCost() {
		return dispatchCost;
	}
	public void setDispatchCost(String dispatchCost) {
		this.dispatchCost = dispatchCost;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getTruePrice() {
		return truePrice;
	}
	public void setTruePrice(String truePrice) {
		this.truePrice = truePrice;
	}
	
	
	/**
	 * Lists the fields from deposit through truePrice; the two cashPledge fields do not appear in
	 * the output, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "ReturnCarBean [deposit=" + deposit + ", cost=" + cost + ", timeCost=" + timeCost + ", timeLong=" + timeLong + ", milCost=" + milCost
				+ ", mil=" + mil + ", lateCost=" + lateCost + ", lateLong=" + lateLong + ", dispatchCost=" + dispatchCost + ", token=" + token
				+ ", truePrice=" + truePrice + "]";
	}
	
	
	
}
