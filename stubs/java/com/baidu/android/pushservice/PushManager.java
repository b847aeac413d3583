/*
 * Stand-in for Baidu Cloud Push's PushManager (com.baidu.android.pushservice), which no registry serves:
 * there is no push service here, so stopping push work does nothing.
 */
package com.baidu.android.pushservice;

import android.content.Context;

/** Push service control. */
public class PushManager {

    /** Stops the push service for this app; there is none to stop. */
    public static void stopWork(Context context) {
    }
}
