/*
 * Holds the data for one pile record as a flat set of String properties, each read and written
 * only through its own getter and setter pair, with no checks, conversion or defaults. Every field
 * starts as null and stays null until its setter runs, so readers must treat null as not provided.
 * Implementing Serializable lets a whole instance be written to and restored from a Java object
 * stream.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

public class PileBean implements Serializable{
	/**
	 * Fixed stream version id: keeping it unchanged lets instances serialized earlier still be
	 * read after compatible field changes, while changing it makes such old streams fail with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4440270468514903608L;
	private String pileQrcode;//二维码链接
	private String pileName;
	private String id;
	private String pileNumber;
	private String stationId;
	/**
	 * Type and status are kept as raw text; no set of allowed values is defined or enforced here,
	 * so comparing them is left to the code that reads them.
	 */
	private String pileType;
	private String pileImg;
	private String pileV;
	private String pileA;
	private String pileKw;
	private String pileSim;
	private String pileStatus;
	
	
	/**
	 * The tiered prices and the parking values are Strings, so no number format, currency or unit
	 * is imposed; any arithmetic needs parsing first and must handle null or non-numeric text.
	 */
	private String topPrice;
	private String peakPrice;
	private String flatPrice;
	private String valleyPrice;
	private String parkingPrice;
	private String parkingNumber;
	
	/**
	 * The single price, address and label sit beside the tiered prices with no link between them;
	 * setting one never updates another.
	 */
	private String price;
	private String address;
	private String statusLabel;
	
	
	
	/**
	 * soc, oldPrice and the two time values are free text too; nothing here relates chargedTime to
	 * leftTime or checks that either is a valid duration.
	 */
	private String soc;
	private String oldPrice;
	private String chargedTime;
	private String leftTime;
	
	
	/**是否需要降桩*/
	private String isNeedDownLock;
	/**
	 * Flag values are Strings rather than booleans, so reader and writer must agree on the exact
	 * text that means true; null means not set.
	 */
	private String isLock;
	/**
	 * Two logo image values, stored independently with no fallback from one to the other.
	 */
	private String appLogoImg;
	private String appLogoWhiteImg;
	public String getAppLogoImg() {
		return appLogoImg;
	}
	public void setAppLogoImg(String appLogoImg) {
		this.appLogoImg = appLogoImg;
	}
	public String getAppLogoWhiteImg() {
		return appLogoWhiteImg;
	}
	public void setAppLogoWhiteImg(String appLogoWhiteImg) {
		this.appLogoWhiteImg = appLogoWhiteImg;
	}
	public String getIsNeedDownLock() {
		return isNeedDownLock;
	}
	public void setIsNeedDownLock(String isNeedDownLock) {
		this.isNeedDownLock = isNeedDownLock;
	}
	public String getIsLock() {
		return isLock;
	}
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	
	public String getLeftTime() {
		return leftTime;
	}
	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}
	public String getChargedTime() {
		return chargedTime;
	}
	public void setChargedTime(String chargedTime) {
		this.chargedTime = chargedTime;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}
	public String getSoc() {
		return soc;
	}
	public void setSoc(String soc) {
		this.soc = soc;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getStatusLabel() {
		return statusLabel;
	}
	public void setStatusLabel(String statusLabel) {
		this.statusLabel = statusLabel;
	}
	public String getPileQrcode() {
		return pileQrcode;
	}
	public void setPileQrcode(String pileQrcode) {
		this.pileQrcode = pileQrcode;
	}
	public String getPileStatus() {
		return pileStatus;
	}
	public void setPileStatus(String pileStatus) {
		this.pileStatus = pileStatus;
	}
	public String getPeakPrice() {
		return peakPrice;
	}
	public void setPeakPrice(String peakPrice) {
		this.peakPrice = peakPrice;
	}
	public String getTopPrice() {
		return topPrice;
	}
	public void setTopPrice(String topPrice) {
		this.topPrice = topPrice;
	}
	public String getFlatPrice() {
		return flatPrice;
	}
	public void setFlatPrice(String flatPrice) {
		this.flatPrice = flatPrice;
	}
	public String getValleyPrice() {
		return valleyPrice;
	}
	public void setValleyPrice(String valleyPrice) {
		this.valleyPrice = valleyPrice;
	}
	public String getParkingPrice() {
		return parkingPrice;
	}
	public void setParkingPrice(String parkingPrice) {
		this.parkingPrice = parkingPrice;
	}
	public String getParkingNumber() {
		return parkingNumber;
	}
	public void setParkingNumber(String parkingNumber) {
		this.parkingNumber = parkingNumber;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPileName() {
		return pileName;
	}
	public void setPileName(String pileName) {
		this.pileName = pileName;
	}
	public String getPileNumber() {
		return pileNumber;
	}
	public void setPileNumber(String pileNumber) {
		this.pileNumber = pileNumber;
	}
	public String getStationId() {
		return stationId;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}
	public String getPileType() {
		return pileType;
	}
	public void setPileType(String pileType) {
		this.pileType = pileType;
	}
	public String getPileImg() {
		return pileImg;
	}
	public void setPileImg(String pileImg) {
		this.pileImg = pileImg;
	}
	public String getPileV() {
		return pileV;
	}
	public void setPileV(String pileV) {
		this.pileV = pileV;
	}
	public String getPileA() {
		return pileA;
	}
	public void setPileA(String pileA) {
		this.pileA = pileA;
	}
	public String getPileKw() {
		return pileKw;
	}
	public void setPileKw(String pileKw) {
		this.pileKw = pileKw;
	}
	public String getPileSim() {
		return pileSim;
	}
	public void setPileSim(String pileSim) {
		this.pileSim = pileSim;
	}
}
