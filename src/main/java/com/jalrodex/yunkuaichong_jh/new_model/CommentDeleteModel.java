/*
 * Deletes one comment. doDelete posts the comment id with the uid, and the reply is cast to
 * BaseBean, kept for getBean and reported through onComplete(true). A failure only reports
 * onComplete(false).
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseBean;
import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;

import java.util.HashMap;

/**
 * 功能：删除评论
 */
public class CommentDeleteModel extends BaseModel {

    private BaseBean mBean;
    private static final String mUrl = BASE_URL + "/user/deleteComment.do";
    private static final String TAG = "CommentSaveModel";

    public CommentDeleteModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    /**
     * Parameters come as id then uid, the reverse of the uid-first order in the other models here,
     * so check argument order at call sites.
     */
    public void doDelete(String id, String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("id", id);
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
