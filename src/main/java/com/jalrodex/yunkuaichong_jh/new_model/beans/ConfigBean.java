/*
 * Carries three configuration values, a lock-up time and map and charging refresh settings, on top
 * of whatever BaseBean carries.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;

public class ConfigBean extends BaseBean {
    private static final String TAG = "ConfigBean";

    /**
     * All three are strings with no unit stated here, so a caller must parse them and decide what
     * a missing value means.
     */
    private String lockUpTime;
    private String mapRefresh;
    private String chargingRefresh;

    public String getLockUpTime() {
        return lockUpTime;
    }

    public void setLockUpTime(String lockUpTime) {
        this.lockUpTime = lockUpTime;
    }

    public String getMapRefresh() {
        return mapRefresh;
    }

    public void setMapRefresh(String mapRefresh) {
        this.mapRefresh = mapRefresh;
    }

    public String getChargingRefresh() {
        return chargingRefresh;
    }

    public void setChargingRefresh(String chargingRefresh) {
        this.chargingRefresh = chargingRefresh;
    }


}
