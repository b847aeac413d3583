/*
 * Callback contract for an account lookup: failure carries nothing, and success hands the view the
 * loaded MyAccount.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.models.bean.MyAccount;

public interface IGetAccountView extends IBaseView {
    void onGetAccountFailed();

    void onGetAccountSuccess(MyAccount account);
}
