/*
 * Loads one page of comments, either those written by a user or those for a station, and keeps the
 * page, the server code, the total and the per-label counts. doGetComments chooses the endpoint
 * and the meaning of cond from isMine, then posts with a fixed page size of 20. onResponseSuccess
 * replaces the stored page rather than appending, so a caller paging through must keep earlier
 * pages itself.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentBean;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentLabelBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetCommentsBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCommentsModel extends BaseModel {

	private static final String TAG = "GetStationsModel";
	private String mUrl;
	private ArrayList<CommentBean> mComments = new ArrayList<CommentBean>();
	private int code;
	private String total;
	private ArrayList<CommentLabelBean> labelCount = new ArrayList<>();

	public GetCommentsModel(IModelComplete mComplete) {
		this.mComplete = mComplete;
		mHttpClient = new MyOkHttpClient(this, 1, 0);
	}

	private boolean mIsRefresh;
	public int getCode() {
		return code;
	}

	public String getTotal() {
		return total;
	}

	public ArrayList<CommentLabelBean> getLabelCount() {
		return labelCount;
	}

	public void doGetComments(String pageNumber, String cond, boolean isMine) {
		if (isMine) {
			mUrl = BASE_URL + "/user/getMyComment.do";
		}
	 else {
		mUrl = BASE_URL + "/user/getStationComment.do";
	}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageNumber", pageNumber);
		// cond is sent as uid when isMine is true and as stationId otherwise; pageNumber is put in
		// without an emptiness check.
		if (isMine) {
			map.put("uid", cond);
		} else {
			map.put("stationId", cond);
		}
		map.put("pageSize", "20");//评论默认pageSize为20


		mHttpClient.post(mUrl, GetCommentsBean.class, map);
	}

	@Override
	protected void onResponseSuccess(Object obj) {
		GetCommentsBean bean = (GetCommentsBean) obj;
		mComments.clear();
		if (bean != null) {
			code = bean.getCode();
			total = bean.getTotal();
			if (!Util.isListEmpty(bean.getComments()))
				mComments.addAll(bean.getComments());
			// labelCount takes the reply's list as it is, so it can become null although the field
			// starts as an empty list; a null reply leaves code, total and labelCount unchanged.
			labelCount = bean.getLabelCount();
		}
		onComplete(true);
	}

	@Override
	protected void onResponseFailed(int code, String msg) {
		onComplete(false);
	}

	public ArrayList<CommentBean> getComments() {
		return mComments;
	}

}
