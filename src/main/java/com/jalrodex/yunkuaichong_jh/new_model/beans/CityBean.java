/*
 * A mutable city name/code pair. The empty constructor leaves both fields null; new CityBean(name,
 * code) sets both at once.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import java.io.Serializable;

/**
 * 选中的城市 (名称与代码), 以对象存入本地 "select_city".
 */
public class CityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cityName;
    private String cityCode;

    public CityBean() {
    }

    public CityBean(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
