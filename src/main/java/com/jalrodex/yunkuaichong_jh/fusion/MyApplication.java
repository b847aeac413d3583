/*
 * Application subclass that sets up process-wide services at start-up and holds shared state:
 * screen metrics, network and device identity, the current activity and login details. onCreate
 * installs the crash handler, the speech utility and the image loader, then loads remember-me,
 * user id and channel into fields. Screen values are gathered lazily by getDeviceInfo from an
 * Activity, and each metric getter triggers it while its value is still zero, passing
 * currentActivity. Preference helpers store strings, ints, booleans and Base64-encoded serialized
 * objects in one private file, and two more files count per-day register and SMS sends.
 */
package com.jalrodex.yunkuaichong_jh.fusion;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alitelib.view.ALiteLoadingDialog;
import com.iflytek.cloud.SpeechUtility;
import com.melvetix.model.Globals;
import com.melvetix.utils.PreferencesUtil;
import com.melvetix.utils.Util;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.common.MyNavigate;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.service.file.ImageCache;
import com.melvetix.utils.Base64;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.TerminalRecorder;
import com.melvetix.utils.UtilLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends MultiDexApplication {

    private static final String TAG = MyApplication.class.getSimpleName();
    private static final String SHAREDNAME = "YunKuaiChong_Configuration";

    /**
     * Zero means not yet read. The getters below use that as the trigger to call getDeviceInfo.
     */
    private int s_w = 0;
    private int s_h = 0;
    private float density = 0;
    private float scaledDensity = 0;
    private int statusBarH = 0;

    /**
     * Filled by getDeviceInfo. isCmwap is only ever set to true here, never back to false.
     */
    public static boolean isCmwap = false;
    public static String netType;
    public static String imei;
    public static String model;
    public static String release;
    /**
     * 整个应用程序是否在后台运行
     */
    public static boolean isBackgroud = false;
    public static boolean sIsAppInited = false;

    private Vibrator mVibrator;

    /**
     * The lazy metric getters pass this to getDeviceInfo, and controlClose uses it to launch home
     * and reach the ActivityManager.
     */
    public static Activity currentActivity;
    public static Activity sMainActivity;

    private static MyApplication application;
    public static Context appContext;

    private MyNavigate mNav;

    /**
     * The -1 and null values mean not loaded yet. getRememberMe and getUid read preferences only
     * while the fields hold these values.
     */
    private int rememberMe = -1;
    private String currUserId = null;
    /**
     * Kept as the channel unless getChanel finds the application info. It then takes the manifest
     * meta-data value, which is null when that key is absent.
     */
    private String mCurrChanel = "C_HOME";


    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Globals.setAppContext(this);
        Globals.setVersionName(Util.getVersionName(this));
        sIsAppInited = true;
        // init saves any earlier default handler that is not this one before installing itself.
        // Setting it again on the next line leaves that same handler in place.
        CrashHandler catchHandler = CrashHandler.getInstance();
        catchHandler.init(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(catchHandler);
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        mVibrator = (Vibrator) getApplicationContext().getSystemService(
                Context.VIBRATOR_SERVICE);
        initImageLoader();
        // Called for their side effect of loading the cached login fields early. The return values
        // are ignored.
        getRememberMe();
        getUid();
        getChanel();
        TerminalRecorder.init();
        // One-time clear of the "s_city" entry. The flag stops it from running again until the
        // preferences are wiped.
        boolean hasClean = PreferencesUtil.readBoolean(this, "has_clean_city", false);
        if (!hasClean) {
            PreferencesUtil.saveObject(this, "s_city", null);
            PreferencesUtil.saveBoolean(this, "has_clean_city", true);
        }
    }

    /**
     * 配置ImageLoader
     */
    private void initImageLoader() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
                "yunkuaichong_jh/image/cache");
        // Three download threads, an unbounded disk cache under the app's own cache directory, and
        // a 2 * 1024 = 2048 memory cache size. The downloader uses a 5000 ms connect timeout and a
        // 30000 ms read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPoolSize(3)//设置线程数
                .diskCache(new UnlimitedDiscCache(cacheDir))//设置缓存
                .memoryCacheSize(2 * 1024)
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000,
                        30 * 1000))
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static MyApplication getInstance() {
        return application;
    }

    /**
     * Calling getInstance creates the ImageCache singleton if it does not exist yet.
     */
    public void init() {
        ImageCache.getInstance();
        Globals.setAppContext(this);
    }

    // 获取屏幕尺寸(高度扣除状态栏)、网络类型及设备信息
    public final void getDeviceInfo(Activity act) {
        // Runs at most once after both sizes are known. If an exception interrupts it, later calls
        // try again while either size is still zero.
        if (s_w > 0 && s_h > 0) {
            return;
        }
        try {
            DisplayMetrics d = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(d);
            density = d.density;
            scaledDensity = d.scaledDensity;
            s_w = d.widthPixels;
            statusBarH = getStatusBarH(act);
            UtilLog.log(TAG, "DefaultDisplay-->" + d.toString() + "s_bar: " + statusBarH);
            // The status bar height is subtracted, so a 1920-pixel display with a 72-pixel bar
            // gives s_h = 1848. If the bar lookup fails it returns 0, and s_h is the full height.
            s_h = d.heightPixels - statusBarH;
            // 获取网络类型
            ConnectivityManager connectivityManager = (ConnectivityManager) act
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNInfo = connectivityManager.getActiveNetworkInfo();
            // netType starts as the type name and is replaced by the extra info when both are
            // non-null. isCmwap turns true only for a MOBILE type whose extra info is exactly
            // "cmwap".
            if (activeNInfo != null && activeNInfo.isAvailable()) {
                netType = activeNInfo.getTypeName();
                if (activeNInfo.getTypeName() != null && activeNInfo.getExtraInfo() != null) {
                    netType = activeNInfo.getExtraInfo();
                    if (activeNInfo.getTypeName().toString().toUpperCase().equals("MOBILE")
                            && (activeNInfo.getExtraInfo().equals("cmwap"))) {
                        isCmwap = true;
                    }
                }
            }
            // 获取手机识别号
            TelephonyManager telephonemanage = (TelephonyManager) act
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from here on is caught by the outer catch. The remaining steps,
            // including model, release and the dialog width, are then skipped, while values
            // already set are kept.
            imei = telephonemanage.getDeviceId();
            // 手机型号
            model = Build.MODEL;
            // 系统版本
            release = Build.VERSION.RELEASE;
            UtilLog.log(TAG, "model-->" + model + ":" + release + ":"
                    + Build.PRODUCT);
            // The loading dialog width is the screen width divided by 3.5 and truncated, so 1080
            // becomes 308.
            ALiteLoadingDialog.setsWidth((int) (s_w / 3.5));
        } catch (Exception e) {
            UtilLog.log(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and resolves it
     * to pixels. Any failure is logged and returns 0.
     */
    private static final int getStatusBarH(Activity act) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = act.getResources().getDimensionPixelSize(x);
            UtilLog.log(TAG, "status bar: " + result);
        } catch (Exception e1) {
            UtilLog.log(TAG, "status barget status bar height fail");
            e1.printStackTrace();
        }
        return result;
    }

    /*
     * 回到桌面并关闭应用程序：使用ActivityManager.killBackgroundProcesses
     * (String packageName)结束后台进程,再结束当前进程.
     */
    @SuppressWarnings("deprecation")
    public static final void controlClose() {
        // Clears cached photos and the user, sends the home intent, ends background processes for
        // the package, and finally kills its own process. currentActivity must be non-null for
        // these steps.
        ImageCache.getInstance().clearAllPhoto();
        Finals.user = null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(intent);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        ActivityManager am = (ActivityManager) currentActivity
                .getSystemService(Context.ACTIVITY_SERVICE);
        // API level 7 and below use restartPackage. Newer levels call killBackgroundProcesses by
        // reflection, and any failure there is silently ignored before the kill.
        if (currentapiVersion <= 7) {
            am.restartPackage(currentActivity.getPackageName());
        } else {
            try {
                Method method = am.getClass().getMethod(
                        "killBackgroundProcesses", String.class);
                method.invoke(am, currentActivity.getPackageName());
            } catch (Exception e) {
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static final void closeApplication(final Context act) {
        // Only shows the exit confirmation dialog. Closing happens, if at all, in what that dialog
        // does.
        DialogUtil.exitDialog(act, 0, "退出应用", "确认退出示例应用?", null);
    }

    /**
     * @return the s_w
     */
    public int getS_w() {
        // When currentActivity is null the lookup fails inside getDeviceInfo's catch, and this
        // returns 0. The other metric getters below behave the same way.
        if (s_w <= 0) {
            getDeviceInfo(currentActivity);
        }
        return s_w;
    }

    /**
     * @return the s_h
     */
    public int getS_h() {
        if (s_h <= 0) {
            getDeviceInfo(currentActivity);
        }
        return s_h;
    }

    public float getDensity() {
        if (density <= 0) {
            getDeviceInfo(currentActivity);
        }
        return density;
    }

    public float getScaledDensity() {
        if (scaledDensity <= 0) {
            getDeviceInfo(currentActivity);
        }
        return scaledDensity;
    }

    public int getStatusBarH() {
        if (statusBarH <= 0) {
            getDeviceInfo(currentActivity);
        }
        return statusBarH;
    }

    /**
     * All of these helpers use the same private SHAREDNAME file and commit synchronously.
     */
    public void saveString(String key, String value) {
        SharedPreferences sp = getSharedPreferences(SHAREDNAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String readString(String key, String defvalue) {
        SharedPreferences sp = getSharedPreferences(SHAREDNAME, MODE_PRIVATE);
        return sp.getString(key, defvalue);
    }

    public void saveBoolean(String key, Boolean value) {
        SharedPreferences sp = getSharedPreferences(SHAREDNAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean readBoolean(String key, Boolean defvalue) {
        SharedPreferences sp = getSharedPreferences(SHAREDNAME, MODE_PRIVATE);
        return sp.getBoolean(key, defvalue);
    }

    public void saveInt(String key, int value) {
        SharedPreferences sp = getSharedPreferences(SHAREDNAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int readInt(String key, int defvalue) {
        SharedPreferences sp = getSharedPreferences(SHAREDNAME, MODE_PRIVATE);
        return sp.getInt(key, defvalue);
    }

    /**
     * A null object is stored as an empty string rather than removing the key.
     */
    public void saveObject(String key, Object object) {
        SharedPreferences sp = getSharedPreferences(SHAREDNAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }
        if (object == null) {
            editor.putString(key, "");
            editor.commit();
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // writeObject needs a Serializable object graph. On an IOException the key is left
            // unchanged and the failure is only printed.
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            // The object must be Serializable; an IOException leaves the key unchanged and is
            // printed, with no signal to the caller.
            objectOutputStream.writeObject(object);

            // 将字节流编码成base64的字符串
            String strJson = new String(Base64.encode(byteArrayOutputStream
                    .toByteArray()));
            editor.putString(key, strJson);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, never defvalue, when the stored string fails the empty check. It also returns
     * null when decoding or deserialization fails, with any Throwable swallowed; a missing class
     * also yields null.
     */
    public Object readObject(String key, Object defvalue) {
        SharedPreferences sp = getSharedPreferences(SHAREDNAME, MODE_PRIVATE);
        String strJson = sp.getString(key, "");
        if (com.jalrodex.yunkuaichong_jh.util.Util.isStringEmpty(strJson)) {
            return null;
        }

        byte[] mobileBytes = Base64.decode(strJson.getBytes());
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                mobileBytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    byteArrayInputStream);
            Object obj = null;
            try {
                obj = objectInputStream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return obj;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Counts per calendar day under the current-day key, so the third call on one day stores 3.
     * Earlier days stay until clearOldRegisterTimes runs.
     */
    public static void increaseRegisterTimes(Context context) {
        String today = DateUtil.getCurrentDay();
        SharedPreferences sp = context.getSharedPreferences("REGISTER_TIMES",
                Context.MODE_PRIVATE);
        sp.edit().putInt(today, sp.getInt(today, 0) + 1).commit();
    }

    public static int obtainRegisterTimes(Context context) {
        String today = DateUtil.getCurrentDay();
        SharedPreferences sp = context.getSharedPreferences("REGISTER_TIMES",
                Context.MODE_PRIVATE);
        return sp.getInt(today, 0);
    }

    /**
     * Reads today's count, wipes the whole file, then rewrites only today's key. These are two
     * separate commits, so the file is briefly empty in between.
     */
    public static void clearOldRegisterTimes(Context context) {
        String today = DateUtil.getCurrentDay();
        SharedPreferences sp = context.getSharedPreferences("REGISTER_TIMES",
                Context.MODE_PRIVATE);
        int sendTimes = sp.getInt(today, 0);
        sp.edit().clear().commit();
        sp.edit().putInt(today, sendTimes).commit();
    }

    /**
     * Same per-day counting as the register counter, but kept in a separate UPDATEPWD_TIMES file.
     */
    public static void increaseUpdateSMSTimes(Context context) {
        String today = DateUtil.getCurrentDay();
        SharedPreferences sp = context.getSharedPreferences("UPDATEPWD_TIMES",
                Context.MODE_PRIVATE);
        sp.edit().putInt(today, sp.getInt(today, 0) + 1).commit();
    }

    public static int obtainUpdateSMSTimes(Context context) {
        String today = DateUtil.getCurrentDay();
        SharedPreferences sp = context.getSharedPreferences("UPDATEPWD_TIMES",
                Context.MODE_PRIVATE);
        return sp.getInt(today, 0);
    }

    /**
     * 清空旧的记录,只保留当天的次数.
     *
     * @param context 上下文
     */
    public static void clearOldUpdateSMSTimes(Context context) {
        String today = DateUtil.getCurrentDay();
        SharedPreferences sp = context.getSharedPreferences("UPDATEPWD_TIMES",
                Context.MODE_PRIVATE);
        int sendTimes = sp.getInt(today, 0);
        sp.edit().clear().commit();
        sp.edit().putInt(today, sendTimes).commit();
    }

    /**
     * Logs the exception's toString followed by one stack frame per line. A null throwable does
     * nothing.
     */
    public void logMessage(Throwable e, Class<?> clazz) {
        if (e != null) {
            e.printStackTrace();
            StackTraceElement[] cause = e.getStackTrace();
            StringBuffer buffer = new StringBuffer(e.toString());
            for (StackTraceElement stackTraceElement : cause) {
                buffer.append("\n");
                buffer.append(stackTraceElement.toString());
            }
            UtilLog.log(">>logMessage>>>", buffer.toString());
        }
    }

    /**
     * -1 is stored as 0 and null as "", so the persisted values never match the "not loaded"
     * markers. The lazy getters then keep returning these cached fields.
     */
    public void saveUserInfo(int rememberMe, String id) {
        this.rememberMe = rememberMe;
        this.currUserId = id;
        if (this.rememberMe == -1) {
            this.rememberMe = 0;
        }
        if (this.currUserId == null) {
            this.currUserId = "";
        }
        saveInt("remember_me", this.rememberMe);
        saveString("curr_user_id", this.currUserId);
    }

    public int getRememberMe() {
        if (rememberMe == -1) {
            rememberMe = readInt("remember_me", 0);
        }
        return rememberMe;
    }

    public String getUid() {
        if (currUserId == null) {
            currUserId = readString("curr_user_id", "");
        }
        return currUserId;
    }

    /**
     * Persists remember-me 0 and an empty id, blanks the stored "curr_user" object, and clears the
     * device id and permission state.
     */
    public void resetUser() {
        saveUserInfo(0, "");
        saveObject("curr_user", null);
        MyGlobal.setDeviceId("");
        PermissionsUtil.reset();
    }

    private void getChanel() {
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                String msg = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
                mCurrChanel = msg;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getCurrChanel() {
        return mCurrChanel;
    }

    public void startNavigate(Activity act, double x2, double y2, int site_cat) {
        // Rejects the request with a toast when the target or the current location has a
        // coordinate at or below zero.
        if (x2 <= 0 || y2 <= 0 || Finals.Lbsx <= 0 || Finals.Lbsy <= 0) {
            com.jalrodex.yunkuaichong_jh.util.Util.tipToask(act, "定位信息错误");
            return;
        }
        // The navigator is created only once sMainActivity is set. Before that the call does
        // nothing and shows no message.
        if (mNav == null && sMainActivity != null) {
            mNav = new MyNavigate();
        }
        if (mNav != null) {
            mNav.startNavigate(act, x2, y2, site_cat);
        }
    }

    public void uninitNavigate() {
    }

    public boolean isLoactionAllowed(Context context) {
        // Returns true only when the secure "mock_location" setting is positive. It defaults to 0
        // when unset.
        return Settings.Secure.getInt(context.getContentResolver(), "mock_location", 0) > 0;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }

}
