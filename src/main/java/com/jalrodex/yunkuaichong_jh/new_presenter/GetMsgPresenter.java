/*
 * Loads a page of messages through GetMsgModel, with progress shown during the request. It hands
 * the message list to IGetMsgView.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.GetMsgModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetMsgView;

public class GetMsgPresenter extends BasePresenter {

    private static final String TAG = "GetMsgPresenter";

    private GetMsgModel mModel;
    private IGetMsgView mView;

    public GetMsgPresenter(Context mContext, IGetMsgView feedBackView){
        this.mContext = mContext;
        this.mView = feedBackView;
        
        mModel = new GetMsgModel(this);
    }

    /**
     * Page and page size are passed as strings with the isUser flag, unchanged, so any parsing or
     * validation is left to the model.
     */
    public void getMsg(String userId, String page, String pagerNumber,boolean isUser){
        mView.showProgress("", true);
        mModel.doGetMsg(userId, page, pagerNumber,isUser);
    }

    /**
     * A false hasErr goes to onGetDataErr. Otherwise getMsgs() is delivered without a null check.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        mView.onGetMsgSuccess(mModel.getMsgs());
    }
}
