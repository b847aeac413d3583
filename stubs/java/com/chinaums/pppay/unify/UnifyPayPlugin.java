/*
 * Stand-in for China UMS unified pay's UnifyPayPlugin (com.chinaums.pppay.unify), which no registry serves.
 * There is no Alipay or WeChat here and nothing is paid: sendPayRequest keeps the request and, once the main
 * thread runs again, tells the listener "1000" (cancelled).
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Unified payment entry point (one per process). */
public class UnifyPayPlugin {

    private static UnifyPayPlugin sInstance;

    private UnifyPayListener mListener;
    private UnifyPayRequest mLastRequest;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifyPayPlugin();
        }
        return sInstance;
    }

    public void setListener(UnifyPayListener listener) {
        mListener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        mLastRequest = request;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onResult("1000", "支付取消");
                }
            }
        });
    }

    /** Test hook: the last request sent, or null. */
    public UnifyPayRequest getLastRequest() {
        return mLastRequest;
    }
}
