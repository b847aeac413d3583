/*
 * Stand-in for the Tencent QQ Open SDK's IUiListener (com.tencent.tauth), which no registry serves: the
 * callbacks of a QQ share or sign-in.
 */
package com.tencent.tauth;

/** Outcome of a QQ call. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
