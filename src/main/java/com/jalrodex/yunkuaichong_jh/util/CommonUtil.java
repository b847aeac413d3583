/*
 * Static helpers for input checks, distance between coordinates, click debouncing, network status,
 * masking and number formatting. The only state they keep is lastClickTime, which every
 * isFastDoubleClick call shares.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.melvetix.utils.UtilLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对字符串的通用处理
 *
 */
public class CommonUtil {

    private static final String TAG = CommonUtil.class.getSimpleName();

    /** 地球半径（米） */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * 验证手机号码
     *
     * @param number 要验证的手机号码
     */
    public static boolean isPhoneNumber(String number) {
        // Stays false if compiling or matching throws, including the NullPointerException that a
        // null number causes.
        Boolean isMatch = false;
        try {

            String regExp = ""; //定义正则表达式
            Pattern p = Pattern.compile(regExp); //定义正则表达式模式
            Matcher m = p.matcher(number); //定义需要验证的字符串
            isMatch = m.matches(); //进行验证
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMatch;
    }

    /**
     * 验证用户邮箱
     *
     * @param email 要验证的邮箱
     */
    public static Boolean isEmail(String email) {
        Boolean isMatch = false;
        try {
            String rule = "";
            Pattern pattern;
            pattern = Pattern.compile(rule);
            Matcher matcher = pattern.matcher(email);
            if (matcher.matches()) {
                isMatch = true;
            }
        } catch (Exception e) {
        }
        return isMatch;
    }

    /**
     * 计算两个经纬度之间的直线距离（m）
     */
    public static double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
        double radLat1 = (lat_a * Math.PI / 180.0);
        double radLat2 = (lat_b * Math.PI / 180.0);
        double a = radLat1 - radLat2;
        double b = (lng_a - lng_b) * Math.PI / 180.0;
        // Haversine central angle in radians. For two points one degree of latitude apart on the
        // same meridian, b is 0 and s equals a, about 0.0174533; times EARTH_RADIUS that is about
        // 111319.49 m.
        double s = 2 * Math.asin(
                Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, that is, tenths of a millimetre.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    private static long lastClickTime;

    /**
     * Returns true when called less than 500 ms after the last accepted click. Rejected calls
     * leave lastClickTime unchanged, so calls 300 and 600 ms after an accepted one give true, then
     * false. A zero or negative gap counts as a new click.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context 上下文对象
     * @return true||false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Log.w(TAG, "couldn't get connectivity manager");
        } else {
            // Only a connected active network counts; a missing manager or no active network both
            // end in false.
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                Log.d(TAG, "network is available");
                return true;
            }

        }

        Log.d(TAG, "network is not available");
        return false;
    }

    /**
     * 将指定区间内的字符替换为"*"；
     * 即隐藏掉
     *
     * @param str   传入的字符串
     * @param start 起始位置
     * @param end   终止位置
     * @return 替换后的字符串
     */
    public static String hideString(String str, int start, int end) {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            // The indexes form the half-open range [start, end): "13812345678" with 3 and 7 gives
            // "138****5678". An invalid range returns the input unchanged, and null or empty input
            // returns an empty string.
            if (start >= 0 && start < end && end <= chars.length) {
                while (start < end) {
                    chars[start] = '*';
                    start++;
                }
                for (int i = 0; i < chars.length; i++) {
                    buffer.append(chars[i]);
                }
            } else {
                buffer.append(str);
            }
        }

        return buffer.toString();
    }

    /**
     * 校验密码格式
     */
    public static boolean validPwd(String pwd) {
        // matches() tests the whole string, so only 6 to 16 ASCII letters or digits pass; a null
        // pwd throws NullPointerException.
        String regex = "[0-9A-Za-z]{6,16}";
        boolean isValid = pwd.matches(regex);
        UtilLog.log("validPwd", "" + isValid);
        return isValid;
    }

    public static String formatStr(String money) {
        if (money == null || money.equals("")) {
            money = "0.00";
        }
        // BigDecimal keeps the decimal text exact, and DecimalFormat rounds half-even by default.
        // So "12.5" gives "12.50" and "1.005" gives "1.00"; text that is not a number throws
        // NumberFormatException.
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal bigDecimal = new BigDecimal(money);
        return df.format(bigDecimal);
    }

    public static int convertToInt(String string) {
        // Parses as a double, then the cast truncates toward zero: "3.9" gives 3 and "-3.9" gives
        // -3.
        return (int) Double.valueOf(string).doubleValue();
    }

    /**
     * 保留两位小数
     */
    public static double getTwoDecimalPlaces(String str) {
        // Result for null, empty or unparseable text; NumberFormatException is an
        // IllegalArgumentException, so it is caught below.
        double d = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                BigDecimal bd = new BigDecimal(str);
                //保留2位小数，四舍五入
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                // With HALF_UP, "2.345" becomes 2.35 before the conversion to double.
                d = bd.doubleValue();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        return d;

    }
}
