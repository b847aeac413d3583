/* Stand-in for the AMap SDK's com.amap.api.maps.UiSettings: the map's control switches, kept as set. */
package com.amap.api.maps;

/**
 * Keeps the map's UI switches.
 */
public final class UiSettings {
    private boolean mZoomControlsEnabled = true;
    private boolean mMyLocationButtonEnabled;
    private int mLogoBottomMargin;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public void setLogoBottomMargin(int pixels) {
        mLogoBottomMargin = pixels;
    }
}
