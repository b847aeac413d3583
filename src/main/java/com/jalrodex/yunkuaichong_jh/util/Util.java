/*
 * Static helpers used across the app. Many pass straight through to com.melvetix.utils.Util or
 * CommonUtil; the rest work directly with Android services, dialogs, text fields and bitmaps. Most
 * helpers return early on null input, but sp2px, getScreenWidth and isGPSOpen use their context
 * without a null check.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/**
 * 应用的通用工具: 提示、尺寸换算、网络/GPS 检查、密码显示、图片字节转换等.
 * 与框架 com.melvetix.utils.Util 同名的方法直接调用框架的实现.
 */
public class Util {

    public static boolean isStringEmpty(String str) {
        return com.melvetix.utils.Util.isStringEmpty(str);
    }

    /** 长时间提示 */
    public static void tipToask(Context context, String msg) {
        com.melvetix.utils.Util.toast(context, msg, Toast.LENGTH_LONG);
    }

    /** 短时间提示 */
    public static void tipToaskShort(Context context, String msg) {
        com.melvetix.utils.Util.tipToaskShort(context, msg);
    }

    public static int dip2px(Context context, float dpValue) {
        return com.melvetix.utils.Util.dip2px(context, dpValue);
    }

    /** sp 转 px(四舍五入) */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds: 15sp at scale 1.5 is 22.5 + 0.5 = 23.0, giving 23,
        // while 14sp gives 21.5, giving 21.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Width in the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return com.melvetix.utils.Util.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return com.melvetix.utils.Util.getStatusBarHeight(context);
    }

    /** 取字符串资源; 应用还没创建时为空串 */
    public static String getResouceStr(int resId) {
        MyApplication app = MyApplication.getInstance();
        // The empty string lets a caller that runs before the application exists get text instead
        // of a NullPointerException.
        return app == null ? "" : app.getResources().getString(resId);
    }

    /** 新生成的设备标识(UUID, 去掉 "-") */
    public static String getTokenString() {
        // Random on every call, 32 hex characters once the four dashes are removed, so callers
        // that need a stable id must store the first value.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtil.isNetworkAvailable(context);
    }

    /** 提示网络不可用, 确定后打开系统的网络设置 */
    public static void setNetWorkMethod(final Context context) {
        showSettingsDialog(context, "网络设置提示", "网络连接不可用,是否进行设置?",
                Settings.ACTION_WIRELESS_SETTINGS);
    }

    /** GPS 或网络定位有一个打开即认为定位已打开 */
    public static boolean isGPSOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Network location counts as on even when GPS itself is off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** 提示定位未打开, 确定后打开系统的定位设置 */
    public static void setGPSMethod(final Context context) {
        showSettingsDialog(context, "定位设置提示", "定位服务未开启,是否进行设置?",
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    private static void showSettingsDialog(final Context context, String title, String msg,
                                           final String action) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(action);
                        // NEW_TASK lets startActivity work when the context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** 两点之间的距离(米), 参数依次为纬度1、经度1、纬度2、经度2 */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        return CommonUtil.gps2m(lat1, lng1, lat2, lng2);
    }

    /** 保留两位小数(四舍五入), 如 2.345 -> "2.35" */
    public static String formatWith2Point(double value) {
        // valueOf works from the double's decimal string, so 2.345 rounds up to "2.35" instead of
        // following its binary value just below 2.345. toPlainString keeps small values out of
        // exponent form.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 设置密码的显示方式
     * @param isHide true: 显示为圆点; false: 明文显示
     */
    public static void setPwdShowType(boolean isHide, EditText editText) {
        if (editText == null) {
            return;
        }
        if (isHide) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // HideReturnsTransformationMethod shows the characters as typed instead of as dots.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // 光标放到末尾
        editText.setSelection(editText.getText().length());
    }

    /** 关闭软键盘 */
    public static void hideInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closes the keyboard for the window that view belongs to; a view not yet attached has
            // no token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 连续点击(间隔小于 500ms)时为 true */
    public static boolean isFastClick() {
        return CommonUtil.isFastDoubleClick();
    }

    /** 是否有外部存储 */
    public static boolean existSDcard() {
        // True only when external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 字节转图片, 空数据或无法解码时为 null */
    public static Bitmap bytesToBimap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // BitmapFactory returns null for bytes it cannot decode, so both failure cases give null.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 图片转字节
     * @param quality 压缩质量(0-100)
     * @param isPng true: PNG 编码; false: JPEG 编码
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality, boolean isPng) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores quality, so the quality value only matters for JPEG.
        bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
