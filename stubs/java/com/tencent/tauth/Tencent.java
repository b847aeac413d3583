/*
 * Stand-in for the Tencent QQ Open SDK's Tencent entry class (com.tencent.tauth), which no registry serves.
 * There is no QQ here: shareToQQ keeps the share's parameters and calls the listener back on the main thread,
 * with onComplete({"ret":0}).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** QQ share entry point. */
public class Tencent {

    private static Bundle sLastShareParams;
    private static int sShareCount;

    private Tencent() {
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Shares to QQ; the listener hears the outcome once the main thread runs again. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        sLastShareParams = params == null ? new Bundle() : new Bundle(params);
        sShareCount++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException ignored) {
                    // cannot happen for a plain int
                }
                // Success arrives here with no activity result; with the SDK, the outcome of a QQ
                // share comes back through onActivityResultData.
                listener.onComplete(response);
            }
        });
    }

    /**
     * Hands an activity result to the SDK. Shares here answer through shareToQQ's listener, so no result
     * belongs to the SDK: returns false and calls nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Test hook: the parameters of the last share, or null. */
    public static Bundle getLastShareParams() {
        return sLastShareParams;
    }

    /** Test hook: how many shares were made. */
    public static int getShareCount() {
        return sShareCount;
    }
}
