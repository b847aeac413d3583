/*
 * Loads pages of the user's messages of one push type and gathers them in one list. doGetMsg
 * records whether the call is a refresh and posts phone, page number, a fixed page size of 10 and
 * the push type. onResponseSuccess clears the list first only on a refresh and otherwise appends
 * the new page, so paging works by repeated calls with isRefresh false.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.models.bean.MyMsg;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetMsgBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class GetMsgModel extends BaseModel{

	private static final String TAG = "GetMsgModel";
	private static final String mUrl = BASE_URL + "/client/getMyMessage.do";
	/**
	 * Set by each doGetMsg call and read when a reply arrives, so with overlapping requests every
	 * reply uses the flag of the latest call.
	 */
	private boolean mIsRefresh;
	private ArrayList<MyMsg> mMsgs = new ArrayList<MyMsg>();

	public GetMsgModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	public void doGetMsg(String uidOrPhone, String msgType, String pageNumber, boolean isRefresh) {
		mIsRefresh = isRefresh;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", uidOrPhone);
		map.put("pageNumber", pageNumber);
		map.put("pageSize", "10");
		map.put("pushType", msgType);

		String deviceUniqueId = MyGlobal.getDeviceId();
		if (!Util.isStringEmpty(deviceUniqueId)) {
			map.put("deviceUniqueId", deviceUniqueId);
		}

		mHttpClient.post(mUrl, GetMsgBean.class, map);
	}


	@Override
	protected void onResponseSuccess(Object obj) {
		GetMsgBean bean = (GetMsgBean) obj;
		if (mIsRefresh) {
			mMsgs.clear();
		}
		if (bean != null) {
			if (!com.melvetix.utils.Util.isListEmpty(bean.getMymess())) {
				mMsgs.addAll(bean.getMymess());
			}
		}
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

	public ArrayList<MyMsg> getMsgs() {
		return mMsgs;
	}

}
