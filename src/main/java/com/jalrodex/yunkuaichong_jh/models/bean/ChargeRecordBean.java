/*
 * Holds one charge or trade record as plain String fields with getters and setters: times, power,
 * station names, trade status, sequence, number and consume. It is Serializable with a fixed
 * version id. It has no toString, so printing an instance shows Object's default class-and-hash
 * text.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 交易记录列表信息
 */
public class ChargeRecordBean implements Serializable {

	/**
	 * While this id is kept, serialized copies remain readable after compatible field changes,
	 * with added fields left null.
	 */
	private static final long serialVersionUID = 4304475689260332961L;

	private static final String TAG = "ChargeRecordBean";

	private String id;

	/**
	 * chargeTime, chargedHour, chargedMinute and chargedTime are four separate strings. None is
	 * computed from the others, so a caller setting hours and minutes must set chargedTime too if
	 * it reads it.
	 */
	private String chargeTime;
	private String chargedHour;
	private String chargedMinute; // 充电时间，分钟
	private String chargedTime;
	private String chargedPower; // 充电度数
	private String stationName; // 充电站名称
	/**
	 * sName is separate from stationName, and nothing copies between them. Its accessors are
	 * getsName and setsName, which keep the field's lower-case first letter.
	 */
	private String sName;
	private String deductionTime;
	private String tradeStatus; 
	private String tradeSeq; 
	
	private String tradeNo; // 订单号
	
	private String consume; // 消费

	public String getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	
	public String getDeductionTime() {
		return deductionTime;
	}

	public void setDeductionTime(String deductionTime) {
		this.deductionTime = deductionTime;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getTradeSeq() {
		return tradeSeq;
	}

	public void setTradeSeq(String tradeSeq) {
		this.tradeSeq = tradeSeq;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getChargedPower() {
		return chargedPower;
	}

	public void setChargedPower(String chargedPower) {
		this.chargedPower = chargedPower;
	}

	/**
	 * This returns sName only. stationName is read through getStationName.
	 */
	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(String chargeTime) {
		this.chargeTime = chargeTime;
	}

	public String getChargedHour() {
		return chargedHour;
	}

	public void setChargedHour(String chargedHour) {
		this.chargedHour = chargedHour;
	}

	public String getChargedMinute() {
		return chargedMinute;
	}

	public void setChargedMinute(String chargedMinute) {
		this.chargedMinute = chargedMinute;
	}

	public String getChargedTime() {
		return chargedTime;
	}

	public void setChargedTime(String chargedTime) {
		this.chargedTime = chargedTime;
	}

	public String getConsume() {
		return consume;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

}
