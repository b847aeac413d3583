/*
 * Requests advertisements, optionally for one city. doGetAd adds the device id and the city code
 * only when each is non-empty, so with neither the post carries an empty map. The reply becomes a
 * GetAdBean, reachable through getBean after onComplete(true). A failure gives onComplete(false).
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAdBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

/**
 * 功能：获取广告
 */
public class GetAdModel extends BaseModel {

    private GetAdBean mBean;
    private static final String mUrl = BASE_URL + "/client/getAdvertisement.do";
    private static final String TAG = "GetAdModel";

    public GetAdModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    public void doGetAd(String cityCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        String deviceId = MyGlobal.getDeviceId();
        if (!Util.isStringEmpty(deviceId))
            map.put("deviceUniqueId", deviceId);

        // Checked with the com.melvetix Util, not the app Util used just above. Either way, an
        // empty city code means no cityCode key is sent and the request is not narrowed to a city.
        if (!com.melvetix.utils.Util.isStringEmpty(cityCode))
            map.put("cityCode", cityCode);
        mHttpClient.post(mUrl, GetAdBean.class, map);
    }

    public GetAdBean getBean() {
        return mBean;
    }

    public void setBean(GetAdBean mBean) {
        this.mBean = mBean;
    }

    @Override
    protected void onResponseSuccess(final Object response) {
        mBean = (GetAdBean) response;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }

}
