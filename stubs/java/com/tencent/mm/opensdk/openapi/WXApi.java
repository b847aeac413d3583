package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk: WXAPIFactory / IWXAPI with its pay and
 * share requests), which no registry serves. WeChat itself is not on these machines: the API asks
 * the package manager whether the WeChat app is installed ("not installed" here unless a test
 * installs the package), and a request is only handed on to that app. Nothing is ever paid: no
 * pay result ever comes back from this stand-in.
 */
public class WXApi {
	/** The WeChat app's package */
	public static final String WX_PACKAGE = "com.tencent.mm";
	/** Share to a chat (friend) */
	public static final int SCENE_SESSION = 0;
	/** Share to Moments (group) */
	public static final int SCENE_TIMELINE = 1;

	private final Context context;
	private String appId;
	private boolean registered;

	private WXApi(Context context, String appId) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.appId = appId;
	}

	/** Like WXAPIFactory.createWXAPI(context, appId) */
	public static WXApi createWXAPI(Context context, String appId) {
		return new WXApi(context, appId);
	}

	/** Registers the app id; requests are only sent after this. */
	public boolean registerApp(String appId) {
		this.appId = appId;
		registered = true;
		return true;
	}

	/** Whether the WeChat app is installed on this device. */
	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Hands a request ("pay" or "share" with its fields) to the WeChat app.
	 *
	 * @return false when the app id is not registered, WeChat is not installed or cannot be started
	 */
	public boolean sendReq(String type, Bundle fields) {
		if (!registered || !isWXAppInstalled()) {
			return false;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("_wxapi_command_type", type);
		intent.putExtra("_wxapi_appid", appId);
		if (fields != null) {
			intent.putExtras(fields);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
