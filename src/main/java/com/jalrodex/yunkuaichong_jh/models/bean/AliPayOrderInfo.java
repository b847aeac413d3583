/*
 * Carries the text returned for one Alipay payment, its flow and merchant order ids, and a flag
 * recording whether a result check has been done. There is no explicit serialVersionUID, so the
 * stream id is computed from the class shape, and any field change breaks reading older serialized
 * copies.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 支付宝支付
 */
public class AliPayOrderInfo implements Serializable {
			
	private static final String TAG = "AliPayOrderInfo";
	
	private String flowId;
	private String orderInfo;
	private String merOrderId;
	/**
	 * This flag starts false and stays false until setHasCheckResult(true) is called. The boolean
	 * getter uses the is prefix, so the bean property name is hasCheckResult.
	 */
	private boolean hasCheckResult;

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public boolean isHasCheckResult() {
		return hasCheckResult;
	}

	public void setHasCheckResult(boolean hasCheckResult) {
		this.hasCheckResult = hasCheckResult;
	}

}
