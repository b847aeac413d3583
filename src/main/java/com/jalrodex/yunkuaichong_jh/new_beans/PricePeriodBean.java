/*
 * A read-only price period whose times and prices are all strings that the reader has to parse.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 充电站的分时段电价: 时段, 电价和服务费.
 */
public class PricePeriodBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String startTime;
    private String endTime;
    private String price;
    private String servicePrice;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPrice() {
        return price;
    }

    public String getServicePrice() {
        return servicePrice;
    }
}
