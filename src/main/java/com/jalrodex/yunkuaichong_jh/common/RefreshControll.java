/*
 * Shared static refresh signals. The booleans start false and accountRefreshAction starts at 0
 * until set.
 */
package com.jalrodex.yunkuaichong_jh.common;

/**
 * Title:RefreshControll
 * <p>
 * Description:刷新控制标志位
 */
public class RefreshControll {
    private static final String TAG = "RefreshControll";

    public static boolean isPileListRefresh;
    public static boolean isFeedbackRefresh;
    public static int accountRefreshAction;
}
