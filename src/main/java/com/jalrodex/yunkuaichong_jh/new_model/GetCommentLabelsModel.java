/*
 * Fetches the comment label dictionary and keeps the whole parsed reply as one bean. doGetParams
 * posts only the device id, and only when it is non-empty. onResponseSuccess stores the reply
 * object as it is, null included, then signals completion.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetCommentLabelsBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class GetCommentLabelsModel extends BaseModel {

	private static final String TAG = "GetSwitchParamsModel";
	private static final String mUrl = BASE_URL + "/dict/getCommentLabels.do";
	private GetCommentLabelsBean mBean;

	public GetCommentLabelsModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	public void doGetParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		String deviceUniqueId = MyGlobal.getDeviceId();
		if (!Util.isStringEmpty(deviceUniqueId)) {
			map.put("deviceUniqueId", deviceUniqueId);
		}
		mHttpClient.post(mUrl, GetCommentLabelsBean.class, map);
	}

	public GetCommentLabelsBean getBean() {
		return mBean;
	}

	/**
	 * Overwrites the stored bean without a request; the next successful reply overwrites it again.
	 */
	public void setBean(GetCommentLabelsBean mBean) {
		this.mBean = mBean;
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		mBean = (GetCommentLabelsBean) obj;
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

}
