/*
 * The same label/value shape as CarBean, but a separate type. It has getters only, so its fields
 * stay null until written directly.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 车辆品牌 (热门品牌 901 / 新接口 getCarBrands 的 brands): label 显示名, value 品牌代码.
 */
public class CarModelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String label;
	private String value;

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
