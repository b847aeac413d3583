/*
 * Groups two InvoiceSettings objects into one serializable holder; the accessors store and return
 * the given references as-is, so each slot is null until set and changes to a returned object show
 * up in this bean.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

public class InvoiceSettingInfo implements Serializable {
	private static final String TAG = "InvoiceSettingInfo";
	private InvoiceSettings setting1;
	private InvoiceSettings setting2;

	public InvoiceSettings getSetting1() {
		return setting1;
	}

	public void setSetting1(InvoiceSettings setting1) {
		this.setting1 = setting1;
	}

	public InvoiceSettings getSetting2() {
		return setting2;
	}

	public void setSetting2(InvoiceSettings setting2) {
		this.setting2 = setting2;
	}

}
