/*
 * Stand-in for the AMap SDK's com.amap.api.maps.AMap: the map controller. It keeps what the code
 * puts on it (markers, circles, camera, listeners, location source) and its MapView draws that;
 * there are no tiles. Test hooks: clickMarker, clickMap, touchMap, getMarkers, getCircles.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: camera moves call the camera-change listener at once (start, then finish).
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<Circle> mCircles = new ArrayList<Circle>();
    /** Like the SDK, a new map looks at Beijing at zoom 10. */
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MapView mView;

    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private OnMapTouchListener mMapTouchListener;
    private OnCameraChangeListener mCameraChangeListener;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private Location mMyLocation;

    private final LocationSource.OnLocationChangedListener mMyLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mMyLocation = location;
                    invalidate();
                }
            };

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    void attach(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                mMarkers.remove(holder[0]);
                invalidate();
            }
        });
        holder[0] = marker;
        mMarkers.add(marker);
        invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        mCircles.add(circle);
        invalidate();
        return circle;
    }

    /** Removes every marker and circle. */
    public void clear() {
        mMarkers.clear();
        mCircles.clear();
        invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        int w = mView != null && mView.getWidth() > 0 ? mView.getWidth() : 720;
        int h = mView != null && mView.getHeight() > 0 ? mView.getHeight() : 1280;
        mCamera = update.apply(mCamera, w, h);
        invalidate();
        OnCameraChangeListener l = mCameraChangeListener;
        if (l != null) {
            l.onCameraChange(mCamera);
            l.onCameraChangeFinish(mCamera);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mMapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (mMyLocationEnabled && mLocationSource != null) {
            mLocationSource.deactivate();
        }
        mLocationSource = source;
        if (mMyLocationEnabled && source != null) {
            source.activate(mMyLocationListener);
        }
    }

    /** Switching the location layer on activates the location source; off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource != null) {
            if (enabled) {
                mLocationSource.activate(mMyLocationListener);
            } else {
                mLocationSource.deactivate();
            }
        }
        invalidate();
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /** The dot is drawn the same for every type, so the type is not kept. */
    public void setMyLocationType(int type) {
    }

    /** The last position the location source reported, or null. */
    public Location getMyLocation() {
        return mMyLocation;
    }

    // ---- test hooks: what a user does on the map ----

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(mMarkers);
    }

    /** The circles on the map, in the order they were added. */
    public List<Circle> getCircles() {
        return new ArrayList<Circle>(mCircles);
    }

    /** A tap on a marker: returns what the marker-click listener returns (false without one). */
    public boolean clickMarker(Marker marker) {
        OnMarkerClickListener l = mMarkerClickListener;
        return l != null && l.onMarkerClick(marker);
    }

    /** A tap on the map away from any marker. */
    public void clickMap(LatLng latLng) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    /** A touch on the map, passed to the map-touch listener. */
    public void touchMap(MotionEvent event) {
        if (mMapTouchListener != null) {
            mMapTouchListener.onTouch(event);
        }
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private void invalidate() {
        if (mView != null) {
            mView.postInvalidate();
        }
    }
}
