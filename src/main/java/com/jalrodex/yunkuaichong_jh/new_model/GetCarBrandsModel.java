/*
 * Loads the car brand list. doCarBrands posts with no parameters, and the reply is parsed into a
 * GetCarBrandsBean, kept for getBean and reported by onComplete(true). A failure gives
 * onComplete(false) and leaves the stored bean unchanged.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import com.melvetix.model.BaseModel;
import com.melvetix.model.IModelComplete;
import com.melvetix.net.MyOkHttpClient;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetCarBrandsBean;

import java.util.HashMap;

/**
 * 功能：获取车辆品牌信息
 */
public class GetCarBrandsModel extends BaseModel {

    private GetCarBrandsBean mBean;
    private static final String mUrl = BASE_URL + "/dict/getCarBrands.do";
    private static final String TAG = "GetCarBrandsModel";

    public GetCarBrandsModel(IModelComplete mComplete) {
        this.mComplete = mComplete;
        mHttpClient = new MyOkHttpClient(this, 1, 0);
    }

    public void doCarBrands() {
        HashMap<String, String> map = new HashMap<String, String>();
        mHttpClient.post(mUrl, GetCarBrandsBean.class, map);
    }

    public GetCarBrandsBean getBean() {
        return mBean;
    }

    /**
     * Replaces the stored bean directly. A later successful reply overwrites it, and a failed one
     * leaves it as it is.
     */
    public void setBean(GetCarBrandsBean mBean) {
        this.mBean = mBean;
    }


    @Override
    protected void onResponseSuccess(final Object response) {
        mBean = (GetCarBrandsBean) response;
        onComplete(true);
    }

    @Override
    protected void onResponseFailed(int code, String msg) {
        onComplete(false);
    }
}
