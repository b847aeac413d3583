/*
 * Holds a CarNoSaveModel and an ICarNoSaveView. It starts the save request and later maps the
 * model's bean onto the view's success or failure callback.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.CarNoSaveModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICarNoSaveView;

/**
 * Saves a car number with a file URL. A response with code 100 counts as success.
 */
public class CarNoSavePresenter extends BasePresenter {

    private static final String TAG = "CarNoSavePresenter";

    private CarNoSaveModel mModel;
    private ICarNoSaveView mView;

    public CarNoSavePresenter(Context mContext, ICarNoSaveView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new CarNoSaveModel(this);
    }

    /**
     * Progress is shown only if a view is attached. Both arguments go to the model as given.
     */
    public void save(String carNo,String fileUrl){
        if (mView != null) {
            mView.showProgress("", false);
        }

        mModel.doSave(carNo, fileUrl);
    }

    /**
     * A false hasErr is handed to onGetDataErr with no bean read. A null bean, or any code other
     * than 100, calls onCarNoSaveFailed, which carries no message.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        if (mModel.getBean() != null && mModel.getBean().getCode() == 100) {
            mView.onCarNoSaveSuccess();
        } else {
            mView.onCarNoSaveFailed();
        }
    }
}
