/*
 * Sends a collect request for a charging station through CollectModel. It shows progress while the
 * request runs and afterwards calls ICollectView's success or failure callback.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.CollectModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICollectView;

public class CollectPresenter extends BasePresenter {

    private static final String TAG = "FeedbackPresenter";

    private CollectModel mModel;
    private ICollectView mView;

    public CollectPresenter(Context mContext,ICollectView feedBackView){
        this.mContext = mContext;
        this.mView = feedBackView;
        mModel = new CollectModel(this);
    }

    /**
     * The session id, station id and collect flag reach the model unchanged. Progress is shown
     * only if a view is attached.
     */
    public void collect(String sessionId,String chargingStationId,boolean collect){
        if (mView != null) {
            mView.showProgress("", false);
        }

        mModel.doCollect(sessionId, chargingStationId, collect);
    }

    /**
     * A false hasErr goes to onGetDataErr. Otherwise success needs only a non-null bean: its
     * response code is not checked, so any parsed reply counts as success.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        if (mModel.getBean() != null) {
            mView.onCollectSuccess();
        } else {
            mView.onCollectFailed();
        }
    }
}
