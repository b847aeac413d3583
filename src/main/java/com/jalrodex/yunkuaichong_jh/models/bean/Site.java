/*
 * A read-only branch record. latitude and longitude are strings, matching how they are stored, so
 * map use must parse them, for example "31.2" into 31.2.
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
}
