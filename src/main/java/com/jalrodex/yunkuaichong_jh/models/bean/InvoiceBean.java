/*
 * A read-only invoice entry with thirteen string fields and a nested list of charge records.
 * amount is text and has to be parsed before any arithmetic. status holds a code and statusLabel
 * holds its display text, side by side.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的发票的一项 (MsgType 151 的 invoices), 含开票的充电记录 orderList.
 */
public class InvoiceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String applyDate;
	private String title;
	private String companyName;
	private String amount;
	private String status;
	private String statusLabel;
	private String remark;
	private String recipient;
	private String phone;
	private String address;
	private String expressCo;
	private String expressNo;
	/**
	 * Null until written, so check it before iterating or counting the records on the invoice.
	 */
	private ArrayList<ChargeRecordBean> orderList;

	public String getOrderId() {
		return orderId;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public String getTitle() {
		return title;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusLabel() {
		return statusLabel;
	}

	public String getRemark() {
		return remark;
	}

	public String getRecipient() {
		return recipient;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getExpressCo() {
		return expressCo;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public ArrayList<ChargeRecordBean> getOrderList() {
		return orderList;
	}
}
