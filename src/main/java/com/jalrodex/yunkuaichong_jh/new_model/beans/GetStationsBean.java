/*
 * Response bean pairing a notice string with a list of StationBean entries; either can be null
 * independently when never set.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;

import java.util.ArrayList;

public class GetStationsBean extends BaseBean {
    private static final String TAG = "GetStationsBean";

    /**
     * notice is separate from the station list, so a reply can carry a notice with no stations or
     * the reverse.
     */
    private String notice;
    private ArrayList<StationBean> stations;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public ArrayList<StationBean> getStations() {
        return stations;
    }

    public void setStations(ArrayList<StationBean> stations) {
        this.stations = stations;
    }
}
