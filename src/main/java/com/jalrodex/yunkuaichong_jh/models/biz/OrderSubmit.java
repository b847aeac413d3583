/*
 * Holds the three values of an order submission as Strings: the usable flag ("1" yes, "0" no), the
 * cash pledge and the deposit.
 */
package com.jalrodex.yunkuaichong_jh.models.biz;

import java.io.Serializable;

public class OrderSubmit implements Serializable {
	private static final long serialVersionUID = -5006443694196300219L;
	private String usefull;// 接口描述:时间/里程是否可用 //“1”可用 “0”不可用
	private String cashPledge;//现金押金
	private String deposit;// 接口描述:预授权金额/体验金

	public String getCashPledge() {
		return cashPledge;
	}

	public void setCashPledge(String cashPledge) {
		this.cashPledge = cashPledge;
	}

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

	@Override
	public String toString() {
		// Prints only usefull and deposit. Read cashPledge through its getter.
		return "OrderSubmit [usefull=" + usefull + ", deposit=" + deposit + "]";
	}
}
