/*
 * Builds a filtered, paged station search around the current location and gathers the results
 * across pages. doGetStations merges the location from Finals, the optional filter and city, and
 * the paging values into one form map. onResponseSuccess clears the list only for a refresh and
 * otherwise appends; it also records the reply's code and notice. mIsRefresh ties each request to
 * how its reply is merged, so the flag from the latest call is the one applied.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetStationsBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.StationFilterBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GetStationsModel extends BaseModel{

	private static final String TAG = "GetStationsModel";
	private static final String mUrl = BASE_URL + "/station/getStations.do";
	private boolean mIsRefresh;
	private ArrayList<StationBean> mStations = new ArrayList<StationBean>();
	private int code;
	private String notice;

	public GetStationsModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	public int getCode() {
		return code;
	}

	public String getNotice() {
		return notice;
	}

	public void doGetStations(String uid, StationFilterBean filter, CityBean city, String pageNumber, String pageSize,
														boolean isRegion, boolean isRefresh) {

		// String concatenation always yields a non-empty string, so the emptiness checks below
		// never drop lng or lat.
		String lng  = Finals.Lbsx+"";
		String lat = Finals.Lbsy+"";
		String name = null;
		String areas = null;
		String brands = null;
		String pileKw = null;
		String objects = null;
		// Default for isDiscount; a filter that returns null or empty is reset to "N" below, so
		// the key is always sent.
		String isDiscount = "N";
		String cityCode = null;
		String cityName = null;


		if (filter != null) {
			name = filter.getName();
			areas = filter.getAreas();
			brands = filter.getBrands();
			pileKw = filter.getPileKw();
			objects = filter.getObjects();
			isDiscount = filter.getIsDiscount();
		}

		if (Util.isStringEmpty(isDiscount))
			isDiscount = "N";
		if (city != null) {
			cityCode = city.getCityCode();
			cityName = city.getCityName();
		}
		mIsRefresh = isRefresh;
		HashMap<String, String> map = new HashMap<String, String>();
		if (!Util.isStringEmpty(lng)) {
			map.put("lng", lng);
		}
		if (!Util.isStringEmpty(lat)) {
			map.put("lat", lat);
		}
		if (!Util.isStringEmpty(name)) {
			map.put("name", name);
		}

		// city and area are always present. They carry the chosen values only for a region search
		// with non-empty values and are empty strings otherwise; for example, isRegion false with
		// cityCode set still sends city as empty.
		if (isRegion && !Util.isStringEmpty(cityCode)) {
			map.put("city", cityCode);
		} else {
			map.put("city", "");
		}

		if (isRegion && !Util.isStringEmpty(areas)) {
			map.put("area", areas);
		} else {
			map.put("area", "");
		}

		if (!Util.isStringEmpty(brands)) {
			map.put("brands", brands);
		}
		if (!Util.isStringEmpty(pileKw)) {
			map.put("pileKw", pileKw);
		}
		if (!Util.isStringEmpty(objects)) {
			map.put("serviceObject", objects);
		}

		if (!Util.isStringEmpty(isDiscount)) {
			map.put("isDiscount", isDiscount);
		}
		if (!Util.isStringEmpty(pageSize)) {
			map.put("pageSize", pageSize);
		}
		if (!Util.isStringEmpty(pageNumber)) {
			map.put("pageNumber", pageNumber);
		}

		String deviceUniqueId = MyGlobal.getDeviceId();
		if (!com.jalrodex.yunkuaichong_jh.util.Util.isStringEmpty(deviceUniqueId)) {
			map.put("deviceUniqueId", deviceUniqueId);
		}
		if (!Util.isStringEmpty(uid)){
			map.put("uid", uid);
		}
		// cityName is sent whenever the city has one, whatever isRegion is.
		if (!Util.isStringEmpty(cityName)) {
			map.put("cityName", cityName);
		}
		mHttpClient.post(mUrl, GetStationsBean.class, map);
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		GetStationsBean bean = (GetStationsBean) obj;
		// Example: a refresh for page 1 that returns 10 stations, then page 2 with isRefresh false
		// that returns 10 more, leaves 20 stations in the list.
		if (mIsRefresh) {
			mStations.clear();
		}
		if (bean != null) {
			code = bean.getCode();
			if (!Util.isListEmpty(bean.getStations())) {
				mStations.addAll(bean.getStations());
			}
			notice = bean.getNotice();
		}
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

	public ArrayList<StationBean> getStations() {
		return mStations;
	}

}
