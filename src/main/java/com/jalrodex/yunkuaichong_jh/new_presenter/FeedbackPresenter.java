/*
 * Submits user feedback (session, contact, message) through FeedbackModel. It shows progress
 * during the request and then reports success or failure to IFeedBackView.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.FeedbackModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IFeedBackView;

public class FeedbackPresenter extends BasePresenter {

    private static final String TAG = "FeedbackPresenter";

    private FeedbackModel mModel;
    private IFeedBackView mView;

    public FeedbackPresenter(Context mContext,IFeedBackView feedBackView){
        this.mContext = mContext;
        this.mView = feedBackView;
        
        mModel = new FeedbackModel(this);
    }

    public void feedBack(String sessionId,String contact,String msg){

        if (mView != null) {
            mView.showProgress("", false);
        }

        mModel.doFeedback(sessionId, contact, msg);
    }

    /**
     * A false hasErr goes to onGetDataErr. Otherwise any non-null bean counts as success, with no
     * code check, and a null bean counts as failure.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        if (mModel.getBean() != null) {
            mView.onFeedBackSuccess();
        } else {
            mView.onFeedBackFailed();
        }
    }
}
