/*
 * Sends one record per API call through PAction.makeAppActionRecord. The record holds the method
 * name, the user id, the device id, the OS name and version, the app version and the last
 * location. The version strings are read once, by init() or lazily on first use, and cached in
 * statics. A location of zero is sent as null.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.os.Build;

import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.melvetix.model.Globals;

/**
 * 记录终端对接口的使用: 把接口名和终端信息(用户、设备、系统、版本、位置)
 * 通过 PAction.makeAppActionRecord 报给服务器.
 */
public class TerminalRecorder {

    private static final String SYSTEM = "android";
    /**
     * Null until init() runs, and doRecorder uses that null as its sign to call init().
     */
    private static String sOsVersion;
    private static String sAppVersion;

    /** 应用启动时读取系统和 app 版本 */
    public static void init() {
        sOsVersion = Build.VERSION.RELEASE;
        // Falls back to reading the version from the application when Globals gives none.
        sAppVersion = Globals.getVersionName();
        if (Util.isStringEmpty(sAppVersion) && MyApplication.getInstance() != null) {
            sAppVersion = com.melvetix.utils.Util.getVersionName(MyApplication.getInstance());
        }
    }

    /**
     * 记录一次接口调用
     * @param action 发请求用的 PAction, 为 null 时不记录
     * @param method 接口名, 如 "/coupon/cardRecharge"
     */
    public static void doRecorder(PAction action, String method) {
        if (action == null || Util.isStringEmpty(method)) {
            return;
        }
        if (sOsVersion == null) {
            init();
        }
        // A missing user sends a null uid instead of skipping the record.
        String uid = Finals.user == null ? null : Finals.user.getId();
        String deviceId = MyApplication.getInstance() == null ? null : MyGlobal.getDeviceId();
        // A coordinate of exactly 0 means no fix yet, so it is sent as null, not "0.0".
        String longitude = Finals.Lbsx == 0 ? null : String.valueOf(Finals.Lbsx);
        String latitude = Finals.Lbsy == 0 ? null : String.valueOf(Finals.Lbsy);
        action.makeAppActionRecord(method, uid, deviceId, SYSTEM, sOsVersion, sAppVersion,
                longitude, latitude);
    }
}
