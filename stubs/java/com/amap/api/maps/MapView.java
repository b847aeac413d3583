/*
 * Stand-in for the AMap SDK's com.amap.api.maps.MapView: a plain View that draws what its AMap
 * keeps (circles, markers, own position) over a blank background, projected with Web Mercator
 * from the camera. A tap is passed on as the SDK would: to the touch listener, then to the marker
 * under it or else to the map-click listener.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * The view of an {@link AMap}.
 */
public class MapView extends View {
    /** Pixels of one world tile at zoom 0. */
    static final double TILE = 256;
    private static final int DOT = 12;

    private final AMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mDownY;

    /** A view of the given map (SupportMapFragment keeps its map across views). */
    MapView(Context context, AttributeSet attrs, AMap map) {
        super(context, attrs);
        mMap = map != null ? map : new AMap();
        mMap.attach(this);
        setClickable(true);
    }

    public AMap getMap() {
        return mMap;
    }

    /** Mercator y of a latitude, 0 (north edge) to 1 (south edge). */
    static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return 90 - 360 * Math.atan(Math.exp((mercatorY - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    private double scale() {
        return TILE * Math.pow(2, mMap.getCameraPosition().zoom);
    }

    /** Screen point of a position under the current camera. */
    public PointF toScreenLocation(LatLng p) {
        // Bearing and tilt of the camera are ignored here, so points are placed as on a flat
        // north-up map; the SDK's projection turns and tilts with the camera.
        CameraPosition c = mMap.getCameraPosition();
        double s = scale();
        float x = (float) ((p.longitude - c.target.longitude) / 360.0 * s + getWidth() / 2.0);
        float y = (float) ((mercatorY(p.latitude) - mercatorY(c.target.latitude)) * s + getHeight() / 2.0);
        return new PointF(x, y);
    }

    /** Position under a screen point. */
    public LatLng fromScreenLocation(float x, float y) {
        CameraPosition c = mMap.getCameraPosition();
        double s = scale();
        double lng = c.target.longitude + (x - getWidth() / 2.0) / s * 360.0;
        double lat = latitudeOf(mercatorY(c.target.latitude) + (y - getHeight() / 2.0) / s);
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(242, 239, 233));
        CameraPosition c = mMap.getCameraPosition();
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(c.target.latitude))
                / Math.pow(2, c.zoom) * (256 / TILE);
        for (Circle circle : mMap.getCircles()) {
            if (circle.getCenter() == null) {
                continue;
            }
            PointF p = toScreenLocation(circle.getCenter());
            float r = (float) (circle.getRadius() / metresPerPixel);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(circle.getOptions().getFillColor());
            canvas.drawCircle(p.x, p.y, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(circle.getOptions().getStrokeWidth());
            mPaint.setColor(circle.getOptions().getStrokeColor());
            canvas.drawCircle(p.x, p.y, r, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker m : mMap.getMarkers()) {
            if (m.getPosition() == null) {
                continue;
            }
            PointF p = toScreenLocation(m.getPosition());
            Bitmap b = m.getIcon() != null ? m.getIcon().getBitmap() : null;
            if (b != null) {
                canvas.drawBitmap(b, p.x - b.getWidth() * m.getOptions().getAnchorU(),
                        p.y - b.getHeight() * m.getOptions().getAnchorV(), null);
            } else {
                mPaint.setColor(Color.rgb(0, 120, 255));
                canvas.drawCircle(p.x, p.y - DOT, DOT, mPaint);
            }
        }
        Location my = mMap.getMyLocation();
        if (my != null && mMap.isMyLocationEnabled()) {
            PointF p = toScreenLocation(new LatLng(my.getLatitude(), my.getLongitude()));
            mPaint.setColor(Color.rgb(3, 145, 255));
            canvas.drawCircle(p.x, p.y, DOT / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMap.touchMap(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < 20 && Math.abs(event.getY() - mDownY) < 20) {
                    tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** The topmost marker whose icon covers the point gets the tap; else the map does. */
    private void tap(float x, float y) {
        List<Marker> markers = mMap.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.getPosition() == null) {
                continue;
            }
            PointF p = toScreenLocation(m.getPosition());
            int w = m.getIcon() != null && m.getIcon().getWidth() > 0 ? m.getIcon().getWidth() : 2 * DOT;
            int h = m.getIcon() != null && m.getIcon().getHeight() > 0 ? m.getIcon().getHeight() : 2 * DOT;
            float left = p.x - w * m.getOptions().getAnchorU();
            float top = p.y - h * m.getOptions().getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                mMap.clickMarker(m);
                return;
            }
        }
        mMap.clickMap(fromScreenLocation(x, y));
    }
}
