/*
 * Callback contract for station loading: success delivers a StationBean list, the station count as
 * a String and an isMore flag; failure passes a message.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;

import java.util.ArrayList;

public interface IGetStationsView extends IBaseView {
    void onGetStationsFailed(String msg);

    void onGetStationsSuccess(ArrayList<StationBean> list, String stationNum, boolean isMore);
}
