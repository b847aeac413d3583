/* Stand-in for the AMap SDK's com.amap.api.maps.LocationSource: the source of the map's own-position layer. */
package com.amap.api.maps;

import android.location.Location;

/**
 * Set on an AMap; the map activates it when its location layer is switched on and deactivates it
 * when switched off.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Given to the source by the map; the source reports positions to it. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
