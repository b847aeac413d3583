/*
 * Stand-in for China UMS unified pay's UnifyPayListener (com.chinaums.pppay.unify), which no registry serves:
 * hears the result code ("0000" paid, "1000" cancelled, …) and text of a payment.
 */
package com.chinaums.pppay.unify;

/** Result of a unified payment. */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
