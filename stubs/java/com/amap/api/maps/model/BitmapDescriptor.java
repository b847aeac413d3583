/* Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptor: the picture of a marker icon. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Holds the bitmap that a marker is drawn with.
 */
public final class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }
}
