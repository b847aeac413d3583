/* Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechUtility: the SDK's set-up with the app's parameters. */
package com.iflytek.cloud;

import android.content.Context;

/**
 * Keeps the parameters it was created with ("appid=...").
 */
public class SpeechUtility {
    private static SpeechUtility sUtility;
    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }

    public static synchronized SpeechUtility getUtility() {
        return sUtility;
    }
}
