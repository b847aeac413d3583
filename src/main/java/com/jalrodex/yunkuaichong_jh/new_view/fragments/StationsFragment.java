/*
 * Shows a paged, pull-to-refresh list of charging stations for the selected city, narrowed by a
 * top SelectView and a filter object shared through MyGlobal.sFilter. Each show or resume re-reads
 * that shared filter, syncs the selector, and may ask whether to switch to the located city before
 * loading page 1. getStations reads the selected city from Finals, refreshes the selector's areas,
 * and asks GetStationsPresenter for one page of 20; it also requests ads. The presenters answer
 * through the three view interfaces, whose callbacks replace the list, update the marquee, or step
 * the page number back. The city popup and the selector's select and reset callbacks all rewrite
 * the shared filter, reset to page 1 and reload.
 */
package com.jalrodex.yunkuaichong_jh.new_view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvetix.utils.PreferencesUtil;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_beans.NewCityBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PileKwBean;
import com.jalrodex.yunkuaichong_jh.new_model.Locater;
import com.jalrodex.yunkuaichong_jh.new_model.beans.AdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.StationFilterBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetAdPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetStationsPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetSwitchParamsPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetAdView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetStationsView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetSwitchParamsView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.OnCitySelected;
import com.jalrodex.yunkuaichong_jh.new_view.views.MarqueeTextView1;
import com.jalrodex.yunkuaichong_jh.new_view.views.SelectView;
import com.jalrodex.yunkuaichong_jh.ui.adapter.CarModelAdapter;
import com.jalrodex.yunkuaichong_jh.ui.adapter.LabelAdapter1;
import com.jalrodex.yunkuaichong_jh.ui.adapter.StationAdapter;
import com.jalrodex.yunkuaichong_jh.ui.charging.UISearchStations;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIStationDetail;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.MyGridView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The three interfaces are the callback surface for GetSwitchParamsPresenter, GetStationsPresenter
 * and GetAdPresenter, each of which is given this fragment as its view.
 */
public class StationsFragment extends BaseFragment implements IGetSwitchParamsView, IGetStationsView, IGetAdView {
    private static final String TAG = "StationsFragment";

    private PullToRefreshListView mLvStation;
    private BaseAdapter mAdapter = null;
    /**
     * One-based page index sent to the presenter as a string; pull-up adds one, every other load
     * path sets it back to 1, and a failed pull-up subtracts it again.
     */
    private int mPageNumber = 1;
    /**
     * True when a request asks for the first page; getStations forces it true whenever mPageNumber
     * is 1, and onGetStationsFailed reads it to decide whether to undo a pull-up's increment.
     */
    private boolean mIsRefresh = true;

    private GetStationsPresenter mStationsPresenter;
    /**
     * fragmentShow replaces this with the MyGlobal.sFilter object itself, so later setters and
     * clear() calls here change the global filter too.
     */
    private StationFilterBean mFilter = new StationFilterBean();
    /**
     * Cities offered in the city popup and matched against the located city name; filled from
     * MyGlobal in initData or later from onGetCarBrandsSuccess.
     */
    private ArrayList<NewCityBean> mLstCities = new ArrayList<>();
    private ArrayList<PileKwBean> mLstPileKws = new ArrayList<>();

    /**
     * Re-read from Finals.getSelectCity in getStations and isCityChanged, so a change here lasts
     * only after it is written back with Finals.setSelectCity.
     */
    private CityBean mCityBean = new CityBean();
    private TextView mTvCity;
    private ImageView mIvCity;

    private RelativeLayout mRyTop;
    private SelectView svTop;
    private ImageButton tvSearch;
    private ImageButton tvStation;
    private ImageButton tvSelect;
    private ScrollView mSvPop;
    /**
     * Each pile button's tag holds a Boolean selection flag, and a null tag counts as unselected;
     * its visible text is the value written into the pile-kW filter string.
     */
    private Button mBtnPileModel0;
    private Button mBtnPileModel1;
    private Button mBtnPileModel2;
    private Button mBtnPileModel3;
    private Button mBtnPileModel4;
    private Button mBtnPileModel5;
    private MyGridView mGvCarModel;

    /**
     * Selected object buttons map to the codes "2", "1" and "3" in that order, both when the
     * filter string is built and when it is read back.
     */
    private Button mBtnObjectModel0;
    private Button mBtnObjectModel1;
    private Button mBtnObjectModel2;

    private CarModelAdapter mBrandsAdapter;
    private PopupWindow mPopWindow;
    private MyGridView mGvCities;
    private LabelAdapter1 mLabelAdapter;

    private LinearLayout mLyAdNotice;
    private MarqueeTextView1 mTvAdNotice;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fg_stations, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initData() {
        // The params request is asynchronous, so the copies below may still be empty on a first
        // start; onGetCarBrandsSuccess refills them when the response arrives.
        getParams();

        if (MyGlobal.getPileKws() != null) {
            mLstPileKws.clear();
            mLstPileKws.addAll(MyGlobal.getPileKws());
        }

        if (MyGlobal.getCities() != null) {
            mLstCities.clear();
            mLstCities.addAll(MyGlobal.getCities());
        }

        // Loads the first page (possibly after the city prompt) and then shows whatever marquee ad
        // is already cached.
        fragmentShow();

        checkMarquee();
    }

    private void checkMarquee() {
        // Hidden first so the strip stays invisible when there are no ads, no marquee entries or
        // an empty description; INVISIBLE keeps its layout space.
        mLyAdNotice.setVisibility(View.INVISIBLE);
        GetAdBean ads = MyGlobal.getAds();
        if (ads != null) {
            ArrayList<AdBean> marquee = ads.getMarquee();
            if (marquee != null && marquee.size() > 0) {
                // Only the first marquee entry is shown; any others are ignored.
                String description = marquee.get(0).getDescription();
                if (!Util.isStringEmpty(description)) {
                    mTvAdNotice.setItsText(description);
                    mLyAdNotice.setVisibility(View.VISIBLE);
                } else {
                    mTvAdNotice.setText("");
                    mLyAdNotice.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void fragmentShow() {
        // From here mFilter and MyGlobal.sFilter are the same object.
        mFilter = MyGlobal.sFilter;
        // Pushes the saved brands, areas, kW and object choices into the selector so it shows the
        // active filter.
        svTop.initData1(mFilter.getBrands(), mFilter.getAreas(), mFilter.getPileKw(), mFilter.getObjects());

        // The prompt appears only while MyGlobal.hasCityUpdteTip is false, and both buttons set it
        // to true, so it is offered at most once while that flag holds.
        if (isCityChanged() && !MyGlobal.hasCityUpdteTip) {
            DialogUtil.showTipDialog(getActivity(), "提示", "当前定位城市与选择的城市不一致，是否切换为当前城市？", new OnDialogBtnClick() {//通用提示框
                @Override
                public void onDialogBtnClick(View view, AlertDialog dialog) {
                    super.onDialogBtnClick(view, dialog);
                    dialog.dismiss();
                    // The first handler switches the selection to the located city; updateCity
                    // loads page 1 itself.
                    updateCity();
                    MyGlobal.hasCityUpdteTip = true;
                }
            }, new OnDialogBtnClick() {
                @Override
                public void onDialogBtnClick(View view, AlertDialog dialog) {
                    super.onDialogBtnClick(view, dialog);
                    dialog.dismiss();
                    // The second handler keeps the stored city and just loads page 1 under it.
                    mPageNumber = 1;
                    getStations();
                    MyGlobal.hasCityUpdteTip = true;
                }
            }, "切换", "保留");
        } else {
            // No prompt is needed, so page 1 loads directly.
            mPageNumber = 1;
            getStations();
        }
    }

    @Override
    protected void fragmentHide() {

    }

    @Override
    protected void resume() {
        // Every resume runs the full show path again, so the list reloads from page 1 and the city
        // prompt can appear if it has not yet been answered.
        fragmentShow();
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void stop() {

    }

    private void initViews(View view) {
        mRyTop = view.findViewById(R.id.top_bar);
        svTop = view.findViewById(R.id.sv_top);
        initListView(view);

        tvStation = view.findViewById(R.id.tv_stations);
        tvStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() can be null once the fragment is detached, so the tab switch is
                // skipped in that case.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.selectTab(0);
                }
            }
        });

        tvSearch = view.findViewById(R.id.tv_station_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage(UISearchStations.class, null, false);
            }
        });

        tvSelect = view.findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd();
            }
        });

        mTvAdNotice = view.findViewById(R.id.tv_ad_notice);
        mLyAdNotice = view.findViewById(R.id.ly_ad_notice);
        mLyAdNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTvCity = view.findViewById(R.id.tv_select_city);
        mIvCity = view.findViewById(R.id.iv_select_city);
        // The whole top city area, not only the label or arrow, opens the city popup.
        view.findViewById(R.id.ly_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCityWnd();
            }
        });

        svTop.init(new SelectView.OnSelecter() {
            @Override
            public void onSelect() {
                // buildFilter1 copies the selector's current choices and the last location into
                // the shared filter before page 1 is requested.
                buildFilter1();
                mPageNumber = 1;
                getStations();
            }

            @Override
            public void onReset() {
                // Clearing mFilter also clears the shared global filter because they are the same
                // object; the assignment below keeps that link if fragmentShow has not run yet.
                mFilter.clear();
                svTop.reset();
                MyGlobal.sFilter = mFilter;

                mPageNumber = 1;
                getStations();
            }
        });
    }

    /*
     * 充电站列表
     */
    private void initListView(View view) {
        mLvStation = view.findViewById(R.id.lv_stations);
        // BOTH enables pull-down to reload page 1 and pull-up to request the next page.
        mLvStation.setMode(PullToRefreshBase.Mode.BOTH);

        mLvStation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNumber = 1;
                mIsRefresh = true;
                getStations();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The increment happens before the request; onGetStationsFailed reverses it, so a
                // failed pull-up does not skip a page.
                mPageNumber++;
                mIsRefresh = false;
                getStations();
            }
        });
        mLvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // position 0 is the pull-to-refresh header
                if (position >= 1 && mLstStation != null && mLstStation.size() >= 1) {
                    Bundle toBundle = new Bundle();
                    // The list index is shifted by one for the header, so tapping position 3 opens
                    // mLstStation.get(2); the station is passed to the detail page under
                    // "select_station".
                    toBundle.putSerializable("select_station", (Serializable) mLstStation.get(position - 1));
                    jumpToPage(UIStationDetail.class, toBundle, false);
                }
            }
        });

        TextView tvNoData = view.findViewById(R.id.tv_no_data);
        tvNoData.setText("没有找到匹配的充电站");
        // The empty view replaces the list whenever the adapter reports no rows.
        mLvStation.setEmptyView(tvNoData);
    }

    /*
     * 获取Params
     */
    private void getParams() {
        // The network request is skipped once a non-empty city list is already cached globally.
        if (MyGlobal.getCities() != null && MyGlobal.getCities().size() > 0) {
            return;
        }
        GetSwitchParamsPresenter presenter = new GetSwitchParamsPresenter(getActivity(), this);
        presenter.getParams();
    }

    /*
     * 获取充电站
     */
    private void getStations() {
        // Any page-1 request counts as a refresh, even one started from the selector, the city
        // popup or a show, so a later failure will not lower the page number.
        if (mPageNumber == 1) {
            mIsRefresh = true;
        }

        // The selected city is re-read on every load, so changes saved by the popup or updateCity
        // are picked up here and shown in the title.
        mCityBean = Finals.getSelectCity(getActivity());
        mTvCity.setText(mCityBean.getCityName());
        // Runs before the request so the selector's area choices match the city being queried.
        updateAreas();

        // The stations presenter is created once and reused for later pages and reloads.
        if (mStationsPresenter == null) {
            mStationsPresenter = new GetStationsPresenter(getActivity(), this);
        }
        // The page number and the page size of 20 are sent as strings, along with the refresh
        // flag.
        mStationsPresenter.getStations(mFilter, mCityBean, mPageNumber + "", "20", true, mIsRefresh);
        // Ads are requested again with every station load; onGetAdSuccess then refreshes the
        // marquee and the home ad.
        getAds();
    }

    /**
     * Finds the global city entry whose code equals the selected city's code and gives its areas
     * to the selector; it stops at the first match, and no match leaves the selector's areas as
     * they were.
     */
    private void updateAreas() {
        ArrayList<NewCityBean> cities = MyGlobal.getCities();
        if (cities == null) {
            return;
        }
        int size = cities.size();
        if (size < 1) {
            return;
        }

        for (int i = 0; i < size; i++) {
            NewCityBean cityBean = cities.get(i);
            if (cityBean.getCityCode().equals(mCityBean.getCityCode())) {
                svTop.setAreas(cityBean.getAreas());
                return;

            }
        }
    }

    @Override
    public void onGetCarBrandsSuccess(ArrayList<PileKwBean> pileKws, ArrayList<NewCityBean> cities) {
        if (cities != null) {
            mLstCities.clear();
            mLstCities.addAll(cities);
        }

        if (pileKws != null) {
            mLstPileKws.clear();
            mLstPileKws.addAll(pileKws);
        }
    }

    @Override
    public void onGetBrandsFailed() {
    }

    private void popWnd() {
    }

    /*
     * 选择城市
     */
    private void popCityWnd() {
        // While the popup is open the arrow points up and search is hidden; the dismiss listener
        // restores both and makes the stations button visible.
        mIvCity.setImageResource(R.drawable.icon_drop_up);
        tvSearch.setVisibility(View.INVISIBLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup conditionView = (ViewGroup) inflater.inflate(R.layout.layout_select_city, null, true);
        mGvCities = conditionView.findViewById(R.id.gv_city);

        // Popup height is screen height minus status bar minus 48dp; on a 1920px screen with a
        // 72px status bar, where 48dp is 144px, it is 1704px.
        int height = Util.getScreenHeight(getActivity()) - Util.getStatusBarHeight(getActivity()) - Util
                .dip2px(getActivity(), 48);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // shown.
        mPopWindow = new PopupWindow(conditionView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        mPopWindow.setAnimationStyle(R.style.PopupWindow_Animation_Dialog);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                getActivity().getWindow().setAttributes(lp);
                tvStation.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                mIvCity.setImageResource(R.drawable.icon_drop_down);
            }
        });

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        getActivity().getWindow().setAttributes(lp);

        // With no cached cities the grid gets no adapter and the popup opens empty.
        if (mLstCities != null && mLstCities.size() > 0) {
            mLabelAdapter = new LabelAdapter1(getActivity(), mLstCities, new OnCitySelected() {
                @Override
                public void onCitySelected(NewCityBean city) {
                    // Dismissing first runs the dismiss listener, which restores the top bar
                    // before the reload.
                    mPopWindow.dismiss();

                    if (mCityBean == null) {
                        mCityBean = new CityBean();
                    }
                    mCityBean.setCityCode(city.getCityCode());
                    mCityBean.setCityName(city.getCityName());
                    // Saving through Finals is what makes the next getStations call see the new
                    // city, because getStations re-reads it.
                    Finals.setSelectCity(getActivity(), mCityBean);

                    // The selector and shared filter are cleared because the choices were made for
                    // the previous city; getStations then loads the new city's areas through
                    // updateAreas.
                    svTop.reset();
                    mFilter.clear();
                    MyGlobal.sFilter = mFilter;

                    mPageNumber = 1;
                    getStations();
                }
            });

            // Marks the currently selected city in the grid by matching its name.
            mLabelAdapter.setSelectLabels(mCityBean.getCityName());

            mGvCities.setAdapter(mLabelAdapter);
            mGvCities.setFocusable(false);
        }

        mPopWindow.setOutsideTouchable(false);//非PopupWindow区域不可触摸
        mPopWindow.showAsDropDown(mRyTop);//开启PopupWindow
        mPopWindow.update();
    }

    private void buildFilter1() {
        // Without a last fix the filter keeps whatever latitude and longitude it already held.
        AMapLocation location = Locater.getInstance().getLastLocation();
        if (location != null) {
            mFilter.setLatitude(location.getLatitude() + "");
            mFilter.setLongitude(location.getLongitude() + "");
        }

        // The selector's brands, service objects, kW and areas replace those in the filter, and
        // the filter is then republished globally.
        mFilter.setBrands(svTop.getBrands());
        mFilter.setObjects(svTop.getServerObject());
        mFilter.setPileKw(svTop.getKws());
        mFilter.setAreas(svTop.getAreas());

        MyGlobal.sFilter = mFilter;
    }

    private void checkCarModelFilter() {
        // Marks each pile button whose text appears in the comma-separated kW string; for example
        // "60,120" marks the buttons showing 60 and 120. It only sets tags to true and never
        // clears them.
        String pileModels = mFilter.getPileKw();
        if (Util.isStringEmpty(pileModels)) {
            return;
        }

        if (pileModels.contains(mBtnPileModel0.getText().toString())) {
            mBtnPileModel0.setTag(true);
        }
        if (pileModels.contains(mBtnPileModel1.getText().toString())) {
            mBtnPileModel1.setTag(true);
        }
        if (pileModels.contains(mBtnPileModel2.getText().toString())) {
            mBtnPileModel2.setTag(true);
        }
        if (pileModels.contains(mBtnPileModel3.getText().toString())) {
            mBtnPileModel3.setTag(true);
        }
        if (pileModels.contains(mBtnPileModel4.getText().toString())) {
            mBtnPileModel4.setTag(true);
        }
        if (pileModels.contains(mBtnPileModel5.getText().toString())) {
            mBtnPileModel5.setTag(true);
        }
    }

    private void checkObjectFilter() {
        // Marks buttons by code containment: "2" marks the first button, "1" the second and "3"
        // the third; tags are only set, never cleared.
        String objects = mFilter.getObjects();
        if (Util.isStringEmpty(objects)) {
            return;
        }

        if (objects.contains("2")) {
            mBtnObjectModel0.setTag(true);
        }
        if (objects.contains("1")) {
            mBtnObjectModel1.setTag(true);
        }
        if (objects.contains("3")) {
            mBtnObjectModel2.setTag(true);
        }
    }

    private void getSelectCondition() {
        // Finals coordinates are only a starting point; buildFilter overwrites them when Locater
        // has a last fix.
        mFilter.setLongitude(Finals.Lbsx + "");
        mFilter.setLatitude(Finals.Lbsy + "");

        // Without a brands adapter the brand filter becomes null.
        String brands = mBrandsAdapter != null ? mBrandsAdapter.getSelectBands() : null;
        mFilter.setBrands(brands);

        getPileModel();
        getObjectModel();
        // buildFilter runs last so the filter saved to preferences already holds the pile and
        // object choices.
        buildFilter();
    }

    private void getObjectModel() {
        // Builds a comma list of the selected object codes and drops the trailing comma; first and
        // third buttons give "2,3," then "2,3", and no selection stores null.
        StringBuffer sb = new StringBuffer();
        boolean isSelect0 = mBtnObjectModel0.getTag() != null ? (boolean) mBtnObjectModel0.getTag() : false;
        boolean isSelect1 = mBtnObjectModel1.getTag() != null ? (boolean) mBtnObjectModel1.getTag() : false;
        boolean isSelect2 = mBtnObjectModel2.getTag() != null ? (boolean) mBtnObjectModel2.getTag() : false;

        if (isSelect0) {
            sb.append("2");
            sb.append(",");
        }
        if (isSelect1) {
            sb.append("1");
            sb.append(",");
        }
        if (isSelect2) {
            sb.append("3");
            sb.append(",");
        }

        if (sb.length() > 0) {
            String str = sb.toString().substring(0, sb.toString().length() - 1);
            mFilter.setObjects(str);
        } else {
            mFilter.setObjects(null);
        }
    }

    private void buildFilter() {
        // Unlike buildFilter1 this also persists the filter under the preferences key read by
        // readFilter.
        AMapLocation location = Locater.getInstance().getLastLocation();
        if (location != null) {
            mFilter.setLatitude(location.getLatitude() + "");
            mFilter.setLongitude(location.getLongitude() + "");
        }

        saveFilter();
    }

    private void seObjectModelUI() {
        // All three buttons are painted gray first so that only the currently selected ones end up
        // blue.
        resetObjectModelUI();

        boolean isSelect0 = mBtnObjectModel0.getTag() != null ? (boolean) mBtnObjectModel0.getTag() : false;
        boolean isSelect1 = mBtnObjectModel1.getTag() != null ? (boolean) mBtnObjectModel1.getTag() : false;
        boolean isSelect2 = mBtnObjectModel2.getTag() != null ? (boolean) mBtnObjectModel2.getTag() : false;

        if (isSelect0) {
            mBtnObjectModel0.setBackgroundResource(R.drawable.btn_blue);
            mBtnObjectModel0.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }

        if (isSelect1) {
            mBtnObjectModel1.setBackgroundResource(R.drawable.btn_blue);
            mBtnObjectModel1.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }

        if (isSelect2) {
            mBtnObjectModel2.setBackgroundResource(R.drawable.btn_blue);
            mBtnObjectModel2.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }
    }

    private void sePileModelUI() {
        // Resets all six buttons to gray, then paints the ones whose tag is true blue.
        resetPileModelUI();

        boolean isSelect0 = mBtnPileModel0.getTag() != null ? (boolean) mBtnPileModel0.getTag() : false;
        boolean isSelect1 = mBtnPileModel1.getTag() != null ? (boolean) mBtnPileModel1.getTag() : false;
        boolean isSelect2 = mBtnPileModel2.getTag() != null ? (boolean) mBtnPileModel2.getTag() : false;
        boolean isSelect3 = mBtnPileModel3.getTag() != null ? (boolean) mBtnPileModel3.getTag() : false;
        boolean isSelect4 = mBtnPileModel4.getTag() != null ? (boolean) mBtnPileModel4.getTag() : false;
        boolean isSelect5 = mBtnPileModel5.getTag() != null ? (boolean) mBtnPileModel5.getTag() : false;

        if (isSelect0) {
            mBtnPileModel0.setBackgroundResource(R.drawable.btn_blue);
            mBtnPileModel0.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }

        if (isSelect1) {
            mBtnPileModel1.setBackgroundResource(R.drawable.btn_blue);
            mBtnPileModel1.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }

        if (isSelect2) {
            mBtnPileModel2.setBackgroundResource(R.drawable.btn_blue);
            mBtnPileModel2.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }

        if (isSelect3) {
            mBtnPileModel3.setBackgroundResource(R.drawable.btn_blue);
            mBtnPileModel3.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }

        if (isSelect4) {
            mBtnPileModel4.setBackgroundResource(R.drawable.btn_blue);
            mBtnPileModel4.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }

        if (isSelect5) {
            mBtnPileModel5.setBackgroundResource(R.drawable.btn_blue);
            mBtnPileModel5.setTextColor(getResources().getColor(R.color.common_text_blue_color));
        }
    }

    private void resetSelectUI() {
        // Clears the tags and colors of both button groups, then resets the city and brand
        // adapters when they exist.
        resetObjectModel();
        resetPileModel();
        if (mLabelAdapter != null) {
            mLabelAdapter.reset();
        }

        if (mBrandsAdapter != null) {
            mBrandsAdapter.reset();
        }
    }

    private void resetPileModelUI() {
        mBtnPileModel0.setBackgroundResource(R.drawable.btn_gray);
        mBtnPileModel1.setBackgroundResource(R.drawable.btn_gray);
        mBtnPileModel2.setBackgroundResource(R.drawable.btn_gray);
        mBtnPileModel3.setBackgroundResource(R.drawable.btn_gray);
        mBtnPileModel4.setBackgroundResource(R.drawable.btn_gray);
        mBtnPileModel5.setBackgroundResource(R.drawable.btn_gray);

        mBtnPileModel0.setTextColor(getResources().getColor(R.color.light_black));
        mBtnPileModel1.setTextColor(getResources().getColor(R.color.light_black));
        mBtnPileModel2.setTextColor(getResources().getColor(R.color.light_black));
        mBtnPileModel3.setTextColor(getResources().getColor(R.color.light_black));
        mBtnPileModel4.setTextColor(getResources().getColor(R.color.light_black));
        mBtnPileModel5.setTextColor(getResources().getColor(R.color.light_black));
    }

    private void resetObjectModelUI() {
        mBtnObjectModel0.setBackgroundResource(R.drawable.btn_gray);
        mBtnObjectModel1.setBackgroundResource(R.drawable.btn_gray);
        mBtnObjectModel2.setBackgroundResource(R.drawable.btn_gray);

        mBtnObjectModel0.setTextColor(getResources().getColor(R.color.light_black));
        mBtnObjectModel1.setTextColor(getResources().getColor(R.color.light_black));
        mBtnObjectModel2.setTextColor(getResources().getColor(R.color.light_black));
    }

    private void resetObjectModel() {
        // Tags are set to false before repainting, so later reads treat these buttons as
        // unselected.
        mBtnObjectModel0.setTag(false);
        mBtnObjectModel1.setTag(false);
        mBtnObjectModel2.setTag(false);

        resetObjectModelUI();
    }

    private void resetPileModel() {
        mBtnPileModel0.setTag(false);
        mBtnPileModel1.setTag(false);
        mBtnPileModel2.setTag(false);
        mBtnPileModel3.setTag(false);
        mBtnPileModel4.setTag(false);
        mBtnPileModel5.setTag(false);

        resetPileModelUI();
    }

    private void getPileModel() {
        // Appends each selected button's text with a comma, then drops the last comma; buttons
        // reading A and B give "A,B", and no selection stores null.
        StringBuffer sb = new StringBuffer();

        boolean isSelect0 = mBtnPileModel0.getTag() != null ? (boolean) mBtnPileModel0.getTag() : false;
        boolean isSelect1 = mBtnPileModel1.getTag() != null ? (boolean) mBtnPileModel1.getTag() : false;
        boolean isSelect2 = mBtnPileModel2.getTag() != null ? (boolean) mBtnPileModel2.getTag() : false;
        boolean isSelect3 = mBtnPileModel3.getTag() != null ? (boolean) mBtnPileModel3.getTag() : false;
        boolean isSelect4 = mBtnPileModel4.getTag() != null ? (boolean) mBtnPileModel4.getTag() : false;
        boolean isSelect5 = mBtnPileModel5.getTag() != null ? (boolean) mBtnPileModel5.getTag() : false;

        if (isSelect0) {
            sb.append(mBtnPileModel0.getText().toString());
            sb.append(",");
        }
        if (isSelect1) {
            sb.append(mBtnPileModel1.getText().toString());
            sb.append(",");
        }
        if (isSelect2) {
            sb.append(mBtnPileModel2.getText().toString());
            sb.append(",");
        }
        if (isSelect3) {
            sb.append(mBtnPileModel3.getText().toString());
            sb.append(",");
        }
        if (isSelect4) {
            sb.append(mBtnPileModel4.getText().toString());
            sb.append(",");
        }
        if (isSelect5) {
            sb.append(mBtnPileModel5.getText().toString());
            sb.append(",");
        }

        if (sb.length() > 0) {
            String str = sb.toString().substring(0, sb.toString().length() - 1);
            mFilter.setPileKw(str);
        } else {
            mFilter.setPileKw(null);
        }
    }

    /*
     * 重置
     */
    private void cancel() {
        // The cleared filter is persisted before reloading, so a later readFilter also returns an
        // empty filter.
        mFilter.clear();
        saveFilter();
        getStations();
    }

    @Override
    public void onGetStationsSuccess(ArrayList<StationBean> lstStations, String start_point_durations, boolean is_new_viewport) {
        // The viewport flag from the response decides which selector views are shown before the
        // list is refilled.
        if (is_new_viewport) {
            svTop.showViews(true);
        } else {
            svTop.showViews(false);
        }

        updateStations(lstStations);
    }

    @Override
    public void onGetStationsFailed(String errorMessage) {
        // Only next-page requests (mIsRefresh false) step the page back, and never below 1, so the
        // next pull-up asks for the same page again.
        if (!mIsRefresh && mPageNumber > 1) {
            // onRefreshComplete runs on both success and failure so the pull indicator never stays
            // spinning.
            mPageNumber--;
        }
        mLvStation.onRefreshComplete();
    }

    /**
     * Backing list owned by the fragment and handed to StationAdapter by reference; clearing and
     * refilling it, then notifying the adapter, updates the rows, and the item-click handler reads
     * it too.
     */
    private ArrayList<StationBean> mLstStation;

    /*
     * 更新列表
     */
    private void updateStations(ArrayList<StationBean> lstStations) {
        if (mLstStation == null) {
            mLstStation = new ArrayList<>();
        }

        // Each response replaces the list contents instead of appending, so after a pull-up the
        // list shows only the rows of the page just returned.
        mLstStation.clear();
        if (lstStations != null && lstStations.size() > 0) {
            mLstStation.addAll(lstStations);
        }

        if (mAdapter == null) {
            // The adapter is built on the first response only, using the Finals coordinates held
            // at that moment; later responses only notify it.
            mAdapter = new StationAdapter(getActivity(), mLstStation, Finals.Lbsy, Finals.Lbsx);
            mLvStation.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        mLvStation.onRefreshComplete();
    }

    private void saveFilter() {
        // Stores the filter under "s_filter", the same key readFilter reads.
        PreferencesUtil.saveObject(getActivity(), "s_filter", mFilter);
    }

    private void readFilter() {
        // A missing stored value falls back to an empty filter rather than leaving mFilter null.
        mFilter = (StationFilterBean) PreferencesUtil.readObject(getActivity(), "s_filter");

        if (mFilter == null) {
            mFilter = new StationFilterBean();
        }
    }

    private void updateCity() {
        // If no supported city name appears in Finals.city, mCityBean is left unchanged and that
        // city is saved again.
        getCityLable(Finals.city);
        Finals.setSelectCity(getActivity(), mCityBean);
        mPageNumber = 1;
        getStations();
    }

    /*
     * 坐标点城市标签
     */
    private void getCityLable(String city) {
        int size = mLstCities.size();
        // Picks the first supported city whose name is contained in the located string, so a
        // located "杭州市" matches an entry named "杭州".
        for (int i = 0; i < size; i++) {
            if (city.contains(mLstCities.get(i).getCityName())) {
                mCityBean = new CityBean(mLstCities.get(i).getCityName(),
                        mLstCities.get(i).getCityCode());
                break;
            }
        }
    }

    private boolean isCityChanged() {
        // Also refreshes mCityBean and the title text as a side effect, before any comparison.
        mCityBean = Finals.getSelectCity(getActivity());
        mTvCity.setText(mCityBean.getCityName());
        String selectCity = mCityBean.getCityName();

        // An empty selected or located name means nothing to compare, so no prompt is shown.
        if (Util.isStringEmpty(selectCity)) {
            return false;
        }

        if (Util.isStringEmpty(Finals.city)) {
            return false;
        }

        // Containment rather than equality lets a located name with a suffix match the shorter
        // stored name.
        if (Finals.city.contains(selectCity)) {
            return false;
        }

        // A different located city only counts if it is in the supported list; for example
        // selected "苏州" and located "杭州市" with "杭州" supported returns true.
        return isCitySupport(Finals.city);
    }

    private boolean isCitySupport(String city) {
        // Containment test against each supported name; an empty city list always returns false.
        int size = mLstCities.size();
        for (int i = 0; i < size; i++) {
            if (city.contains(mLstCities.get(i).getCityName())) {
                return true;
            }
        }

        return false;
    }

    private void getAds() {
        // A new presenter is made for each ad request, unlike the reused stations presenter.
        GetAdPresenter presenter = new GetAdPresenter(getActivity(), this);
        presenter.getAd();
    }

    @Override
    public void onGetAdSuccess() {
        // checkMarquee reads the ads from MyGlobal.getAds, and the home ad is refreshed only when
        // the host is MainActivity.
        checkMarquee();

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateHomeAd();
        }
    }

    @Override
    public void onGetAdFailed(String errorMessage) {

    }
}
