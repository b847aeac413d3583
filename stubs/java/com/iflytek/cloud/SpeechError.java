/* Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SpeechError: an error's description. */
package com.iflytek.cloud;

/**
 * A speech error.
 */
public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
