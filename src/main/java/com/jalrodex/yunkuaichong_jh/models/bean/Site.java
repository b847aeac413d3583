/*
 * Plain serializable holder for one branch's name, address, coordinates, city, quyu and update
 * time. Every field is a string with one getter and one setter and no checks, so any value, null
 * included, is stored as given. The fixed serialVersionUID keeps saved instances readable while
 * the field list stays the same.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 网点 (branches), 各项按文字存入本地库 TABLE_SITE.
 */
public class Site implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String address;
	/**
	 * Latitude and longitude are text, so callers must parse them before any arithmetic.
	 */
	private String latitude;
	private String longitude;
	private String city;
	private String quyu;
	private String updateTime;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getQuyu() {
		return quyu;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
