/* Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechUtility: the SDK's set-up with the app's parameters. */
package com.iflytek.cloud;

import android.content.Context;

/**
 * The set-up; nothing here reads its parameters ("appid=..."), so none are kept.
 */
public class SpeechUtility {

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
