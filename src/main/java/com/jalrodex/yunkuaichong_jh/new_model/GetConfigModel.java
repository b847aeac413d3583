/*
 * Fetches client parameters and keeps the parsed ConfigBean for reading after completion.
 * doGetConfig adds the signed-in user's id from Finals.user only when a user is set and the id is
 * non-empty, and adds the device id only when non-empty, so a request can post an empty map.
 * onResponseSuccess stores the reply as it is and signals completion.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ConfigBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class GetConfigModel extends BaseModel{

	private static final String TAG = "GetChargeStatusModel";
	private static final String mUrl = BASE_URL + "/client/getClientParams.do";
	private ConfigBean mBean;

	public GetConfigModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}


	public void doGetConfig() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The outer check keeps getId() from being called on a null user.
		if (Finals.user != null)
		if (!Util.isStringEmpty(Finals.user.getId())) {
			map.put("uid", Finals.user.getId());
		}
		String deviceUniqueId = MyGlobal.getDeviceId();
		if (!Util.isStringEmpty(deviceUniqueId)) {
			map.put("deviceUniqueId", deviceUniqueId);
		}

		mHttpClient.post(mUrl, ConfigBean.class, map);
	}

	public ConfigBean getBean() {
		return mBean;
	}

	public void setBean(ConfigBean mBean) {
		this.mBean = mBean;
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		mBean = (ConfigBean) obj;
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

}
