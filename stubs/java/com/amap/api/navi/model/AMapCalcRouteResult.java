/* Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AMapCalcRouteResult: the outcome of a route calculation. */
package com.amap.api.navi.model;

/**
 * A successful calculation; the app reads nothing from it.
 */
public class AMapCalcRouteResult {
}
