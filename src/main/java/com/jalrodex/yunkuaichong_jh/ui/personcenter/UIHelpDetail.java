/*
 * Shows one help page in a WebView, chosen by the int extra "help_type" with 1 as default, and
 * sets the title bar to match. The page address is HELP_URL followed by the type and ".html", and
 * the title comes from a fixed table of type numbers.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

/**
 * 使用帮助
 */
public class UIHelpDetail extends UIParent implements View.OnClickListener{

	// 网页地址
	private final String HELP_URL = PAction.HOST + "/doc/app/guide";
	/***********************************重写父类***********************************/

	@Override
	protected void create() {
		//初始化
		setContentView(R.layout.ui_set_help_detail);
		topBarView = new TopBarView(this, findViewById(R.id.top_bar),
				getResources().getString(R.string.sliding_menu_help),null);
		WebView wv = (WebView) findViewById(R.id.webview);
		// JavaScript and zoom are off; the wide viewport with overview mode scales the page to the
		// screen width.
		wv.getSettings().setJavaScriptEnabled(false);
		wv.getSettings().setSupportZoom(false);
		wv.getSettings().setBuiltInZoomControls(false);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.getSettings().setDefaultFontSize(10);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setVerticalScrollBarEnabled(true);
		wv.setWebViewClient(new WebViewClient() {//网页加载情况。
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("ma_li", "---onPageFinished---");
				super.onPageFinished(view, url);
			}
		});
		// Type 2 loads PAction.HOST plus "/doc/app/guide2.html" and sets the title "充值".
		int type = getIntent().getIntExtra("help_type", 1);
		wv.loadUrl(HELP_URL+type+".html");
		String title = "使用帮助";
		// Type 5 and any number outside the table keep the title "使用帮助".
		if(type == 1){
			title = "注册账号";
		}else if(type == 2){
			title = "充值";
		}else if(type == 3){
			title = "充电";
		}else if(type == 4){
			title = "其他说明";
		}else if(type == 6){
			title = "积分";
		}else if(type == 7){
			title = "开票设置";
		}
		// Replaces the title given to TopBarView when it was built.
		topBarView.setTopTitle(title);
	}

	@Override
	protected void stop() {

	}

	@Override
	protected void resume() {

	}

	/************************************************************************/
	/***********************************第三方监听********************************/
	/************************************************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.top_back:
				this.finish();
				break;
		}
	}
}
