/*
 * A serializable station record with one getter per field and no setters or constructor, so its
 * values change only through something that writes fields directly, such as deserialization. Every
 * scalar is a String, including coordinates, counts and prices, so a reader must parse them and
 * handle null or non-numeric text itself. Both lists are null until filled, so check them before
 * iterating.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import com.jalrodex.yunkuaichong_jh.new_beans.PricePeriodBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充电站: 列表、地图与详情页共用; 经纬度和数量都是文字, 由读取方转换.
 */
public class StationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String sName;// 站名
	private String type;
	private String address;
	/**
	 * Longitude and latitude are text; building a map point needs both parsed as doubles, and
	 * either one may be null.
	 */
	private String longitude;
	private String latitude;
	private String cityCode;
	private String areaCode;
	private String stationStatus;// 站状态
	private String serviceObject;
	private String workTime;
	private String parkRemark;
	private String pileTypes;
	/**
	 * Total and free counts for the alternative and the direct kind are four separate strings. A
	 * combined free count means parsing freeAlternativeCount and freeDirectCount and adding them;
	 * for example, "2" and "3" give 5.
	 */
	private String alternativeCount;
	private String directCount;
	private String freeAlternativeCount;
	private String freeDirectCount;
	private String priceModeLabel;
	/**
	 * originalPrice, discountPrice and discount are independent texts, and none of them is derived
	 * from the others here.
	 */
	private String originalPrice;
	private String discountPrice;
	private String discount;
	private String appLogoImg;
	private String appLogoWhiteImg;
	/**
	 * A list of address strings, which may be null as well as empty.
	 */
	private ArrayList<String> pilePics;// 站点图片地址
	/**
	 * Each period carries start and end times, price and servicePrice, all as text.
	 */
	private ArrayList<PricePeriodBean> pricePeriods;// 分时段电价

	public String getId() {
		return id;
	}

	public String getsName() {
		return sName;
	}

	public String getType() {
		return type;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getStationStatus() {
		return stationStatus;
	}

	public String getServiceObject() {
		return serviceObject;
	}

	public String getWorkTime() {
		return workTime;
	}

	public String getParkRemark() {
		return parkRemark;
	}

	public String getPileTypes() {
		return pileTypes;
	}

	public String getAlternativeCount() {
		return alternativeCount;
	}

	public String getDirectCount() {
		return directCount;
	}

	public String getFreeAlternativeCount() {
		return freeAlternativeCount;
	}

	public String getFreeDirectCount() {
		return freeDirectCount;
	}

	public String getPriceModeLabel() {
		return priceModeLabel;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public String getAppLogoImg() {
		return appLogoImg;
	}

	public String getAppLogoWhiteImg() {
		return appLogoWhiteImg;
	}

	public ArrayList<String> getPilePics() {
		return pilePics;
	}

	public ArrayList<PricePeriodBean> getPricePeriods() {
		return pricePeriods;
	}
}
