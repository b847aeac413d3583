/*
 * About screen: create() inflates the layout, attaches a top bar and loads a server-hosted HTML
 * page into a WebView with JavaScript, zoom and the horizontal scrollbar turned off. The stop and
 * resume hooks do nothing. onClick closes the screen when the view clicked has the top_back id.
 */
package com.jalrodex.yunkuaichong_jh.ui.set;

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
 * 关于我们
 */
public class UIAbout extends UIParent implements View.OnClickListener {

	/**
	 * The page address is built once per instance from the shared host constant plus a fixed path.
	 */
	private final String HELP_URL = PAction.HOST
			+ "/doc/app/aboutus.html";

	@Override
	protected void create() {
		setContentView(R.layout.ui_about);
		topBarView = new TopBarView(UIAbout.this,findViewById(R.id.top_bar), "", null);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// A wide viewport together with overview mode scales the page down to fit the screen
		// width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setDefaultFontSize(10);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		// Installing a client keeps link navigation inside this WebView; the override only logs
		// when a page finishes loading, then defers to the default handling.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("", "---onPageFinished---");
				super.onPageFinished(view, url);
			}
		});
		webView.loadUrl(HELP_URL);
	}

	@Override
	protected void stop() {
	}

	@Override
	protected void resume() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back:
				finish();
				break;
			default:
				break;
		}
	}
}
