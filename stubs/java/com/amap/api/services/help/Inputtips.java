/*
 * Stand-in for the AMap search SDK's com.amap.api.services.help.Inputtips: the input-tips
 * server. It answers on the main thread with code 1000 and tips built from the query alone: one
 * tip named by the keyword, placed at the device's position
 * (AMapLocationClient.getTestLocation()) or, with none, without a point as keyword-only tips
 * are. A blank keyword answers no tips.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for input tips.
 */
public class Inputtips {
    /** The search SDK's success code. */
    public static final int CODE_SUCCESS = 1000;

    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery query = mQuery;
        final InputtipsListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(answer(query), CODE_SUCCESS);
                }
            }
        });
    }

    private static List<Tip> answer(InputtipsQuery query) {
        List<Tip> tips = new ArrayList<Tip>();
        String key = query == null || query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (key.length() == 0) {
            return tips;
        }
        Tip tip = new Tip();
        tip.setName(key);
        AMapLocation device = AMapLocationClient.getTestLocation();
        if (device != null && device.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            tip.setPostion(new LatLonPoint(device.getLatitude(), device.getLongitude()));
        }
        tips.add(tip);
        return tips;
    }
}
