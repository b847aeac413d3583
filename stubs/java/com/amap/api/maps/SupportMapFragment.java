/*
 * Stand-in for the AMap SDK's com.amap.api.maps.SupportMapFragment: a support-library Fragment
 * whose view is a MapView. Its AMap exists from construction, so getMap() answers before the
 * view is made, and the same map is kept if the view is made again.
 */
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment showing a map.
 */
public class SupportMapFragment extends Fragment {
    private final AMap mMap = new AMap();

    public AMap getMap() {
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), null, mMap);
    }
}
