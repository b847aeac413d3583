/*
 * Stand-in for the AMap navigation SDK's com.amap.api.navi.AMapNavi: the navigation server. It
 * answers on the main thread: a listener added is told the navigator is ready
 * (onInitNaviSuccess); a drive route with a start and an end is "calculated" as given
 * (onCalculateRouteSuccess, both forms) and can then be started (onStartNavi). No guidance
 * is produced. Test hook: getNaviType().
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigator, one per process.
 */
public class AMapNavi {
    private static AMapNavi sInstance;
    private static int sNextRouteId = 12;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<AMapNaviListener>();
    private List<NaviLatLng> mRoute;
    private int mNaviType;

    private AMapNavi() {
    }

    /**
     * The context is ignored here, unlike the SDK, which uses it to set up the navigator.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    /** The listener is told, once it is added, that the navigator is ready. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    /**
     * Always true, and nothing is started here; the SDK's startGPS switches on GPS positioning for
     * guidance.
     */
    public boolean startGPS() {
        return true;
    }

    public boolean stopGPS() {
        return true;
    }

    /**
     * The stand-in's own strategy code: one bit per wish (congestion 1, avoid highways 2, cost 4,
     * highways 8, several routes 16). Avoiding and preferring highways at once is refused.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
            boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway conflict");
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /**
     * Without a start or an end nothing is requested (false). Otherwise the route runs from the
     * start through the way points to the end, and the listeners hear of it.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
            List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        final List<NaviLatLng> route = new ArrayList<NaviLatLng>(from.subList(0, 1));
        if (wayPoints != null) {
            route.addAll(wayPoints);
        }
        route.add(to.get(0));
        final int[] ids = new int[] {sNextRouteId++};
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRoute = route;
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(mListeners)) {
                    l.onCalculateRouteSuccess(ids);
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult());
                }
            }
        });
        return true;
    }

    /** Starts guidance (1 GPS, 2 emulator) along the last route; false without one. */
    public boolean startNavi(final int naviType) {
        if (mRoute == null) {
            return false;
        }
        mNaviType = naviType;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(mListeners)) {
                    l.onStartNavi(naviType);
                }
            }
        });
        return true;
    }

    /** Test hook: the type guidance was started with, 0 while not guiding. */
    public int getNaviType() {
        return mNaviType;
    }

    public void stopNavi() {
        mNaviType = 0;
    }

    /** Drops the listeners and the route; the next getInstance makes a new navigator. */
    public void destroy() {
        stopNavi();
        mListeners.clear();
        mRoute = null;
        mHandler.removeCallbacksAndMessages(null);
        synchronized (AMapNavi.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
