/*
 * Lets the user change their password. It checks the three fields locally, sends the request
 * through PAction, and on a success reply clears the logged-in user and opens the login screen.
 * The user id comes from the uid extra when one is given, but at submit time the current
 * Finals.user id takes precedence. Two checkboxes toggle how the old and new password fields
 * display their text.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

public class UIChangePwd extends UIParent implements View.OnClickListener {
	private EditText mEtOldPwd = null;
	private EditText mEtNewPwd = null;
	private EditText mEtNewPwdAgain = null;
	private CheckBox mChkShowPwdOld = null;
	private CheckBox mChkShowPwdNew = null;
	
	
	/**
	 * Replaced by the uid extra in create, or by the logged-in user's id at submit.
	 */
	private String mUid = "";

	@Override
	protected void create() {
		setContentView(R.layout.pc_changepwd);
		initView();
		Bundle b = getIntent().getExtras();
		// The containsKey guard keeps the default value when the extra is absent, since
		// getStringExtra would return null.
		if(null != b && b.containsKey("uid")){
			mUid = getIntent().getStringExtra("uid");
		}
		
		action = new PAction(p_h);
	}
	
	private void initView() {
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.person_center_modify_password), "确认");
		topBarView.setActionTextColor(getResources().getColor(R.color.common_text_blue_color));
		
		mEtOldPwd = (EditText) findViewById(R.id.et_change_pwd_old_pwd);
		mEtNewPwd = (EditText) findViewById(R.id.et_change_pwd_new_pwd);
		mEtNewPwdAgain = (EditText) findViewById(R.id.et_change_pwd_new_pwd_again);
		mChkShowPwdOld = (CheckBox) findViewById(R.id.chk_change_pwd_show_hide_old);
		mChkShowPwdNew = (CheckBox) findViewById(R.id.chk_change_pwd_show_hide_new);
		
		mChkShowPwdNew.setOnClickListener(this);
		mChkShowPwdOld.setOnClickListener(this);
	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		if (msg.what == 100) {
			switch (msg.arg1) {
			// Reply to the passwd request; response.code 100 means the change was accepted.
			case 10056:
				Response response = (Response) msg.obj;
				if (response.code == 100) {
					Util.tipToask(this, "修改密码成功");
					//设置用户为null
					Finals.user = null;
					// Both the in-memory user and the application's user state are reset, so the
					// old session is not used after the change.
					MyApplication.getInstance().resetUser();
					// MainActivity is started first and UILogin last, so the login screen ends up
					// on top.
					jumpToPage(MainActivity.class, null, false);
					jumpToPage(UILogin.class, null, true);
				} else {
					// A duration of 1 is Toast.LENGTH_LONG.
					Toast.makeText(this, response.message, 1).show();
				}
				break;
			}
		}else {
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
	protected void responseOtherMsg(Message msg) {
		// what 99 cancels the pending request; other messages are ignored.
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

	@Override
	public void onClick(View oV) {

		switch (oV.getId()) {
		case R.id.top_back:
			UIChangePwd.this.finish();
			break;
		case R.id.top_action:
			// The inputs are trimmed, so leading and trailing spaces never become part of a
			// password.
			String oldPwd = mEtOldPwd.getText().toString().trim();
			String newPwd = mEtNewPwd.getText().toString().trim();
			String newPwdAgain = mEtNewPwdAgain.getText().toString().trim();

			// The checks stop at the first failure, in this order: each field is non-empty, the
			// new password passes the format check, and both new entries match.
			if(Util.isStringEmpty(oldPwd)){
				Util.tipToaskShort(this, "请输入当前密码!");
				return;
			}

			if(Util.isStringEmpty(newPwd)){
				Util.tipToaskShort(this, "请输入新密码!");
				return;
			}

			if(Util.isStringEmpty(newPwdAgain)){
				Util.tipToaskShort(this, "请再次输入新密码!");
				return;
			}

			if(!CommonUtil.validPwd(newPwd)){
				Util.tipToaskShort(this, "新密码格式有误，请重新输入!");
				return;
			}

			if(!newPwd.equals(newPwdAgain)){
				Util.tipToaskShort(this, "两次输入的新密码不一致，请重新输入!");
				return;
			}

			// The logged-in user's id overrides any uid extra.
			if(Finals.user != null){
				mUid = Finals.user.getId();
			}

			// The reply arrives as arg1 10056 in responseJSONTaskMsg.
			action.passwd(mUid, oldPwd, newPwd);

			break;

		case R.id.chk_change_pwd_show_hide_old:
			// Passes the inverse of the checkbox state to setPwdShowType; the new-password box
			// below works the same way.
			if(mChkShowPwdOld.isChecked()){
				Util.setPwdShowType(false, mEtOldPwd);
			}else{
				Util.setPwdShowType(true, mEtOldPwd);
			}
			break;

		case R.id.chk_change_pwd_show_hide_new:
			if(mChkShowPwdNew.isChecked()){
				Util.setPwdShowType(false, mEtNewPwd);
			}else{
				Util.setPwdShowType(true, mEtNewPwd);
			}
			break;
		}

	}

}
