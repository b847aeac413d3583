/*
 * Fetches the permissions for a user and keeps the parsed reply as one bean. doGetPermission
 * always puts uid, even when null or empty, and adds the device id only when non-empty.
 * onResponseSuccess stores the reply as it is and signals completion, while a failure leaves the
 * previous bean and signals false.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetPermissionBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class GetPermissionModel extends BaseModel{

	private static final String TAG = "GetPermissionModel";
	private static final String mUrl = BASE_URL + "/dict/getPermissions.do";
	private GetPermissionBean mBean;

	public GetPermissionModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	public void doGetPermission(String uid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		String deviceUniqueId = MyGlobal.getDeviceId();
		if (!Util.isStringEmpty(deviceUniqueId)) {
			map.put("deviceUniqueId", deviceUniqueId);
		}

		mHttpClient.post(mUrl, GetPermissionBean.class, map);
	}

	public GetPermissionBean getBean() {
		return mBean;
	}

	/**
	 * Replaces the stored bean without a request; the next successful reply overwrites it.
	 */
	public void setBean(GetPermissionBean mBean) {
		this.mBean = mBean;
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		mBean = (GetPermissionBean) obj;
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

}
