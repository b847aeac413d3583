/*
 * Sends a charging command for a pile and trade sequence, records the reply parsed as a plain
 * BaseBean with no extra typed payload, then reports true or false through onComplete.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseBean;
import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.HashMap;

public class SendCmdModel extends BaseModel {
    private static final String TAG = "SendCmdModel";
    private static final String mUrl = BASE_URL + "/charge/command.do";

    private BaseBean mBean;

    public SendCmdModel(IModelComplete modelCompleter) {
        mComplete = modelCompleter;
        mHttpClient = new MyOkHttpClient(this, 0, 0);
    }

    /**
     * All five arguments go into the map as given, with no checks, so the caller alone chooses the
     * cmd and source values; deviceUniqueId is added only when MyGlobal has a non-empty id.
     */
    public void doSendCmd(String myId, String pileNumber, String tradeSeq, String cmd, String source) {
        HashMap<String, String> params = new HashMap<>();   //必传参数
        params.put("uid", myId);
        params.put("pileNumber", pileNumber);
        params.put("tradeSeq", tradeSeq);
        params.put("cmd", cmd);
        params.put("source", source);

        String deviceId = MyGlobal.getDeviceId();
        if (!Util.isStringEmpty(deviceId)) {
            params.put("deviceUniqueId", deviceId);
        }
        mHttpClient.post(mUrl, BaseBean.class, params);
    }

    public BaseBean getBean() {
        return mBean;
    }

    @Override
    protected void onResponseSuccess(Object data) {
        mBean = (BaseBean) data;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }

}
