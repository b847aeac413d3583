/*
 * Response bean holding the list of CarModelBean entries under brands; the list is null until set,
 * so an absent field leaves it null.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;
import com.jalrodex.yunkuaichong_jh.models.bean.CarModelBean;

import java.util.ArrayList;

public class GetCarBrandsBean extends BaseBean {
    private static final String TAG = "GetCarBrandsBean";

    private ArrayList<CarModelBean> brands;

    public ArrayList<CarModelBean> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<CarModelBean> brands) {
        this.brands = brands;
    }
}
