/*
 * Checks a user against a charging pile by posting uid, device id and pile name, and keeps the
 * pile and message from the reply. doGetStatus always includes uid and adds the other two only
 * when non-empty. onResponseSuccess copies the reply's pile and message into the fields read
 * through getPile and getMessage, then signals completion.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetPileStatusBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

/**
 * 获取桩的状态
 */
public class GetPileStatusModel extends BaseModel {

    private static final String TAG = "GetPileStatusModel";
    private static String mUrl = BASE_URL + "/charge/checkUserAndPile.do";
    private PileBean mPileBean;
    private String message;

    public GetPileStatusModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    public void doGetStatus(String uid, String pileName) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        String deviceUniqueId = MyGlobal.getDeviceId();
        if (!Util.isStringEmpty(deviceUniqueId)) {
            map.put("deviceUniqueId", deviceUniqueId);
        }
        if (!Util.isStringEmpty(pileName)) {
            map.put("pileName", pileName);
        }

        mHttpClient.post(mUrl, GetPileStatusBean.class, map);
    }

    public PileBean getPile() {
        return mPileBean;
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected void onResponseSuccess(Object obj) {
        GetPileStatusBean bean = (GetPileStatusBean) obj;
        // Both fields are overwritten together, each possibly with null; a null reply or a failure
        // leaves the values from an earlier reply, so a read after a failure can return stale
        // data.
        if (bean != null) {
            mPileBean = bean.getPile();
            message = bean.getMessage();
        }
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }


}
