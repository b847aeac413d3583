/*
 * Submits a station comment with its text, label and score. doComment posts them with uid and
 * stationId, and the reply is stored as a BaseBean and reported through onComplete(true). A
 * failure calls onComplete(false) and leaves mBean unchanged.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseBean;
import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;

import java.util.HashMap;

/**
 * 功能：保存评论
 */
public class CommentSaveModel extends BaseModel {

    private BaseBean mBean;
    private static final String mUrl = BASE_URL + "/user/saveComment.do";
    private static final String TAG = "CommentSaveModel";

    public CommentSaveModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    /**
     * Every value, score included, is sent as the String passed in. No range or emptiness check
     * happens here, so validate before calling.
     */
    public void doComment(String uid, String stationId, String content, String label, String score) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("stationId", stationId);
        map.put("content", content);
        map.put("label", label);
        map.put("score", score);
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
