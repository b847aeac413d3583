/*
 * Fetches a set of parameter dictionaries and splits them up: the pile power and area dictionaries
 * go to the view, and the label dictionary is stored globally in MyGlobal. No progress indicator
 * is shown. Failed requests go to the base class's error handling, and a success without a bean
 * triggers the view's failure callback.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.GetSwitchParamsModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetSwitchParamsBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetSwitchParamsView;

public class GetSwitchParamsPresenter extends BasePresenter {
    private static final String TAG = "GetSwitchParamsPresenter";
    private IGetSwitchParamsView mView;
    private GetSwitchParamsModel mModel;

    public GetSwitchParamsPresenter(Context context, IGetSwitchParamsView view){
        mContext = context;
        mView = view;
        mModel = new GetSwitchParamsModel(this);
    }

    public void getParams(){
        mModel.doGetParams();
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        if (!isSuccess){
            onGetDataErr();
            return;
        }
        GetSwitchParamsBean bean = mModel.getBean();
        if (bean != null){
            mView.onGetCarBrandsSuccess(bean.getPileKwDict(), bean.getAreaDict());
            // Stored only after the view callback, so code running inside onGetCarBrandsSuccess
            // still sees the previous label dictionary in MyGlobal.
            MyGlobal.setLabelDict(bean.getLabelDict());
        }
        else {
            mView.onGetBrandsFailed();
        }
    }
}
