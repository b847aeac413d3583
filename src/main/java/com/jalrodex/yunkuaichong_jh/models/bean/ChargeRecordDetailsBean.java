/*
 * Holds the details of one charging record as plain strings plus a list of price periods, filled
 * and read only through getter and setter pairs that store and return values with no checks or
 * conversion. Because the class implements Serializable, each NewPricePeriodBean in recordPrices
 * must itself be Serializable for an instance to serialize without a NotSerializableException. The
 * formatted time and time span fields are never derived from the raw ones inside the class, so
 * whoever fills the bean must set them too.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import com.jalrodex.yunkuaichong_jh.new_beans.NewPricePeriodBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChargeRecordDetailsBean implements Serializable{

	/**
	 * Keeping this value fixed lets serialized records still be read after compatible edits to the
	 * class; changing it makes older serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -4258723147565167222L;
	private static final String TAG = "ChargeRecordDetailsBean";
	private String stationName;
	private String parkingNumber;
	private String pileNumber;
	private String pileType;
	/**
	 * These three pile ratings are held as text like every other value here, so any arithmetic on
	 * them needs the caller to parse them and handle null or non-numeric input.
	 */
	private String pileA;
	private String pileV;
	private String pileKw;
	/**
	 * Every money figure in this class, including consume, the price fields and the amounts below,
	 * is a string, so sums or comparisons between them require parsing by the caller.
	 */
	private String consume;
	private String address;
	private String tradeNo;//订单id
	/**
	 * chargedTime is kept raw; nothing in this class turns it into fmtChargedTime, which is filled
	 * only through its own setter.
	 */
	private String chargedTime;
	private String chargedPower;
	private String parkingPrice;
	private String parkedPrice;
	private String discount;
	private String chargedPrice;
	private String cardConsume;//充电卡实际消费
	private String usefullConsume;//充电卡可用消费金额
	/**
	 * Start and end times are stored exactly as given, with no format enforced and no check that
	 * the start comes before the end.
	 */
	private String startTime;//充电起始时间
	private String endTime;//充电截止时间
	private String orderTotalAmount;//订单总金额
	/**
	 * The setter stores the passed list reference and the getter returns that same reference, so
	 * changes made to the returned list alter this bean's contents; it is null until set.
	 */
	private ArrayList<NewPricePeriodBean> recordPrices;
	private String preferentialAmount;//优惠金额
	private String deductionTime;//当然账号抵扣时间
	
	/**
	 * Both display fields stay null unless their setters are called, even when chargedTime,
	 * startTime and endTime are present.
	 */
	private String fmtChargedTime;//格式化后的充电时间
	private String timeSpan;//转换后的充电时间段
	
	
	
	public String getDeductionTime() {
		return deductionTime;
	}
	public void setDeductionTime(String deductionTime) {
		this.deductionTime = deductionTime;
	}
	public String getPreferentialAmount() {
		return preferentialAmount;
	}
	public void setPreferentialAmount(String preferentialAmount) {
		this.preferentialAmount = preferentialAmount;
	}
	/**
	 * Callers should expect null here when no price periods were supplied, and an empty list is
	 * kept as an empty list, not replaced.
	 */
	public ArrayList<NewPricePeriodBean> getRecordPrices() {
		return recordPrices;
	}
	public void setRecordPrices(ArrayList<NewPricePeriodBean> recordPrices) {
		this.recordPrices = recordPrices;
	}
	public String getOrderTotalAmount() {
		return orderTotalAmount;
	}
	public void setOrderTotalAmount(String orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getCardConsume() {
		return cardConsume;
	}
	public void setCardConsume(String cardConsume) {
		this.cardConsume = cardConsume;
	}
	public String getUsefullConsume() {
		return usefullConsume;
	}
	public void setUsefullConsume(String usefullConsume) {
		this.usefullConsume = usefullConsume;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public String getParkingPrice() {
		return parkingPrice;
	}
	public void setParkingPrice(String parkingPrice) {
		this.parkingPrice = parkingPrice;
	}
	public String getParkedPrice() {
		return parkedPrice;
	}
	public void setParkedPrice(String parkedPrice) {
		this.parkedPrice = parkedPrice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getChargedPrice() {
		return chargedPrice;
	}
	public void setChargedPrice(String chargedPrice) {
		this.chargedPrice = chargedPrice;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getChargedPower() {
		return chargedPower;
	}
	public void setChargedPower(String chargedPower) {
		this.chargedPower = chargedPower;
	}
	public String getChargedTime() {
		return chargedTime;
	}
	public void setChargedTime(String chargedTime) {
		this.chargedTime = chargedTime;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getParkingNumber() {
		return parkingNumber;
	}
	public void setParkingNumber(String parkingNumber) {
		this.parkingNumber = parkingNumber;
	}
	public String getPileNumber() {
		return pileNumber;
	}
	public void setPileNumber(String pileNumber) {
		this.pileNumber = pileNumber;
	}
	public String getPileType() {
		return pileType;
	}
	public void setPileType(String pileType) {
		this.pileType = pileType;
	}
	public String getPileA() {
		return pileA;
	}
	public void setPileA(String pileA) {
		this.pileA = pileA;
	}
	public String getPileV() {
		return pileV;
	}
	public void setPileV(String pileV) {
		this.pileV = pileV;
	}
	public String getPileKw() {
		return pileKw;
	}
	public void setPileKw(String pileKw) {
		this.pileKw = pileKw;
	}
	public String getConsume() {
		return consume;
	}
	public void setConsume(String consume) {
		this.consume = consume;
	}
	/**
	 * Returns only what was last passed to setFmtChargedTime; it does not format chargedTime on
	 * demand.
	 */
	public String getFmtChargedTime() {
		return fmtChargedTime;
	}
	public void setFmtChargedTime(String fmtChargedTime) {
		this.fmtChargedTime = fmtChargedTime;
	}
	/**
	 * Like fmtChargedTime, this returns only the stored value and is never built from startTime
	 * and endTime here.
	 */
	public String getTimeSpan() {
		return timeSpan;
	}
	public void setTimeSpan(String timeSpan) {
		this.timeSpan = timeSpan;
	}

	
}
