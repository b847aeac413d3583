/*
 * Asks the model for the status of one pile and gun number, then sends the outcome to the view.
 * When the request fails, the base class's error handling runs. Otherwise the view gets the pile,
 * or the model's message when no pile came back. The model is handed this presenter, and
 * onCompleted reads the result stored on that same model instance.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;
import com.jalrodex.yunkuaichong_jh.new_model.GetPileStatusModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetPileStatusView;

public class GetPileStatusPresenter extends BasePresenter {
    private static final String TAG = "GetPileStatusPresenter";
    private IGetPileStatusView mView;
    private GetPileStatusModel mModel;

    public GetPileStatusPresenter(Context context, IGetPileStatusView view){
        mContext = context;
        mView = view;
        // Built with this presenter as its owner; onCompleted later reads getPile and getMessage
        // from this same instance.
        mModel = new GetPileStatusModel(this);
    }

    public void checkPileStatus(String pileId, String gunNo){
        mModel.doGetStatus(pileId, gunNo);
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        if (!isSuccess){
            onGetDataErr();
            return;
        }
        PileBean pile = mModel.getPile();
        // A successful request can still yield no pile; the model's message is then passed to the
        // view as the failure reason.
        if (pile != null){
            mView.onGetPileStatusSuccess(pile);
        }
        else {
            mView.onGetPileStatusFailed(mModel.getMessage());
        }
    }
}
