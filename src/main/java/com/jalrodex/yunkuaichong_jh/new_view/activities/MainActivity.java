/*
 * Hosts three tab fragments in one container, indexed by the TAB_ constants, and shows one at a
 * time through selectTab. selectTab creates a tab's fragment the first time it is needed and hides
 * the previous one. The home slot holds the map or the list, depending on a stored boolean that is
 * read again on every home click and by reSwitch. The activity stores itself in
 * MyApplication.sMainActivity, where other code can reach selectTab, reSwitch,
 * updateChargeStatusUI and updateHomeAd. It also serves as the view for three presenters, whose
 * callbacks update the charge bar, two global settings and the upgrade screen. Location runs only
 * between resume and pause.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melvetix.utils.PreferencesUtil;
import com.melvetix.utils.TypeConvert;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_model.Locater;
import com.jalrodex.yunkuaichong_jh.new_model.beans.AdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ConfigBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.UpgradeBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetChargeStatusPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetConfigPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.UpgradePresenter;
import com.jalrodex.yunkuaichong_jh.new_view.fragments.MyMapFragment;
import com.jalrodex.yunkuaichong_jh.new_view.fragments.StationsFragment;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetChargeStatusView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetConfigStatusView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IUpgradeView;
import com.jalrodex.yunkuaichong_jh.ui.UIUpgrade;
import com.jalrodex.yunkuaichong_jh.ui.charging.UICharging;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIMe;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

/**
 * 主界面: the home tab (the map or the station list, as the "home_show_map" setting says), the me tab,
 * the charge-status bar and the home ad; it asks once for the server's config and for a newer version.
 */
public class MainActivity extends BaseActivity implements IGetChargeStatusView, IGetConfigStatusView, IUpgradeView {

    /** Tab indices as the tabs ask for them: the map, the user center, the station list. */
    public static final int TAB_MAP = 0;
    public static final int TAB_ME = 1;
    public static final int TAB_LIST = 2;

    /**
     * Indexed by TAB_MAP, TAB_ME and TAB_LIST; a null slot means that tab has not been created
     * yet.
     */
    private final Fragment[] mTabs = new Fragment[3];
    /**
     * Stays -1 until the first selectTab, so that first call has nothing to hide.
     */
    private int mSelectIndex = -1;

    private View mMenuStations;
    private View mMenuMe;
    private View mChargeStatusBar;
    private TextView mTvChargeStatus;

    /**
     * The last status that showed a charge going on. It is null whenever the bar is hidden, and
     * the bar's click handler checks for that.
     */
    private ChargeStatusBean mChargeStatus;
    /**
     * Set once an ad has been shown, so later updateHomeAd calls do nothing for the rest of this
     * activity's life.
     */
    private boolean mHomeAdShown = false;
    private DisplayImageOptions mAdOptions;

    @Override
    protected void initVariables() {
        MyApplication.sMainActivity = this;
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, halving the memory of
        // the ad bitmap. Disk caching keeps the image for later loads.
        mAdOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mMenuStations = findViewById(R.id.fy_menu_stations);
        mMenuMe = findViewById(R.id.fy_menu_user_center);
        mChargeStatusBar = findViewById(R.id.fy_main_map_bottom_is_charging);
        mTvChargeStatus = (TextView) findViewById(R.id.tv_status);

        mMenuStations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home setting is read on every click, so a changed setting takes effect the
                // next time home is chosen from the me tab.
                selectTab(getHomeIndex());
            }
        });
        mMenuMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_ME);
            }
        });
        // The charge entry: a pile number is entered (this build has no QR scanner); logged out, login first.
        findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage(Finals.user == null ? UILogin.class : InputPileNoActivity.class, null, false);
            }
        });
        mChargeStatusBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChargeStatus == null) {
                    return;
                }
                // The stored status is passed instead of being fetched again, so the charging
                // screen opens with what the bar showed, alongside the pile number and from_qrcode
                // set to "2".
                Bundle bundle = new Bundle();
                bundle.putString("pile_number", mChargeStatus.getPileNumber());
                bundle.putSerializable("record_status", mChargeStatus);
                bundle.putString("from_qrcode", "2");
                jumpToPage(UICharging.class, bundle, false);
            }
        });
    }

    @Override
    protected void initData() {
        // The me tab lives (hidden) from the start: it fetches the permissions that the other tabs' filters check.
        mTabs[TAB_ME] = new UIMe();
        // Added and hidden in one transaction before the home tab, so TAB_ME's slot is already
        // filled when selectTab is asked for it. selectTab itself creates only map or list
        // fragments.
        getSupportFragmentManager().beginTransaction().add(R.id.mainView, mTabs[TAB_ME]).hide(mTabs[TAB_ME]).commitAllowingStateLoss();
        selectTab(getHomeIndex());
        // Both requests fire once here; their results come back through the onGetConfig and
        // onGetUpgrade callbacks below.
        new GetConfigPresenter(this, this).getConfig();
        // Sends the installed version code, and the reply's code decides whether the upgrade
        // screen opens.
        new UpgradePresenter(this, this).checkUpgrade(com.melvetix.utils.Util.getVersionCode(this));
    }

    @Override
    protected void resume() {
        // The map tab listens to the locater and the station requests send its position: locate
        // while the main screen is in front, as the station screens do.
        Locater.getInstance().startLocate(this);
        // Refreshed on every resume, so a charge started or ended on another screen shows up on
        // the way back here.
        updateChargeStatusUI();
    }

    @Override
    protected void pause() {
        // Paired with startLocate in resume, so no location updates run while another screen is in
        // front.
        Locater.getInstance().stopLocate();
    }

    @Override
    public void destroy() {
        // Cleared only when the field still points at this instance, so an older activity being
        // destroyed cannot wipe a newer one that has already registered.
        if (MyApplication.sMainActivity == this) {
            MyApplication.sMainActivity = null;
        }
    }

    private int getHomeIndex() {
        // Defaults to the map when the setting was never written; a stored false, for example,
        // gives TAB_LIST (2).
        return PreferencesUtil.readBoolean(this, "home_show_map", true) ? TAB_MAP : TAB_LIST;
    }

    /**
     * Shows the tab at index, creating its fragment the first time; the others are hidden, so their
     * onHiddenChanged tells them.
     */
    public void selectTab(int index) {
        // Selecting the current tab again does nothing, so no empty transaction is committed.
        if (index == mSelectIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mSelectIndex >= 0) {
            ft.hide(mTabs[mSelectIndex]);
        }
        if (mTabs[index] == null) {
            // Any index other than TAB_MAP gets a StationsFragment, which is why TAB_ME has to be
            // created in initData.
            mTabs[index] = index == TAB_MAP ? new MyMapFragment() : new StationsFragment();
            ft.add(R.id.mainView, mTabs[index]);
        } else {
            ft.show(mTabs[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved;
        // in that case the change may not survive a restore.
        mSelectIndex = index;
        ft.commitAllowingStateLoss();
        // The map and the list share the stations menu item, so it is selected for either of them.
        mMenuStations.setSelected(index != TAB_ME);
        mMenuMe.setSelected(index == TAB_ME);
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * The home setting changed: the home tab, when it is showing, switches to the map or the list.
     */
    public void reSwitch() {
        // While the me tab is showing, nothing changes; the next home click picks up the new
        // setting.
        if (mSelectIndex != TAB_ME) {
            selectTab(getHomeIndex());
        }
    }

    /**
     * Asks for the logged-in user's charge on the home page; the bar shows while one is going on.
     */
    public void updateChargeStatusUI() {
        // With no user logged in, or with the global flag off, the bar is hidden and the stored
        // status dropped, and the server is not asked.
        if (Finals.user == null || !MyGlobal.needShowChargingStatus) {
            mChargeStatus = null;
            mChargeStatusBar.setVisibility(View.GONE);
            return;
        }
        new GetChargeStatusPresenter(this, this).getStatus(true, Finals.user.getId(), null, null);
    }

    @Override
    public void onGetChargeStatusSuccess(ChargeStatusBean bean) {
        String status = bean.getTradeStatus();
        // 0, 3 and 10 are the states in which no charge is going on (as UICharging reads them).
        if (Util.isStringEmpty(status) || "0".equals(status) || "3".equals(status) || "10".equals(status)) {
            // This reuses the failure path, so hiding the bar and clearing the status happen in
            // one place. For example, status "3" hides the bar, while "1" shows "正在充电 " followed
            // by the pile number.
            onGetChargeStatusFailed("");
            return;
        }
        mChargeStatus = bean;
        mTvChargeStatus.setText("正在充电 " + bean.getPileNumber());
        mChargeStatusBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetChargeStatusFailed(String msg) {
        // Any failure hides the bar, so no stale charge is shown and the bar's click handler sees
        // null.
        mChargeStatus = null;
        mChargeStatusBar.setVisibility(View.GONE);
    }

    /**
     * Shows the first home-page ad once, after the tabs have loaded the ads.
     */
    public void updateHomeAd() {
        GetAdBean ads = MyGlobal.getAds();
        // Returns quietly while the ads have not arrived, so it can be called again after they
        // load. The flag is set only once an ad with an image has been found.
        if (mHomeAdShown || ads == null || ads.getHomePage() == null || ads.getHomePage().isEmpty()) {
            return;
        }
        // Only the first home-page ad is ever used; any others in the list are ignored.
        AdBean ad = ads.getHomePage().get(0);
        if (ad == null || Util.isStringEmpty(ad.getImageUrl())) {
            return;
        }
        mHomeAdShown = true;
        DialogUtil.showHomeAdDialog(this, mAdOptions, ad.getImageUrl());
    }

    @Override
    public void onGetConfigSuccess(ConfigBean bean) {
        // An empty lock-up time keeps the previous global value.
        if (!Util.isStringEmpty(bean.getLockUpTime())) {
            MyGlobal.sLockUpTime = bean.getLockUpTime();
        }
        // Only a positive value replaces the global; for example, "30" sets 30, while "0" keeps
        // the old value.
        if (TypeConvert.toInt(bean.getChargingRefresh()) > 0) {
            MyGlobal.sChargingRefresh = TypeConvert.toInt(bean.getChargingRefresh());
        }
    }

    @Override
    public void onGetConfigFailed(String err) {
    }

    /**
     * A newer version (code 100) opens the upgrade screen, as the settings' check does; otherwise nothing shows.
     */
    @Override
    public void onGetUpgradeSuccess(UpgradeBean upgrade) {
        if (upgrade.getCode() != 100) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole bean is passed, so the upgrade screen receives force, appUrl and the message
        // together.
        bundle.putSerializable("upgrade", upgrade);
        jumpToPage(UIUpgrade.class, bundle, false);
    }

    @Override
    public void onGetUpgradeFailed(String msg) {
    }
}
