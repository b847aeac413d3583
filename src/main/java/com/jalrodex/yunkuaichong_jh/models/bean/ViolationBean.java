/*
 * Declares no state beyond a static TAG string, so serializing an instance carries no data.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 *车辆违章信息
 * 
 */
public class ViolationBean   implements Serializable{
	private final static String TAG = "ViolationBean";
	
}
