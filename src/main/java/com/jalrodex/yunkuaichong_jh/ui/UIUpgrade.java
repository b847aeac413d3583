/*
 * Shows an upgrade prompt built from an UpgradeBean passed in the launching intent, and reacts to
 * the user's choice and to messages handled in responseOtherMsg. Choosing to update starts
 * UpdateService with the app URL and closes this page. Choosing later or pressing back returns
 * RESULT_OK; when the upgrade is forced, it closes the whole app instead. Handled messages update
 * a progress percentage, report a failed download, install a downloaded file or just close the
 * page.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_model.beans.UpgradeBean;
import com.jalrodex.yunkuaichong_jh.service.http.FileTask;
import com.jalrodex.yunkuaichong_jh.service.service.UpdateService;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

import java.io.File;

public class UIUpgrade extends UIParent implements View.OnClickListener{
	private TextView up_msg,textView_up_later,textView_up_now,up_pro_msg;
	private LinearLayout up_pro_linear,linearLayout_opt;
	private UpgradeBean upgrade;
	private boolean isDownloading;
	private FileTask fileTask;
	@Override
	public void create() {
		setContentView(R.layout.ui_upgrade);
		// The intent must carry an UpgradeBean under "upgrade"; it is read and logged without any
		// check.
		upgrade=(UpgradeBean) getIntent().getExtras().getSerializable("upgrade");
		UtilLog.log(">>upgrade>>", upgrade.toString());
		UtilLog.log(">>upgrade.getMessage()>>", upgrade.getMessage());
		up_msg=(TextView)findViewById(R.id.up_msg);
		up_pro_linear=(LinearLayout)findViewById(R.id.up_pro_linear);
		up_pro_msg=(TextView)findViewById(R.id.up_pro_msg);
		textView_up_later=(TextView)findViewById(R.id.textView_up_later);
		textView_up_now=(TextView)findViewById(R.id.textView_up_now);
		textView_up_now.setOnClickListener(this);
		textView_up_later.setOnClickListener(this);
		linearLayout_opt=(LinearLayout)findViewById(R.id.linearLayout_opt);
		up_msg.setText(upgrade.getMessage());
		
		// A force value of "1" marks a forced upgrade; it shows the notice here and changes what
		// the later button and the back key do.
		if("1".equals(upgrade.getForce())){
			((TextView)findViewById(R.id.tv_force_update)).setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void resume() {
		
	}

	@Override
	protected void stop() {
		
	}
	@Override
	protected void responseOtherMsg(Message msg) {
		switch (msg.what) {
		case 12582:
			// obj is expected as "done@total"; e.g. "300@1200" gives 300 * 100 / 1200 = 25, shown
			// as 已经下载 25%.
			String[] progress=msg.obj.toString().split("@");
			// A total of -1 leaves the progress text unchanged.
			if(Long.parseLong(progress[1])!=-1){
				up_pro_msg.setText("已经下载 "+(int)(Long.parseLong(progress[0])*100/Long.parseLong(progress[1]))+"%");
			}
			break;
		case 12583:
			Util.tipToaskShort(getApplicationContext(),"版本下载失败!");
			setResult(RESULT_OK,new Intent());
			finish();
			break;
		case 12584:
			// obj carries the path of the downloaded package file.
			installApp(msg.obj.toString());
			break;
		case 12585:
			setResult(RESULT_OK,new Intent());
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 安装更新
	 */
	private void installApp(String cachePath){
		File f = new File(cachePath);
		Uri uri = Uri.fromFile(f);
		// Opens the file in a new task with the package-archive MIME type, then returns
		// is_installing = true to the caller before closing.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
		setResult(RESULT_OK,new Intent().putExtra("is_installing", true));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_up_later:
			// A forced upgrade cannot be skipped, so the app is closed instead of returning to the
			// caller.
			if("1".equals(upgrade.getForce())){
				if(MyApplication.getInstance()!=null) MyApplication.getInstance().uninitNavigate();
				MyApplication.controlClose();
			}else{setResult(RESULT_OK,new Intent());
			finish();}
			break;
		case R.id.textView_up_now:
			// The page closes right after starting the service and does not wait for it.
			doUpdate(upgrade.getAppUrl());
			finish();
			break;

		default:
			break;
		}
	}
	 @Override
	protected boolean keyBack() {
		 // Cancels the file task if one was set, then behaves like the later button.
		 if(fileTask!=null) fileTask.onCancelled();
		 if("1".equals(upgrade.getForce())){
			 if(MyApplication.getInstance()!=null) MyApplication.getInstance().uninitNavigate();
			 MyApplication.controlClose();
		 }else{
			 setResult(RESULT_OK,new Intent());
			 finish();
		 }
		 return super.keyBack();
	 }
	 /**
	  * 开启更新服务
	  */
	 private void doUpdate(String appUrl){
	 	Intent intent = new Intent(this, UpdateService.class);
	 	intent.putExtra("url", appUrl);
	 	startService(intent);
	 }
}
