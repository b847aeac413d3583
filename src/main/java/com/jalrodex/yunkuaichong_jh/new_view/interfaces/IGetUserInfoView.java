/*
 * Callback contract telling a view whether loading user info failed or succeeded, with no payload.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface IGetUserInfoView extends IBaseView {
    void onGetUserInfoFailed();

    void onGetUserInfoSuccess();
}
