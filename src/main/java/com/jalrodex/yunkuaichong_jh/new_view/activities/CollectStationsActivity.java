/*
 * Shows the user's favourite charging stations and opens UIStationDetail when one is tapped. The
 * list is loaded through GetCollectStationsPresenter when the screen starts. It is loaded again
 * after cancelCollection, which sends a request through CollectPresenter and, on success, shows
 * "删除成功" and reloads. Each load refills one shared list that the adapter wraps, so
 * notifyDataSetChanged is enough to refresh the view.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alitelib.view.slidelistview.ListViewonSingleTapUpListenner;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.CollectPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetCollectStationsPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICollectView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetStationsView;
import com.jalrodex.yunkuaichong_jh.ui.adapter.CollectStationAdapter;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIStationDetail;
import com.jalrodex.yunkuaichong_jh.ui.pubView.SwipeListView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的收藏(收藏的充电站列表)
 */
public class CollectStationsActivity extends BaseActivity
        implements IGetStationsView, ListViewonSingleTapUpListenner, ICollectView {
    private static final String TAG = "CollectStationsActivity";

    private SwipeListView mLvStation;

    /**
     * This same instance is given to CollectStationAdapter, so it is cleared and refilled rather
     * than replaced.
     */
    private ArrayList<StationBean> mLstStation;

    private BaseAdapter mAdapter;

    private CollectPresenter mCollectPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_station;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        new TopBarView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.top_back) {
                    finish();
                }
            }
        }, findViewById(R.id.top_bar), "我的收藏", false);

        mLvStation = (SwipeListView) findViewById(R.id.lv_stations);
        mLvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // A tap before the first load, or on an empty list, does nothing.
                        if (position < 0 || mLstStation == null || mLstStation.size() < 1) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The whole StationBean is passed to the detail page under
                        // "select_station"; the false flag leaves this activity open.
                        bundle.putSerializable("select_station", (Serializable) mLstStation.get(position));
                        jumpToPage(UIStationDetail.class, bundle, false);
                    }
        });

        TextView tvEmpty = (TextView) findViewById(R.id.tv_no_data);
        tvEmpty.setText("没有收藏的站点");
        mLvStation.setEmptyView(tvEmpty);

    }

    @Override
    protected void initData() {
        getCollectionStations();
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {
    }

    @Override
    public void destroy() {
    }

    public void cancelCollection(String stationId) {
        // Without a logged-in user the request is silently skipped.
        if (Finals.user == null) {
            return;
        }
        if (mCollectPresenter == null) {
            mCollectPresenter = new CollectPresenter(this, this);
        }
        // The true flag is used for removal; onCollectSuccess reports a deletion and reloads the
        // list, while a failure is ignored.
        mCollectPresenter.collect(Finals.user.getId(), stationId, true);
    }

    @Override
    public void onGetStationsSuccess(ArrayList<StationBean> stations, String allCount, boolean isNeedEroStatus) {
        updateStations(stations);
    }

    @Override
    public void onGetStationsFailed(String errMsg) {
    }

    private void getCollectionStations() {
        if (Finals.user == null) {
            return;
        }
        // A new presenter is built for each load, and nothing is loaded when no user is logged in.
        GetCollectStationsPresenter getCollectStationsPresenter = new GetCollectStationsPresenter(this, this);
        getCollectStationsPresenter.getCollectStations(Finals.user.getId());
    }

    private void updateStations(ArrayList<StationBean> stations) {

        if (mLstStation == null) {
            mLstStation = new ArrayList<StationBean>();
        }
        // The list is cleared first, so a null or empty result leaves it empty and the empty view
        // "没有收藏的站点" shows.
        mLstStation.clear();
        if (stations != null && stations.size() > 0) {
            mLstStation.addAll(stations);
        }
        // The adapter is built on the first result and only notified afterwards.
        if (mAdapter == null) {
            mAdapter = new CollectStationAdapter(this, mLstStation);
            mLvStation.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public void onCollectFailed() {

    }

    @Override
    public void onCollectSuccess() {
        // The list is reloaded from the server instead of removing the row locally.
        Util.tipToask(this, "删除成功");
        getCollectionStations();
    }
}
