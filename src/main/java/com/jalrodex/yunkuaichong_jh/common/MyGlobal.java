/*
 * Holds app-wide mutable state in static fields: new-message flags, refresh timings, cached ads,
 * the station filter, lookup lists and the device id. Most getters simply return whatever was last
 * set, so they give null until a setter runs. Only the refresh-account flag and the device id go
 * through storage, and getCarStatus derives a binding state from the current Finals.user.
 */
package com.jalrodex.yunkuaichong_jh.common;

import android.content.Context;

import com.melvetix.utils.PreferencesUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;
import com.jalrodex.yunkuaichong_jh.new_beans.NewCityBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PileKwBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.AdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.StationFilterBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

/**
 * Title:MyGlobal
 * <p>
 * Description:全局变量，只供此app中使用
 */
public class MyGlobal {
    private static final String TAG = "Globals";
    public static boolean sHasNewMessage0, sHasNewMessage1, sHasNewMessage2, sHasNewMessage3,
            sHasNewMessage4;//各条消息项是否含有新消息

    /**
     * Reads the stored "refresh_account" flag, giving false if it was never saved;
     * setRefreshAccount writes the same key, so both spellings must stay in step.
     */
    public static boolean refreshAccount(Context context) {
        return PreferencesUtil.readBoolean(context, "refresh_account", false);
    }

    public static void setRefreshAccount(Context context, boolean b) {
        PreferencesUtil.saveBoolean(context, "refresh_account", b);
    }

    /**
     * Public and non-final, so any code may overwrite these defaults at runtime.
     */
    public static int sChargingRefresh = 20000;
    public static int sChargeRefreshInterval = 30000;

    private static GetAdBean sAds;

    public static GetAdBean getAds() {
        return sAds;
    }

    public static void setAds(GetAdBean ads) {
        sAds = ads;
    }

    public static String sLockUpTime = "5";

    private static String sDeviceId;
    private static AdBean chargeAd;
    /**
     * Created eagerly, so it is non-null unless something assigns it.
     */
    public static StationFilterBean sFilter = new StationFilterBean();
    private static ArrayList<PileKwBean> pileKws;
    private static ArrayList<NewCityBean> cities;
    private static ArrayList<LabelBean> labelDict;
    public static boolean hasCityUpdteTip, needShowChargingStatus = true, sIsSwitchUserType,
            sIsResume;
    private static boolean sIsGpsOpendJust;

    /**
     * Consults the stored "device_id" entry only while the in-memory copy counts as empty; after a
     * non-empty value is cached, storage is not read again. The stored default is an empty string.
     */
    public static String getDeviceId() {
        if (Util.isStringEmpty(sDeviceId))
            sDeviceId = MyApplication.getInstance().readString("device_id", "");
        return sDeviceId;
    }

    /**
     * Updates the cached id and the "device_id" entry together, so a later getDeviceId returns the
     * same value from either source.
     */
    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
        MyApplication.getInstance().saveString("device_id", deviceId);
    }


    public static AdBean getChargeAd() {
        return chargeAd;
    }

    public static void setChargeAd(AdBean ad) {
        chargeAd = ad;
    }

    public static ArrayList<PileKwBean> getPileKws() {
        return pileKws;
    }

    public static void setPileKws(
            ArrayList<PileKwBean> dict) {
        pileKws = dict;
    }

    public static ArrayList<NewCityBean> getCities() {
        return cities;
    }

    public static void setCities(ArrayList<NewCityBean> cities) {
        MyGlobal.cities = cities;
    }

    public static ArrayList<LabelBean> getLabelDict() {
        return labelDict;
    }

    public static void setLabelDict(ArrayList<LabelBean> labelDict) {
        MyGlobal.labelDict = labelDict;
    }

    /**
     * Bound status "3" takes precedence over the plate. For example, a user with status "3" and no
     * plate gives ALL_BIND. A user with status "1" and plate "X1" gives PLATE_BIND. A missing
     * user, or one with neither, gives NONE_BIND.
     */
    public static CAR_STATUS getCarStatus() {
        User user = Finals.user;
        if (user == null) {
            return CAR_STATUS.NONE_BIND;
        }
        if ("3".equals(user.getBoundStatus())) {
            return CAR_STATUS.ALL_BIND;
        } else if (!Util.isStringEmpty(user.getPlateNum())) {
            return CAR_STATUS.PLATE_BIND;
        }
        return CAR_STATUS.NONE_BIND;
    }
}
