/* Stand-in for the AMap SDK's com.amap.api.maps.model.Circle: a circle that an AMap keeps and draws. */
package com.amap.api.maps.model;

/**
 * A circle on an {@link com.amap.api.maps.AMap}; centre and radius can be moved after it is added.
 */
public final class Circle {
    private final CircleOptions mOptions;
    private LatLng mCenter;
    private double mRadius;

    public Circle(CircleOptions options) {
        mOptions = options;
        mCenter = options.getCenter();
        mRadius = options.getRadius();
    }

    public CircleOptions getOptions() {
        return mOptions;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public void setCenter(LatLng center) {
        mCenter = center;
    }

    public double getRadius() {
        return mRadius;
    }

    public void setRadius(double radius) {
        mRadius = radius;
    }
}
