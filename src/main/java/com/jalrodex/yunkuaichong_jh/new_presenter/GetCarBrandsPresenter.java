/*
 * Requests the car brand list through GetCarBrandsModel, with no progress indicator. It passes the
 * bean's brands to IGetCarBrandsView or reports failure.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.GetCarBrandsModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetCarBrandsBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetCarBrandsView;

public class GetCarBrandsPresenter extends BasePresenter {

    private static final String TAG = "GetCarBrandsPresenter";

    private GetCarBrandsModel mModel;
    private IGetCarBrandsView mView;

    public GetCarBrandsPresenter(Context mContext, IGetCarBrandsView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetCarBrandsModel(this);
    }

    public void getCarBrands(){
        mModel.doCarBrands();
    }

    /**
     * A false hasErr goes to onGetDataErr. A non-null bean is treated as success without a code
     * check, and getBrands() is passed on as is.
     */
    @Override
    public void onCompleted(boolean hasErr) {

        if (!hasErr) {
            onGetDataErr();
            return;
        }

        GetCarBrandsBean bean = mModel.getBean();
        if (bean != null) {
            mView.onGetCarBrandsSuccess(bean.getBrands());
        } else {
            mView.onGetBrandsFailed();
        }
    }
}
