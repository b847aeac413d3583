/*
 * Pairs a total count with a list of Stream entries; total is set separately, so it need not equal
 * the list's size, and toString prints the list through its own toString.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资金流水的bean
 * 
 */
public class StreamBean  implements Serializable{
	private static final long serialVersionUID = 1L;
	private int total;
	private ArrayList<Stream> flows;
	
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public ArrayList<Stream> getFlows() {
		return flows;
	}
	public void setFlows(ArrayList<Stream> flows) {
		this.flows = flows;
	}
	@Override
	public String toString() {
		return "StreamBean [total=" + total + ", flows=" + flows + "]";
	}
	
	
	
}
