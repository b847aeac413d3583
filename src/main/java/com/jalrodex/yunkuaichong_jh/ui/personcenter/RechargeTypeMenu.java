/*
 * Shows a bottom-anchored popup where the user picks a recharge channel, and reports the choice
 * back to the owning UIPay screen. showPopupWindow inflates the popup on its first call and reuses
 * it on later calls. While the popup is visible it dims the host window, and its dismiss listener
 * restores full opacity. One shared click listener maps each channel button to a numeric type and
 * a label, passes them to selectRechargeType, and then closes the popup; the cancel button only
 * closes it.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.ui.pay.UIPay;

public class RechargeTypeMenu {
	/**
	 * The host screen is both the inflation context and the receiver of the chosen channel.
	 */
	private UIPay activity = null;
	
	/**
	 * Created on the first showPopupWindow call and kept, so the button listeners are attached
	 * only once.
	 */
	private PopupWindow mPopupWindow = null;

	public RechargeTypeMenu(UIPay a) {
		activity = a;
	}

	/**
	 * Does nothing if the popup has never been created.
	 */
	public void dissmiss() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		}
	}

	public void showPopupWindow(View v) {

		if (mPopupWindow == null) {
			

			// Inflated with a null parent, so the popup's size comes from the PopupWindow
			// constructor below: full width, content height.
			LinearLayout mPopLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popupwindow_recharge_type, null);
			
			MyClickListerner mylistener = new MyClickListerner();
			mPopLayout .findViewById(R.id.btn_pop_recharge_unionpay).setOnClickListener(mylistener);
			mPopLayout.findViewById(R.id.btn_pop_recharge_alipay).setOnClickListener(mylistener);
			mPopLayout.findViewById(R.id.btn_pop_recharge_wx).setOnClickListener(mylistener);
			mPopLayout.findViewById(R.id.btn_cancel).setOnClickListener(mylistener);

			// 创建
			mPopupWindow = new PopupWindow(mPopLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		}
		mPopupWindow.setAnimationStyle(R.style.PopupWindow_Animation_Bottom);

		// Dims the whole activity window to 40% opacity behind the popup; the dismiss listener
		// sets it back to 1.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 0.4f;
		activity.getWindow().setAttributes(params);

		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
		// v only identifies the window to show in; the popup sits at the bottom centre with zero
		// offsets.
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 更新状态
		mPopupWindow.update();

		// Set on every show, replacing the previous listener; it runs however the popup is
		// dismissed, so the dimming is always undone.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				params.alpha = 1f;
				activity.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * popmenu监听器
	 */
	class MyClickListerner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_cancel:
				if (null != mPopupWindow && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}

				break;


			// Channel codes passed on: 1 for the union-pay button, 0 for Alipay, 3 for WeChat,
			// each with a display label.
			case R.id.btn_pop_recharge_unionpay:
				if (null != activity) {
					activity.selectRechargeType(1, "银联在线");
				}
				if (null != mPopupWindow && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				break;
			case R.id.btn_pop_recharge_alipay:
				if (null != activity) {
					activity.selectRechargeType(0, "支付宝");
				}
				if (null != mPopupWindow && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				break;
			case R.id.btn_pop_recharge_wx:
				activity.selectRechargeType(3, "微信");
				if (null != mPopupWindow && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				break;
			default:
				break;

			}
		}
	}


}
