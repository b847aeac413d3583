/*
 * Callback contract through which a chooser reports the selected mode as an int code.
 */
package com.jalrodex.yunkuaichong_jh.ui.interfaces;

public interface IOnSelectNavigatiionMode {
    void onModeType(int modeType);
}
