/*
 * Callback contract through which a view learns whether saving car info failed, with a message, or
 * succeeded.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface ICarInfoSaveView extends IBaseView {
    void onSaveCarInfoFailed(String msg);

    void onSaveCarInfoSuccess();
}
