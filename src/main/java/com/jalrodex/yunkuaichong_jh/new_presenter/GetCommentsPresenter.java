/*
 * Loads a page of comments for a station, optionally filtered by label number, through
 * GetCommentsModel. It returns the comments with per-label counts and a total to IGetCommentsView.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.GetCommentsModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetCommentsView;

public class GetCommentsPresenter extends BasePresenter {

    private static final String TAG = "GetStationsPresenter";

    private GetCommentsModel mModel;
    private IGetCommentsView mView;

    public GetCommentsPresenter(Context mContext,IGetCommentsView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetCommentsModel(this);
    }

    /**
     * firstPage is forwarded to the model, which decides the paging. This presenter keeps no page
     * state itself.
     */
    public void getComments(String chargingStationId,String labelNumber,boolean firstPage){
        if (mView != null) {
            mView.showProgress("", true);
        }

        mModel.doGetComments(chargingStationId, labelNumber, firstPage);
    }

    /**
     * Progress is hidden only if a view exists. A false hasErr goes to onGetDataErr. Otherwise
     * comments, label counts and total are read from the model in one callback.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        if (mView != null) {
            mView.hideProgress();
        }
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        mView.onGetCommentsSuccess(mModel.getComments(),mModel.getLabelCount(),mModel.getTotal());
    }
}
