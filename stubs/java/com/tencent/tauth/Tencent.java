/*
 * Stand-in for the Tencent QQ Open SDK's Tencent entry class (com.tencent.tauth), which no registry serves.
 * There is no QQ here: shareToQQ keeps the share's parameters and calls the listener back on the main thread,
 * with onComplete({"ret":0}) unless a test's own call to setShareAnswer chose a cancel or an error.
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

    /** Answers for shares: complete, cancel, or an error with that code. */
    public static final int ANSWER_COMPLETE = 0;
    public static final int ANSWER_CANCEL = -1;

    private static int sShareAnswer = ANSWER_COMPLETE;
    private static Bundle sLastShareParams;
    private static int sShareCount;

    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return mAppId;
    }

    /** Shares to QQ; the listener hears the outcome once the main thread runs again. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        sLastShareParams = params == null ? new Bundle() : new Bundle(params);
        sShareCount++;
        final int answer = sShareAnswer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (answer == ANSWER_COMPLETE) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("ret", 0);
                    } catch (JSONException ignored) {
                        // cannot happen for a plain int
                    }
                    listener.onComplete(response);
                } else if (answer == ANSWER_CANCEL) {
                    listener.onCancel();
                } else {
                    listener.onError(new UiError(answer, "share failed", null));
                }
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

    /** Test hook: how later shares answer (ANSWER_COMPLETE, ANSWER_CANCEL, or an error code). */
    public static void setShareAnswer(int answer) {
        sShareAnswer = answer;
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
