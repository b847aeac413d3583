/* Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption: how often and how a client locates. */
package com.amap.api.location;

/**
 * Location options, with the SDK's defaults: continuous fixes every 2000 ms; the mode is not kept.
 */
public class AMapLocationClientOption {
    private long mInterval = 2000;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** The SDK does not go below 1000 ms. */
    public AMapLocationClientOption setInterval(long interval) {
        mInterval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
