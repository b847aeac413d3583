/*
 * Holds string arrays for two order states, each in three numbered variants, behind accessors that
 * store and return the array references themselves. Per the comment on using1, indexes 0, 1 and 2
 * of an array stand for vehicle classes one to three. toString prints every array element by
 * element.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.Arrays;

public class OrderTimeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No length is enforced, so reading index 2 of an array with fewer than three elements throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] using1;//一类车[0],二类车[1],三类车[2]
	private String[] using2;
	private String[] using3;
	
	/**
	 * Returns the stored array itself, so writing to its elements changes this bean as well.
	 */
	public String[] getUsing1() {
		return using1;
	}
	public void setUsing1(String[] using1) {
		this.using1 = using1;
	}
	public String[] getUsing2() {
		return using2;
	}
	public void setUsing2(String[] using2) {
		this.using2 = using2;
	}
	public String[] getUsing3() {
		return using3;
	}
	public void setUsing3(String[] using3) {
		this.using3 = using3;
	}

	private String[] checking1;//一类车
	private String[] checking2;
	private String[] checking3;
	public String[] getChecking1() {
		return checking1;
	}
	public void setChecking1(String[] checking1) {
		this.checking1 = checking1;
	}
	public String[] getChecking2() {
		return checking2;
	}
	public void setChecking2(String[] checking2) {
		this.checking2 = checking2;
	}
	public String[] getChecking3() {
		return checking3;
	}
	public void setChecking3(String[] checking3) {
		this.checking3 = checking3;
	}
	@Override
	public String toString() {
		// Arrays.toString prints a null array as "null", so unset fields do not make this method
		// throw.
		return "OrderTimeBean [using1=" + Arrays.toString(using1)
				+ ", using2=" + Arrays.toString(using2) + ", using3="
				+ Arrays.toString(using3) + ", checking1="
				+ Arrays.toString(checking1) + ", checking2="
				+ Arrays.toString(checking2) + ", checking3="
				+ Arrays.toString(checking3) + "]";
	}

	
	
	

}
