/* Stand-in for the AMap navigation SDK's com.autonavi.tbt.TrafficFacilityInfo: only named in AMapNaviListener's callbacks. */
package com.autonavi.tbt;

/**
 * Empty: the project only names it.
 */
public class TrafficFacilityInfo {
}
