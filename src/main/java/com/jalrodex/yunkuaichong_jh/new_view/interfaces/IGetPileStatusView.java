/*
 * Callback contract for a pile status query: failure passes a message, and success hands the view
 * one PileBean.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;

public interface IGetPileStatusView extends IBaseView {
    void onGetPileStatusFailed(String msg);

    void onGetPileStatusSuccess(PileBean bean);
}
