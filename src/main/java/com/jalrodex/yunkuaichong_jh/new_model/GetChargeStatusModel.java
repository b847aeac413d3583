/*
 * Posts a charge-record request and keeps the record from the reply so callers can read it after
 * completion. doGetStatus picks one of two endpoints, fills the form map and passes it to the HTTP
 * client with GetChargeRecordStatusBean as the reply type. The client then calls onResponseSuccess
 * or onResponseFailed, which store the record and signal completion. The URL field is static, so
 * each call rewrites it for every instance of this class.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetChargeRecordStatusBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class GetChargeStatusModel extends BaseModel{

	private static final String TAG = "GetChargeStatusModel";
	private static String mUrl = BASE_URL + "/charge/getRecord.do";
	/**
	 * Holds the record from the last non-null reply; it stays null until one arrives and is not
	 * cleared on failure.
	 */
	private ChargeStatusBean mChargeStatus;

	public GetChargeStatusModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	/**
	 * isHomepage only selects the endpoint. uid is always sent, while device id, pileNumber and
	 * tradeSeq are added only when non-empty.
	 */
	public void doGetStatus(boolean isHomepage, String uid, String pileNumber, String tradeSeq) {
		if(isHomepage)
		mUrl = BASE_URL + "/charge/getRecordForHomepage.do";
		else
		mUrl = BASE_URL + "/charge/getRecord.do";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		String deviceUniqueId = MyGlobal.getDeviceId();
		if (!Util.isStringEmpty(deviceUniqueId)) {
			map.put("deviceUniqueId", deviceUniqueId);
		}
		if (!Util.isStringEmpty(pileNumber)) {
			map.put("pileNumber", pileNumber);
		}
		if (!Util.isStringEmpty(tradeSeq)) {
			map.put("tradeSeq", tradeSeq);
		}

		mHttpClient.post(mUrl, GetChargeRecordStatusBean.class, map);
	}

	 public ChargeStatusBean getChargeStatus(){
		return mChargeStatus;
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		GetChargeRecordStatusBean bean = (GetChargeRecordStatusBean) obj;
		if (bean != null) {
			mChargeStatus = bean.getRecord();
		}
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}


}
