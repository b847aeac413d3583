/*
 * Keeps the account permission codes as string constants, plus a shared map set from outside. Only
 * the map's keys matter: hasPermission tests key presence and ignores values. reset empties the
 * same map object that setPermissions stored.
 */
package com.jalrodex.yunkuaichong_jh.common;

import java.util.HashMap;

/**
 * Title:PermissionsUtil
 * <p>
 * Description:账户权限标识
 */
public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";


    /**
     * 常用账户提现
     */
    public static final String COMMON_ACCOUNT_WITHDRAW = "11";
    /**
     * 常用账户充值
     */
    public static final String COMMON_ACCOUNT_CHARGE = "12";
    /**
     * 常用账户
     */
    public static final String COMMON_ACCOUNT = "13";
    /**
     * 优惠账户充值
     */
    public static final String PREFERENTIAL_ACCOUNT_CHARGE = "21";
    /**
     * 优惠账户
     */
    public static final String PREFERENTIAL_ACCOUNT = "22";
    /**
     * 积分账户
     */
    public static final String COIN_ACCOUNT = "31";
    /**
     * 绑定汽车
     */
    public static final String BIND_CAR = "41";
    /**
     * 绑定账户
     */
    public static final String BIND_ACCOUNT = "51";
    /**
     * 常用发票
     */
    public static final String INVOICE_COMMON = "61";
    /**
     * 特殊发票
     */
    public static final String INVOICE_SPEC = "62";
    /**
     * 发票
     */
    public static final String INVOICE = "63";

    private static HashMap<String, String> sPermissions;

    public static HashMap<String, String> getPermissions() {
        return sPermissions;
    }

    public static void setPermissions(HashMap<String, String> permissions) {
        sPermissions = permissions;
    }

    /**
     * 此账户类型是否拥有
     * @return true：拥有
     */
    public static boolean hasPermission(String type) {
        // Returns false both when no map has been set and when the code is absent. For example,
        // with keys {"12","41"}, BIND_CAR ("41") gives true and INVOICE ("63") gives false.
        if(sPermissions != null && sPermissions.containsKey(type)) {
            return true;

        }
        return false;
    }

    /**
     * Clears the stored map in place rather than dropping it. Because setPermissions keeps the
     * caller's reference, the caller's map is emptied too.
     */
    public static void reset() {
        if(sPermissions != null)
            sPermissions.clear();
    }
}
