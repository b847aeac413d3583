/*
 * Requests the user's collected stations and keeps them for reading after completion.
 * doGetCollectStations posts the device id and uid, each only when non-empty, and names
 * GetStationsBean as the reply type. onResponseSuccess copies the reply's stations into mStations
 * and then signals completion with true; onResponseFailed only signals false.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetStationsBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCollectStationsModel extends BaseModel {

	private static final String TAG = "GetCollectStationsModel";
	private static final String mUrl = BASE_URL + "/user/getAllCollectionStation.do";
	private ArrayList<StationBean> mStations = new ArrayList<StationBean>();

	public GetCollectStationsModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	public void doGetCollectStations(String userId) {
		HashMap<String, String> map = new HashMap<>();
		String deviceUniqueId = MyGlobal.getDeviceId();
		if (!Util.isStringEmpty(deviceUniqueId))
			map.put("deviceUniqueId", deviceUniqueId);

		if (!com.melvetix.utils.Util.isStringEmpty(userId))
			map.put("uid", userId);

		mHttpClient.post(mUrl, GetStationsBean.class, map);
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		// The list is cleared before new results are added, so calling this again on one
		// instance replaces the previous stations.
		GetStationsBean bean = (GetStationsBean) obj;
		// A null reply skips the clear, so the stations from the last successful reply stay in
		// place even though completion is still reported as success.
		if (bean != null) {
			mStations.clear();
			if (!com.melvetix.utils.Util.isListEmpty(bean.getStations())) {
				mStations.addAll(bean.getStations());
			}
		}
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

	/**
	 * Callers get the list the model fills, not a copy.
	 */
	public ArrayList<StationBean> getStations() {
		return mStations;
	}

}
