/*
 * Static holders for the app version name and the application Context. Set both at startup, since
 * PostEntry reads them; until then the name is empty and the context null.
 */
package com.melvetix.model;

import android.content.Context;

public class Globals {
    private static final String TAG = "Globals";

    private static String sVersionName = "";
    private static Context sAppContext;


    public static String getVersionName() {
        return sVersionName;
    }

    public static void setVersionName(String versionName) {
        sVersionName = versionName;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setAppContext(Context appContext) {
        sAppContext = appContext;
    }
}
