/*
 * Callback contract telling a view whether submitting feedback failed or succeeded, with no
 * payload.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface IFeedBackView extends IBaseView {
    void onFeedBackFailed();

    void onFeedBackSuccess();
}
