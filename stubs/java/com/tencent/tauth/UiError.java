/*
 * Stand-in for the Tencent QQ Open SDK's UiError (com.tencent.tauth), which no registry serves: the code and
 * messages of a failed QQ call.
 */
package com.tencent.tauth;

/** Error of a QQ call. */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
