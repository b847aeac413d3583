/*
 * Queries charging status through GetChargeStatusModel and hands the whole ChargeStatusBean to
 * IGetChargeStatusView. No progress indicator is shown.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.GetChargeStatusModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetChargeStatusView;

public class GetChargeStatusPresenter extends BasePresenter {

    private static final String TAG = "UpgradePresenter";

    private GetChargeStatusModel mModel;
    private IGetChargeStatusView mView;

    public GetChargeStatusPresenter(Context mContext, IGetChargeStatusView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetChargeStatusModel(this);
    }

    /**
     * The isUser flag, session id, status and filter id are forwarded unchanged. Their meaning is
     * settled entirely by the model.
     */
    public void getStatus(boolean isUser,String sessionId,String status,String filterId){
        mModel.doGetStatus(isUser, sessionId, status,filterId);
    }

    /**
     * A false hasErr goes to onGetDataErr. A non-null status bean is delivered whole, and a null
     * one fails with an empty message.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        ChargeStatusBean bean = mModel.getChargeStatus();
        if (bean != null) {
            mView.onGetChargeStatusSuccess(bean);
        } else {
            mView.onGetChargeStatusFailed("");
        }
    }
}
