/*
 * Fetches a configuration bean through GetConfigModel without progress UI. It routes the bean to
 * IGetConfigStatusView as config, a login-expired notice or a failure.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.GetConfigModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ConfigBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetConfigStatusView;

public class GetConfigPresenter extends BasePresenter {

    private static final String TAG = "UpgradePresenter";

    private GetConfigModel mModel;
    private IGetConfigStatusView mView;

    public GetConfigPresenter(Context mContext,IGetConfigStatusView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetConfigModel(this);
    }

    public void getConfig(){
        mModel.doGetConfig();
    }

    /**
     * A false hasErr goes to onGetDataErr. Code 2001 is handled first and stops after
     * onLoginExpired. Any other code on a non-null bean passes the whole bean to
     * onGetConfigSuccess.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        ConfigBean bean = mModel.getBean();
        if (bean != null) {
            if(bean.getCode()==2001){
                mView.onLoginExpired(bean.getMessage());
                return;
            }
            mView.onGetConfigSuccess(bean);
        } else {
            mView.onGetConfigFailed("");
        }
    }
}
