/*
 * Holds a time value, a usefull marker and six String arrays, using1 to using3 and checking1 to
 * checking3, with getters, setters and a toString that prints every field.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 续时间bean
 * 
 */
public class RenewInfoBean   implements Serializable{
	private static final long serialVersionUID = 7329657653727774437L;
	private String time;
	private String usefull;
	/**
	 * timeLong is a primitive long, so unlike the String fields it defaults to 0 rather than null
	 * when never set, and an unset value cannot be told apart from an explicit zero.
	 */
	private long timeLong;
	/**
	 * The arrays are stored and returned by reference, so changes a caller makes to an array it
	 * passed in or got back show up in this object too.
	 */
	private String[] using1;
	private String[] using2;
	private String[] using3;
	private String[] checking1;
	private String[] checking2;
	private String[] checking3;
	public String getUsefull() {
		return usefull;
	}
	
	
	/**
	 * Arrays.toString prints each array's elements, such as [a, b], and prints null for an unset
	 * array, where plain concatenation would show only the array's type and hash.
	 */
	@Override
	public String toString() {
		return "RenewInfoBean [time=" + time + ", usefull=" + usefull + ", timeLong=" + timeLong + ", using1=" + Arrays.toString(using1)
				+ ", using2=" + Arrays.toString(using2) + ", using3=" + Arrays.toString(using3) + ", checking1=" + Arrays.toString(checking1)
				+ ", checking2=" + Arrays.toString(checking2) + ", checking3=" + Arrays.toString(checking3) + "]";
	}


	public void setUsefull(String usefull) {
		this.usefull = usefull;
	}


	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public long getTimeLong() {
		return timeLong;
	}
	public void setTimeLong(long timeLong) {
		this.timeLong = timeLong;
	}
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
	
	
}
