/*
 * Loads a user's collected stations through GetCollectStationsModel. The result is shown through
 * the general IGetStationsView, the same view used for station listings.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.GetCollectStationsModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetStationsView;

public class GetCollectStationsPresenter extends BasePresenter {

    private static final String TAG = "GetStationsPresenter";

    private GetCollectStationsModel mModel;
    private IGetStationsView mView;

    public GetCollectStationsPresenter(Context mContext, IGetStationsView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetCollectStationsModel(this);
    }

    public void getCollectStations(String userId){
        mView.showProgress("", true);
        mModel.doGetCollectStations(userId);
    }

    /**
     * A false hasErr goes to onGetDataErr. The stations go to onGetStationsSuccess with null and
     * false as the other two arguments, since this request fills only the list.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        mView.onGetStationsSuccess(mModel.getStations(),null,false);
    }
}
