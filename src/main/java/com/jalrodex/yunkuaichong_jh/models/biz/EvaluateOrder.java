/*
 * Holds the booking details gathered before an order is evaluated: the user and car ids, the
 * pick-up and return branch ids and names, the start and end times, the deposit amounts and
 * billing units, and the chosen car's CarInfoBean. Every value, amounts included, is kept as a
 * String, so callers must parse and format them. The class does no arithmetic and no checks. It is
 * Serializable, so an instance can be passed whole between components, and toString gives a
 * one-line dump for logging.
 */
package com.jalrodex.yunkuaichong_jh.models.biz;

import com.jalrodex.yunkuaichong_jh.models.bean.CarInfoBean;

import java.io.Serializable;

public class EvaluateOrder implements Serializable {
	public String getCashPledge() {
		return cashPledge;
	}

	public void setCashPledge(String cashPledge) {
		this.cashPledge = cashPledge;
	}

	/**
	 * Fixed at 1L, so Java serialization still accepts older serialized forms after fields change:
	 * added fields come back as null and removed ones are ignored.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;// 用户ID
	private String carId;// 用户选择的车型id
	private String getBranch;// 提车网点ID
	private String returnBranch;// 还车网点ID
	private String getBranchName;// 提车网点名称
	private String returnBranchName;// 还车网点名称
	private String start;// 开始时间
	private String end;// 结束时间
	/**
	 * Set to null explicitly, like carinfo. toString does not print it, so read it through its
	 * getter when debugging.
	 */
	private String cashPledge = null;//现金押金
	private String mileageDeposit;// 计程单位押金
	private String timeDeposit;// 计时单位押金
	private String dispatchDeposit;// 调网点起步押金
	/**
	 * Nothing here computes this sum from mileageDeposit and timeDeposit. Whoever sets either part
	 * must also update this field to keep them consistent.
	 */
	private String deposit;// 计程和计时单位押金的总和
	private String mileageunit;// 计程单位;单位：公里和元(不分段计费)
	private String lateunit;// 超时单位:小时和元(不分段计费)
	private CarInfoBean carinfo = null;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getGetBranch() {
		return getBranch;
	}

	public void setGetBranch(String getBranch) {
		this.getBranch = getBranch;
	}

	public String getReturnBranch() {
		return returnBranch;
	}

	public void setReturnBranch(String returnBranch) {
		this.returnBranch = returnBranch;
	}

	public String getGetBranchName() {
		return getBranchName;
	}

	public void setGetBranchName(String getBranchName) {
		this.getBranchName = getBranchName;
	}

	public String getReturnBranchName() {
		return returnBranchName;
	}

	public void setReturnBranchName(String returnBranchName) {
		this.returnBranchName = returnBranchName;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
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

	public String getDispatchDeposit() {
		return dispatchDeposit;
	}

	public void setDispatchDeposit(String dispatchDeposit) {
		this.dispatchDeposit = dispatchDeposit;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getMileageunit() {
		return mileageunit;
	}

	public void setMileageunit(String mileageunit) {
		this.mileageunit = mileageunit;
	}

	public String getLateunit() {
		return lateunit;
	}

	public void setLateunit(String lateunit) {
		this.lateunit = lateunit;
	}

	public CarInfoBean getCarinfo() {
		return carinfo;
	}

	public void setCarinfo(CarInfoBean carinfo) {
		this.carinfo = carinfo;
	}

	@Override
	public String toString() {
		// Built by plain concatenation, so an unset field prints as "null" and carinfo prints
		// through its own toString.
		return "EvaluateOrder [uid=" + uid + ", carId=" + carId
				+ ", getBranch=" + getBranch + ", returnBranch=" + returnBranch
				+ ", getBranchName=" + getBranchName + ", returnBranchName="
				+ returnBranchName + ", start=" + start + ", end=" + end
				+ ", mileageDeposit=" + mileageDeposit + ", timeDeposit="
				+ timeDeposit + ", dispatchDeposit=" + dispatchDeposit
				+ ", deposit=" + deposit + ", mileageunit=" + mileageunit
				+ ", lateunit=" + lateunit + ", carinfo=" + carinfo + "]";
	}
}
