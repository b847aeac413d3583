/*
 * Read-only invoice settings. One type serves both the ordinary and the special VAT setting, so
 * every field has to be null-checked for the setting in hand. title and title1 are two separate
 * fields.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 发票设置 (MsgType 514 的 setting1 普通发票 / setting2 增值税专用发票).
 */
public class InvoiceSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String title1;
	private String taxregistryNumber;
	private String bankName;
	private String accountNumber;
	private String registAddress;
	private String phone;

	public String getTitle() {
		return title;
	}

	public String getTitle1() {
		return title1;
	}

	public String getTaxregistryNumber() {
		return taxregistryNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getRegistAddress() {
		return registAddress;
	}

	public String getPhone() {
		return phone;
	}
}
