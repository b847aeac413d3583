/*
 * Loads account data for a session through GetAccountModel without showing progress. It then
 * routes the bean to IGetAccountView as account data, a login-expired notice or a failure.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.GetAccountModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAccountBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetAccountView;

public class GetAccountPresenter extends BasePresenter {

    private static final String TAG = "GetAccountPresenter";

    private GetAccountModel mModel;
    private IGetAccountView mView;

    public GetAccountPresenter(Context mContext,IGetAccountView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetAccountModel(this);
    }

    public void getAccount(String sessionId){
        mModel.doGetAccount(sessionId);
    }

    /**
     * A false hasErr goes to onGetDataErr. Code 2001 is checked first and returns after
     * onLoginExpired, so the account is not delivered in that case. Any other code on a non-null
     * bean counts as success.
     */
    @Override
    public void onCompleted(boolean hasErr) {

        if (!hasErr) {
            onGetDataErr();
            return;
        }

        GetAccountBean bean = mModel.getBean();
        if (bean != null) {
            if(bean.getCode()==2001){
                mView.onLoginExpired(bean.getMessage());
                return;
            }
            mView.onGetAccountSuccess(bean.getAccount());
        } else {
            mView.onGetAccountFailed();
        }
    }
}
