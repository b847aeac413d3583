/*
 * Posts a user's car details to the save endpoint and reports the outcome through the
 * IModelComplete callback. doSave builds the form map and hands it to the HTTP client. The client
 * then calls onResponseSuccess or onResponseFailed, which store the parsed BaseBean where there is
 * one and call onComplete. Read getBean only after a success callback.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseBean;
import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;

import java.util.HashMap;

/**
 * 功能：保存爱车信息
 */
public class CarInfoSaveModel extends BaseModel {

    /**
     * Null until the first success. A later failure leaves the earlier bean in place.
     */
    private BaseBean mBean;
    private static final String mUrl = BASE_URL + "/user/saveCarInfo.do";
    private static final String TAG = "CarInfoSaveModel";

    public CarInfoSaveModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    public void doSave(String uid, String engineNum, String carModel, String vin, String plateNum, String driverIdImage) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("engineNum", engineNum);
        map.put("carModel", carModel);
        map.put("vin", vin);
        map.put("plateNum", plateNum);
        map.put("driverIdImage", driverIdImage);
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
