/*
 * Starts in-app navigation by opening AMapNavActivity. The start point is Locater's last known
 * position and the end is the given destination, passed as "start_lat", "start_lng", "end_lat" and
 * "end_lng" extras.
 */
package com.jalrodex.yunkuaichong_jh.common;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.jalrodex.yunkuaichong_jh.new_model.Locater;
import com.jalrodex.yunkuaichong_jh.new_view.activities.AMapNavActivity;

public class MyNavigate {
    private final static String TAG = "MyNavigate";
    private double mDestLong, mDestLat;
    private int mNavModel;
    private String mSDCardPath;
    private Activity mContext;
    private boolean mIsNavSuspend = false;
    private String mDestName = "";

    /**
     * Takes longitude before latitude, but the extras are keyed by name, so the order only matters
     * to callers.
     */
    public void startNavigate(Activity context, double destLong,
                              double destLat,  int navModel) {
        mContext = context;
        mDestLong = destLong;
        mDestLat = destLat;
        mNavModel = navModel;

        // The result is dereferenced without a check, so a last location must already exist before
        // this is called.
        AMapLocation aMapLocation = Locater.getInstance().getLastLocation();
        Intent intent = new Intent();
        intent.putExtra("start_lat",aMapLocation.getLatitude());
        intent.putExtra("start_lng",aMapLocation.getLongitude());
        intent.putExtra("end_lat",destLat);
        intent.putExtra("end_lng",destLong);
        intent.setClass(context, AMapNavActivity.class);
        context.startActivity(intent);
    }

}
