/*
 * Wraps the AMap location client as one shared instance: startLocate builds a new client polling
 * once per second in high-accuracy mode. Each successful fix updates the last known location, the
 * global longitude and latitude in Finals and, when a city is present, the saved last city. Every
 * callback, successful or not, is passed on to the one registered OnLocationListener, and
 * stopLocate halts a running client and drops it.
 */
package com.jalrodex.yunkuaichong_jh.new_model;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melvetix.utils.PreferencesUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_model.listener.OnLocationListener;
import com.jalrodex.yunkuaichong_jh.util.Util;

public class Locater {
    private static Locater sInstance = new Locater();
    public static Locater getInstance() {
        return sInstance;
    }

    /**
     * Starts with a placeholder and is replaced only by non-null successful fixes, so
     * getLastLocation never returns null.
     */
    private AMapLocation mLastLocation = new AMapLocation("");
    private AMapLocationClient mLocationClient;
    private OnLocationListener mLocationListener;

    public void startLocate(final Context context) {
        mLocationClient = new AMapLocationClient(context);
        setOption();
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (loc != null && loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    mLastLocation = loc;
                    loc.getAccuracy();
                    loc.getAdCode();
                    Finals.Lbsx = mLastLocation.getLongitude();
                    Finals.Lbsy = mLastLocation.getLatitude();
                    if (!Util.isStringEmpty(loc.getCity())) {
                        Finals.city = loc.getCity();
                        PreferencesUtil.saveString(context, "last_city", Finals.city);
                    }
                }
                // Runs even when loc is null or carries an error code, so the listener must check
                // both itself.
                if (mLocationListener != null) {
                    mLocationListener.onLocationSuccess(loc);
                }
            }
        });
        if (null != mLocationClient && !mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    private void setOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // The interval is in milliseconds: 1000 asks for one fix per second.
        locationOption.setInterval(1000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(locationOption);
    }

    public void stopLocate() {
        // Only a started client is stopped and released; the registered listener is kept, so it
        // receives fixes again after the next startLocate.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
    }

    public AMapLocation getLastLocation() {
        return mLastLocation;
    }

    public void setLocationListener(OnLocationListener locationListener) {
        mLocationListener = locationListener;
    }

}
