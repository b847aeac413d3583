/*
 * Refund screen that shows the refundable amount from the "can_withdraw" extra with the user's
 * avatar and nickname, and submits through the top bar's 提交 action. tryRefund throttles taps and
 * validates the amount and the reason. It then asks for confirmation before calling accountRefund.
 * On a successful reply, responseJSONTaskMsg sets the account refresh flag and closes the screen
 * once the tip dialog is dismissed.
 */
package com.jalrodex.yunkuaichong_jh.ui.pay;

import android.app.AlertDialog;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetix.utils.TypeConvert;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.RefreshControll;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CircleImageView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Arith;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

/**
 * 用户提现界面
 */
public class UITiXian extends UIParent implements View.OnClickListener {
	/** 可退款金额 */
	private TextView mTvCanWithdraw = null;
	/** 头像 */
	private CircleImageView mIvAvatar = null;
	/** 昵称 */
	private TextView mTvUserName = null;
	/** 提现金额 */
	private EditText mEtWithdrawValue = null;
	/** 提现理由 */
	private EditText mEtWithdrawReason = null;
	
	/** 用户可退款金额 */
	private String mCanWithdrawValue = null;

	/** 防止高频率点击 */
	private long lastClickMills = System.currentTimeMillis();

	@Override
	protected void create() {
		//初始化布局
		setContentView(R.layout.activity_tixian);

		// 初始化视图
		initView();

		// 数据初始化
		initVariable();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.tixian_title), "提交");
		topBarView.setActionTextColor(getResources().getColor(R.color.common_text_blue_color));
		//可退款金额
		mTvCanWithdraw = (TextView) findViewById(R.id.tv_withdraw_value);
		//头像
		mIvAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
		//用户名
		mTvUserName = (TextView) findViewById(R.id.tv_user_name);
		//提现金额
		mEtWithdrawValue = (EditText) findViewById(R.id.et_withdraw_money);
		//提现理由
		mEtWithdrawReason = (EditText) findViewById(R.id.et_withdraw_reason);

		//提现金额最多保留两位小数
		mEtWithdrawValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most two digits after the first dot. For "12.345", posDot is 2 and 5 <
				// 6, so the text becomes "12.34" with the cursor at the end. setText runs this
				// watcher again, but then 5 < 5 fails and it stops.
				String temp = s.toString();
				if (temp.contains(".")) {
					int posDot = temp.indexOf(".");
					if (posDot + 3 < temp.length()) {
						temp = temp.substring(0, posDot + 3);
						mEtWithdrawValue.setText(temp);
						mEtWithdrawValue.setSelection(temp.length());
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 数据初始化
	 */
	private void initVariable() {

		// Without this extra, mCanWithdrawValue stays null and the label keeps its existing text.
		if (getIntent() != null && getIntent().hasExtra("can_withdraw")) {
			mCanWithdrawValue = getIntent().getStringExtra("can_withdraw");
		}

		if (!Util.isStringEmpty(mCanWithdrawValue)) {
			mTvCanWithdraw.setText(mCanWithdrawValue);
		}

		// Finals.user must be set when this screen opens.
		String userIcon = Finals.user.getHeadImage();

		if (!Util.isStringEmpty(userIcon)) {
			mIvAvatar.setImageBitmapFromHttp1(userIcon, R.drawable.ic_user_avatar_default);
		}

		//用户名
		mTvUserName.setText(Util.isStringEmpty(Finals.user.getNickName()) ? "未设置" : Finals.user.getNickName());

		action = new PAction(p_h);

	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {

		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		Response response = (Response) msg.obj;
		// A what of 100 with arg1 10011 is the refund reply. The screen closes only after the tip
		// dialog's button is pressed. Other what values go to the parent's error handling.
		if (msg.what == 100) {
			switch (msg.arg1) {
				case 10011:
					RefreshControll.accountRefreshAction = 2;
					DialogUtil.showTipDialog(this, "温馨提示", response.message, new OnDialogBtnClick() {
						@Override
						public void onDialogBtnClick(View v, AlertDialog mDialog) {
							super.onDialogBtnClick(v, mDialog);
							mDialog.dismiss();
							UITiXian.this.finish();
						}
					}, false);

					break;

				default:
					break;
			}
		} else {
			super.responseErrorMsg(msg);
		}
	}

	@Override
	protected void responseErrorMsg(Message msg) {

		super.responseErrorMsg(msg);

		hideProgressDialog();
	}

	@Override
	protected void responseOtherMsg(Message msg) {
		// A what of 99 cancels any request still running in action.
		if (msg.what == 99) {
			if (action != null) {
				action.canlce();
			}
		}
	}

	@Override
	protected void resume() {

	}

	@Override
	protected void stop() {

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back:
				finish();
				break;

			case R.id.top_action:
				tryRefund();
				break;

			default:
				break;
		}
	}

	/**
	 * 提交退款
	 */
	private void tryRefund() {
		//防止高频率点击，每次去提交退款，均间隔超过3秒才能提交
		long currentMills = System.currentTimeMillis();
		// Each rejected tap also moves lastClickMills, so steady tapping stays ignored until a
		// three-second pause. Because the field starts at construction time, a tap within three
		// seconds of opening the screen is also ignored.
		if (currentMills - lastClickMills < 3000) {
			lastClickMills = currentMills;
			return;
		}

		lastClickMills = currentMills;

		//获取提现/退款金额
		final String wantWithdraw = mEtWithdrawValue.getText().toString().trim();

		//检测提现金额
		if (Util.isStringEmpty(wantWithdraw)) {
			Util.tipToask(this, "退款金额不能为空");
			return;
		}

		if (TypeConvert.toDouble(wantWithdraw) <= 0) {
			Util.tipToask(this, "退款金额不能为0");
			return;
		}

		// The refundable amount minus the requested amount goes below zero when the request
		// exceeds it. For example, 50 minus 60.5 gives -10.5 and the submit is rejected.
		if (Arith.sub(mCanWithdrawValue, wantWithdraw) < 0) {
			Util.tipToask(this, "退款金额不能大于可退款金额");
			return;
		}

		String reason = mEtWithdrawReason.getText().toString().trim();

		// The length is counted after trimming, so a reason of five spaces fails.
		if (Util.isStringEmpty(reason) ||reason.length()<5) {
			Util.tipToask(this, "退款理由不能少于5个字符");
			return;
		}

		DialogUtil.showTipDialog(this, "提示", "您申请退款" + wantWithdraw + "元,确认退款?", new OnDialogBtnClick() {

			@Override
			public void onDialogBtnClick(View v, AlertDialog mDialog) {
				super.onDialogBtnClick(v, mDialog);
				mDialog.dismiss();
				//退款提交
				String userId = Finals.user.getId();
				// The request is sent only after the user confirms. The reply comes back through
				// p_h into responseJSONTaskMsg.
				action.accountRefund(userId, wantWithdraw);
			}
		}, true);

	}

}
