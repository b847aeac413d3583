/*
 * Adds a station to the user's favorites or removes it. doCollect picks the endpoint from cancel
 * and posts uid and stationId. The reply is stored as a BaseBean and reported through onComplete.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseBean;
import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;

import java.util.HashMap;

/**
 * 功能：收藏/取消收藏电站
 */
public class CollectModel extends BaseModel {

    private BaseBean mBean;

    /**
     * Static, so every instance shares it. doCollect overwrites it before each post, so its
     * starting value matters only until the first call.
     */
    private static String mUrl = BASE_URL + "/user/collectionStation.do ";
    private static final String TAG = "UpgradeModel";

    public CollectModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 0, 0);
    }

    public void doCollect(String uid, String stationId, boolean cancel) {
        // cancel set to true selects the delete endpoint, and false selects the save endpoint.
        if (cancel) {
            mUrl = BASE_URL + "/user/deleteCollectionStation.do ";
        } else {
            mUrl = BASE_URL + "/user/collectionStation.do ";
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("stationId", stationId);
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
