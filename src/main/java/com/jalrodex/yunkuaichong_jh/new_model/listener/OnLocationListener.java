/*
 * A callback pair that delivers either an AMap location fix or a failure message.
 */
package com.jalrodex.yunkuaichong_jh.new_model.listener;

import com.amap.api.location.AMapLocation;

public interface OnLocationListener {

    void onLocationSuccess(AMapLocation aMapLocation);

    void onLocationFailed(String msg);
}
