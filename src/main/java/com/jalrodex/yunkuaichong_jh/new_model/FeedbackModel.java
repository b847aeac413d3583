/*
 * Sends user feedback. doFeedback posts uid, regway and content, and the reply is stored as a
 * BaseBean for getBean before onComplete(true). A failure gives onComplete(false) and leaves the
 * stored bean unchanged.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseBean;
import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;

import java.util.HashMap;

/**
 * 功能：提交意见反馈
 */
public class FeedbackModel extends BaseModel {

    private BaseBean mBean;

    private static final String mUrl = BASE_URL + "/user/saveSuggestion.do";
    private static final String TAG = "UpgradeModel";

    public FeedbackModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        // The client is built with 0 as its second argument, unlike the 1 used by the save models.
        // What that argument controls is decided inside MyOkHttpClient.
        mHttpClient = new MyOkHttpClient(this, 0, 0);
    }

    public void doFeedback(String uid, String regway, String content) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("regway", regway);
        map.put("content", content);
        mHttpClient.post(mUrl, BaseBean.class, map);
    }

    public BaseBean getBean() {
        return mBean;
    }

    @Override
    protected void onResponseSuccess(final Object response) {
        mBean = (BaseBean) response;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }


}
