/*
 * Holds a full-rent flag and a Date with accessors; the flag defaults to false until set.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 一些用车详情相关
 * 
 */
public class UseCarDetailBean  implements Serializable{
	private final static String TAG = "UseCarDetailBean";
	private static final long serialVersionUID = 8153866064805250945L;
	
	private boolean isFullRent;
	/**
	 * The Date is stored and returned by reference, so a caller that mutates it changes this
	 * bean's value as well.
	 */
	private Date date;
	private ArrayList<String> canUseList;
	
	
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public boolean isFullRent() {
		return isFullRent;
	}
	public void setIsFullRent(boolean isFullRent) {
		this.isFullRent = isFullRent;
	}
	
}
