/*
 * Fetches the dictionaries used to build station search filters with one POST, stores the parsed
 * GetSwitchParamsBean and reports success or failure through onComplete. A caller builds it with
 * its completion listener, calls doGetParams, and reads getBean once the listener fires with true.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetSwitchParamsBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class GetSwitchParamsModel extends BaseModel {
    private static final String TAG = "GetSwitchParamsModel";
    private static final String mUrl = BASE_URL + "/dict/getStationSearchParams.do";

    private GetSwitchParamsBean mBean;

    public GetSwitchParamsModel(IModelComplete modelCompleter) {
        mComplete = modelCompleter;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    /**
     * Sends deviceUniqueId only when MyGlobal has a non-empty id, so with no id the request goes
     * out with an empty parameter map.
     */
    public void doGetParams() {
        HashMap<String, String> params = new HashMap<>();
        String deviceId = MyGlobal.getDeviceId();
        if (!Util.isStringEmpty(deviceId)) {
            params.put("deviceUniqueId", deviceId);
        }
        mHttpClient.post(mUrl, GetSwitchParamsBean.class, params);
    }

    public GetSwitchParamsBean getBean() {
        return mBean;
    }

    public void setBean(GetSwitchParamsBean bean) {
        mBean = bean;
    }

    @Override
    protected void onResponseSuccess(Object data) {
        // The cast assumes the client hands back an instance of the class passed to post; on
        // failure mBean keeps whatever it held before.
        mBean = (GetSwitchParamsBean) data;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }

}
