/*
 * A mutable point whose name and double coordinates each have a setter, so code can build one from
 * a search result or refill one loaded from stored data.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 搜索提示的地点 (名称与经纬度), 也以 JSON 存作搜索历史.
 */
public class SuggestPointBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pointName;
	private double lat;
	private double lng;

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	/** The name, as the search field's drop-down shows it and puts into the field when picked. */
	@Override
	public String toString() {
		// Returns null when pointName was never set.
		return pointName;
	}
}
