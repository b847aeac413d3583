/*
 * Loads the current user's charging records through GetChargingRecordsModel. It shows progress
 * while loading and gives the model's record list to IGetChargingRecordsView.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_model.GetChargingRecordsModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetChargingRecordsView;

public class GetChargingRecordsPresenter extends BasePresenter {

    private static final String TAG = "GetStationsPresenter";

    private GetChargingRecordsModel mModel;
    private IGetChargingRecordsView mView;

    public GetChargingRecordsPresenter(Context mContext, IGetChargingRecordsView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetChargingRecordsModel(this);
    }

    /**
     * When Finals.user is null the model is still called, with a null userId. Nothing stops the
     * request for a user who is not logged in.
     */
    public void getRecords(){
        mView.showProgress("", true);

        String userId=null;
        if(Finals.user!=null){
            userId=Finals.user.getId();
        }
        mModel.doGetRecords(userId);
    }

    /**
     * A false hasErr goes to onGetDataErr. Otherwise the model's records are passed straight to
     * the view, with no null or empty check, so the view must handle both.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        mView.onGetChargingRecords(mModel.getRecords());
    }
}
