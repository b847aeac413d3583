/*
 * Fetches ads for the currently selected city through GetAdModel. On success it stores them in the
 * global MyGlobal before telling IGetAdView. The view's success callback takes no data, so it must
 * read the ads from MyGlobal.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_model.GetAdModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAdBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetAdView;

public class GetAdPresenter extends BasePresenter {

    private static final String TAG = "UpgradePresenter";

    private GetAdModel mModel;
    private IGetAdView mView;

    public GetAdPresenter(Context mContext,IGetAdView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetAdModel(this);
    }

    /**
     * The city comes from Finals.getSelectCity(mContext). Only its city code is sent, and a null
     * city bean would throw here, after progress is already shown.
     */
    public void getAd(){
        mView.showProgress("", false);
        CityBean cityBean= Finals.getSelectCity(mContext);
        mModel.doGetAd(cityBean.getCityCode());
    }

    /**
     * A false hasErr is reported as onGetAdFailed("") rather than onGetDataErr. MyGlobal.setAds
     * runs before onGetAdSuccess, so the stored ads are already updated when the view reacts.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            mView.onGetAdFailed("");
            return;
        }

        GetAdBean bean = mModel.getBean();
        if (bean != null) {
            MyGlobal.setAds(bean);
            mView.onGetAdSuccess();
        } else {
            mView.onGetAdFailed("");
        }
    }
}
