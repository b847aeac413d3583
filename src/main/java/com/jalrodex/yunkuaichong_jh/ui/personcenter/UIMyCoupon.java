/*
 * Shows the user's coupons in a two-page ViewPager, with available coupons at index 0 and used
 * ones at index 1. Two tab labels and two underline images stay in step with the selected page.
 * Tapping a tab or swiping selects a page, and onPageSelected recolors the tabs, moves the
 * underline and shows the top-bar action only on page 0. That action opens a code-entry dialog;
 * the code goes out through PAction.exchangeCoupon, and on success the reply, routed through p_h
 * to responseJSONTaskMsg, refreshes the available-coupon fragment.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.adapter.MyFragmentPagerAdapter;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

/**
 * Description 我的优惠卷
 */
public class UIMyCoupon extends UIParent implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TextView mTvCoupon;// 我的优惠券
	private TextView mTvCouponHistory;// 已使用的优惠券
	/**
	 * Index of the selected page, 0 or 1, which onPageSelected updates.
	 */
	private int mCurrentIndex = 0;// 标志位，标记已选项的位置
	private UIMyCoupon mContext;
	private ImageView view_sliding_bar;
	private ImageView view_sliding_bar1;
	/* 页卡列表 */
	private ArrayList<Fragment> fragmentList;

	private UIMyCouponFragment myCouponAble;// 可用优惠券的fragment

	private UIMyUsedCouponFragment myCouponDisable;// 不可用优惠券的fragment
	
	@Override
	protected void create() {
	}

	/**
	 * Setup happens here, after super.onCreate, rather than in create, which is empty; mContext is
	 * assigned before super.onCreate runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		initAllWidgets();
	}

	@Override
	protected void resume() {
	}

	@Override
	protected void stop() {
	}

	private void initAllWidgets() {
		topBarView = new TopBarView(mContext, findViewById(R.id.top_bar),
				"积分", false);

		mViewPager = (ViewPager) findViewById(R.id.pager);

		mTvCoupon = (TextView) findViewById(R.id.tv_my_coupon);
		mTvCouponHistory = (TextView) findViewById(R.id.tv_coupon_history);

		mTvCoupon.setOnClickListener(mContext);
		mTvCouponHistory.setOnClickListener(mContext);

		initImageView();

		// The order of this list fixes the page indexes, 0 for available and 1 for used, which the
		// tab clicks and the onPageSelected cases rely on.
		fragmentList = new ArrayList<Fragment>();

		myCouponAble = new UIMyCouponFragment();
		myCouponDisable = new UIMyUsedCouponFragment();

		fragmentList.add(myCouponAble);// 可用优惠券
		fragmentList.add(myCouponDisable);// 不可用优惠券
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				fragmentList);
		mViewPager.setAdapter(adapter);

		mViewPager.setOnPageChangeListener(mContext);
		mViewPager.setCurrentItem(mCurrentIndex);

		// Exchange requests from the dialog go through this action, and its replies arrive on p_h.
		action = new PAction(p_h);

	}

	/**
	 * 初始化滑动的imageview
	 */
	private void initImageView() {
		view_sliding_bar = (ImageView) findViewById(R.id.view_sliding_bar);
		view_sliding_bar1 = (ImageView) findViewById(R.id.view_sliding_bar1);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.top_back: {
			finish();
		}
			break;
		case R.id.tv_my_coupon: {
			mViewPager.setCurrentItem(0);
		}
			break;
		case R.id.tv_coupon_history: {
			mViewPager.setCurrentItem(1);
		}
			break;
		// The top_action button is shown only while page 0 is selected.
		case R.id.top_action:
			tryExchange(this);
			break;
		}
	}

	/**
	 * 兑换积分
	 * 
	 * @param ctx
	 */
	private void tryExchange(final Context ctx) {
		DialogUtil.showEditDialog(this,
				new OnDialogBtnClick() {
					@Override
					public void onDialogBtnClick(View v, AlertDialog dlg) {
						super.onDialogBtnClick(v, dlg);
						// The view passed to the callback is cast to the code input. An empty code
						// shows a prompt and leaves the dialog open.
						EditText mEdtCouponCode = (EditText) v;
						if (mEdtCouponCode != null) {
							String code = mEdtCouponCode.getText().toString();
							if (Util.isStringEmpty(code)) {
								Util.tipToask(ctx, "请输入兑换码");
							} else {
								// The dialog closes only after a non-empty code has been sent; the
								// progress dialog stays up until the reply arrives.
								hideSoftKeyboard();
								showProgressDialog("", true, p_h);
								action.exchangeCoupon(Finals.user.getId(),
										code);
								dlg.dismiss();
							}
						}
					}
				});
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Both underlines are hidden first, and only the one for the new page is shown again, so
		// one underline is visible after the switch.
		view_sliding_bar.setVisibility(View.INVISIBLE);
		view_sliding_bar1.setVisibility(View.INVISIBLE);
		switch (position) {
		case 0: {
			// The coupons tab shows the exchange action; the used tab hides it.
			topBarView.showAction();
			view_sliding_bar.setVisibility(View.VISIBLE);
			mTvCoupon.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
			mTvCouponHistory.setTextColor(getResources().getColor(
					R.color.light_black));
		}
			break;
		case 1: {
			topBarView.hideAction();
			view_sliding_bar1.setVisibility(View.VISIBLE);
			mTvCouponHistory.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
			mTvCoupon.setTextColor(getResources().getColor(R.color.light_black));
		}
			break;
		}
		mCurrentIndex = position;
		mViewPager.setCurrentItem(mCurrentIndex);
	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		// Only reply 10043 is handled here, and an r.code of 100 means the exchange succeeded.
		if (msg.what == 100) {
			switch (msg.arg1) {
			case 10043: {
				Response r = (Response) msg.obj;
				if (r.code == 100) {
					Util.tipToask(this, "兑换成功");
					// On success the pager returns to page 0 and the available list reloads so
					// that the new coupon appears.
					mViewPager.setCurrentItem(0);
					myCouponAble.update(); // 刷新可用优惠券列表
				} else {
					Util.tipToask(this, "兑换失败");
				}
			}
				break;
			}
		} else {
			super.responseErrorMsg(msg);
		}
		// Hidden for success and failure alike, since it was shown before exchangeCoupon was
		// called.
		hideProgressDialog();
	}

	@Override
	protected void responseCancleMsg(Message msg) {
		super.responseCancleMsg(msg);
	}

	/**
	 * Also hides the progress dialog when a request fails and the failure is reported here.
	 */
	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		hideProgressDialog();
	}
}
