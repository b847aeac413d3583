/*
 * Holds one renewal record as String properties with plain getters and setters, plus a toString
 * for logging; every field is null until set, and no value is checked or converted.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

public class RenewBean  implements Serializable{
	/**
	 * Fixed stream version id, so serialized instances stay readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -3933131290066882596L;
	
	private String id;
	private String renewNumber;
	private String creatTime;
	private String orderId;
	/**
	 * Both times are plain text; nothing here orders them or checks that newtime comes after
	 * oldtime.
	 */
	private String oldtime;
	private String newtime;
	/**
	 * deposit, mileageDeposit, timeDeposit and cashPledge are separate text fields, none derived
	 * from another, so code that combines them must parse each one itself.
	 */
	private String deposit;
	
	private String mileageDeposit;
	private String timeDeposit;
	private String time;
	
	private String cashPledge;
	
	
	public String getCashPledge() {
		return cashPledge;
	}
	public void setCashPledge(String cashPledge) {
		this.cashPledge = cashPledge;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRenewNumber() {
		return renewNumber;
	}
	public void setRenewNumber(String renewNumber) {
		this.renewNumber = renewNumber;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOldtime() {
		return oldtime;
	}
	public void setOldtime(String oldtime) {
		this.oldtime = oldtime;
	}
	public String getNewtime() {
		return newtime;
	}
	public void setNewtime(String newtime) {
		this.newtime = newtime;
	}
	public String getDeposit() {
		return deposit;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public String getMileageDeposit() {
		return mileageDeposit;
	}
	public void setMileageDeposit(String mileageDeposit) {
		this.mileageDeposit = mileageDeposit;
	}
	public String getTimeDeposit() {
		return timeDeposit;
	}
	public void setTimeDeposit(String timeDeposit) {
		this.timeDeposit = timeDeposit;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * Builds a one-line dump of the fields from id through time; cashPledge is not part of it, and
	 * a null field prints as the text null through string concatenation.
	 */
	@Override
	public String toString() {
		return "RenewBean [id=" + id + ", renewNumber=" + renewNumber + ", creatTime=" + creatTime + ", orderId=" + orderId + ", oldtime=" + oldtime + ", newtime=" + newtime
				+ ", deposit=" + deposit + ", mileageDeposit=" + mileageDeposit + ", timeDeposit=" + timeDeposit + ", time=" + time + "]";
	}

	
	
	
}
