/*
 * A read-only triple of strings; amount is text and must be parsed before adding operators up.
 */
package com.jalrodex.yunkuaichong_jh.new_beans;

import java.io.Serializable;

/**
 * 开票运营商: 名称, 发票号与金额.
 */
public class OperatorBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String companyName;
    private String invoiceNo;
    private String amount;

    public String getCompanyName() {
        return companyName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getAmount() {
        return amount;
    }
}
