/*
 * Summary screen listing five message categories. Each row shows a highlighted or plain icon,
 * chosen by a MyGlobal new-message flag, and opens UIMyMsg for its category. Every resume redraws
 * all five icons from sHasNewMessage0 through sHasNewMessage4. Tapping a row launches UIMyMsg and
 * then clears the matching flag, so the icon shows as read when the user comes back. Each bundle
 * carries is_from_center true and a type string from "0" to "4". Flag numbers and type codes do
 * not line up: the system row uses type "0" with flag 2, and the notice row uses type "2" with
 * flag 0.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

/**
 * 我的消息汇总
 */
public class UIMyMessages extends UIParent implements View.OnClickListener {
	@SuppressWarnings("unused")
	private static final String TAG = "UIMyMessages";
	private TextView mTvNotice;
	private TextView mTvActive;
	private TextView mTvSystem;
	private TextView mTvSite;
	private TextView mTvAd;

	@Override
	protected void create() {
		setContentView(R.layout.ui_all_message);
		initViews();
		// Creates a PAction around the inherited handler p_h, after the views have been set up.
		action = new PAction(p_h);
	}

	@Override
	protected void stop() {
	}

	@Override
	protected void resume() {
		// Icons are chosen again on every resume rather than once in create, because tapping a row
		// clears its flag while this screen is in the background.
		if (MyGlobal.sHasNewMessage0) {
			Drawable drawable = getResources().getDrawable(R.drawable.news_notice_icon_2);
			// setCompoundDrawables draws a drawable at its bounds, so the bounds are set to the
			// drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvNotice.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.news_notice_icon_1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvNotice.setCompoundDrawables(drawable, null, null, null);
		}

		// Flag 1 drives the activity row, which opens type "1".
		if (MyGlobal.sHasNewMessage1) {
			Drawable drawable = getResources().getDrawable(R.drawable.news_active_icon_2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvActive.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.news_active_icon_1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvActive.setCompoundDrawables(drawable, null, null, null);
		}

		// Flag 2 drives the system row, which opens type "0".
		if (MyGlobal.sHasNewMessage2) {
			Drawable drawable = getResources().getDrawable(R.drawable.news_system_icon_2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvSystem.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.news_system_icon_1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvSystem.setCompoundDrawables(drawable, null, null, null);
		}

		// Flag 3 drives the site row, which opens type "3".
		if (MyGlobal.sHasNewMessage3) {
			Drawable drawable = getResources().getDrawable(R.drawable.news_site_icon_2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvSite.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.news_site_icon_1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvSite.setCompoundDrawables(drawable, null, null, null);
		}

		// Flag 4 drives the ad row, which opens type "4" through its own listener in initViews.
		if (MyGlobal.sHasNewMessage4) {
			Drawable drawable = getResources().getDrawable(R.drawable.news_notice_icon_ad_2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvAd.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.news_notice_icon_ad_1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvAd.setCompoundDrawables(drawable, null, null, null);
		}
	}

	private void initViews() {
		// Passing this as the listener sends the bar's back button to onClick below, where
		// top_back closes the screen.
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), "我的消息", null);

		LinearLayout mLyAd = (LinearLayout) findViewById(R.id.ly_person_center_msg_ad);
		LinearLayout mLyNotice = (LinearLayout) findViewById(R.id.ly_person_center_msg_notice);
		LinearLayout mLyActive = (LinearLayout) findViewById(R.id.ly_person_center_msg_active);
		LinearLayout mLySystem = (LinearLayout) findViewById(R.id.ly_person_center_msg_system);
		LinearLayout mLySite = (LinearLayout) findViewById(R.id.ly_person_center_msg_site);

		mLyNotice.setOnClickListener(this);
		mLyActive.setOnClickListener(this);
		mLySystem.setOnClickListener(this);
		mLySite.setOnClickListener(this);
		// The ad row has its own anonymous listener instead of going through onClick, but follows
		// the same pattern: open type "4", then clear its flag.
		mLyAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_from_center", true);
				bundle.putString("type", "4");
				jumpToPage(UIMyMsg.class, bundle, false);
				// The flag is cleared after the page starts, so the icon is plain when this screen
				// resumes.
				MyGlobal.sHasNewMessage4 = false;
			}
		});
		// These text views are only read in resume, which runs after create, so they are always
		// assigned by the time they are used.
		mTvNotice = (TextView) findViewById(R.id.tv_person_center_msg_notice);
		mTvActive = (TextView) findViewById(R.id.tv_person_center_msg_active);
		mTvSystem = (TextView) findViewById(R.id.tv_person_center_msg_system);
		mTvSite = (TextView) findViewById(R.id.tv_person_center_msg_site);
		mTvAd = (TextView) findViewById(R.id.tv_person_center_msg_ad);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back: // 返回上一页
			finish();
			break;
		case R.id.ly_person_center_msg_system: // 系统信息
			// The system row sends type "0" but clears flag 2, matching the icon mapping in
			// resume.
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_from_center", true);
			bundle.putString("type", "0");
			jumpToPage(UIMyMsg.class, bundle, false);
			MyGlobal.sHasNewMessage2 = false;
			break;
		case R.id.ly_person_center_msg_active: // 活动信息
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("is_from_center", true);
			bundle1.putString("type", "1");
			jumpToPage(UIMyMsg.class, bundle1, false);
			MyGlobal.sHasNewMessage1 = false;
			break;
		case R.id.ly_person_center_msg_notice: // 通知信息
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("is_from_center", true);
			bundle2.putString("type", "2");
			jumpToPage(UIMyMsg.class, bundle2, false);
			// The notice row pairs type "2" with flag 0, the flag that picks its icon in resume.
			MyGlobal.sHasNewMessage0 = false;
			break;
		case R.id.ly_person_center_msg_site:// 站点消息
			Bundle b = new Bundle();
			b.putBoolean("is_from_center", true);
			b.putString("type", "3");
			jumpToPage(UIMyMsg.class, b, false);
			MyGlobal.sHasNewMessage3 = false;
			break;
		default:
			break;
		}
	}

}
