/*
 * Holds one user's account figures and status as strings, all exposed by getter and setter pairs
 * that only store and return values. Balances such as usefull, freeze and cardvalue are text, so
 * any arithmetic on them needs parsing by the caller. A null field means the value was never set,
 * since nothing here supplies defaults.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

public class MyAccount implements Serializable {
	/**
	 * A fixed value keeps serialized accounts readable across compatible edits; changing it breaks
	 * deserialization of instances written before.
	 */
	private static final long serialVersionUID = 4505155527376344981L;
	private String id; // 主键
	private String uid; // 用户id
	private String freeze; // 冻结金额
	private String usefull; // 可用余额
	private String cardvalue; // 卡内余额
	private String cashPledge; // 现金押金金额
	private String withdrawfreeze; // 提现冻结金额
	/**
	 * num, coins and withdrawalAmout are also plain strings, with no unit or format enforced here.
	 */
	private String num;
	private String coins;
	private String withdrawalAmout;
	/**
	 * Held as text, so a check against the two documented states must compare strings such as "0"
	 * and "1", not integers, and must allow for null.
	 */
	private String status;//账号状态 0冻结  1正常

	public String getWithdrawalAmout() {
		return withdrawalAmout;
	}

	public void setWithdrawalAmout(String withdrawalAmout) {
		this.withdrawalAmout = withdrawalAmout;
	}

	public String getCoins() {
		return coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCardvalue() {
		return cardvalue;
	}

	public void setCardvalue(String cardvalue) {
		this.cardvalue = cardvalue;
	}

	public String getCashPledge() {
		return cashPledge;
	}

	public void setCashPledge(String cashPledge) {
		this.cashPledge = cashPledge;
	}

	public String getWithdrawfreeze() {
		return withdrawfreeze;
	}

	public void setWithdrawfreeze(String withdrawfreeze) {
		this.withdrawfreeze = withdrawfreeze;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsefull() {
		return usefull;
	}

	public void setUsefull(String usefull) {
		this.usefull = usefull;
	}

	public String getFreeze() {
		return freeze;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
