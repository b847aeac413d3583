/*
 * Loads the user profile and makes it the app's current user. On success it replaces Finals.user,
 * saves it under the key curr_user, and updates the global device id when the model returned a
 * non-empty one. A bean code of 2001 stops all of this, leaves the current user untouched, and
 * tells the view the login expired. Progress is hidden on every outcome before any branching.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_model.GetUserInfoModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetUserInfoBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetUserInfoView;
import com.jalrodex.yunkuaichong_jh.util.Util;

public class GetUserInfoPresenter extends BasePresenter {
    private static final String TAG = "UpgradePresenter";
    private IGetUserInfoView mView;
    private GetUserInfoModel mModel;

    public GetUserInfoPresenter(Context context, IGetUserInfoView view){
        mContext = context;
        mView = view;
        mModel = new GetUserInfoModel(this);
    }

    public void getUserInfo(boolean hideBar, String userId){
        mView.showProgress("", false);
        mModel.doGetUserInfo(hideBar, userId);
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        mView.hideProgress();
        if (!isSuccess){
            onGetDataErr();
            return;
        }
        GetUserInfoBean bean = mModel.getBean();
        if (bean != null){
            // 2001: login expired
            if (bean.getCode() == 2001){
                mView.onLoginExpired(bean.getMessage());
                return;
            }
            // Assigned before the save so the saved object is the new user; when there is no
            // application instance the save is skipped, but the in-memory user is still replaced.
            Finals.user = bean.getUser();
            if (MyApplication.getInstance() != null)
                MyApplication.getInstance().saveObject("curr_user", Finals.user);
            String deviceId = mModel.getNewDeviceId();
            // An empty device id leaves the one already stored in MyGlobal in place.
            if (!Util.isStringEmpty(deviceId)){
                MyGlobal.setDeviceId(deviceId);
            }
            mView.onGetUserInfoSuccess();
        }
        else {
            mView.onGetUserInfoFailed();
        }
    }
}
