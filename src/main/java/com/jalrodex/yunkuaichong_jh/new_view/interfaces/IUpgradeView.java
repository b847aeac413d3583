/*
 * Callback contract for an upgrade check: failure passes a message, and success hands over an
 * UpgradeBean.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.new_model.beans.UpgradeBean;

public interface IUpgradeView extends IBaseView {
    void onGetUpgradeFailed(String msg);

    void onGetUpgradeSuccess(UpgradeBean upgrade);
}
