/*
 * A mutable record of five car fields, each with a getter and a setter, so a parser can fill it
 * one field at a time. Any field that is never set stays null.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 支付宝车辆信息 (MsgType 1017), 由 Response 逐项填入.
 */
public class AliCarInfo implements Serializable {
    /**
     * Fixed, so serialized instances are matched by this value rather than by one computed from
     * the shape of the class.
     */
    private static final long serialVersionUID = 1L;
    private String engineNum;
    private String carModel;
    private String plateNum;
    private String vin;
    private String driverIdImage;

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDriverIdImage() {
        return driverIdImage;
    }

    public void setDriverIdImage(String driverIdImage) {
        this.driverIdImage = driverIdImage;
    }
}
