/*
 * Resets a forgotten password with the phone number and an SMS code. Sending a code checks the
 * phone format and a send count kept by MyApplication, calls action.sendCode and disables the send
 * button. A successful reply raises that count and drives a TimeThread that posts seconds left to
 * timeHandler, which relabels the button and enables it again at 0. Submitting checks the code and
 * password format and sends phone, code and the password's MD5; success goes to UILogin. The
 * TimeThread is made once and then revived through its isStop, isDead, isRun and isReset flags,
 * which this screen and the thread share.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.MD5;
import com.jalrodex.yunkuaichong_jh.util.TimeThread;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

/**
 * 忘记密码
 */
public class UIForgetPwd extends UIParent implements View.OnClickListener {
	private EditText mEtNewPwd=null;
	private CheckBox mChkShowPwd=null;
	private EditText login_mobile;// 手机号
	private Button b_sendcode;// 获取验证码
	private TextView sureBtn;
	private EditText codeET;
	private ImageView btnDel;
	private TimeThread timeThread;
	private TextView mTvTipNotReceivedCode=null;

	private boolean isHashGetCode = false;

	@Override
	protected void create() {
		setContentView(R.layout.pc_forgetpwd);
		// 初始化view
		initView();
		// Created after initView; every click path that sends a request needs action.
		action = new PAction(p_h);
	}

	/**
	 * 初始化操作
	 */
	private void initView() {
		topBarView = new TopBarView(this, findViewById(R.id.top_bar),	getResources().getString(R.string.forgetpwd), true, false);
		login_mobile = (EditText) findViewById(R.id.login_mobile);
		b_sendcode = (Button) findViewById(R.id.b_sendcode);
		sureBtn=(TextView)findViewById(R.id.btn_pwd_change);
		codeET=(EditText)findViewById(R.id.regist_code);
		mEtNewPwd=(EditText)findViewById(R.id.regist_pwd);
		mTvTipNotReceivedCode=(TextView)findViewById(R.id.tv_lab_tip_received_code);
		mChkShowPwd=(CheckBox)findViewById(R.id.chk_login_pwd_show_hide);
		btnDel = (ImageView) findViewById(R.id.delete_button);
		btnDel.setOnClickListener(this);
		// Shows the delete button only while the phone field holds non-blank text.
		login_mobile.addTextChangedListener(new TextChangeListener(
				btnDel));
		b_sendcode.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		mChkShowPwd.setOnClickListener(this);
	}

	/** 处理网络返回数据 */
	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		if (msg.what == 100) {// 成功
			Response mResponse = null;
			switch (msg.arg1) {
				// Reply to sendCode: success raises the send count used by the limit check in
				// onClick.
				case 10005:
					mResponse = (Response) msg.obj;
					if (mResponse.code == 100) {
						MyApplication.increaseUpdateSMSTimes(this);
						String sub =  mResponse.message;
						Toast.makeText(getApplicationContext(), sub, Toast.LENGTH_SHORT).show();
						isHashGetCode = true;
						// The first success starts the thread. Later ones revive it, resetting its
						// flags if it has died, before reStart.
						if (timeThread == null) {
							timeThread = new TimeThread(timeHandler);
							timeThread.start();
						} else {
							if (timeThread.isDead) {
								timeThread.isStop = false;
								timeThread.isDead = false;
								timeThread.isRun = true;
							}
							timeThread.isReset = false;
							timeThread.reStart();
						}
					} else {
						// A failed send clears the code field, flags the timer for reset and
						// enables the button again.
						resetCountZeroTimer();
						isHashGetCode = false;
						b_sendcode.setEnabled(true);
					}
					break;
				// Reply to updatePwdByPhone: success flags the timer for reset before leaving for
				// UILogin.
				case 10057:
					mResponse = (Response) msg.obj;
					if (mResponse.code == 100) {
						if(timeThread!=null){
							timeThread.isReset = true;
						}
						Toast.makeText(this, "找回密码成功", Toast.LENGTH_LONG).show();
						jumpToPage(UILogin.class, null, true);
					}else{
							Toast.makeText(this, mResponse.message, Toast.LENGTH_LONG)
							.show();
					}
					break;					 
			}
		} else {
			// A failed request restores the send state in the same way as a rejected send.
			resetCountZeroTimer();
			b_sendcode.setEnabled(true);
			super.responseErrorMsg(msg);
		}
		hideProgressDialog();
	}

	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		hideProgressDialog();
	}

	@Override
	protected void responseOtherMsg(Message m) {
		if (m.what == 99 && action != null) {
			action.canlce();
		}
	}

	@Override
	protected void stop() {
	}

	@Override
	protected void resume() {
	}

	/**
	 * 定时器发送消息处理
	 */
	@SuppressLint("HandlerLeak")
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UtilLog.log(">>>>>>>>>>>", "timeHandler");
			String message = (String) msg.obj;
			// The thread posts seconds as a string: "5" shows "(5)s重新发送", and "0" halts the thread
			// and restores the button.
			long time = Long.parseLong(message);
			if (time <= 0 && timeThread != null) {
				timeThread.halt();
			}
			UtilLog.log(">>>>>>>>>>>", time + "");
			if (time == 0) {
				b_sendcode.setText("发送验证码");
				b_sendcode.setEnabled(true);
				b_sendcode.setSelected(false);
			} else {
				b_sendcode.setText("(" + time + ")s重新发送");
				// 倒计时的时间
			}
		}
	};

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_back:
				finish();
				break;
			case R.id.top_action:
				DialogUtil.callPhone(this, null, null, null, null);//联系
				break;
			case R.id.b_sendcode:// 获取验证码
				String phone = login_mobile.getText().toString();
				if ("".equals(phone)) {
					Util.tipToaskShort(this, "手机号不能为空!");
					return;
				}
				// Needs exactly 11 digits starting with 1, so a 10-digit entry fails here.
				if (!phone.matches("1[0-9]{10}")) {
					Util.tipToaskShort(this, "手机号有错误!");
					return;
				}
				if (phone != null && phone.length() != 11) {
					Util.tipToaskShort(this, "手机号输入错误！");
					return;
				}

				String fgStr = getResources().getString(R.string.forgetsmsmax);
				int updateSMS = MyApplication.obtainUpdateSMSTimes(UIForgetPwd.this);
				if (updateSMS >= 3) {//修改密码且当天发送次数
					Util.tipToaskShort(this, fgStr);
				} else {
					if(mTvTipNotReceivedCode!=null){
						mTvTipNotReceivedCode.setVisibility(View.VISIBLE);
					}
					// Shows the tip about codes that do not arrive before the request goes out.
					showProgressDialog("发送中...", true, p_h);
					// 获取验证码码，传参当前用户电话号码和下一界面用于判断是忘记密码界面还是修改手机号界面
					action.sendCode(phone, "2");//2修改手机号/忘记密码发送验证码
					// Disabled until a failed reply or the countdown reaching 0 enables it again.
					b_sendcode.setEnabled(false);
					b_sendcode.setSelected(true);
				}
				hideSoftKeyboard();
				break;
			case  R.id.btn_pwd_change:
				//重置密码
				String code =codeET.getText().toString();
				if(Util.isStringEmpty(code)){//验证空
					Util.tipToaskShort(this, "请输入验证码!");
					return;
				}
				String pwd = mEtNewPwd.getText().toString();
				if(Util.isStringEmpty(pwd)){
					Util.tipToaskShort(this, "请输入新密码!");
					return;
				}else{
					if(!CommonUtil.validPwd(pwd)){
						Util.tipToaskShort(this, "密码格式有误，密码由6-16位数字和字母组成，区分大小写!");
						return;
					}
				}
				showProgressDialog("提交中...", true, p_h);
				// The phone is read again at submit time, so it may differ from the number the
				// code was sent to.
				action.updatePwdByPhone(login_mobile.getText().toString(), codeET.getText().toString(),new MD5().getMD5ofStr(pwd));
				break;
			case R.id.chk_login_pwd_show_hide:
				if (mChkShowPwd.isChecked()) {
					Util.setPwdShowType(false, mEtNewPwd);
				} else {
					Util.setPwdShowType(true, mEtNewPwd);
				}
				break;
			case R.id.delete_button:
				// Clears the phone and the password but keeps the code field.
				login_mobile.setText("");
				mEtNewPwd.setText("");
				btnDel.setVisibility(View.GONE);

				break;
			default:
				break;
		}
	}

	/**
	 * 还原定时器并清空验证码
	 */
	private void resetCountZeroTimer() {
		// Called when a send fails so that the countdown state and the typed code do not outlast
		// it.
		if (timeThread != null) {
			timeThread.isReset = true;
		}
		codeET.setText("");
	}

	/**
	 * 输入内容变化时显示或隐藏删除按钮
	 */
	class TextChangeListener implements TextWatcher {
		private View mViewDel;

		public TextChangeListener(View view_del) {
			mViewDel = view_del;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if (mViewDel == null) {
				return;
			}
			// Trimmed first, so a field holding only spaces hides the delete button.
			String account = s.toString().trim();
			if (account != null && account.length() > 0) {
				mViewDel.setVisibility(View.VISIBLE);
			} else {
				mViewDel.setVisibility(View.GONE);
			}
		}

	}
}
