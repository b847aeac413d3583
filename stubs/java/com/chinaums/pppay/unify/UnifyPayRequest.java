/*
 * Stand-in for China UMS unified pay's UnifyPayRequest (com.chinaums.pppay.unify), which no registry serves:
 * the channel ("01" WeChat, "02" Alipay, "03" UMS) and the order data of a payment.
 */
package com.chinaums.pppay.unify;

/** A unified payment request. */
public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
