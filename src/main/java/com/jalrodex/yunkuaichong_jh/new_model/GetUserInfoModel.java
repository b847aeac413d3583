/*
 * Loads the current profile or switches to another account, depending on a flag, posting to one of
 * two endpoints and storing the parsed GetUserInfoBean. On a switch it also keeps the newly
 * generated device id, so the caller can read it through getNewDeviceId after the completion
 * callback; after a plain profile load that id is null. Results arrive through onComplete, then
 * getBean.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetUserInfoBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class GetUserInfoModel extends BaseModel {
    private static final String TAG = "GetUserInfoModel";
    /**
     * Static and reassigned on every doGetUserInfo call, so the URL actually posted always matches
     * the branch of the latest request, not this initializer.
     */
    private static String mUrl = BASE_URL + "/profile/index.do";

    private GetUserInfoBean mBean;

    private String mNewDeviceId;

    public String getNewDeviceId() {
        return mNewDeviceId;
    }

    public GetUserInfoModel(IModelComplete modelCompleter) {
        mComplete = modelCompleter;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    public void doGetUserInfo(boolean switchAccount, String myId) {
        HashMap<String, String> params = new HashMap<>();
        String deviceId = MyGlobal.getDeviceId();
        if (!Util.isStringEmpty(deviceId)) {
            params.put("deviceUniqueId", deviceId);
        }
        if (switchAccount) {
            // switching accounts binds a freshly generated device id to the account
            mNewDeviceId = Util.getTokenString();
            params.put("uid", myId);
            params.put("associateDeviceUniqueId", mNewDeviceId);
            mUrl = BASE_URL + "/user/switchAccount.do";
        } else {
            // The profile branch sends the user id as id, while the switch branch sends it as uid;
            // mNewDeviceId is cleared so an earlier switch's id is not reported after this load.
            mNewDeviceId = null;
            mUrl = BASE_URL + "/profile/index.do";
            params.put("id", myId);
        }
        mHttpClient.post(mUrl, GetUserInfoBean.class, params);
    }

    public GetUserInfoBean getBean() {
        return mBean;
    }

    public void setBean(GetUserInfoBean bean) {
        mBean = bean;
    }

    @Override
    protected void onResponseSuccess(Object data) {
        mBean = (GetUserInfoBean) data;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String errorMsg) {
        onComplete(false);
    }

}
