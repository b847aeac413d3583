/*
 * Read-only invoice application parameters. All seven are strings, and with no setters or
 * constructor they stay null unless written directly. price is text, so any number checks or
 * formatting are left to whoever builds or sends it.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 申请发票的参数 (PAction.applyInvoice(Invoice)); 为 null 的项不发送.
 */
public class Invoice implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String userName;
	private String address;
	private String phone;
	private String title;
	private String price;
	private String orderId;

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getOrderId() {
		return orderId;
	}
}
