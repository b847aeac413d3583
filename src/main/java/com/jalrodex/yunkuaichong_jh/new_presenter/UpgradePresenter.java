/*
 * Asks the model whether an upgrade exists for the given version code and hands any upgrade info
 * to the view. No progress indicator is shown. Failures go to the base class's error handling, and
 * a success without upgrade info is reported as a failure with an empty message.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.melvetix.utils.TypeConvert;
import com.jalrodex.yunkuaichong_jh.new_model.UpgradeModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.UpgradeBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IUpgradeView;

public class UpgradePresenter extends BasePresenter {
    private static final String TAG = "UpgradePresenter";
    private IUpgradeView mView;
    private UpgradeModel mModel;

    public UpgradePresenter(Context context, IUpgradeView view){
        mContext = context;
        mView = view;
        mModel = new UpgradeModel(this);
    }

    public void checkUpgrade(int curVersionCode){
        // The model takes the version code as text, so the int is converted with TypeConvert.toStr
        // first.
        mModel.doGetUpgrade(TypeConvert.toStr(curVersionCode));
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        if (!isSuccess){
            onGetDataErr();
            return;
        }
        UpgradeBean upgrade = mModel.getUpgrade();
        if (upgrade != null){
            mView.onGetUpgradeSuccess(upgrade);
        }
        else {
            mView.onGetUpgradeFailed("");
        }
    }
}
