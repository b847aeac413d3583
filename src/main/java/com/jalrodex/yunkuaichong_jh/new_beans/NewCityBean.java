/*
 * A read-only city holding its areas list. areas is null until written, so a city without areas
 * must be handled before iterating.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市字典 (areaDict) 的一项, 含其下的区县.
 */
public class NewCityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cityCode;
    private String cityName;
    private ArrayList<AreaBean> areas;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public ArrayList<AreaBean> getAreas() {
        return areas;
    }
}
