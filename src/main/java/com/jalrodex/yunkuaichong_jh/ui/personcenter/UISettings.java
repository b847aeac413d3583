/*
 * Settings screen with help, about, update check, feedback, password change, logout and two
 * switches. The logout and password rows appear only when Finals.user is set, and the coin row
 * only when permission "31" is held. The coin switch sends its new state to the server through
 * PAction.setCoinsKey. The home switch stores "home_show_map" in preferences and asks the running
 * MainActivity to switch its home view. The update check shows a progress dialog and sends the
 * version code, and responseJSONTaskMsg then opens the upgrade screen or reports that the app is
 * current.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvetix.utils.PreferencesUtil;
import com.melvetix.utils.TypeConvert;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_view.activities.FeedBackActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.ServerConfigActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.UIUpgrade;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.ui.set.UIAbout;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.melvetix.utils.UtilLog;

import java.util.HashMap;

/**
 * 类名: UISettings
 * 功能描述: 设置
 */
public class UISettings  extends UIParent implements View.OnClickListener{
	private static final String TAG="UISettings";
	private LinearLayout mLyHelps = null;
	private LinearLayout mLyAboutUs = null;
	private LinearLayout mLyCheckUpdate = null;
	private TextView mTvVersionCurrent = null;
	private LinearLayout mLyLogout = null;
	private LinearLayout mLyCions = null;
	private ToggleButton mTbtnSwitch,mTbtnSwitchHome;
	private LinearLayout mLyFeedback;
	private LinearLayout mLyUpdatePwd;
	private View mViewSepCoupon,mViewUpdatePwd;
	
	
	@Override
	protected void create() {
		setContentView(R.layout.ui_person_center_settings);
		// The action is built before initViews because the switch and update listeners call it,
		// and p_h routes its replies to the response methods below.
		action=new PAction(p_h);
		initViews();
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
	
	
	
	
	private void initViews() {
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().
				getString(R.string.settings_title),false);
		
		mLyHelps = (LinearLayout)this.findViewById(R.id.ly_person_center_settings_helps);
		mLyAboutUs = (LinearLayout)this.findViewById(R.id.ly_person_center_settings_about_us);
		mLyCheckUpdate = (LinearLayout)this.findViewById(R.id.ly_person_center_setting_checkupdate);
		mLyLogout = (LinearLayout)this.findViewById(R.id.ly_person_center_settings_logout);
		mTvVersionCurrent = (TextView)this.findViewById(R.id.tv_person_center_settings_version);
		mTbtnSwitch=(ToggleButton) findViewById(R.id.tbtn_switch);
		mTbtnSwitchHome=(ToggleButton) findViewById(R.id.tbtn_switch_home);
		mLyFeedback=(LinearLayout) findViewById(R.id.ly_person_center_settings_feedback);
		mLyHelps.setOnClickListener(this);
		mLyAboutUs.setOnClickListener(this);
		mLyCheckUpdate.setOnClickListener(this);
		mLyLogout.setOnClickListener(this);
		mLyCions=(LinearLayout) findViewById(R.id.ly_person_coupon);
		mViewSepCoupon=findViewById(R.id.view_sep_coupon);
		mTvVersionCurrent.setText("V"+Util.getVersionName(this));
		
		if(Finals.user!=null){
			mLyLogout.setVisibility(View.VISIBLE);
		}else{
			mLyLogout.setVisibility(View.GONE);
		}
		// The home map setting defaults to true when it was never saved.
		boolean homeShowMap=PreferencesUtil.readBoolean(this, "home_show_map", true);
		if(homeShowMap){
			mTbtnSwitchHome.setChecked(true);
		}else{
			mTbtnSwitchHome.setChecked(false);
		}
		// Permission "31" shows or hides the coin row and its separator together.
		if(PermissionsUtil.hasPermission("31")){
			mLyCions.setVisibility(View.VISIBLE);
			mViewSepCoupon.setVisibility(View.VISIBLE);
		}else{
			mLyCions.setVisibility(View.GONE);
			mViewSepCoupon.setVisibility(View.GONE);
		}
		mTbtnSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// ToggleButton flips its checked state before click listeners run, so isChecked
				// here is the new value. Checked sends "1" and unchecked sends "0", with the
				// logged-in user's id.
				if(mTbtnSwitch.isChecked()){
					action.setCoinsKey("1",Finals.user.getId());
				}else{
					action.setCoinsKey("0",Finals.user.getId());
				}
			
			}
		});
		mTbtnSwitchHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PreferencesUtil.saveBoolean(UISettings.this, "home_show_map", mTbtnSwitchHome.isChecked());
				 // MainActivity is reached through the static reference on MyApplication, and this
				 // step is skipped when that reference is null.
				 MainActivity mainActivity = (MainActivity) MyApplication.sMainActivity;
				 if(mainActivity!=null){
					 mainActivity.reSwitch(); 
				 }
			}
		});
		if(Finals.user!=null){
			// The coin switch starts checked only when the user's coins key is "1"; without a user
			// it keeps the layout's state.
			if("1".equals(Finals.user.getCoinsKey())){
				mTbtnSwitch.setChecked(true);
			}else{
				mTbtnSwitch.setChecked(false);
			}
		}
		
		mLyFeedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Feedback needs a login, so with no user the login screen opens instead.
				if(Finals.user==null){
					jumpToPage(UILogin.class, null, false);
				}else{
					
					jumpToPage(FeedBackActivity.class, null, false);
				}
				
			}
		});
		mLyUpdatePwd=(LinearLayout) findViewById(R.id.ly_person_center_setting_update_pwd);
		mViewUpdatePwd=findViewById(R.id.view_sep_update_pwd);
		mLyUpdatePwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				jumpToPage(UIChangePwd.class, null, false);
			}
		});
		if(Finals.user==null){
			mLyUpdatePwd.setVisibility(View.GONE);
			mViewUpdatePwd.setVisibility(View.GONE);
		}else{
			mLyUpdatePwd.setVisibility(View.VISIBLE);
			mViewUpdatePwd.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.ly_person_center_settings_helps:
			jumpToPage(UIHelpMain.class, null, false);
			break;
		case R.id.ly_person_center_settings_about_us:
			jumpToPage(UIAbout.class, null, false);
			break;
		case R.id.ly_person_center_setting_checkupdate:
			// The dialog stays open until responseJSONTaskMsg hides it.
			showProgressDialog("检测中...", true, p_h);
			action.upgrade(TypeConvert.toStr(Util.getVersionCode(this)));
			break;
		case R.id.ly_person_center_settings_logout:
			// The confirm dialog is given code 4; DialogUtil handles what logging out does.
			DialogUtil.exitDialog(this, 4, "退出登录", "确认退出登录?", null);
			
			break;
		case R.id.top_action:
			jumpToPage(ServerConfigActivity.class, null, false);
			break;
		default:
			break;
		}
	}
	
	
	// 其他提示消息
	@Override
	protected void responseOtherMsg(Message msg) {
		super.responseOtherMsg(msg);
	}

	/**
	 * 处理升级检测结果
	 * */
	@Override
	protected void responseJSONTaskMsg(Message msg) {
		
		
		 //20021--升级
		if (msg.arg1 == 20021) {
			// what 100 means an update is available, and the upgrade object is passed to UIUpgrade
			// under "upgrade". what 101 means there is no newer version.
			if (msg.what == 100) {
				Response response = (Response) msg.obj;
				UtilLog.log(">>response.upgrade>>", response.upgrade.toString());
				Bundle b = new Bundle();
				b.putSerializable("upgrade", response.upgrade);
				jumpToPage(UIUpgrade.class, b, false);

			} else if(msg.what == 101){
				if (msg.arg1 == 20021) {
					Util.tipToaskShort(this, "您当前使用的是最新版本!");
				}
			}
		}
		// The dialog is hidden for every reply, including codes other than 20021.
		hideProgressDialog();
		
	}

	
	// 错误消息
	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
	}
	
	
	// 服务器配置
	private void saveServer() {
		HashMap<String, String> sdata  = new HashMap<String, String>();
		
		
		sdata.put("正式-62", "http://203.0.113.62:8081/sbdep");
		sdata.put("正式-194", "http://203.0.113.194:8081/sbdep");
		sdata.put("测试环境-142", "http://203.0.113.142:8081/sbdep");
		sdata.put("UAT-110", "http://203.0.113.110:8081/sbdep");
		sdata.put("展会", "http://192.168.1.51:8081/sbdep");
		sdata.put("张三", "http://192.168.1.188:8081/sbdep");
		
	}

}
