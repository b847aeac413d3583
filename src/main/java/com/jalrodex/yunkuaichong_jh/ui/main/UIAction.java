/*
 * Shows a web page in a WebView under a top bar, with a progress bar that is hidden once loading
 * reaches 100. create reads the page address and an optional title from the intent extras,
 * configures the WebView and starts loading. Both the top back button and the back key close the
 * screen with RESULT_OK.
 */
package com.jalrodex.yunkuaichong_jh.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

/**
 * 活动页面
 *
 */
public class UIAction extends UIParent implements View.OnClickListener {
	/**
	 * Read from the "contentUrl" extra in create. It stays null when the intent or its extras are
	 * absent.
	 */
	private String contentUrl;
	private ProgressBar progressbar;
	private WebView mWebView;

	@Override
	protected void create() {
		setContentView(R.layout.ui_action_webview);

		String title = null;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				contentUrl = bundle.getString("contentUrl");
				if (bundle.containsKey("title")) {
					title = bundle.getString("title");
				}
			}
		}

		//顶部TitleBar
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.action_title), null);
		// The default action title from resources is replaced only when a non-empty "title" extra
		// was passed.
		if (!Util.isStringEmpty(title)) {
			topBarView.setTopTitle(title);
		}

		mWebView = (WebView) findViewById(R.id.webview);
		progressbar = (ProgressBar) findViewById(R.id.bar);

		// File access is turned off for this view, while JavaScript and DOM storage stay enabled.
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// 设置字符编码
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setJavaScriptEnabled(true); //支持js
		mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小

		// 自适应屏幕
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
		mWebView.setVerticalScrollBarEnabled(true); //垂直显示

		//设置webview缓存
		mWebView.getSettings().setDomStorageEnabled(true);
		// With the app cache disabled and LOAD_NO_CACHE set, each visit fetches the page from the
		// network rather than from a stored copy.
		mWebView.getSettings().setAppCacheEnabled(false);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.loadUrl(contentUrl);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// This only hides the bar. Nothing in this class makes it visible again for later
				// loads.
				if (newProgress >= 100) {
					progressbar.setVisibility(View.GONE);
				}

				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	public void destroy() {
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.clearCache(true);
		mWebView.destroy();
		// After destroy the view must not be used again, so the field is cleared.
		mWebView = null;
		super.onDestroy();
	}

	@Override
	protected void resume() {
	}

	@Override
	protected void stop() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.top_back) {
			setResult(RESULT_OK);
			finish();
		}

	}

	/**
	 * 底部或者按返回键时的返回数据
	 */
	@Override
	protected boolean keyBack() {
		setResult(RESULT_OK);
		finish();
		return true;
	}
}
