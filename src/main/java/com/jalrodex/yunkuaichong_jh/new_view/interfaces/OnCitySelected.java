/*
 * Listener invoked with the NewCityBean the user picked from a city chooser.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.jalrodex.yunkuaichong_jh.new_beans.NewCityBean;

public interface OnCitySelected {
    void onCitySelected(NewCityBean cityBean);
}
