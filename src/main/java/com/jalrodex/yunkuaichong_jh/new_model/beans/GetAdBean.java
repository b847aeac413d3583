/*
 * Response bean grouping advertisement entries by placement: marquee, charging, games, loading,
 * home page and charge, each a separate list of AdBean.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;

import java.util.ArrayList;

public class GetAdBean extends BaseBean {
    private static final String TAG = "GetAdBean";

    /**
     * Each list is independent and stays null rather than empty when never set, so callers should
     * check before iterating.
     */
    private ArrayList<AdBean> marquee;
    private ArrayList<AdBean> charging;
    private ArrayList<AdBean> games;
    private ArrayList<AdBean> loading;
    private ArrayList<AdBean> homePage;
    private ArrayList<AdBean> charge;

    /**
     * Getters hand out the stored list itself, so changes a caller makes to it show up in this
     * bean.
     */
    public ArrayList<AdBean> getMarquee() {
        return marquee;
    }

    public void setMarquee(ArrayList<AdBean> marquee) {
        this.marquee = marquee;
    }

    public ArrayList<AdBean> getCharging() {
        return charging;
    }

    public void setCharging(ArrayList<AdBean> charging) {
        this.charging = charging;
    }

    public ArrayList<AdBean> getGames() {
        return games;
    }

    public void setGames(ArrayList<AdBean> games) {
        this.games = games;
    }

    public ArrayList<AdBean> getLoading() {
        return loading;
    }

    public void setLoading(ArrayList<AdBean> loading) {
        this.loading = loading;
    }

    public ArrayList<AdBean> getHomePage() {
        return homePage;
    }

    public void setHomePage(ArrayList<AdBean> homePage) {
        this.homePage = homePage;
    }

    public ArrayList<AdBean> getCharge() {
        return charge;
    }

    public void setCharge(ArrayList<AdBean> charge) {
        this.charge = charge;
    }
}
