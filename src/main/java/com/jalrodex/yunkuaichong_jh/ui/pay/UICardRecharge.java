/*
 * Lets a logged-in user redeem a recharge card by entering its password. Tapping the charge button
 * runs doCardRecharge. That method checks the input and the login, shows a progress dialog tied to
 * the handler p_h, and sends the request on a background thread through PAction. The reply reaches
 * responseJSONTaskMsg through the handler. On success it sets the account refresh flag, toasts the
 * server message and closes the screen; otherwise it only shows the message.
 */
package com.jalrodex.yunkuaichong_jh.ui.pay;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.RefreshControll;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.TerminalRecorder;
import com.jalrodex.yunkuaichong_jh.util.Util;

/**
 * @Description 卡密充值界面
 */
public class UICardRecharge extends UIParent implements View.OnClickListener {

	private final static String TAG = "UICardRecharge";

	// 充值卡密码
	private EditText mEtRecharge = null;
	private Button mBtnRecharge = null;

	/**
	 * Holds the trimmed password from the last submit. The worker thread reads it, so it is set
	 * before that thread starts.
	 */
	private String sCardKey = null;

	@Override
	protected void create() {
		setContentView(R.layout.activity_card_recharge);
		initViews();
	}

	private void initViews() {
		// 顶部TitleBar
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.chognzhi_title), null);

		mEtRecharge = (EditText) findViewById(R.id.et_card_charge);

		// 充值
		mBtnRecharge = (Button) findViewById(R.id.btn_card_charge);
		mBtnRecharge.setOnClickListener(this);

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
		case R.id.btn_card_charge:
			// 设定卡密充值
			doCardRecharge();
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean keyBack() {
		finish();
		return super.keyBack();

	}

	@Override
	protected void resume() {

	}

	@Override
	protected void stop() {

	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		Response resp = (Response) msg.obj;
		// A what of 100 is the success path, and arg1 selects the request; 1092 is the card
		// recharge reply. Any other what only toasts the response message.
		if (msg.what == 100) {
			switch (msg.arg1) {
			case 1092:
				// 充值卡充值
				RefreshControll.accountRefreshAction = 2;
				Toast.makeText(this, ((Response) msg.obj).message, Toast.LENGTH_SHORT).show();
				// 关闭当前页面
				this.finish();

				break;
			default:
				break;
			}

		} else {
			Toast.makeText(this, resp.message, Toast.LENGTH_SHORT).show();
		}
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
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		hideProgressDialog();
	}

	private void doCardRecharge() {
		// 按钮防抖
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}

		if (action == null) {
			action = new PAction(p_h);
		}

		if (action == null) {
			return;
		}

		sCardKey = mEtRecharge.getText().toString();

		// The text is trimmed before the second empty check, so a password made only of spaces is
		// still rejected.
		if (!Util.isStringEmpty(sCardKey)) {
			sCardKey = sCardKey.trim();
		}

		if (Util.isStringEmpty(sCardKey)) {
			Util.tipToaskShort(this, "充值卡密码不能为空!");
			return;
		}

		// 隐藏软键盘
		hideSoftKeyboard();

		if (Finals.user == null) {
			Toast.makeText(this, "您已退出登录，请重新登录", Toast.LENGTH_LONG).show();
			return;
		}

		showProgressDialog("充值中...", true, p_h);

		// The network call runs off the UI thread. Its result arrives later through p_h, not here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (action != null) {
					String sUserId = Finals.user.getId();
					action.doCardRecharge(sUserId, sCardKey);
				}
			}
		}).start();

		// 记录卡密充值请求
		TerminalRecorder.doRecorder(action, "/coupon/cardRecharge");

	}

}
