/*
 * Sends a command for a number and code on behalf of a user and token, showing progress while it
 * runs. The view hears success only when the bean exists and its code is 100. A null bean or any
 * other code counts as failure, and a failed request goes to the base class's error handling.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.model.BaseBean;
import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.SendCmdModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ISendCmdView;

public class SendCmdPresenter extends BasePresenter {
    private static final String TAG = "FeedbackPresenter";
    private ISendCmdView mView;
    private SendCmdModel mModel;

    public SendCmdPresenter(Context context, ISendCmdView view){
        mContext = context;
        mView = view;
        mModel = new SendCmdModel(this);
    }

    public void sendCmd(String number, String code, String cmd, String userId , String token) {
        if (mView != null)
            mView.showProgress("", false);
        mModel.doSendCmd(number, code, cmd, userId, token);
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        // Hidden before branching, so the early return on failure still clears the indicator.
        mView.hideProgress();
        if (!isSuccess){
            onGetDataErr();
            return;
        }
        // The null check runs first, so getCode is never called on a missing bean; for example,
        // code 101 leads to onSendCmdFailed.
        BaseBean bean = mModel.getBean();
        // 100: success
        if (bean != null && bean.getCode() == 100)
            mView.onSendCmdSuccess();
        else {
            mView.onSendCmdFailed();
        }
    }
}
