/*
 * Fetches saturation data for one station and keeps the parsed reply. doSaturation sends stationId
 * only when the id is non-empty, so an empty id posts an empty map. onResponseSuccess stores the
 * reply as it is, null included, and signals completion.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetSaturationBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class GetSaturationModel extends BaseModel{

	private static final String TAG = "GetSaturationModel";
	private static final String mUrl = BASE_URL + "/station/getStationSaturation.do";
	private GetSaturationBean mBean;

	public GetSaturationModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	public void doSaturation(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (!Util.isStringEmpty(id)) {
			map.put("stationId", id);
		}
		mHttpClient.post(mUrl, GetSaturationBean.class, map);
	}

	public GetSaturationBean getBean() {
		return mBean;
	}

	/**
	 * Overwrites the stored bean directly; a failed request leaves whatever was set here or by the
	 * last reply.
	 */
	public void setBean(GetSaturationBean mBean) {
		this.mBean = mBean;
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		mBean = (GetSaturationBean) obj;
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

}
