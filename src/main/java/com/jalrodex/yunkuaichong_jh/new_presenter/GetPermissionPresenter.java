/*
 * Fetches the session's menu permissions through GetPermissionModel and stores them in
 * PermissionsUtil. It then tells IGetPermissionView whether the load worked.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.new_model.GetPermissionModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetPermissionBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetPermissionView;

public class GetPermissionPresenter extends BasePresenter {

    private static final String TAG = "GetPermissionPresenter";

    private GetPermissionModel mModel;
    private IGetPermissionView mView;

    public GetPermissionPresenter(Context mContext,IGetPermissionView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetPermissionModel(this);
    }

    public void getPermission(String sessionId){
        mView.showProgress("", false);
        mModel.doGetPermission(sessionId);
    }

    /**
     * A false hasErr goes to onGetDataErr. PermissionsUtil.setPermissions runs before
     * onGetPermissionSuccess, so the view can query the new menus at once. A null bean leaves the
     * stored permissions unchanged.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        GetPermissionBean bean = mModel.getBean();
        if (bean != null) {
            PermissionsUtil.setPermissions(bean.getMenus());
            mView.onGetPermissionSuccess();
        } else {
            mView.onGetPermissionFailed();
        }
    }
}
