/* Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AimLessModeCongestionInfo: only named in AMapNaviListener's callbacks. */
package com.amap.api.navi.model;

/**
 * Empty: the project only names it.
 */
public class AimLessModeCongestionInfo {
}
