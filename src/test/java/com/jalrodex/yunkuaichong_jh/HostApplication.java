/*
 * Subclasses MyApplication only to fix what runs first at startup and to empty onTerminate.
 */
package com.jalrodex.yunkuaichong_jh;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;

/**
 * The app's own MyApplication as Robolectric hosts it (robolectric.properties names it): the stand-in server
 * is started first, so BASE_URL points at it before any model or PAction class loads. Robolectric calls
 * onTerminate after every test, which a device never does; the app's exit there is left to devices.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        StandInServer.start();
        super.onCreate();
    }

    /**
     * Empty and without calling super, so the app's own exit steps never run between tests.
     */
    @Override
    public void onTerminate() {
    }
}
