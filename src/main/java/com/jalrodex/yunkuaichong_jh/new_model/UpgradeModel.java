/*
 * Posts the app type and current version to the upgrade endpoint and keeps the parsed UpgradeBean
 * for getUpgrade, reporting the outcome through onComplete.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.new_model.beans.UpgradeBean;

import java.util.HashMap;

public class UpgradeModel extends BaseModel {
    private static final String TAG = "UpgradeModel";
    private static final String mUrl = BASE_URL + "/client/upgrade.do";

    private UpgradeBean mUpgrade;

    public UpgradeModel(IModelComplete modelCompleter) {
        mComplete = modelCompleter;
        mHttpClient = new MyOkHttpClient(this, 0, 0);
    }


    public void doGetUpgrade(String version) {
        HashMap<String, String> okhttpTinyMap = new HashMap<>();   //必传参数
        // appType is fixed to android and ver is passed as given; unlike the other models here, no
        // device id is sent.
        okhttpTinyMap.put("appType", "android");
        okhttpTinyMap.put("ver", version);
        mHttpClient.post(mUrl, UpgradeBean.class, okhttpTinyMap);
    }

    public UpgradeBean getUpgrade() {
        return mUpgrade;
    }

    @Override
    protected void onResponseSuccess(Object data) {
        mUpgrade = (UpgradeBean) data;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }
}
