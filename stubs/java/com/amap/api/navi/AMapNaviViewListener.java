/* Stand-in for the AMap navigation SDK's com.amap.api.navi.AMapNaviViewListener: the navigation view's callbacks. */
package com.amap.api.navi;

/**
 * Receives what an {@link AMapNaviView} reports.
 */
public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);

    void onNaviViewLoaded();

    void onMapTypeChanged(int type);

    void onNaviViewShowMode(int mode);
}
