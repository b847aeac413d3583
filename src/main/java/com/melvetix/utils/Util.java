/*
 * Static helpers shared by screens: blank checks, toasts that may be requested from any thread,
 * package version lookups that fall back to empty or zero, and display measurements read from the
 * context's resources.
 */
package com.melvetix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.Collection;

/**
 * 通用工具: 空判断、Toast 提示、版本号及屏幕尺寸.
 */
public class Util
{
	private static final String TAG = "Util";

	/** 字符串为 null 或只有空白时为空 */
	public static boolean isStringEmpty(String str)
	{
		// trim makes a string of only spaces or tabs count as empty.
		return str == null || str.trim().length() == 0;
	}

	/** 列表为 null 或没有元素时为空 */
	public static boolean isListEmpty(Collection<?> list)
	{
		return list == null || list.isEmpty();
	}

	/** 短时间提示 */
	public static void showToast(Context context, String msg)
	{
		toast(context, msg, Toast.LENGTH_SHORT);
	}

	/** 短时间提示 */
	public static void tipToaskShort(Context context, String msg)
	{
		toast(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示 Toast; 空的 context 或内容不提示, 非 UI 线程时转到 UI 线程显示.
	 */
	public static void toast(Context context, final String msg, final int duration)
	{
		if (context == null || isStringEmpty(msg))
		{
			return;
		}
		// The toast holds the application context, so a screen that closes before the toast ends
		// is not kept in memory by it.
		final Context appContext = context.getApplicationContext() != null
				? context.getApplicationContext() : context;
		// A toast must be created on a looper thread; from a worker thread the same call is posted
		// to the main looper and shows later.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			Toast.makeText(appContext, msg, duration).show();
		}
		else
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(appContext, msg, duration).show();
				}
			});
		}
	}

	private static PackageInfo getPackageInfo(Context context)
	{
		try
		{
			// Flag 0 asks for the basic package info only; a missing package is logged and yields
			// null, which both version getters turn into a default.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			UtilLog.log(TAG, "getPackageInfo: " + e.getMessage());
			return null;
		}
	}

	/** 应用版本名, 取不到时为空串 */
	public static String getVersionName(Context context)
	{
		PackageInfo info = getPackageInfo(context);
		return (info == null || info.versionName == null) ? "" : info.versionName;
	}

	/** 应用版本号, 取不到时为 0 */
	@SuppressWarnings("deprecation")
	public static int getVersionCode(Context context)
	{
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** 屏幕高度(px) */
	public static int getScreenHeight(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/** 状态栏高度(px), 取不到时为 0 */
	public static int getStatusBarHeight(Context context)
	{
		// getIdentifier returns 0 when the system has no such dimen, hence the > 0 test.
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/** dp 转 px(四舍五入) */
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds half up for positive values: 3 dp at density 1.5 is
		// 4.5, plus 0.5 is 5.0, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 取颜色值 */
	@SuppressWarnings("deprecation")
	public static int getColor(Context context, int colorId)
	{
		// Context.getColor exists from API 23; older devices use the deprecated Resources call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			return context.getColor(colorId);
		}
		return context.getResources().getColor(colorId);
	}
}
