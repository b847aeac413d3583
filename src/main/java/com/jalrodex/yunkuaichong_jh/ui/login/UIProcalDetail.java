/*
 * Shows the server document at PAction.HOST plus "/doc/app/register.html" in a WebView with
 * JavaScript and zoom turned off, and returns RESULT_OK when the back button closes it.
 */
package com.jalrodex.yunkuaichong_jh.ui.login;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

public class UIProcalDetail extends UIParent implements View.OnClickListener {

	@Override
	protected void create() {

		setContentView(R.layout.ui_set_help_detail);
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.protalcal), null);
		WebView web = (WebView) findViewById(R.id.webview);
		// File access is allowed, and pages without a declared charset are decoded as UTF-8.
		web.getSettings().setAllowFileAccess(true);
		web.getSettings().setDefaultTextEncodingName("UTF-8");

		int screenDensity = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		}

		web.getSettings().setJavaScriptEnabled(false);
		web.getSettings().setSupportZoom(false);
		web.getSettings().setBuiltInZoomControls(false);

		// Wide viewport plus overview mode fit the page to the screen width, and the single-column
		// layout reflows text into that width.
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web.getSettings().setDefaultFontSize(10);

		web.setHorizontalScrollBarEnabled(false);//水平不显示 
		web.setVerticalScrollBarEnabled(true); //垂直显示

		web.loadUrl(PAction.HOST+"/doc/app/register.html");
	}

	@Override
	protected void resume() {

	}

	@Override
	protected void stop() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			// The result is set before finish() so a caller that started this screen for a result
			// receives RESULT_OK.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
}
