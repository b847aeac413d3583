/*
 * Callback contract telling a view whether saving a car number failed or succeeded; neither
 * callback carries data.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface ICarNoSaveView extends IBaseView {
    void onCarNoSaveFailed();

    void onCarNoSaveSuccess();
}
