/* Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AMapCalcRouteResult: the outcome of a route calculation. */
package com.amap.api.navi.model;

/**
 * Error code (0 is success) and the ids of the routes calculated.
 */
public class AMapCalcRouteResult {
    private final int mErrorCode;
    private final int[] mRouteIds;

    public AMapCalcRouteResult(int errorCode, int[] routeIds) {
        mErrorCode = errorCode;
        mRouteIds = routeIds;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int[] getRouteid() {
        return mRouteIds;
    }
}
