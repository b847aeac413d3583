/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient: the device's
 * position. It reports the position that a run or test sets with setTestLocation, on the main
 * thread, right after startLocation and then once per the option's interval until stopLocation.
 * With no position set it reports a failed fix (error code 13) as the SDK does on a device with
 * nothing to locate by.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A location client.
 */
public class AMapLocationClient {
    private static volatile AMapLocation sTestLocation;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocationListener l = mListener;
            if (l != null) {
                l.onLocationChanged(currentFix());
            }
            if (mStarted) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
        }
    };

    /**
     * The context is not used here, whereas the SDK's client needs it to run its location service.
     */
    public AMapLocationClient(Context context) {
    }

    /**
     * Test hook: the position every client reports from now on (a copy per fix, timed now);
     * null brings back the failed fix.
     */
    public static void setTestLocation(AMapLocation location) {
        sTestLocation = location;
    }

    /** Test hook: as {@link #setTestLocation(AMapLocation)}, built from plain values. */
    public static void setTestLocation(double latitude, double longitude, String province,
            String city, String cityCode, String adCode, String address) {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        loc.setAccuracy(30f);
        loc.setProvince(province);
        loc.setCity(city);
        loc.setCityCode(cityCode);
        loc.setAdCode(adCode);
        loc.setAddress(address);
        sTestLocation = loc;
    }

    /** Test hook: the position set by setTestLocation, or null. */
    public static AMapLocation getTestLocation() {
        return sTestLocation;
    }

    private static AMapLocation currentFix() {
        AMapLocation given = sTestLocation;
        AMapLocation fix;
        if (given != null) {
            fix = new AMapLocation(given);
        } else {
            fix = new AMapLocation("lbs");
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
        }
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }
}
