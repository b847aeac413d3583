/*
 * Stand-in for Baidu Mobile Statistics' StatService (com.baidu.mobstat), which no registry serves: page
 * statistics go nowhere.
 */
package com.baidu.mobstat;

import android.content.Context;

/** Page statistics. */
public class StatService {

    public static synchronized void onResume(Context context) {
    }

    public static synchronized void onPause(Context context) {
    }

    public static synchronized void onResume(android.support.v4.app.Fragment fragment) {
    }

    public static synchronized void onPause(android.support.v4.app.Fragment fragment) {
    }
}
