/*
 * Shows a launch screen with an optional advertisement, then moves on to the guide or main screen
 * after a three-second countdown. initData requests the ad and the switch parameters when
 * Util.isNetworkAvailable is true; ad success shows the first loading ad and starts the countdown,
 * while ad failure or no network starts it at once. A Timer sends a message every second to a
 * Handler, which updates the skip label and navigates when the count hits zero. Tapping a linked
 * ad opens it with request code 2000 and sets a flag that holds navigation back until that result
 * arrives.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_beans.NewCityBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PileKwBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.AdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAdBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetAdPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetSwitchParamsPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetAdView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetSwitchParamsView;
import com.jalrodex.yunkuaichong_jh.ui.UserGuiderActivity;
import com.jalrodex.yunkuaichong_jh.ui.main.UIAction;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends BaseActivity implements IGetAdView,IGetSwitchParamsView {

    private static final String TAG = "LoadingActivity";

    private DisplayImageOptions mImgOptions;

    private ImageView mIvAd;
    private TextView mTvSkip;

    private String mAdUrl;
    private String mAdTitle;

    /**
     * While true, jumpToMain only stops the timer and returns; activityResult clears it when
     * request 2000 comes back.
     */
    private boolean mIsLoadingAd = false;

    private TimerTask mTask;
    private Timer mTimer;
    /**
     * The label shows the value before it is decremented, so it reads 3, 2, 1, 0 at 0, 1000, 2000
     * and 3000 ms, and navigation happens on that fourth tick.
     */
    private int mTick = 3;
    /**
     * Created with the activity on the main thread, so the Timer thread reaches the views only
     * through messages handled here.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTvSkip != null){
                mTvSkip.setText("跳过"+" "+mTick);
            }
            if (mTick == 0){
                jumpToMain();
            }
            mTick--;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initVariables() {
        mImgOptions = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheInMemory(false)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Finishes at once and skips view setup unless this activity is the root of its task.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        mIvAd = (ImageView) findViewById(R.id.iv_loading_ad);

        mTvSkip = (TextView) findViewById(R.id.tv_loading_skip);

        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMain();
            }
        });

        mIvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad without a link ignores taps and the countdown keeps running.
                if (!Util.isStringEmpty(mAdUrl)){
                    mIsLoadingAd = true;
                    Bundle b = new Bundle();
                    b.putString("contentUrl",mAdUrl);
                    b.putString("title",mAdTitle);
                    jumpToPage(UIAction.class,b,true,2000,false);
                }
            }
        });

    }

    @Override
    protected void activityResult(int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
        if (requestCode == 2000){
            mIsLoadingAd = false;
            // If the count already ran out while the ad was open, mTick is negative and navigation
            // happens here; otherwise the running timer does it.
            if (mTick <= 0){
                jumpToMain();
            }
        }
    }

    private void jumpToMain(){
        // Stopping first keeps later ticks from calling this again, for example after the skip
        // button was tapped.
        stopCountDown();
        if (mIsLoadingAd) return;
        // The stored "first" flag defaults to true, so the guide screen is shown while it is
        // absent.
        if (MyApplication.getInstance().readBoolean("first", true)) {
            jumpToPage(UserGuiderActivity.class,null,true);
        } else {
            jumpToPage(MainActivity.class,null,true);
        }
    }

    @Override
    protected void initData() {
        // Neither request is sent, so no ad is shown.
        if (!Util.isNetworkAvailable(this)){
            startCountDown();
            return;
        }
        //获取启动页广告及品牌等参数
        getBrands();
        GetAdPresenter presenter = new GetAdPresenter(this,this);
        presenter.getAd();
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void destroy() {
        stopCountDown();
        // Drops queued tick messages so no navigation fires after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGetAdSuccess() {
        disPlayAdImage();
    }

    @Override
    public void onGetAdFailed(String msg) {
        startCountDown();
    }

    private void disPlayAdImage(){
        GetAdBean ads = MyGlobal.getAds();
        String imageUrl = null;
        // Only the first loading ad is used; a null or empty list loads no image but still starts
        // the countdown.
        if (ads != null && ads.getLoading() != null && ads.getLoading().size() > 0){
            AdBean bean = ads.getLoading().get(0);
            if (bean != null){
                imageUrl =  bean.getImageUrl();
                mAdUrl = bean.getUrl();
                mAdTitle = bean.getTitle();
            }

        }
        if (!Util.isStringEmpty(imageUrl) && mIvAd != null){
            ImageLoader.getInstance().displayImage(imageUrl,mIvAd,mImgOptions);
        }

        startCountDown();
    }

    private void startCountDown(){
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // A zero delay makes the first tick run immediately, so the label shows 3 right away.
        mTimer.schedule(mTask,0,1000);
    }

    private void stopCountDown(){
        if (mTask != null){
            mTask.cancel();
        }
        if (mTimer != null){
            mTimer.cancel();
        }
    }

    private void getBrands(){
        GetSwitchParamsPresenter params = new GetSwitchParamsPresenter(this,this);
        params.getParams();
    }

    @Override
    public void onGetCarBrandsSuccess(ArrayList<PileKwBean> pileKws,ArrayList<NewCityBean> cities) {
        // A null list leaves the earlier global value in place.
        if (pileKws != null){
            MyGlobal.setPileKws(pileKws);
        }
        if (cities != null){
            MyGlobal.setCities(cities);
        }
    }

    @Override
    public void onGetBrandsFailed() {

    }
}
