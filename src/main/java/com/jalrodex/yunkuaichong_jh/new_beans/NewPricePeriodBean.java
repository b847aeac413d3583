/*
 * A read-only price period with all values as text. It differs from PricePeriodBean only in the
 * extra electricPower field.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 充电记录的分时段计费: 时段, 电价, 服务费和电量.
 */
public class NewPricePeriodBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String startTime;
    private String endTime;
    private String price;
    private String servicePrice;
    private String electricPower;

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

    public String getElectricPower() {
        return electricPower;
    }
}
