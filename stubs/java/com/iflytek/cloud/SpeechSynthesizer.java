/*
 * Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechSynthesizer: text to speech that
 * speaks nothing. startSpeaking calls its listener back on the main thread (onSpeakBegin,
 * onSpeakProgress 100, onCompleted(null)); a new text or stopSpeaking ends the one before, which
 * then hears nothing more.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The synthesizer, one per process.
 */
public class SpeechSynthesizer {
    private static SpeechSynthesizer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<String, String>();

    private SpeechSynthesizer() {
    }

    /** The listener, if any, is told the engine is ready (code 0) on the main thread. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context,
            final InitListener listener) {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        if (listener != null) {
            sInstance.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return sInstance;
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    /** Returns 0 (success); an empty text gives onCompleted with an error. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (text == null || text.length() == 0) {
                    listener.onCompleted(new SpeechError("text is empty"));
                    return;
                }
                // All of these callbacks arrive in one main-thread pass and no audio plays; the
                // SDK reports buffering and speaking progress in steps as it plays.
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, text.length(), null);
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    public void stopSpeaking() {
        // This also drops an onInit that createSynthesizer has posted but not yet run, because
        // both use this one handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
