/*
 * Sends a car's details to CarInfoSaveModel and turns the finished request into a success or
 * failure call on ICarInfoSaveView. The model is built with this presenter. The onCompleted hook
 * then reads the model's bean and decides which view callback to fire.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.model.BaseBean;
import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.CarInfoSaveModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICarInfoSaveView;

public class CarInfoSavePresenter extends BasePresenter {

    private static final String TAG = "CommentSavePresenter";

    private CarInfoSaveModel mModel;
    private ICarInfoSaveView mView;

    public CarInfoSavePresenter(Context mContext, ICarInfoSaveView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new CarInfoSaveModel(this);
    }

    /**
     * Shows progress only when a view is attached, then passes all six values to the model
     * unchanged and in the same order.
     */
    public void save(String carNo,String engineNo,String carModel,String regTime,String frameNo,String brand){
        if (mView != null) {
            mView.showProgress("", false);
        }

        mModel.doSave(carNo, engineNo, carModel, regTime, frameNo, brand);
    }

    /**
     * A false hasErr goes to onGetDataErr and the bean is never read. Otherwise code 100 means
     * success. A bean with any other code fails with its message, and a null bean fails with "".
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        BaseBean bean = mModel.getBean();
        if (bean != null && bean.getCode() == 100) {
            mView.onSaveCarInfoSuccess();
        } else {
            mView.onSaveCarInfoFailed(bean != null ? bean.getMessage() : "");
        }
    }
}
