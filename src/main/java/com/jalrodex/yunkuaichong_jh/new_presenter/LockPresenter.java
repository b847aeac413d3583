/*
 * Sends a lock-down request for an id and key, then maps the model's result code to a view
 * callback. Codes 100 and 104 both count as done, 2001 reports an expired login, and any other
 * code forwards the bean's message as an error. Every view call sits behind a null check on the
 * view. The outcome depends on the bean alone, whatever isSuccess holds.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.LockModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.LockDownBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ILockView;

public class LockPresenter extends BasePresenter {
    private static final String TAG = "LockPresenter";
    private ILockView mView;
    private LockModel mModel;

    public LockPresenter(Context context, ILockView view){
        mContext = context;
        mView = view;
        mModel = new LockModel(this);
    }

    public void lockDown(String muid, String key) {
        if (mView != null)
            mView.showProgress("", false);
        mModel.doLockDown(muid, key);
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        // Read before the view check; when the view is null the result is read but nothing is
        // reported.
        LockDownBean bean = mModel.getBean();
        if (mView != null) {
            mView.hideProgress();
            if (bean != null) {
                // 100: success, 104: lock already down
                if (bean.getCode() == 100
                        || bean.getCode() == 104) {
                    mView.onLockDone();
                } else {
                    // 2001: login expired
                    if (bean.getCode() == 2001) {
                        mView.onLoginExpired(bean.getMessage());
                        return;
                    }
                    mView.onError(bean.getMessage());
                }
            } else {
                // Covers a missing bean, which is reported the same way whether the request
                // succeeded or not.
                mView.onError("unknown error");
            }
        }
    }
}
