/*
 * Posts a lock-down request for one charging pile on behalf of a user, with the device id when one
 * is known, and reports the outcome through onComplete. The parsed LockDownBean is kept for
 * getBean, and since there is no setter only a successful response changes it.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.beans.LockDownBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class LockModel extends BaseModel {
    private static final String TAG = "UpgradeModel";
    private static final String mUrl = BASE_URL + "/charge/lockDown.do";

    private LockDownBean mBean;

    public LockModel(IModelComplete modelCompleter) {
        mComplete = modelCompleter;
        mHttpClient = new MyOkHttpClient(this, 0, 0);
    }

    /**
     * uid and pileNumber are put unchecked, so null arguments go into the map as they are;
     * deviceUniqueId is added only when non-empty.
     */
    public void doLockDown(String myId, String pileNumber) {
        HashMap<String, String> params = new HashMap<>();   //必传参数
        params.put("uid", myId);
        params.put("pileNumber", pileNumber);

        String deviceId = MyGlobal.getDeviceId();
        if (!Util.isStringEmpty(deviceId)) {
            params.put("deviceUniqueId", deviceId);
        }
        mHttpClient.post(mUrl, LockDownBean.class, params);
    }

    public LockDownBean getBean() {
        return mBean;
    }

    @Override
    protected void onResponseSuccess(Object data) {
        mBean = (LockDownBean) data;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }
}
