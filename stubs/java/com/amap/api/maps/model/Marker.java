/* Stand-in for the AMap SDK's com.amap.api.maps.model.Marker: a point that an AMap keeps and draws. */
package com.amap.api.maps.model;

/**
 * A marker on an {@link com.amap.api.maps.AMap}. It copies its options when added; later changes
 * go through its setters. {@link #remove()} takes it off the map.
 */
public final class Marker {
    private final Runnable mOnRemove;
    private final MarkerOptions mOptions;
    private LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final String mSnippet;

    /** Made by AMap.addMarker; onRemove takes the marker off that map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        mOptions = options;
        mOnRemove = onRemove;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mSnippet = options.getSnippet();
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public String getSnippet() {
        return mSnippet;
    }

    /** Markers are drawn unrotated: the angle is not kept. */
    public void setRotateAngle(float angle) {
    }

    public void remove() {
        if (mOnRemove != null) {
            mOnRemove.run();
        }
    }
}
