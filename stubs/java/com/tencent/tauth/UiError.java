/*
 * Stand-in for the Tencent QQ Open SDK's UiError (com.tencent.tauth), which no registry serves: the error of a
 * failed QQ call; no call fails here, so it carries nothing.
 */
package com.tencent.tauth;

/** Error of a QQ call. */
public class UiError {
}
