/*
 * Sends messages to Log.d only while sIsDebug is true; it starts true and this class never changes
 * it.
 */
package com.melvetix.utils;

import android.util.Log;

/**
 * Log工具类
 *
 */
public class UtilLog
{
    private static final String TAG = "UtilLog";
    private static boolean sIsDebug = true;

    public static void log(String tag, String msg)
    {
        if (sIsDebug)
        {
            Log.d(tag, msg);
        }
    }
}
