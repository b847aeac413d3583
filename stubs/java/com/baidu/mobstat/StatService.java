/*
 * Stand-in for Baidu Mobile Statistics' StatService (com.baidu.mobstat), which no registry serves: page
 * statistics go nowhere; it only counts the page starts and ends it is told about.
 */
package com.baidu.mobstat;

import android.content.Context;

/** Page statistics. */
public class StatService {

    private static int sResumes;
    private static int sPauses;

    public static synchronized void onResume(Context context) {
        sResumes++;
    }

    public static synchronized void onPause(Context context) {
        sPauses++;
    }

    public static synchronized void onResume(android.support.v4.app.Fragment fragment) {
        sResumes++;
    }

    public static synchronized void onPause(android.support.v4.app.Fragment fragment) {
        sPauses++;
    }

    /** Test hook: number of onResume calls so far. */
    public static synchronized int getResumeCount() {
        return sResumes;
    }

    /** Test hook: number of onPause calls so far. */
    public static synchronized int getPauseCount() {
        return sPauses;
    }
}
