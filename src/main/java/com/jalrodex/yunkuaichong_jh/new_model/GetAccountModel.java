/*
 * Fetches a user's account data. doGetAccount posts uid and, if one is known, the device id. The
 * reply is parsed into a GetAccountBean, which getBean exposes after onComplete(true).
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAccountBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

/**
 * 功能：获取用户信息及余额
 */
public class GetAccountModel extends BaseModel {

    private GetAccountBean mBean;
    private static final String mUrl = BASE_URL + "/account/getAccount.do";
    private static final String TAG = "GetAccountModel";

    public GetAccountModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    public void doGetAccount(String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        // The device id is optional, and an empty one is left out of the map.
        String deviceId = MyGlobal.getDeviceId();
        if (!Util.isStringEmpty(deviceId))
            map.put("deviceUniqueId", deviceId);
        mHttpClient.post(mUrl, GetAccountBean.class, map);
    }

    public GetAccountBean getBean() {
        return mBean;
    }

    /**
     * Lets a caller preset or replace the bean. The next successful reply overwrites it, and a
     * failed reply leaves it as it is.
     */
    public void setBean(GetAccountBean mBean) {
        this.mBean = mBean;
    }

    @Override
    protected void onResponseSuccess(final Object response) {
        mBean = (GetAccountBean) response;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }
}
