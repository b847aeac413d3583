/*
 * Shows one charging station, taken from the "select_station" intent extra in initVariables, which
 * initViews then dereferences directly. A three-page ViewPager holds the piles, details and
 * comments fragments; tapping a tab label selects its page, and onPageSelected moves the indicator
 * bar and recolours the labels. The top bar action toggles a favourite through CollectPresenter,
 * with the current state kept as the string isConnection and flipped when the presenter reports
 * success. showChart(true) opens a saturation panel and fetches its data through
 * GetSaturationPresenter, and the reply is passed to MyLineChartView.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PHDBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.CollectPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetSaturationPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.activities.BaseActivity;
import com.jalrodex.yunkuaichong_jh.new_view.fragments.StationCommentsFragment;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICollectView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetSaturationView;
import com.jalrodex.yunkuaichong_jh.new_view.views.MyLineChartView;
import com.jalrodex.yunkuaichong_jh.ui.adapter.MyFragmentPagerAdapter;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

import java.util.ArrayList;

public class UIStationDetail extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ICollectView, IGetSaturationView {
    /**
     * 界面控件和参数
     */
    private int mCurrentIndex = 0;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragmentList;

    //导航图标
    private ImageView view_sliding_bar;
    private ImageView view_sliding_bar1;
    private ImageView view_sliding_bar2;
    //文字
    private TextView mTvPiles;
    private TextView mTvStationDetail;
    private TextView mTvComments;

    //三个子页面
    private UIPilesFragment mFgPiles;
    private UIStationDetailFragment mFgStationDetail;
    private StationCommentsFragment mCommentsFragment;

    //充电站数据
    private StationBean mStationBean;

    //是否已收藏
    private String isConnection = "0";

    //收藏presenter
    private CollectPresenter mCollectPresenter;

    //饱和度图表
    private MyLineChartView mChart;
    private LinearLayout mLyChart;

    public int getmCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    //导航界面
    private void initImageView() {
        view_sliding_bar = (ImageView) findViewById(R.id.view_sliding_bar);
        view_sliding_bar1 = (ImageView) findViewById(R.id.view_sliding_bar1);
        view_sliding_bar2 = (ImageView) findViewById(R.id.view_sliding_bar2);
    }

    //展示充电饱和度的ad
    private LinearLayout lyAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_detail;
    }

    @Override
    protected void initVariables() {
        // initViews uses mStationBean without a null check, so this extra must be present when the
        // activity starts.
        if (getIntent() != null && getIntent().hasExtra("select_station")) {
            mStationBean = (StationBean) getIntent().getSerializableExtra("select_station");
        }
    }

    private TopBarView topBarView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), mStationBean.getsName(), true, false);
        // The icon starts as not collected until showCollectionIcon supplies the real state.
        topBarView.setActionIcon(R.drawable.ic_uncollect);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        mTvPiles = (TextView) findViewById(R.id.tv_piles);
        mTvStationDetail = (TextView) findViewById(R.id.tv_station_detail);
        mTvComments = (TextView) findViewById(R.id.tv_station_comments);
        mTvPiles.setOnClickListener(this);
        mTvStationDetail.setOnClickListener(this);
        mTvComments.setOnClickListener(this);
        initImageView();
        fragmentList = new ArrayList<Fragment>();
        Bundle bd1 = new Bundle();
        // The piles and detail fragments share this Bundle holding the whole station, while the
        // comments fragment gets only its id and name.
        bd1.putSerializable("select_station", mStationBean);
        mFgPiles = new UIPilesFragment();
        mFgStationDetail = new UIStationDetailFragment();
        mFgPiles.setArguments(bd1);
        mFgStationDetail.setArguments(bd1);
        mCommentsFragment = new StationCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", mStationBean.getId());
        bundle.putString("name", mStationBean.getsName());
        mCommentsFragment.setArguments(bundle);
        // The order added here fixes the page indices 0, 1 and 2 that onClick and onPageSelected
        // rely on.
        fragmentList.add(mFgPiles);
        fragmentList.add(mFgStationDetail);
        fragmentList.add(mCommentsFragment);
        // A limit of 2 keeps both neighbouring pages loaded, so all three fragments stay alive
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(mCurrentIndex);

        mChart = new MyLineChartView(this, getWindow().getDecorView());
        mLyChart = (LinearLayout) findViewById(R.id.ly_chart);
        // The panel height is the screen height minus 180dp: if 180dp comes to 540px on a
        // 1920px-tall screen, the panel is 1380px tall.
        int maxHeight = Util.getScreenHeight(this) - Util.dip2px(this, 180.0F);
        ViewGroup.LayoutParams layoutParams = mLyChart.getLayoutParams();
        layoutParams.height = maxHeight;
        mLyChart.setLayoutParams(layoutParams);
        lyAd = (LinearLayout) findViewById(R.id.ly_home_ad);
        findViewById(R.id.ly_home_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The delete icon only hides the panel; the chart data stays as it was.
        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChart(false);
            }
        });
    }

    /**
     * Showing the panel sends a new saturation request every time, while hiding it sends none.
     */
    public void showChart(boolean flag) {
        if (flag) {
            lyAd.setVisibility(View.VISIBLE);
            doGetSaturation();
        } else {
            lyAd.setVisibility(View.GONE);
        }

    }

    private void doGetSaturation() {
        // A new presenter is made for each request, and it reports back to this activity through
        // onGetSaturationSuccess or onGetSaturationFailed.
        GetSaturationPresenter getSaturationPresenter = new GetSaturationPresenter(this, this);
        getSaturationPresenter.getSaturation(mStationBean.getId());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_action:
                onAction();
                break;
            case R.id.tv_piles:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_station_detail:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_station_comments:
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }

    }

    private void onAction() {
        onCollection();
    }

    /**
     * 设置收藏
     */
    private void onCollection() {
        // Without a logged-in user the login page opens and no collect request is sent.
        if (Finals.user == null) {
            jumpToPage(UILogin.class, null, false);
            return;
        }
        // The current state, read from isConnection, is passed along with the user and station
        // ids.
        boolean isCollect = "1".equals(isConnection);

        if (mCollectPresenter == null) {
            mCollectPresenter = new CollectPresenter(this, this);
        }
        mCollectPresenter.collect(Finals.user.getId(), mStationBean.getId(), isCollect);
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // All three indicator bars are hidden first, so only the selected page's bar ends up
        // visible.
        view_sliding_bar.setVisibility(View.INVISIBLE);
        view_sliding_bar1.setVisibility(View.INVISIBLE);
        view_sliding_bar2.setVisibility(View.INVISIBLE);
        switch (position) {
            case 0:
                // Only the piles page refreshes the collection icon, which also makes the top bar
                // action visible.
                showCollectionIcon(isConnection);
                view_sliding_bar.setVisibility(View.VISIBLE);
                mTvPiles.setTextColor(getResources().getColor(R.color.common_text_blue_color));
                mTvStationDetail.setTextColor(getResources().getColor(R.color.light_black));
                mTvComments.setTextColor(getResources().getColor(R.color.light_black));
                break;
            case 1:
                view_sliding_bar1.setVisibility(View.VISIBLE);
                mTvStationDetail.setTextColor(getResources().getColor(R.color.common_text_blue_color));
                mTvPiles.setTextColor(getResources().getColor(R.color.light_black));
                mTvComments.setTextColor(getResources().getColor(R.color.light_black));
                break;
            case 2:
                view_sliding_bar2.setVisibility(View.VISIBLE);
                mTvComments.setTextColor(getResources().getColor(R.color.common_text_blue_color));
                mTvStationDetail.setTextColor(getResources().getColor(R.color.light_black));
                mTvPiles.setTextColor(getResources().getColor(R.color.light_black));
                break;

            default:
                break;
        }
        mCurrentIndex = position;
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Stores the new state, always shows the action button, and picks the collected icon only for
     * "1".
     */
    public void showCollectionIcon(String value) {
        this.isConnection = value;
        topBarView.showAction();
        if ("1".equals(isConnection)) {
            topBarView.setActionIcon(R.drawable.ic_collections);
        } else {
            topBarView.setActionIcon(R.drawable.ic_uncollect);
        }
    }

    @Override
    public void onCollectSuccess() {
        // Success flips the state: "1" becomes "0" with a "cancelled" toast, and any other value
        // becomes "1" with a "collected" toast.
        if ("1".equals(isConnection)) {
            showCollectionIcon("0");
            com.jalrodex.yunkuaichong_jh.util.Util.tipToask(this, "取消成功");
        } else {
            showCollectionIcon("1");
            com.jalrodex.yunkuaichong_jh.util.Util.tipToask(this, "收藏成功");
        }
    }

    @Override
    public void onCollectFailed() {

    }

    public void showCommentNum(String num) {
        // The comments tab label becomes the word for comments followed by the count in brackets,
        // for example "评论(5)".
        mTvComments.setText("评论(" + num + ")");
    }

    @Override
    public void onGetSaturationSuccess(ArrayList<PHDBean> datas) {
        // The whole list from the presenter is handed to the chart as it is.
        mChart.setData(datas);
    }

    @Override
    public void onGetSaturationFailed(String message) {

    }

}
