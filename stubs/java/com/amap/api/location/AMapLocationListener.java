/* Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener: receives each fix. */
package com.amap.api.location;

/**
 * Called on the main thread with every fix, failed ones included.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
