/*
 * Callback contract for an ad request: failure passes a message, and success carries no data.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface IGetAdView extends IBaseView {
    void onGetAdFailed(String msg);

    void onGetAdSuccess();
}
