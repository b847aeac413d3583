/*
 * Stand-in for the AMap navigation SDK's com.amap.api.navi.AMapNaviView: a plain FrameLayout
 * that draws nothing of its own. After onCreate it reports itself loaded (onNaviViewLoaded) on
 * the main thread.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The navigation view.
 */
public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener mListener;
    private boolean mCreated;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCreated && mListener != null) {
                    mListener.onNaviViewLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mCreated = false;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        mListener = listener;
    }

    /** Draws nothing, so the mode is not kept. */
    public void setNaviMode(int mode) {
    }
}
