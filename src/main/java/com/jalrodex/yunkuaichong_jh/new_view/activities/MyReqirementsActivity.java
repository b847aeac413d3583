/*
 * Hosts a web page that lists and creates the user's station demand entries, loading one of two
 * hash routes with the current user id appended. create configures the WebView with JavaScript,
 * DOM storage and no caching. It registers a bridge object the page can call as jsObject, then
 * opens the list. The back button returns from the create route to the list instead of closing the
 * screen.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

/**
 * 我的找电需求
 */
public class MyReqirementsActivity extends UIParent implements View.OnClickListener {
	final String BASE_URL = "http://share.app.example/omp-app";
	/**
	 * Both routes end in "userId=", so loadList and loadCreate append Finals.user.getId() right
	 * after it.
	 */
	private final String LIST_URL = BASE_URL + "/#/StationDemandList?userId=";
	private final String CREATE_URL = BASE_URL + "/#/StationDemandCreate?userId=";

	WebView mWebView;

	@Override
	protected void create() {
		setContentView(R.layout.ui_set_help_detail);
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), "我的站点", "新建");
		topBarView.setActionTextColor(Util.getColor(this, R.color.common_text_blue_color));
		// The bar is hidden right after setup, so its back and create actions only work if it is
		// shown again.
		topBarView.hide();

		mWebView = (WebView) findViewById(R.id.webview);

		// 设置webview属性
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		mWebView.setVerticalScrollBarEnabled(true); // 垂直显示
		mWebView.getSettings().setDomStorageEnabled(true);
		// Exposes MyJSInterface to page scripts as jsObject; page code can call only methods
		// marked with JavascriptInterface.
		mWebView.addJavascriptInterface(new MyJSInterface(this), "jsObject");

		mWebView.getSettings().setAppCacheEnabled(false);
		// Together with the disabled app cache, LOAD_NO_CACHE makes each load fetch from the
		// network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		loadList();
	}

	private void loadList() {
		String url = LIST_URL + Finals.user.getId();
		mWebView.loadUrl(url);
	}

	private void loadCreate() {
		String url = CREATE_URL + Finals.user.getId();
		mWebView.loadUrl(url);
	}

	@Override
	protected void resume() {
	}

	@Override
	protected void stop() {
		
	}

	/**
	 * webivew的js调用java的对象
	 * 
	 */
	public class MyJSInterface {
		private Activity activity;

		public MyJSInterface(Activity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void backHome() {
			// Called from page JavaScript; it calls the enclosing activity's finish, so page code
			// can close this screen.
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back:
			// Decides by the current URL: while the create route is showing, back returns to the
			// list; on any other page it closes the activity.
			if (mWebView.getUrl().contains("StationDemandCreate")) {
				loadList();
			} else {
				finish();
			}
			break;
		case R.id.top_action: // 新建
			loadCreate();
			break;
		default:
			break;
		}
	}

}
