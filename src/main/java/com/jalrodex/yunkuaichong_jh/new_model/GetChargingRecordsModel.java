/*
 * Fetches a user's charging records and keeps them in a list that is replaced on each successful
 * reply. doGetRecords posts the optional uid to a fixed endpoint. onResponseSuccess clears the
 * list before copying in the reply's records, so a null or empty reply leaves the list empty,
 * while a failure leaves the previous contents untouched.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetRecordsBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GetChargingRecordsModel extends BaseModel {

	private static final String TAG = "GetStationsModel";
	private static final String mUrl = BASE_URL + "/charge/getChargingRecords.do";
	private ArrayList<ChargeStatusBean> mRecords = new ArrayList<ChargeStatusBean>();

	public GetChargingRecordsModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	public void doGetRecords(String uidOrPhone) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (!Util.isStringEmpty(uidOrPhone)) {
			map.put("uid", uidOrPhone);
		}
		mHttpClient.post(mUrl, GetRecordsBean.class, map);
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		GetRecordsBean bean = (GetRecordsBean) obj;
		mRecords.clear();
		if (bean != null) {
			if (!Util.isListEmpty(bean.getRecords())) {
				mRecords.addAll(bean.getRecords());
			}
		}
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

	/**
	 * Returns the field itself, so later replies change the list callers already hold.
	 */
	public ArrayList<ChargeStatusBean> getRecords() {
		return mRecords;
	}

}
