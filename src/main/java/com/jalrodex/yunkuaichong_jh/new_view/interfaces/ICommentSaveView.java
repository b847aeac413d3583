/*
 * Callback contract telling a view whether saving a comment failed, with a message, or succeeded.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface ICommentSaveView extends IBaseView {
    void onCommentFailed(String msg);

    void onCommentSuccess();
}
