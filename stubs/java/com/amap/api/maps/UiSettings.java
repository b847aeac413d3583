/* Stand-in for the AMap SDK's com.amap.api.maps.UiSettings: the map's control switches; no controls are drawn, so none are kept. */
package com.amap.api.maps;

/**
 * The map's UI switches.
 */
public final class UiSettings {

    UiSettings() {
    }

    /**
     * The SDK shows or hides its zoom buttons with this flag; this stub ignores it.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int pixels) {
    }
}
