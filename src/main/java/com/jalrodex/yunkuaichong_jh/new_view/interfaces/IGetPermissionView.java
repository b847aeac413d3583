/*
 * Callback contract telling a view whether a permission request failed or succeeded, with no
 * payload.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface IGetPermissionView extends IBaseView {
    void onGetPermissionFailed();

    void onGetPermissionSuccess();
}
