/*
 * Holds one charging session's status as plain string fields read through getters and setters. It
 * serves as the single record inside GetChargeRecordStatusBean and as each element of
 * GetRecordsBean's list. It implements Serializable rather than extending BaseBean, so it can be
 * written with Java serialization.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import java.io.Serializable;

/**
 * Every field is a String, so numeric values such as soc, pileA, pileV or chargedPower arrive as
 * text and a caller must parse them and handle null or empty values itself.
 */
public class ChargeStatusBean implements Serializable {
    private static final String TAG = "ChargeStatusBean";

    private String id;

    private String batteryTemperature;
    private String pileStatus;
    private String pileType;
    /**
     * No setter cross-checks another: leftTime against leftHour and leftMinute, and chargedTime
     * against chargedHour and chargedMinute, are stored independently, so they agree only if
     * whoever filled the bean made them agree.
     */
    private String leftTime;
    private String soc;
    /**
     * Same name as the pileNumber parameter posted by LockModel.doLockDown and
     * SendCmdModel.doSendCmd.
     */
    private String pileNumber;
    private String chargedPower;
    private String chargedTime;
    private String startTime;
    private String leftMinute;
    private String leftHour;
    private String chargedPrice;
    private String serverPrice;
    private String usefull;
    private String chargedMinute;
    private String chargedHour;
    private String pileA;
    private String pileV;
    private String tradeStatus;
    private String endFlag;
    /**
     * Same name as the tradeSeq parameter that SendCmdModel.doSendCmd posts alongside a command.
     */
    private String tradeSeq;
    private String failReason;
    private String chargingSource;


    /**
     * Getters return the stored reference unchanged and setters overwrite it, with no defaults, so
     * any field never set stays null.
     */
    public String getLeftMinute() {
        return leftMinute;
    }

    public void setLeftMinute(String leftMinute) {
        this.leftMinute = leftMinute;
    }

    public String getLeftHour() {
        return leftHour;
    }

    public void setLeftHour(String leftHour) {
        this.leftHour = leftHour;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getBatteryTemperature() {
        return batteryTemperature;
    }

    public void setBatteryTemperature(String batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    public String getPileStatus() {
        return pileStatus;
    }

    public void setPileStatus(String pileStatus) {
        this.pileStatus = pileStatus;
    }

    public String getPileType() {
        return pileType;
    }

    public void setPileType(String pileType) {
        this.pileType = pileType;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getSoc() {
        return soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public String getPileNumber() {
        return pileNumber;
    }

    public void setPileNumber(String pileNumber) {
        this.pileNumber = pileNumber;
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

    public String getChargedPrice() {
        return chargedPrice;
    }

    public void setChargedPrice(String chargedPrice) {
        this.chargedPrice = chargedPrice;
    }

    public String getServerPrice() {
        return serverPrice;
    }

    public void setServerPrice(String serverPrice) {
        this.serverPrice = serverPrice;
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

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(String endFlag) {
        this.endFlag = endFlag;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getChargingSource() {
        return chargingSource;
    }

    public void setChargingSource(String chargingSource) {
        this.chargingSource = chargingSource;
    }


    public String getChargedMinute() {
        return chargedMinute;
    }

    public void setChargedMinute(String chargedMinute) {
        this.chargedMinute = chargedMinute;
    }

    public String getChargedHour() {
        return chargedHour;
    }

    public void setChargedHour(String chargedHour) {
        this.chargedHour = chargedHour;
    }

    public String getUsefull() {
        return usefull;
    }

    public void setUsefull(String usefull) {
        this.usefull = usefull;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null for a record that never had tradeSeq set; passing that to
     * SendCmdModel.doSendCmd puts a null value into its parameter map.
     */
    public String getTradeSeq() {
        return tradeSeq;
    }

    public void setTradeSeq(String tradeSeq) {
        this.tradeSeq = tradeSeq;
    }
}
