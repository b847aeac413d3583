/* Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdate: a camera move, made by CameraUpdateFactory. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * A camera move: a new centre, optionally with a zoom, or a box to fit with padding.
 */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, for a map of width by height pixels. */
    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds != null) {
            double north = MapView.mercatorY(bounds.northeast.latitude);
            double south = MapView.mercatorY(bounds.southwest.latitude);
            LatLng center = new LatLng(MapView.latitudeOf((north + south) / 2),
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
            double spanY = Math.abs(south - north);
            double w = Math.max(1, width - 2 * padding);
            double h = Math.max(1, height - 2 * padding);
            double z = AMap.MAX_ZOOM;
            if (spanX > 0) {
                z = Math.min(z, log2(w / (MapView.TILE * spanX)));
            }
            if (spanY > 0) {
                z = Math.min(z, log2(h / (MapView.TILE * spanY)));
            }
            return new CameraPosition(center, AMap.clampZoom((float) z), from.tilt, from.bearing);
        }
        float z = Float.isNaN(zoom) ? from.zoom : AMap.clampZoom(zoom);
        return new CameraPosition(target, z, from.tilt, from.bearing);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
