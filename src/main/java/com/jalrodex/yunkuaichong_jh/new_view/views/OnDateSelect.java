/*
 * Picker callbacks: the picker was opened, or a date was chosen.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

public interface OnDateSelect {
    void onPickPop();
    void onDate(String date);
}
