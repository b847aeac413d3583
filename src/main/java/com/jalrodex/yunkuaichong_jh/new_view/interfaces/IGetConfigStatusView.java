/*
 * Callback contract for a config status query: failure passes an error string, and success hands
 * over a ConfigBean.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ConfigBean;

public interface IGetConfigStatusView extends IBaseView {
    void onGetConfigFailed(String err);

    void onGetConfigSuccess(ConfigBean bean);
}
