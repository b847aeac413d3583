/*
 * Carries two refresh-interval settings as text, read and written through plain accessors with no
 * parsing or defaults; both are null until set, so callers must handle that before converting them
 * to numbers.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {
	private static final String TAG = "ConfigBean";
	private String mapRefresh;// 刷新时间
	private String chargingRefresh;// 充电中刷新时间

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
