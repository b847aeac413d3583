/*
 * Single callback, onLockDone, that a view receives when a lock action finishes; it carries no
 * result.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;

public interface ILockView extends IBaseView {
    void onLockDone();
}
