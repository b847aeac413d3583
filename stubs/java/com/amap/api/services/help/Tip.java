/* Stand-in for the AMap search SDK's com.amap.api.services.help.Tip: one input tip (name, point). */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * A suggested place; the point is null for tips that are only a keyword.
 */
public class Tip {
    private String mName;
    private LatLonPoint mPoint;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }

    public void setPostion(LatLonPoint point) {
        mPoint = point;
    }
}
