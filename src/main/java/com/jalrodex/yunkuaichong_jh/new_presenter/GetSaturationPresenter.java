/*
 * Requests saturation data for one station while a progress indicator shows, and hands the
 * resulting list to the view. onCompleted hides the progress on every outcome, so showProgress and
 * hideProgress stay paired. A failed request goes to the base class's error handling, and a
 * success without a bean is reported with an empty message.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.GetSaturationModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetSaturationBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetSaturationView;

public class GetSaturationPresenter extends BasePresenter {
    private static final String TAG = "GetSaturationPresenter";
    private IGetSaturationView mView;
    private GetSaturationModel mModel;

    public GetSaturationPresenter(Context context, IGetSaturationView view){
        mContext = context;
        mView = view;
        mModel = new GetSaturationModel(this);
    }

    public void getSaturation(String stationId){
        mView.showProgress("", false);
        mModel.doSaturation(stationId);
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        // Hidden before any branch, so the early return on failure still clears the indicator.
        mView.hideProgress();
        if (!isSuccess){
            onGetDataErr();
            return;
        }
        GetSaturationBean bean = mModel.getBean();
        if (bean != null){
            // Only the bean's list reaches the view, not the bean itself.
            mView.onGetSaturationSuccess(bean.getList());
        }
        else {
            // no bean to read a message from
            mView.onGetSaturationFailed("");
        }
    }
}
