/* Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.InitListener: told when an engine is ready. */
package com.iflytek.cloud;

/**
 * Receives the init result (0 is success).
 */
public interface InitListener {
    void onInit(int code);
}
