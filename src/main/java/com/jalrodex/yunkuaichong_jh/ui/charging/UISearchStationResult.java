/*
 * Lists charging stations around a search point passed in as the "point" intent extra, and fills
 * the keyword field with that point's name. Station pages are requested through
 * PAction.getStations with the point's coordinates and the current page number. Pull-down reloads
 * page 1 and pull-up appends the next page. A failed request rolls the page counter back. Tapping
 * a station opens UIStationDetail, and startNavigate checks GPS before passing a destination to
 * MyApplication's navigation.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.models.bean.SuggestPointBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParentLocation;
import com.jalrodex.yunkuaichong_jh.ui.adapter.StationAdapter;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充电站搜索结果界面
 * 
 */
public class UISearchStationResult extends UIParentLocation implements
        View.OnClickListener {
    private static final String TAG = "UIStations";

    private ArrayList<StationBean> mLstStation;
    private BaseAdapter mAdapter = null;
    private PullToRefreshListView mLvStation;
    /**
     * Sent as a string with each request. It is reset to 1 on pull-down, incremented on pull-up
     * and decremented when a request fails.
     */
    private int mPageNumber = 1;
    /**
     * True means the next reply replaces the rows; false means it is appended after them.
     */
    private boolean mIsRefresh = true;

    private TextView mTvLine;

    /**
     * startNavigate always sets this to 0 before calling tryNav.
     */
    private int mNavModel;
    private double mDestLong;
    private double mDestLat;
    private boolean mIsPopWindow = false;

    private String mDestName = "";

    private PopupWindow mPopupNavWindow = null;

    private View viewRoot = null;
    private EditText mEtKey;

    /**
     * When there is no point, getData sends empty latitude and longitude strings.
     */
    private SuggestPointBean mPoint;

    // 最后一次定位经纬度
    private double lastLng = Finals.Lbsx;
    /**
     * These are only read when the adapter is first created, and only if there is no search point.
     */
    private double lastLat = Finals.Lbsy;

    @Override
    protected void create() {
        // The layout must be set before init, because every view lookup in init depends on it.
        setContentView(R.layout.ui_search_station_result);
        init();
    }

    @Override
    protected void resume() {
        // Location updates follow the activity's lifecycle: they start on resume and stop in
        // pause.
        startLocation();
    }

    @Override
    protected void pause() {
        stopLocation();
    }

    private void init() {
        // The order matters: initData writes into mEtKey and triggers the first load, so the views
        // must exist first.
        initViews();
        resetTop();
        initData();
    }

    private void resetTop() {
        // topbar
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.top_bar);
        ImageButton back = (ImageButton) findViewById(R.id.top_back);
        topBar.setBackgroundColor(Color.rgb(251, 251, 251));
        back.setImageResource(R.drawable.btn_back);
    }

    private void initViews() {

        initListView();

        ImageButton back = (ImageButton) findViewById(R.id.top_back);
        Button btnSearch = (Button) findViewById(R.id.btn_search);
        mEtKey = (EditText) findViewById(R.id.et_station_search);

        // 返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISearchStationResult.this.finish();
            }
        });

        // 搜索按钮
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Tapping the keyword field closes this screen instead of editing the text here.
        mEtKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISearchStationResult.this.finish();
            }
        });

        mTvLine = (TextView) findViewById(R.id.tv_top_bar_sep_line);
    }

    private void initListView() {
        mLvStation = (PullToRefreshListView) findViewById(R.id.lv_stations);
        // BOTH enables pull-down for a reload and pull-up for the next page.
        mLvStation.setMode(PullToRefreshBase.Mode.BOTH);
        mLvStation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPageNumber = 1;
                mIsRefresh = true;
                // A pull-down also takes the current global location as the fallback position.
                lastLng = Finals.Lbsx;
                lastLat = Finals.Lbsy;
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 have loaded, a pull-up asks for page 3 and its
                // rows are appended.
                mPageNumber++;
                mIsRefresh = false;
                getData(false);

            }
        });

        mLvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Position 0 is the pull-to-refresh header, so valid rows start at 1 and map to
                // index position - 1.
                if (position < 1 || mLstStation == null
                        || mLstStation.size() < 1) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("select_station", (Serializable) mLstStation.get(position - 1));
                jumpToPage(UIStationDetail.class, bundle, false);
            }

        });

        TextView tvEmpty = (TextView) findViewById(R.id.tv_no_data);
        tvEmpty.setText("没有找到匹配的充电站");
        // The empty view is shown automatically whenever the adapter has no rows.
        mLvStation.setEmptyView(tvEmpty);
    }

    private void initData() {

        Intent intent = getIntent();
        // The point extra is optional. Without it, mPoint stays null and the request has no
        // coordinates.
        if (intent.hasExtra("point")) {
            mPoint = (SuggestPointBean) intent.getSerializableExtra("point");

            if (mPoint != null) {
                mEtKey.setText(mPoint.getPointName());
            }
        }

        action = new PAction(p_h);
        // The first load shows a progress dialog; later pulls rely on the pull header instead.
        getData(true);
    }

    private void getData(boolean showDlg) {
        if (action == null) {
            action = new PAction(p_h);
        }

        if (showDlg) {
            showProgressDialog("", true, p_h);
        }

        String lat = "";
        String lng = "";

        if (mPoint != null) {
            lat = "" + mPoint.getLat();
            lng = "" + mPoint.getLng();
        }

        String userId = null;
        if (Finals.user != null) {
            userId = Finals.user.getId();
        }

        // userId stays null when nobody is logged in.
        action.getStations(userId, lng, lat, "10", mPageNumber + "",
                "", null, null, null, null);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);
        hideProgressDialog();

        if (msg.what == 100) {
            Response response = (Response) msg.obj;

            // 附近充电站
            if (msg.arg1 == 20013) {
                // The stations for this request arrive in lstStation1.
                updateStations(response.lstStation1);
            }

        } else {
            // Rolling back lets the next pull-up ask for the same page again. For example, a
            // failed pull-down at page 1 gives 0, which is clamped back to 1.
            if (msg.arg1 == 20013) {
                mPageNumber--;
                if (mPageNumber < 1) {
                    mPageNumber = 1;
                }
            }

            super.responseErrorMsg(msg);
            mLvStation.onRefreshComplete();
        }

    }

    @Override
    protected void responseErrorMsg(Message msg) {
        super.responseErrorMsg(msg);
        mLvStation.onRefreshComplete();
        hideProgressDialog();
    }

    @Override
    protected void responseOtherMsg(Message msg) {
        super.responseOtherMsg(msg);

        switch (msg.what) {

        }
    }

    private void updateStations(ArrayList<StationBean> lstStation) {
        if (mLstStation == null) {
            mLstStation = new ArrayList<StationBean>();
        }

        // On pull-up mIsRefresh is false, so the new page is appended after the existing rows.
        if (mIsRefresh) {
            mLstStation.clear();
        }

        if (lstStation != null && lstStation.size() > 0) {
            mLstStation.addAll(lstStation);
        }

        if (mAdapter == null) {
            // Without a "point" extra, the last known location is used instead.
            mAdapter = new StationAdapter(this, mLstStation,
                    mPoint != null ? mPoint.getLat() : lastLat,
                    mPoint != null ? mPoint.getLng() : lastLng);
            // Later replies only call notifyDataSetChanged, so the coordinates given to the
            // adapter here stay fixed for the life of this screen.
            mLvStation.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        mLvStation.onRefreshComplete();
    }

    public void startNavigate(String name, double longitude, double latitude) {
        // With GPS off, the user is prompted and the destination is not stored.
        if (!Util.isGPSOpen(this)) {
            Util.setGPSMethod(this);
            return;
        }

        mDestName = name;
        mDestLat = latitude;
        mDestLong = longitude;
        mNavModel = 0;
        tryNav();
    }

    private void tryNav() {
        // Without an application instance, navigation is silently skipped.
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().startNavigate(this, mDestLong,
                    mDestLat, mNavModel);
        }
    }

    private String getSdcardDir() {
        // Returns the external storage path only while the media is mounted, and null in any other
        // state.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void stop() {
    }
}
