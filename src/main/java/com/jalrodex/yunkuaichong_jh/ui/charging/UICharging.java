/*
 * Shows the live state of one charging session at a pile and lets the user start or stop it. On
 * create it requests ads, reads the pile number and an optional status record from the intent,
 * binds views, then loads the pile through PAction; once the pile reply arrives it either applies
 * the status record it already has or fetches one. Replies come back through responseJSONTaskMsg,
 * which stores the status bean and hands it to updateRecordInfo. That method switches on the trade
 * status, updates buttons and panels, may send a command, and re-arms a single Handler-based
 * delayed poll that resume, stop and startDelayTask share through mIsStopped.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.CAR_STATUS;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.common.RefreshControll;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_model.beans.AdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAdBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetAdPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.activities.BindCarAddActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetAdView;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParentLocation;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.login.UIProcalDetail;
import com.jalrodex.yunkuaichong_jh.ui.main.UIAction;
import com.jalrodex.yunkuaichong_jh.ui.pay.UIPay;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIHelpDetail;
import com.jalrodex.yunkuaichong_jh.ui.pubView.ChargeBatteryView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.TimeUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

/**
 * 充电状态页面
 */
public class UICharging extends UIParentLocation implements View.OnClickListener,
		IGetAdView {
	private static final String TAG = "UICharging";
	// 底部充电动画标识
	private  ImageView mIvChargingLoading = null;
	// 底部状态标题(正在计费/结算中...)
	private  TextView mTvChargingState = null;
	// 电池动画容器
	private  RelativeLayout mRlChargingState = null;
	// 顶部充电区域
	private RelativeLayout mRyTop = null;
	// 开始充电按钮
	private  Button mBtnStart = null;
	// 结束充电按钮
	private  Button mBtnChargingEnd = null;
	/**
	 * Static ring around the start button; setStartButton swaps it for a spinning loading image
	 * whenever the button is disabled.
	 */
	private  ImageView mIvYuanBig = null;
	/**
	 * For piles of type "1" this shows the remaining time, formatted from minutes by
	 * TimeUtil.getTimeFromMin.
	 */
	private  TextView mTvHasCharged = null;
	/**
	 * Receives the charged-energy line in updateChargeInfo, not a voltage.
	 */
	private  TextView mTvVolt = null;
	private  TextView mTvChargedime = null;
	private  TextView mTvChargedMoney = null;
	/**
	 * Remaining balance text; it is cleared to an empty string when the status carries no balance.
	 */
	private  TextView mTvMoneyLeft = null;
	private  TextView mTvPileNumber = null;
	private  TextView mTvPileParkNumber = null;
	private  TextView mTvParkNumber = null;
	/**
	 * Pre-charge panel; it is hidden while charging (statuses 5 and 7) and shown again when a
	 * session ends or has not started.
	 */
	private  ScrollView mSwPrepare = null;
	/**
	 * Label paired with the start button; its text tracks the stage: start, verifying, linking or
	 * the plug-in prompt.
	 */
	private  TextView mTvStart = null;
	/**
	 * Percentage area, shown only for pile type "1".
	 */
	private RelativeLayout mRyZhiliu = null;
	// 交流的已充小时数
	private TextView mTvChargedHour = null;
	// 交流的已充分钟数
	private TextView mTvChargedMin = null;
	/**
	 * Holds the bottom loading indicator and the state text; it is visible only while stopping or
	 * settling.
	 */
	private LinearLayout mLyStart = null;
	/**
	 * Hour and minute block, shown for every pile type other than "1".
	 */
	private LinearLayout mLyJiaoliu = null;
	//服务费
	private TextView mTvService = null;
	//充电百分比
	private TextView  Precent = null;
	//已充电量/已充时间
	private TextView mTvLabHasCharged = null;
	/**
	 * Delay in ms before the next status poll: 5000 in waiting states, MyGlobal.sChargingRefresh
	 * once real charge data has arrived. It starts at 0, so a poll armed before any status has set
	 * it, as from responseErrorMsg, is posted with no delay.
	 */
	private long mDelayTime = 0l;
	//电压电流字符
	private TextView mTvChargeVA = null;;
	/**
	 * Command word handed to sendChargeCmd: "auth", "charge" or "stop". updateRecordInfo clears it
	 * to empty, which makes sendCmd do nothing until a new command is chosen.
	 */
	private String mCmd = "auth";
	/**
	 * Set by the charging and settling statuses (5, 7, 8); statuses 10 and 9 read it to tell a
	 * session that just ended on this screen from one that was already over.
	 */
	private boolean mIsCharging = false;
	/**
	 * Becomes true once a status carries a soc or leftTime above zero, which switches the poll to
	 * the longer refresh interval.
	 */
	private boolean mHasGetChargeData = false;
	// 电桩数据
	private PileBean mPileBean = null;
	/**
	 * Defaults to "1" unless the intent supplies from_qrcode, and is forwarded unchanged with
	 * every command.
	 */
	private String mFromQrCode = "1";
	/**
	 * The handler and the runnable are created lazily in startDelayTask and then reused, so
	 * removeCallbacks can always find and cancel the one pending poll.
	 */
	private  Handler mHandlerTask = null;;
	private  Runnable mRunnableTask = null;;
	private  TextView mTvPileNo = null;
	private ImageView mIvLogo = null;
	/**
	 * Taken from the pile_number extra, or else from the status record; it is used for the pile
	 * load, the status polls and the commands.
	 */
	private String mPileNumber;
	//同意充电协议
	private CheckBox mChkCharge;
	//启动充电者协议
	private TextView mTvProcol;
	/**
	 * Set once a finished session has been handled, so later end-state polls return early and the
	 * record details page opens only once.
	 */
	private boolean mHasCharged = false;
	/**
	 * Image options with disk caching only, no memory cache, and RGB_565 bitmaps; they are shared
	 * by the logo and both ad slots.
	 */
	private DisplayImageOptions mImgOptions;
	private Button mBtnPay;
	private ChargeBatteryView mCbvChargingState;
	/**
	 * 0 for pile type "1" and 1 otherwise; this value is passed to
	 * ChargeBatteryView.checkAnimation.
	 */
	private int mPileType = 0;

	/**
	 * The first ad slot is filled from the getCharge list; the fields ending in 1 belong to the
	 * second slot, filled from getCharging.
	 */
	private FrameLayout mFyAd;
	private ImageView mIvAd;
	private FrameLayout mFyAd1;
	private ImageView mIvAd1;
	private String adImage;
	private String adTitle;
	private String adUrl;
	private String adImage1;
	private String adTitle1;
	private String adUrl1;
	/**
	 * Latest status record. It comes from the intent or from each 20002 reply, and each reply
	 * replaces the previous one.
	 */
	private ChargeStatusBean beanRecordStatus;
	/**
	 * Guards startTopAnimation so that repeated polls do not restart, and visibly reset, the
	 * spinning ring.
	 */
	private boolean mIsAnimation = false;
	/**
	 * Set when the user leaves by back or the top back button, so a later end status will not open
	 * the record details page.
	 */
	private boolean isFinished = false;
	/**
	 * While true, startDelayTask refuses to post, so replies arriving in the background cannot
	 * restart polling.
	 */
	private boolean mIsStopped = false;

	@Override
	protected void create() {
		setContentView(R.layout.ui_charging);
		mImgOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true).build();
		init();
	}

	/**
	 * mIsStopped must be cleared before startDelayTask, which returns early while it is set. A
	 * poll is re-armed only if a runnable exists from earlier, and it uses the last mDelayTime.
	 */
	@Override
	protected void resume() {

		startLocation();
		mIsStopped = false;
		if (mRunnableTask != null) {
			startDelayTask();
		}
	}

	@Override
	protected void pause() {
		stopLocation();
	}

	/**
	 * The flag is set before the pending poll is cancelled, so a reply handled after this point
	 * cannot post a new one.
	 */
	@Override
	protected void stop() {
		mIsStopped = true;
		if (mHandlerTask != null && mRunnableTask != null) {
			mHandlerTask.removeCallbacks(mRunnableTask);
		}
	}

	/**
	 * getIntentInfo must run before initData, because getPile needs mPileNumber. initViews must
	 * also come first, because the replies write into the bound views.
	 */
	private void init() {
		getAd();
		getIntentInfo();
		initViews();
		initData();
	}


	private void getAd(){
		new GetAdPresenter(this,this).getAd();
	}

	/**
	 * 重新布局
	 */
	private void reLayoutViews(){
		// Worked example, assuming a 1080x1920 screen where 48 dp is 144 px: the top area is
		// (1920-144)*0.75 = 1332 px, the ring is 432 px square, and the start button is 432 minus
		// 18 dp (54 px) = 378 px square, so it sits inside the ring.
		int screenHeight = Util.getScreenHeight(this);
		int width = (int) (Util.getScreenWidth(this) * 0.4);

		// 根据屏幕设置高度
		ViewGroup.LayoutParams layoutParams = mRyTop.getLayoutParams();
		int top = screenHeight - Util.dip2px(this, 48);
		layoutParams.height =(int) (top * 0.75);
		mRyTop.setLayoutParams(layoutParams);

		// 设置圆圈布局
		ViewGroup.LayoutParams layoutParams2 = mIvYuanBig
				.getLayoutParams();
		layoutParams2.width = width;
		layoutParams2.height = width;
		mIvYuanBig.setLayoutParams(layoutParams2);
		// 设置开始按钮布局
		ViewGroup.LayoutParams layoutParams3 = mBtnStart.getLayoutParams();
		layoutParams3.width = width - Util.dip2px(this, 18);
		layoutParams3.height = layoutParams3.width;
		mBtnStart.setLayoutParams(layoutParams3);

	}
	/**
	 * 获取intent数据
	 */
	private void getIntentInfo() {
		if (getIntent().hasExtra("record_status")) {
			beanRecordStatus = (ChargeStatusBean) getIntent().getSerializableExtra(
					"record_status");
			String status = beanRecordStatus.getTradeStatus();
			if ("1".equals(status)
					||  "2".equals(status)
					||  "4".equals(status)
					||  "5".equals(status)
					|| "6".equals(status)
					) {
			} else if ("8".equals(status)) {
			}
		}
		// Without a pile_number extra the number comes from the status record, so the intent needs
		// at least one of the two extras.
		if (getIntent().hasExtra("pile_number")) {
			mPileNumber = getIntent().getStringExtra("pile_number");
		} else {
			if(!Util.isStringEmpty(beanRecordStatus.getPileNumber())){
				mPileNumber = beanRecordStatus.getPileNumber();
			}

		}

		// When the extra is absent, mFromQrCode keeps its default of "1".
		if (getIntent().hasExtra("from_qrcode")) {
			mFromQrCode = getIntent().getStringExtra("from_qrcode");
		}

	}

	/**
	 * 初始化views
	 */
	private void initViews() {

		topBarView = new TopBarView(this, findViewById(R.id.top_bar),
				getResources().getString(R.string.title_charging), false);
		mSwPrepare = (ScrollView) findViewById(R.id.sw_prepare);
		mRlChargingState = (RelativeLayout) findViewById(R.id.rl_charging_state);
		mIvChargingLoading = (ImageView) findViewById(R.id.iv_charging_loading);
		mTvChargingState = (TextView) findViewById(R.id.tv_charging_state);
		mRyTop = (RelativeLayout) findViewById(R.id.ry_top_charge);
		mBtnStart = (Button) findViewById(R.id.btn_start_charge);
		mBtnStart.setOnClickListener(this);
		mTvStart = (TextView) findViewById(R.id.tv_start_charge);
		mTvPileNo = (TextView) findViewById(R.id.tv_pile_no);
		mIvYuanBig = (ImageView) findViewById(R.id.iv_yuan_big);
		mBtnChargingEnd = (Button) findViewById(R.id.btn_charging_end);
		mBtnChargingEnd.setOnClickListener(this);
		mTvHasCharged = (TextView) findViewById(R.id.tv_charging_has_charged);
		Precent = (TextView) findViewById(R.id.tv_charging_has_charged_precent);
		mTvChargeVA = (TextView) findViewById(R.id.tv_charging_pile_VA);
		mTvLabHasCharged = (TextView) findViewById(R.id.tv_lable_charging_has_charged);
		mTvVolt = (TextView) findViewById(R.id.tv_charging_volt);
		mTvChargedime = (TextView) findViewById(R.id.tv_charging_time);
		mTvChargedMoney = (TextView) findViewById(R.id.tv_charging_money);
		mTvMoneyLeft = (TextView) findViewById(R.id.tv_charging_money_left);
		mTvPileNumber = (TextView) findViewById(R.id.tv_charging_pile_number);
		mTvPileParkNumber = (TextView) findViewById(R.id.tv_charging_pile_park_number);
		mTvParkNumber = (TextView) findViewById(R.id.tv_charging_park_no);
		mTvService = (TextView) findViewById(R.id.tv_charging_service);
		mLyJiaoliu = (LinearLayout) findViewById(R.id.ly_zhiliue);
		mRyZhiliu= (RelativeLayout) findViewById(R.id.rl_charging_has_charged_precent);
		mTvChargedHour = (TextView) findViewById(R.id.tv_charged_hour);
		mTvChargedMin = (TextView) findViewById(R.id.tv_charged_min);
		mLyStart = (LinearLayout) findViewById(R.id.ly_charging_start);
		mChkCharge = (CheckBox) findViewById(R.id.chk_charge_protol);
		mTvProcol = (TextView) findViewById(R.id.login_procol);
		mIvLogo = (ImageView) findViewById(R.id.iv_station_item_logo);
		mImgOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true).build();
		// Binds the battery view and fixes its size; this must happen before any status update
		// calls into it.
		reMeasureCbv();
		mBtnPay = (Button)findViewById(R.id.btn_repay);
		mBtnPay.setOnClickListener(this);
		// The end and pay buttons start out visible; the first status update then decides whether
		// they stay.
		showBottomButtons(true);
		// Needs mRyTop, mIvYuanBig and mBtnStart, which are bound above.
		reLayoutViews();
		mTvProcol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 充电者协议
				jumpToPage(UIProcalDetail.class,null,true,1,false);
			}
		});

		//广告
		mFyAd = (FrameLayout) findViewById(R.id.fy_charge_ad);
		mIvAd = (ImageView) findViewById(R.id.iv_charge_ad);
		// adUrl is filled only by onGetAdSuccess, so a tap before the ads arrive, or on an ad with
		// no link, does nothing.
		mIvAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Util.isStringEmpty(adUrl)){
					Bundle bundle = new Bundle();
					bundle.putString("contentUrl",adUrl);
					bundle.putString("title",adTitle);
					jumpToPage(UIAction.class,bundle,false);
				}
			}
		});
		ImageView ivDel = (ImageView) findViewById(R.id.iv_ad_del);
		ivDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// INVISIBLE keeps the first slot's space in the layout, while closing the second
				// slot uses GONE and collapses it.
				mFyAd.setVisibility(View.INVISIBLE);
			}
		});

		//充电
		mFyAd1 = (FrameLayout) findViewById(R.id.fy_charge_ad1);
		mIvAd1 = (ImageView) findViewById(R.id.iv_charge_ad1);
		mIvAd1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Util.isStringEmpty(adUrl1)){

					Bundle bundle = new Bundle();
					bundle.putString("contentUrl",adUrl1);
					bundle.putString("title",adTitle1);
					jumpToPage(UIAction.class,bundle,false);
				}
			}
		});
		ImageView ivDel1 = (ImageView) findViewById(R.id.iv_ad_del1);
		ivDel1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFyAd1.setVisibility(View.GONE);
			}
		});

		adjustAdUIs();
	}

	/**
	 * Both ad slots span the screen width at fixed ratios. With a width of 1080 px the first slot
	 * is 1080/4.5 = 240 px tall and the second is 1080/7.5 = 144 px.
	 */
	private void adjustAdUIs(){
		int screenWidth = Util.getScreenWidth(this);
		ViewGroup.LayoutParams layoutParams = mFyAd.getLayoutParams();
		layoutParams.width = screenWidth;
		double v = 4.5;
		layoutParams.height =  (int) (screenWidth / v) ;
		mFyAd.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParams11 = mFyAd1.getLayoutParams();
		layoutParams11.width = screenWidth;
		double v1 = 7.5;
		layoutParams11.height =  (int) (screenWidth / v1) ;
		mFyAd1.setLayoutParams(layoutParams11);
	}

	@Override
	public void onClick(View v) {
		// Taps that come too soon after the previous one are dropped, so a double tap cannot send
		// two commands.
		if (Util.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.top_back:
				isFinished = true;
				finish();
				break;
			case R.id.top_action:
				//帮助文档
				Bundle bn = new Bundle();
				bn.putInt("help_type",3);
				jumpToPage(UIHelpDetail.class, bn,false);
				break;
			// When no car is bound a dialog offers binding; choosing not to bind still reaches
			// tryStartCharging, just as a bound car does.
			case R.id.btn_start_charge:
				// 开始充电

				if (MyGlobal.getCarStatus() == CAR_STATUS.ALL_BIND) {
					// 已绑定
					tryStartCharging();
				} else {
					// 未绑定
					DialogUtil.showTipDialog(UICharging.this, "提示",
							"尚未绑定车辆，是否前往绑定", new OnDialogBtnClick() {
								@Override
								public void onDialogBtnClick(View v, AlertDialog dialog) {
									super.onDialogBtnClick(v, dialog);
									jumpToPage(BindCarAddActivity.class);
								}
							}, new OnDialogBtnClick() {
								@Override
								public void onDialogBtnClick(View v, AlertDialog dialog) {
									super.onDialogBtnClick(v, dialog);
									tryStartCharging();
								}
							}, "绑定", "暂不绑定");
				}

				break;
			case R.id.btn_charging_end:
				// 结束充电
				tryEndCharging();
				break;

			case R.id.btn_repay:
				jumpToPage(UIPay.class, null, false);
				break;


		}

	}

	/**
	 * 圆圈转动的动画
	 */
	private void startTopAnimation(){
		// Runs only while mIsAnimation is false; stopTopAnimation clears the flag again and
		// restores the static ring.
		if (!mIsAnimation) {
			mIvYuanBig.setImageResource(R.drawable.ic_big_loading);
			Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_loading);
			mIvYuanBig.startAnimation(loadAnimation);
			mIsAnimation = true;
		}
	}

	private void stopTopAnimation(){
		mIvYuanBig.clearAnimation();
		mIvYuanBig.setImageResource(R.drawable.shape_yuan_big);
		mIsAnimation = false;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		action = new PAction(p_h);
		if (mPileBean == null) {
			getPile();
		} else {
			updatePileInfo();
			updateRecordStatus();
		}
	}

	/**
	 * 获取电桩信息
	 */
	private void getPile() {
		if (action == null)
			action = new PAction(p_h);
		showProgressDialog("", false, p_h);
		action.getPile(mPileNumber);
	}


	/**
	 * 开始充电
	 */
	private void tryStartCharging() {

		if (!mChkCharge.isChecked()) {
			Util.tipToask(UICharging.this, "需同意示例平台充电协议");
			return;
		}

		if (beanRecordStatus == null) {
			return;
		}
		String status = beanRecordStatus.getTradeStatus();
		// 开始充电,判断状态，如果鉴权成功，就下发开始充电命令
		if ("6".equals(status)) {
			mCmd = "charge";
		} else {
			mCmd = "auth";
		}
		sendCmd();
	}

	/**
	 * 结束充电
	 */
	private void tryEndCharging() {
		DialogUtil.showTipDialog(UICharging.this, "提示", "确认要结束充电吗?", new OnDialogBtnClick() {
			
			@Override
			public void onDialogBtnClick(View v, AlertDialog dialog) {
				mCmd = "stop";
				sendCmd();
				//停止电池动画
				mCbvChargingState.stopPlayAnimation();
				dialog.dismiss();
			}
		},true);
	}

	/**
	 * 更新记录信息
	 */
	private void updateRecordInfo() {
	

		if (beanRecordStatus == null) {
			return;
		}
		try {
			// Cleared before the switch so that sendCmd can only fire from the status 2 branch.
			mCmd = "";
			String status = beanRecordStatus.getTradeStatus();
			if ("3".equals(status)
					|| "0".equals(status)
					|| "10".equals(status)) {
				// Once the finished session has been handled, repeated end statuses leave the
				// screen untouched.
				if (mHasCharged){
					return;
				}

				mHasGetChargeData = false;
				// 充电结束
				showPrepare(true);
				setStartButton(getResources().getString(R.string.msg_charing_start), true);
				showBottomButtons(false);
				//剩余金额
				String leftMoney = beanRecordStatus.getUsefull();
				if (!Util.isStringEmpty(leftMoney)) {
					mTvMoneyLeft.setText("当前余额:" + leftMoney + "元");
				}else {
					mTvMoneyLeft.setText("");
				}

				
				// Only a session seen charging on this screen that then reports "10" gets the
				// refresh flag, the cost display and the jump to record details. A "0" or "3", or
				// a "10" without prior charging, just resets to the start view.
				if (mIsCharging && "10".equals(status)) {
					// 充电就得结束更新桩头列表页面
					RefreshControll.isPileListRefresh = true;
					mHasCharged = true;
					mIsCharging = false;
					hideBottomLoadingLayout();
					showBottomButtons(false);
					//停止电池动画
					mCbvChargingState.stopPlayAnimation();
					// 订单状态完结是显示费用信息
					updateChargeInfo();
					Bundle b = new Bundle();
					b.putSerializable("trade_seq",
							beanRecordStatus.getTradeSeq());
					// 准备跳转到充电记录详情页面
					if (!isFinished){
						jumpToPage(UIChargeRecordDetails.class, b,false);
					}

				}
			} else if ("1".equals(status)) {
				// 校验中
				setStartButton(getResources().getString(R.string.verify_ing), false);
				// Keeps polling every 5 s while verification is under way.
				mDelayTime = 5000l;
				startDelayTask();
			} else if ("2".equals(status)) {
				// 下发开始充电
				setStartButton(getResources().getString(R.string.verify_ing), false);
				// Status 2 sends the charge command automatically, then keeps polling.
				mCmd = "charge";
				sendCmd();
				mDelayTime = 5000l;
				startDelayTask();
			} else if ("4".equals(status)) {
				// 校验中
				setStartButton(getResources().getString(R.string.verify_ing), false);
				mDelayTime = 5000l;
				startDelayTask();
			} else if ("5".equals(status)) {
				// 充电中，不可结束
				mIsCharging = true;

				RefreshControll.isPileListRefresh = true;
				showPrepare(false);
				showBottomButtons(true);

				if ("5".equals(status)) {
					mBtnChargingEnd.setEnabled(false);
				} else {
					mBtnChargingEnd.setEnabled(true);
				}

				// The first charging polls run every 5 s; once updateChargeInfo has seen a soc or
				// leftTime above zero, the interval switches to MyGlobal.sChargingRefresh.
				if (!mHasGetChargeData) {
					mDelayTime = 5000l;
				} else {
					mDelayTime = MyGlobal.sChargingRefresh;
				}
				// 设置充电动画
				mCbvChargingState.checkAnimation(mPileType,mPileBean.getAppLogoWhiteImg());

				// 更新充电信息
				updateChargeInfo();
				startDelayTask();
			} else if ("6".equals(status)) {
				// 鉴权成功。
				if ( "0006".equals(beanRecordStatus.getFailReason())) {
					// 等待插枪
					 setStartButton("插好充电枪", false);
					 mDelayTime = 5000l;
					 startDelayTask();
				}else {
					// 充电失败
					setStartButton(getResources().getString(R.string.msg_charing_start), true);
					DialogUtil.callPhone(UICharging.this, null, null, "充电失败,请联系客服", null);
				}
			} else if ("8".equals(status)) {
				// 结算中
				RefreshControll.isPileListRefresh = true;
				// Settling shows the bottom loading text, disables start and keeps polling every 5
				// s until an end status arrives.
				mIsCharging = true;
				showBottomLoadingLayout();
				mTvChargingState.setText("结算中...");
				mBtnStart.setEnabled(false);
				mTvStart.setTextColor(Color.GRAY);
				mDelayTime = 5000l;
				startDelayTask();
			} else if ("9".equals(status)) {
				// No poll is re-armed in either branch. If charging was not seen here, the start
				// view returns; otherwise a dialog about delayed settlement finishes the screen
				// when dismissed.
				if (!mIsCharging) {
					mHasGetChargeData = false;
					// 不是刚从充电状态变成这个状态的
					showBottomButtons(false);
					showPrepare(true);
					setStartButton(getResources().getString(R.string.msg_charing_start), true);
				} else {
					mIsCharging = false;
					DialogUtil.showTipDialog(UICharging.this, "提示",
							"该账单将延迟结算", new OnDialogBtnClick() {
								@Override
								public void onDialogBtnClick(View v,
															 AlertDialog dialog) {
									super.onDialogBtnClick(v, dialog);

									dialog.dismiss();
									finish();
								}
							}, false);
				}

			} else if ("7".equals(status)) {
				// Handled like status 5 except that the end button is left enabled, since the
				// check below does not match "7".
				mIsCharging = true;
				// 充电中
				RefreshControll.isPileListRefresh = true;
				showPrepare(false);
				showBottomButtons(true);
				if ("5".equals(status)) {
					mBtnChargingEnd.setEnabled(false);
				} else {
					mBtnChargingEnd.setEnabled(true);
				}

				if (!mHasGetChargeData) {
					mDelayTime = 5000l;
				} else {
					mDelayTime = MyGlobal.sChargingRefresh;
				}

				// 设置充电动画
				//根据桩类型，播放动画"
				mCbvChargingState.checkAnimation(mPileType,mPileBean.getAppLogoWhiteImg());
				// 更新充电信息
				updateChargeInfo();
				startDelayTask();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	 
	}
	
	/**
	 * 设置充电按钮的属性
	 * @param stateStr
	 * @param enable
     */
	private void setStartButton(String stateStr, boolean enable) {
		mTvStart.setText(stateStr);
		mBtnStart.setEnabled(enable);
		if (!enable){
			startTopAnimation();
		}else {
			stopTopAnimation();
		}
	}
	
	/**
	 * 是否显示准备页面
	 * @param show
	 */
	private void showPrepare(boolean show) {
		if (show) {
			mSwPrepare.setVisibility(View.VISIBLE);
		} else {
			mSwPrepare.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 显示充电中的动画
	 */
	private void showBottomLoadingLayout() {
		// Restarts the loading animation on every call.
		mLyStart.setVisibility(View.VISIBLE);
		mIvChargingLoading.setVisibility(View.VISIBLE);
		Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_loading);
		mIvChargingLoading.startAnimation(loadAnimation);
	}

	/**
	 * 隐藏充电中的动画
	 */
	private void hideBottomLoadingLayout() {
		mIvChargingLoading.clearAnimation();
		mIvChargingLoading.setVisibility(View.GONE);
		 mLyStart.setVisibility(View.GONE);
	}
	
	/**
	 * 发送充电命令
	 */
	private void sendCmd() {
		// An empty command, or no logged-in user, sends nothing and leaves the screen as it is.
		if (Util.isStringEmpty(mCmd)) {
			return;
		}
		
		if (Finals.user == null) {
			return;
		}
		// Stop shows the settling indicator; auth and charge disable start and show the linking
		// label, with the spinning ring.
		if ("stop".equals(mCmd)) {
			// 结束充电
			showBottomLoadingLayout();
			mTvChargingState.setText("结算中...");
		} else {
			// 开始充电
			hideBottomLoadingLayout();
			setStartButton(getResources().getString(R.string.msg_charing_linking), false);
		}

		if (Finals.user != null)
			action.sendChargeCmd(Finals.user.getId(), mPileNumber,
					beanRecordStatus.getTradeSeq(), mCmd, mFromQrCode);
	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		
		// Every reply hides the progress dialog first. With what 100, arg1 picks the request:
		// 20002 carries a status, 20004 follows a command, and 20005 carries the pile.
		if (msg.what == 100) {
			Response response = (Response) msg.obj;
			if (msg.arg1 == 20002) {
				beanRecordStatus = response.beanRecordStatus;
				updateRecordInfo();
			} else if (msg.arg1 == 20004) {
				// 发送命令成功，开始轮询
				getRecordStatus(false);
			} else if (msg.arg1 == 20005) {
				mPileBean = response.pileBean;
				updatePileInfo();
				// The pile must be stored first, because updateRecordInfo reads mPileBean for the
				// animation logo and the parking number.
				updateRecordStatus();
			}
		} else {
			Response response = (Response) msg.obj;
			
			// Only command replies are handled here. 104 toasts and resets to "auth" so the next
			// start retries authentication, 107 toasts and returns to MainActivity, and any other
			// code shows a dialog that closes this screen.
			if (msg.arg1 == 20004) {
				if (msg.what == 104) {
					if (msg.arg1 == 20004) {
						Util.tipToask(this, response.message);
						mCmd = "auth";
					}
				} else if (msg.what == 107) {
					if (msg.arg1 == 20004) {
						Util.tipToask(this, response.message);
						jumpToPage(MainActivity.class,null,true);
					}
				} else {

					String RESPONSE_MESSAGE = response.message;
					if (Util.isStringEmpty(RESPONSE_MESSAGE)) {
						RESPONSE_MESSAGE = "异常信息";
					}
					if (msg.arg1 == 20004) {
						DialogUtil.showTipDialog(UICharging.this, "提示",
								RESPONSE_MESSAGE, new OnDialogBtnClick() {
									@Override
									public void onDialogBtnClick(View v,
																 AlertDialog dialog) {
										super.onDialogBtnClick(v, dialog);
										dialog.dismiss();
										finish();
									}
								}, false);
					}

				}
			} else {
				// super is used, so this class's own responseErrorMsg override, with its status
				// retry, is skipped for these replies.
				super.responseErrorMsg(msg);
			}
		}
	}

	@Override
	protected void responseErrorMsg(Message msg) {
		hideProgressDialog();
		//禁止弹窗的重复调用
		if (msg.arg1 == 20002) {
			Response response = (Response) msg.obj;
			if (response != null) {
				if (response.code != 2001) {
					startDelayTask();
					return;
				}
			}
		}
		super.responseErrorMsg(msg);
	}

	@SuppressWarnings("unused")
	@Override
	protected void responseOtherMsg(Message msg) {
		super.responseOtherMsg(msg);
		int what = msg.what;
		switch (what) {
		 
		default:
			break;
		}
	}

	/**
	 * 
	 * 轮询充电状态
	 * @param showDialog
	 */
	private void getRecordStatus(boolean showDialog) {
		// Only the first fetch, from updateRecordStatus, shows a dialog; timed polls pass false.
		// With no user, nothing is requested.
		if (showDialog) {
			showProgressDialog("", false, p_h);
		}
		if (Finals.user != null)
			action.getRecordStatus(Finals.user.getId(), mPileNumber, null);
	}
	
	/**
	 * 定点刷新任务
	 */
	private void startDelayTask() {
		// Returns while the activity is stopped. The Handler is created on the calling thread's
		// Looper, which here is the UI thread.
		if (mIsStopped) {
			return;
		}
		if (mHandlerTask == null) {
			mHandlerTask = new Handler();
		}
		if (mRunnableTask == null) {
			mRunnableTask = new Runnable() {
				@Override
				public void run() {
					getRecordStatus(false);
				}
			};
		}

		if (mHandlerTask != null && mRunnableTask != null) {
			// Each call replaces any delayed run of the same Runnable that is already queued, so
			// only one poll is pending at a time. Every poll reply that lands in a waiting or
			// charging state calls this again, and that is what keeps the loop going.
			mHandlerTask.removeCallbacks(mRunnableTask);
			mHandlerTask.postDelayed(mRunnableTask, mDelayTime);
		}
	}

	/**
	 * 更新充电信息
	 */
	private void updateChargeInfo() {

		if (beanRecordStatus == null) {
			return;
		}

		try {
			// soc 百分比
			// leftTime 剩余时间分钟
			// 已充电量
			String volume = beanRecordStatus.getChargedPower();
			if (!Util.isStringEmpty(volume)) {
				mTvVolt.setText("已充电量:" + volume + "度");
			}
			// 已充时间
			StringBuffer sbdTime = new StringBuffer();
			if (!Util.isStringEmpty(beanRecordStatus.getChargedHour())) {
				sbdTime.append(beanRecordStatus.getChargedHour());
				sbdTime.append("小时");
			}
			// Minutes are always appended. Hour "1" with minute "25" gives "1小时25分钟"; an empty
			// hour gives "25分钟".
			sbdTime.append(beanRecordStatus.getChargedMinute()).append("分钟");
			mTvChargedime.setText("已充时间:" + sbdTime.toString());
			//已充金额
			
			String chargedPrice = beanRecordStatus.getChargedPrice();
			if (Util.isStringEmpty(chargedPrice)) {
				chargedPrice = "0";
			}
			mTvChargedMoney.setText("已充金额:" + chargedPrice + "元");

			String leftMoney = beanRecordStatus.getUsefull();
			if (!Util.isStringEmpty(leftMoney)) {
				mTvMoneyLeft.setText("当前余额:" + leftMoney + "元");
			}else {
				mTvMoneyLeft.setText("");
			}
			//服务费速率
			String serPrice = beanRecordStatus.getServerPrice();
			// The service fee is shown only when it is non-empty and not "0"; otherwise the
			// previous text stays.
			if (!Util.isStringEmpty(serPrice)&&!"0".equals(serPrice)) {
				mTvService.setText("服务费:" + serPrice);
			}
			String parkNumber = mPileBean.getParkingNumber();
			mTvParkNumber.setText("车位号:" + parkNumber);


			// 判断是否已拿到充电数据
			String soc = beanRecordStatus.getSoc();
			String leftTime = beanRecordStatus.getLeftTime();
			// && binds tighter than ||. A soc of "35" sets the flag, an empty soc with leftTime
			// "40" sets it, and both "0" leave it false. A non-numeric value throws and ends the
			// update in the catch.
			if (!Util.isStringEmpty(soc) && Double.valueOf(soc) > 0 ||
					!Util.isStringEmpty(leftTime) && Double.valueOf(leftTime) > 0) {
				mHasGetChargeData = true;
			}

			if(mPileBean==null){
				return;
			}
			//更新直流桩数据
			if("1".equals(mPileBean.getPileType())){
				Precent.setText(beanRecordStatus.getSoc());
				// 剩余时间
				if (!Util.isStringEmpty(leftTime)) {
					mTvHasCharged.setText(TimeUtil.getTimeFromMin(leftTime));
				}
				//充电字符
				
				StringBuffer bdVA = new StringBuffer();
				if (!Util.isStringEmpty(beanRecordStatus.getPileV())) {
					bdVA.append("电压:").append(beanRecordStatus.getPileV())
							.append("V  ");
				}
				if (!Util.isStringEmpty(beanRecordStatus.getPileA())) {
					bdVA.append("电流:").append(beanRecordStatus.getPileA())
							.append("A");
				}
				if (!Util.isStringEmpty(beanRecordStatus.getBatteryTemperature())) {
					bdVA.append("  电池温度:").append(beanRecordStatus.getBatteryTemperature())
						.append("°C");
				}
				//直流更新
				mTvChargeVA.setTextColor(Color.rgb(119, 119, 119));
				mTvChargeVA.setText(bdVA.toString());
				String soc_ = beanRecordStatus.getSoc();
				if (Util.isStringEmpty(soc_)) {
					soc_ = "0";
				}
				Precent.setText(soc_);
				//设置百分比
				mCbvChargingState.setCurrPrecent(Integer.valueOf(soc_));

			}else if("2".equals(mPileBean.getPileType())){
				//更新交流桩数据
				mTvChargedHour.setText(beanRecordStatus.getChargedHour());
				mTvChargedMin.setText(beanRecordStatus.getChargedMinute());
				//电压电流单位
				StringBuffer bdVA = new StringBuffer();
				if (!Util.isStringEmpty(beanRecordStatus.getPileV())) {
					bdVA.append("电压:").append(beanRecordStatus.getPileV())
							.append("V  ");
				}
				if (!Util.isStringEmpty(beanRecordStatus.getPileA())) {
					bdVA.append("电流:").append(beanRecordStatus.getPileA())
							.append("A");
				}
				//更新数据
				mTvChargeVA.setTextColor(Color.rgb(119, 119, 119));
				mTvChargeVA.setText(bdVA.toString());
				//设置百分比
				mCbvChargingState.setCurrPrecent(0);
			}
			//桩异常
			if("0".equals(beanRecordStatus.getPileStatus())){
				mTvChargeVA.setTextColor(getResources().getColor(R.color.common_text_red_color));
				mTvChargeVA.setText("充电数据有延迟");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}
	
	/**
	 * 更新桩信息
	 */
	private void updatePileInfo() {
		// Sets the titles, the address, the parking number, the panel that matches the pile type,
		// mPileType and the logo; a logo with an empty URL is hidden.
		if (mPileBean != null) {
			topBarView.setTopTitle( mPileBean.getPileName());
			mTvPileNumber.setText("电桩号:" + mPileBean.getPileName());

			String pileSite = mPileBean.getAddress();
			mTvPileParkNumber.setText("位置:" + pileSite);
			//车位号
			String parkNumber = mPileBean.getParkingNumber();
			mTvParkNumber.setText("车位号:" + parkNumber);

			//桩的电压电流
			StringBuffer bdVA = new StringBuffer();
			if (!Util.isStringEmpty(mPileBean.getPileV())) {
				bdVA.append("电压:").append(mPileBean.getPileV())
						.append("V  ");
			}
			if (!Util.isStringEmpty(mPileBean.getPileA())) {
				bdVA.append("电流:").append(mPileBean.getPileA())
						.append("A");
			}

			//是否是直流桩
			if ("1".equals(mPileBean.getPileType())) {
				// 直流桩
				mLyJiaoliu.setVisibility(View.GONE);
				mRyZhiliu.setVisibility(View.VISIBLE);
				mPileType = 0;
			}else {
				//交流桩
				mLyJiaoliu.setVisibility(View.VISIBLE);
				mRyZhiliu.setVisibility(View.GONE);
				mPileType = 1;
			}
			// 电桩号
			if (!Util.isStringEmpty(mPileNumber)) {
				mTvPileNo.setText("电桩号：" + mPileBean.getPileName());
			}
			// 桩的logo
			String logoAnim1 = mPileBean.getAppLogoWhiteImg();
			if (!Util.isStringEmpty(logoAnim1)) {
				mIvLogo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(logoAnim1, mIvLogo, this.mImgOptions);
			} else {
				mIvLogo.setVisibility(View.GONE);
			}
			
		}

	}

	/**
	 * 重新设置电池动画控件的大小
	 */
	private void reMeasureCbv() {
		// The battery view is bound only once and then sized to a fixed 188x78 dp.
		if (mCbvChargingState == null) {
			mCbvChargingState = (ChargeBatteryView)findViewById(R.id.cbv_charging_state);
		}
		
		ViewGroup.LayoutParams layoutParams = mCbvChargingState.getLayoutParams();
		layoutParams.width = Util.dip2px(this,188);
		layoutParams.height = Util.dip2px(this, 78);
		mCbvChargingState.setLayoutParams(layoutParams);
		
		
	}

	
	/**
	 * A status passed in the intent is applied directly; otherwise the first status is fetched
	 * with a progress dialog.
	 */
	private void updateRecordStatus() {
		if (beanRecordStatus == null) {
			getRecordStatus(true);
		} else {
			updateRecordInfo();
		}

	}

	@Override
	protected boolean keyBack() {
		// isFinished is set before finishing, so a status reply that is still pending cannot open
		// the record details page.
		isFinished = true;
		finish();
		return true;
	}

	/**
	 * 设置底部按钮不显示和显示
	 * @param isShow
     */
	private void showBottomButtons(boolean isShow){
		// Hiding hides both buttons. Showing always shows end, and shows pay only when permission
		// "12" or "21" is held.
		if (!isShow){
			mBtnChargingEnd.setVisibility(View.GONE);
			mBtnPay.setVisibility(View.GONE);
		}else {
			mBtnChargingEnd.setVisibility(View.VISIBLE);

			if (PermissionsUtil.hasPermission("12") || PermissionsUtil.hasPermission("21")){
				mBtnPay.setVisibility(View.VISIBLE);
			}else {
				mBtnPay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * These presenter callbacks are empty, so ad loading shows no indicator and a failure leaves
	 * the ad slots as laid out.
	 */
	@Override
	public void showProgress(String message, boolean finishAble) {

	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void noNetwork() {

	}

	@Override
	public void onError(String error) {

	}

	@Override
	public void onGetAdSuccess() {
		// The ads are read from MyGlobal, not from a callback argument, and only the first item of
		// each list is used.
		GetAdBean bean = MyGlobal.getAds();
		if (bean == null)return;
		ArrayList<AdBean> charge = bean.getCharge();
		if (charge!=null && charge.size()>0) {
			AdBean adBean = charge.get(0);
			if (adBean != null) {
				adImage = adBean.getImageUrl();
				adUrl = adBean.getUrl();
				adTitle = adBean.getTitle();

				if (!Util.isStringEmpty(adImage)) {
					mFyAd.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(adImage, mIvAd, this.mImgOptions);
				} else {
					mFyAd.setVisibility(View.GONE);
				}
			}
		}else {
			mFyAd.setVisibility(View.GONE);
		}

		ArrayList<AdBean> charging = bean.getCharging();
		if (charging!=null && charging.size()>0) {
			AdBean adBean1 = charging.get(0);
			// A null first item in the charging list returns early, leaving the second slot as it
			// was.
			if (adBean1 == null)return;
			adImage1 = adBean1.getImageUrl();
			adUrl1 = adBean1.getUrl();
			adTitle1 = adBean1.getTitle();

			if (!Util.isStringEmpty(adImage1)) {
				mFyAd1.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(adImage1, mIvAd1, this.mImgOptions);
			} else {
				mFyAd1.setVisibility(View.GONE);
			}
		}else {
			mFyAd1.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetAdFailed(String msg) {

	}

	@Override
	public void onLoginExpired(String msg) {
		// Shows the message, then opens the login page without finishing this screen.
		com.melvetix.utils.Util.tipToaskShort(this,msg);
		jumpToPage(UILogin.class,null,false);
	}
}
