/*
 * Abstract base for screens that start the UnionPay payment plugin. It fixes mode "00" for the
 * production environment, defines plugin status codes, and leaves doStartUnionPayPlugin, which
 * takes the requested transaction number, to subclasses.
 */
package com.jalrodex.yunkuaichong_jh.ui.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.jalrodex.yunkuaichong_jh.ui.UIParent;

/**
 * @desc 银联插件基础类
 */
abstract public class BaseActivity extends UIParent {
	/** 银联正式环境 */
	public final String mMode = "00";
	/** 银联插件状态 */
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final String LOG_TAG = "PayDemo";
	public Handler unionHandler = null;
	public ProgressDialog mLoadingDialog = null;


	/**
	 * 调用银联手机控件
	 *
	 * @param activity 当前activity
	 * @param tn       请求到的tn
	 * @param mode     00为正式环境
	 */
	abstract public void doStartUnionPayPlugin(Activity activity, String tn, String mode);

}
