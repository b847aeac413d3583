/* Stand-in for the AMap navigation SDK's com.amap.api.navi.model.NaviLatLng: a route point. */
package com.amap.api.navi.model;

/**
 * A latitude/longitude pair for navigation.
 */
public class NaviLatLng {
    private double mLatitude;
    private double mLongitude;

    public NaviLatLng(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return mLatitude + "," + mLongitude;
    }
}
