/*
 * Callback contract whose success method, despite its name, delivers two lists, PileKwBean entries
 * and NewCityBean entries; failure carries nothing, and the interface does not extend IBaseView.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.jalrodex.yunkuaichong_jh.new_beans.NewCityBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PileKwBean;

import java.util.ArrayList;

public interface IGetSwitchParamsView {
    void onGetBrandsFailed();

    void onGetCarBrandsSuccess(ArrayList<PileKwBean> pileKwBeans, ArrayList<NewCityBean> cities);
}
