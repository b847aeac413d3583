/*
 * Saves a plate number for a user. doSave posts uid, plateNum and, when one is known, the device
 * id. The reply arrives through onResponseSuccess or onResponseFailed, and both end in onComplete.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseBean;
import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

/**
 * 功能：保存车牌号
 */
public class CarNoSaveModel extends BaseModel {

    private BaseBean mBean;
    private static final String mUrl = BASE_URL + "/user/savePlateNum.do";
    private static final String TAG = "CarNoSaveModel";

    public CarNoSaveModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    public void doSave(String uid, String plateNum) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("plateNum", plateNum);
        // The device id is added only when it is non-empty, so the server gets no deviceUniqueId
        // key at all rather than a blank one.
        String deviceId = MyGlobal.getDeviceId();
        if (!Util.isStringEmpty(deviceId))
            map.put("deviceUniqueId", deviceId);
        mHttpClient.post(mUrl, BaseBean.class, map);
    }

    public BaseBean getBean() {
        return mBean;
    }


    @Override
    protected void onResponseSuccess(final Object response) {
        // Cast without a check, because the post passed BaseBean.class as the reply type.
        mBean = (BaseBean) response;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }

}
