/*
 * Holds app-wide constants (message and request codes, page size, intent and mode keys) next to
 * mutable static state that screens share: the current location, the logged-in user, the last
 * invoice and the selected city. Only the selected city is persisted. Its setter writes through to
 * preferences, and its getter fills the static cache from preferences, or from a default, on first
 * use.
 */
package com.jalrodex.yunkuaichong_jh.fusion;

import android.content.Context;

import com.melvetix.utils.PreferencesUtil;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceBean;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;

/**
 * @ClassName: Finals
 * @Description: 枚举、全局变量类
 */
public class Finals {
    // 0表示归还车，1表示取车
    public static final String getCarType = "1";
    public static final String returnCarType = "0";
    public static final String PAGESIZE = "20";

    /**
     * None of these message codes equals any of the RES_ request codes below. Values run from 98
     * to 109 across both groups.
     */
    public static final int END = 107;
    public static final int MOVE = 106;
    public static final int FILE_DOWN_CANCLE = 105;
    public static final int LIVE_SUC = 98;
    // 自动关闭
    public static final int CLOSE_PRO = 99;
    public static final int NUMBER1024 = 1024;

    public static final String ONLY_FINISH = "only_finish";

    public static final String ONLY_HISTORY = "only_history";

    public static final String FROM_2MyInvoice = "from_2myinvoice";
    // 当前定位经纬度
    public static double Lbsx;
    public static double Lbsy;

    public static String city = "南京市";

    /**
     * CrashHandler reads the id from this only when it is non-null, and controlClose sets it to
     * null.
     */
    public static User user;

    public static final int RES_SYS_PHOTO = 100;   //拍照获取
    public static final int RES_SYS_VIDEO = 101;   //录像获得本地图片
    public static final int RES_SYS_ALBUM = 109;   //相册获取
    public static final int RES_CROP_IMG = 108;

    public static final String SITETYPE = "sitetype";

    public static InvoiceBean lastInvoice;

    public static final String FROM_2LOGTIN = "from_2logtin";

    /**
     * In-memory copy of the "select_city" preference. It is null until first set or read.
     */
    private static CityBean selectCity;

    public static void setSelectCity(Context context, CityBean selectCity) {
        Finals.selectCity = selectCity;
        PreferencesUtil.saveObject(context, "select_city", selectCity);
    }

    /**
     * Never returns null. A cached value wins, then the stored one, then a default city that is
     * also saved, so later calls skip both preference reads.
     */
    public static CityBean getSelectCity(Context context) {
        if (selectCity == null) {
            selectCity = (CityBean) PreferencesUtil.readObject(context, "select_city");
        }
        if (selectCity == null) {// default city
            selectCity = new CityBean("南京市", "320100");
            PreferencesUtil.saveObject(context, "select_city", selectCity);
        }
        return selectCity;
    }
}
