/* Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptorFactory: turns bitmaps and views into marker icons. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Makes {@link BitmapDescriptor}s.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** Returns null for a null bitmap, as the SDK does. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }

    /**
     * Measures and lays out the (unattached) view at its wanted size and draws it into a bitmap.
     * A view that measures to nothing gives null.
     */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
