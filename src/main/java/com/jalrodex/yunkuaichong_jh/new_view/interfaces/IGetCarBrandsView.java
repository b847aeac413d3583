/*
 * Callback contract delivering a list of CarModelBean on success, or a bare failure; unlike most
 * of these interfaces it does not extend IBaseView.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.jalrodex.yunkuaichong_jh.models.bean.CarModelBean;

import java.util.ArrayList;

public interface IGetCarBrandsView {
    void onGetBrandsFailed();

    void onGetCarBrandsSuccess(ArrayList<CarModelBean> beans);
}
