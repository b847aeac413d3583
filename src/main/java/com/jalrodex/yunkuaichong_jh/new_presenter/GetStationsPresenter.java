/*
 * Loads the station list for a filter, city, station id and distance, and tags the request with
 * the logged-in user's id when there is one. onCompleted hides the progress and sends failures to
 * the base class's error handling. Otherwise it passes the stations, the notice and an end-of-list
 * flag to the view.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_model.GetStationsModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.StationFilterBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetStationsView;

public class GetStationsPresenter extends BasePresenter {
    private static final String TAG = "GetStationsPresenter";
    private IGetStationsView mView;
    private GetStationsModel mModel;

    public GetStationsPresenter(Context context, IGetStationsView view){
        mContext = context;
        mView = view;
        mModel = new GetStationsModel(this);
    }

    public void getStations(StationFilterBean stationFilter, CityBean cityBean, String stationId, String distance,
                            boolean usable, boolean getDis){
        mView.showProgress("", true);
        // Stays null when no user is logged in (Finals.user is null); the request is still sent,
        // just without a user id.
        String userId = null;
        if (Finals.user != null)
            userId = Finals.user.getId();
        mModel.doGetStations(userId, stationFilter, cityBean, stationId, distance, usable, getDis);
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        mView.hideProgress();
        if (!isSuccess){
           onGetDataErr();
           return;
        }
        // Only result code 112 marks the end of the list: code 112 gives isEnd true and any other
        // code gives false. The stations and notice are passed either way.
        boolean isEnd = (mModel.getCode() == 112);
        mView.onGetStationsSuccess(mModel.getStations(), mModel.getNotice(), isEnd);
    }
}
