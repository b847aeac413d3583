/*
 * Callback contract telling a view whether sending a command failed or succeeded, with no payload.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface ISendCmdView extends IBaseView {
    void onSendCmdFailed();

    void onSendCmdSuccess();
}
