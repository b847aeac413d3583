/*
 * Base class with empty callbacks for object, string and binary success and for failure with a
 * status code and message. Callers override only the ones they need.
 */
package com.melvetix.listener;

public class OnHttpListener {

    /**
     * 回调成功
     *
     * @param object
     */
    public void onSuccess(Object object) {
    }

    /**
     * 回调成功
     *
     * @param responseStr
     */
    public void onSuccess(String responseStr) {
    }

    /**
     * 回调二进制
     */
    public void onSuccess(byte[] data) {
    }

    /**
     * 回调失败
     *
     * @param statusCode
     * @param error_msg
     */
    public void onFailed(int statusCode, String error_msg) {
    }
}
