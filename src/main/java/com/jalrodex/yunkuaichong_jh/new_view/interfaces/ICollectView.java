/*
 * Callback contract reporting whether a collect request failed or succeeded, with no payload
 * either way.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface ICollectView extends IBaseView {
    void onCollectFailed();

    void onCollectSuccess();
}
