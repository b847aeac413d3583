/*
 * Callback contract through which a chooser reports the selected type as an int code.
 */
package com.jalrodex.yunkuaichong_jh.ui.interfaces;

public interface IOnSelectNavigation {
    void onType(int type);
}
