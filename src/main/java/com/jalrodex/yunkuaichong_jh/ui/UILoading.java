/*
 * Startup screen that chains three steps: a version upgrade check, an optional profile query, then
 * a jump to MainActivity. create initialises the application, then either opens the user guide on
 * first launch or sets up PAction with the handler p_h. resume starts the upgrade check once the
 * network is available. Replies come back through responseJSONTaskMsg keyed by arg1. Delayed local
 * messages 100 and 200 reach responseOtherMsg and either open MainActivity or finish this screen.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.melvetix.model.Globals;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

public class UILoading extends UIParent {
	/**
	 * Stays true until the check answers with what 101 or UIUpgrade returns; after that
	 * tryGetUserInfo can proceed.
	 */
	private boolean mNeedUpdate = true;

	@Override
	protected void create() {
		MyApplication.getInstance().getDeviceInfo(this);
		MyApplication.getInstance().init();
		
		// readBoolean defaults to true, so a missing flag counts as a first launch and opens the
		// guide; in that case action is not set here.
		if (MyApplication.getInstance().readBoolean("first", true)) {
			jumpToPage(UserGuiderActivity.class, null, false);
		} else {
			setContentView(R.layout.ui_loading);
			action = new PAction(p_h);
		}
	}

	@Override
	protected void resume() {
		if (mNeedUpdate) {
			if (!Util.isNetworkAvailable(this)) {// 网络错误
				Util.setNetWorkMethod(this);
			} else if (null != action) {// 获取版本->确定是否升级
				showProgressDialog("", true, p_h);
				action.upgrade(Globals.getVersionName());
			}
		} else {
			// 获取地区
			action.getAreaListByCity("南京市");
		}
	}

	@Override
	protected void stop() {

	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		UtilLog.log(">>msg>>", msg.toString());
		// arg1 names the request: 20021 is the upgrade check, where what 100 carries upgrade data
		// and 101 means no update is needed; 10009 is the profile query.
		if (msg.arg1 == 20021) {
			if (msg.what == 100) {
				Response response = (Response) msg.obj;
				UtilLog.log(">>response.upgrade>>", response.upgrade.toString());
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("upgrade", response.upgrade);
				// Request code 1 brings UIUpgrade's result back to activityResult.
				jumpToPage(UIUpgrade.class, mBundle, true, 1, false);
				hideProgressDialog();
			} else if (msg.what == 101) {// 无需更新，直接登录
				mNeedUpdate = false;
				// try to get user info
				showProgressDialog("", true, p_h);
				tryGetUserInfo();
			}
		} else if (msg.arg1 == 10009) {
			if (msg.what == 100) {
				Response response = (Response) msg.obj;
				Finals.user = response.user;
				if (null != MyApplication.getInstance() && null != Finals.user) {
					MyApplication.getInstance().saveObject(
							"curr_user", Finals.user);
				}
			} else {
				responseErrorMsg(msg);
			}
			hideProgressDialog();
			// Sent on both branches, so MainActivity opens after 500 ms even when the query
			// failed.
			p_h.sendEmptyMessageDelayed(100, 500);
		}
	}

	@Override
	protected void responseErrorMsg(Message mgs) {
		super.responseErrorMsg(mgs);
		hideProgressDialog();
		// Message 200 reaches responseOtherMsg after 2000 ms and finishes the activity.
		p_h.sendEmptyMessageDelayed(200, 2000);
	}

	@Override
	protected void responseOtherMsg(Message msg) {
		super.responseOtherMsg(msg);
		switch (msg.what) {
		case 100:
			jumpToPage(MainActivity.class, null, true);
			// Only status values 1 and 4 go on to needCertificateTip.
			if(null != Finals.user && null != Finals.user.getStatus() 
			   && (Finals.user.getStatus().equals("1") || Finals.user.getStatus().equals("4"))){
				needCertificateTip();
			}
			break;
		case 200:
			finish();
			break;
		}
	}

	@Override
	protected void activityResult(int requestCode, int resultCode, Intent data) {
		super.activityResult(requestCode, resultCode, data);
		UtilLog.log(">>>>>>>", "activityResult");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1://UIUpgrade
				// When there is no result data, or is_installing is absent or false, loading
				// continues to the user info; when it is true, this screen closes.
				if(null == data || !data.getBooleanExtra("is_installing", false)){
					mNeedUpdate = false;
					
					showProgressDialog("", true, p_h);
					tryGetUserInfo();
				}else{
					finish();
				}
				break;
			}
		}
	}
	
	@Override
	public void destroy() {
		super.destroy();
		hideProgressDialog();
	}

	private void tryGetUserInfo() {
		// Runs only after the upgrade step. With remember-me set to 1, the saved uid is queried
		// and the reply arrives as arg1 10009. Otherwise message 100 opens MainActivity without a
		// user.
		if (!mNeedUpdate) {
			if (null != MyApplication.getInstance() 
					&& MyApplication.getInstance().getRememberMe() == 1) {
				String refUid = MyApplication.getInstance().getUid();
				action.profileQuery(refUid);
			} else {
				p_h.sendEmptyMessageDelayed(100, 500);
				hideProgressDialog();
			}
		} else {
			hideProgressDialog();
		}
	}
	
	private boolean needCertificateTip(){
		boolean flag = false;
		if(null != MyApplication.getInstance()){
			String date = MyApplication.getInstance().readString("certificate_tip_date", "");
			// The flag is set, and today is stored, when no date was saved or the saved date
			// passes DateUtil.isDate and DateUtil.isNowBefore.
			if(null == date || date.equals("")
			   || (DateUtil.isDate(date) && DateUtil.isNowBefore(date))){
				flag = true;
				MyApplication.getInstance().saveString("certificate_tip_date", DateUtil.getCurrentDay());
			}
		}
		return flag;
	}
}
