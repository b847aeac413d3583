/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: a
 * android.location.Location with the SDK's error code and address fields.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * One fix (or failed fix) reported by {@link AMapLocationClient}.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No WiFi list, no cell information and no GPS: the device gave nothing to locate by. */
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int mErrorCode = LOCATION_SUCCESS;
    private String mProvince = "";
    private String mCity = "";
    private String mCityCode = "";
    private String mAdCode = "";
    private String mAddress = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A copy of the location; for an AMapLocation, its AMap fields too. */
    public AMapLocation(Location location) {
        super(location);
        if (location instanceof AMapLocation) {
            AMapLocation a = (AMapLocation) location;
            mErrorCode = a.mErrorCode;
            mProvince = a.mProvince;
            mCity = a.mCity;
            mCityCode = a.mCityCode;
            mAdCode = a.mAdCode;
            mAddress = a.mAddress;
        }
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public void setAdCode(String adCode) {
        mAdCode = adCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }
}
