/*
 * Carries the deposit figures used when an evaluated order is updated: the cash pledge, whether
 * time or mileage is usable, the combined deposit, and the time, added, mileage and dispatch
 * deposits. All are Strings with no parsing or validation, and the class has no toString.
 */
package com.jalrodex.yunkuaichong_jh.models.biz;

import java.io.Serializable;

public class EvaluateUpdateOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cashPledge;//共享模式 现金押金

	public String getCashPledge() {
		return cashPledge;
	}
	public void setCashPledge(String cashPledge) {
		this.cashPledge = cashPledge;
	}

	/**
	 * Compared as text. The string "0" marks not usable, so test against "0" rather than parsing a
	 * number.
	 */
	private String usefull;// 时间/里程是否可用;“0”不可用
	private String deposit;//体验押金/预授权金额
	private String timeDeposit;
	private String addDeposit;
	private String mileageDeposit;
	private String dispatchDeposit;

	public String getUsefull() {
		return usefull;
	}

	public void setUsefull(String usefull) {
		this.usefull = usefull;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getAddDeposit() {
		return addDeposit;
	}

	public void setAddDeposit(String addDeposit) {
		this.addDeposit = addDeposit;
	}

	public String getTimeDeposit() {
		return timeDeposit;
	}

	public void setTimeDeposit(String timeDeposit) {
		this.timeDeposit = timeDeposit;
	}

	public String getMileageDeposit() {
		return mileageDeposit;
	}

	public void setMileageDeposit(String mileageDeposit) {
		this.mileageDeposit = mileageDeposit;
	}

	public String getDispatchDeposit() {
		return dispatchDeposit;
	}

	public void setDispatchDeposit(String dispatchDeposit) {
		this.dispatchDeposit = dispatchDeposit;
	}

}
