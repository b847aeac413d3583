/*
 * Callback contract for a charge status query: failure passes a message, and success hands the
 * view one ChargeStatusBean.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;

public interface IGetChargeStatusView extends IBaseView {
    void onGetChargeStatusFailed(String msg);

    void onGetChargeStatusSuccess(ChargeStatusBean bean);
}
