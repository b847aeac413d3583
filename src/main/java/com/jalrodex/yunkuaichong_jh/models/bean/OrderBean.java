/*
 * Holds one order's record as text fields: identifiers, pickup and return points and times,
 * status, costs, deposits, unit prices and vehicle data, exposed through getter and setter pairs
 * that only store and return values. No field is validated, converted or derived from another
 * here; for example totalPrice is not computed from the separate cost fields, so whoever fills the
 * bean must keep them consistent. toString prints most fields for logging but leaves out reTime,
 * reDeposit, reMileageDeposit, reTimeDeposit, cashPledge, totalPledge and paid.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 订单详情类
 * 
 * 
 */
public class OrderBean implements Serializable {

	/**
	 * A fixed value keeps serialized orders readable across compatible edits; changing it makes
	 * older serialized orders fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3470982669966898453L;
	/**
	 * id and orderNum are separate values; nothing in this class ties one to the other.
	 */
	private String id;
	private String orderNum; // 订单编号
	private String uid; // 用户id
	private String carId;
	private String takeNet; // 取车网点
	private String backNet; // 还车网点
	private String takeTime; // 取车时间
	/**
	 * Planned, newly requested and actual return times are kept in separate fields, and nothing
	 * here decides which one applies.
	 */
	private String truebackTime; // 实际还车时间
	private String truebackNet; // 实际还车网点
	private String returnTime; // 预计还车时间
	private String updateTime;
	private String newReturnTime;// 新申请还车时间
	private String reserveTime; // 预约下单时间
	private String trueTime;
	private String mileage; // 公里数
	/**
	 * Held as free text, so a comparison against the listed codes must match the exact string,
	 * case included, such as "waitMendBill" or "fillMendInfo"; nothing here maps them to constants
	 * or rejects unknown values.
	 */
	private String status; // check检验订单，back退单，deal成交，cancel取消，created待审核
							// review订单审核中
							// using用车中
							// approved已授权
							// noapproval未授权
							// arrears欠费
							// checking检查中
							// returned已还车
							// cut已中断
							// wait待检查
							// waitMendBill待销单
							// fillMendInfo待填写值班信息
							// billing价格还未计算
							// ban已封禁
	private String totalPrice; // 合计总额
	/**
	 * Like every time field in this class, endTime and creatTime are unparsed strings with no
	 * format enforced.
	 */
	private String endTime;
	private String creatTime;
	private String deposit; // 定金
	private String effectTime; // 有效时间
	private String invoice; // 发票
	private String inspection; // 尾气检测
	private String backMethod; // 还车方式
	/**
	 * Five of these cost fields have a matching deposit field below (damage, peccancy, dispatch,
	 * time and mileage); lateCost has none, and the bean performs no offset or sum between a cost
	 * and its deposit.
	 */
	private String damageCost; // 损坏费用
	private String peccancyCost; // 违章费用
	private String lateCost; // 逾期费用
	private String dispatchCost; // 调度费
	private String timeCost; // 时长费用
	private String mileageCost; // 公里费用
	private String mileageDeposit; // 公里定金
	private String timeDeposit; // 时长定金
	private String dispatchDeposit; // 调度费定金
	private String damageDeposit; // 损坏费定金
	private String peccancyDeposit; // 违章定金
	private String cancelTime;
	/**
	 * Unit prices sit beside the costs but no cost here is computed from them; mileageCost is not
	 * mileage times mileageUnitprice within this class.
	 */
	private String mileageUnitprice;// 公里费单价
	private String lateunit;// 逾期单价
	private String plateNum;// 车牌号
	private String carseries;// 车系
	private String model;// 车型
	private String carFile;// 车文件
	private String backNetName;// 还车网点名
	private String takeNetName;// 取车网点名
	private String totalDeposit;// 债券
	/**
	 * token is carried beside the order data and is included in toString output.
	 */
	private String token;
	private String lateLong;// 逾期时长
	/**
	 * These four re-prefixed fields are set and read only through their accessors and do not
	 * appear in toString.
	 */
	private String reTime; // 创建待支付订单预计还车时间
	private String reDeposit; // 创建待支付订单时长付费定金
	private String reMileageDeposit; // 创建待支付订单里程付费定金
	private String reTimeDeposit; // 创建待支付订单时长付费定金
	/**
	 * cashPledge, totalPledge and paid are likewise absent from toString, so log output built from
	 * it will not show them.
	 */
	private String cashPledge; // 现金费用
	private String totalPledge; // 押金
	private String ip;
	private String paid; // 保险

	/**
	 * The accessors below only store and return the field; none trims, validates or converts, so
	 * an empty string and null stay distinct.
	 */
	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public String getTotalPledge() {
		return totalPledge;
	}

	public void setTotalPledge(String totalPledge) {
		this.totalPledge = totalPledge;
	}

	public String getReTimeDeposit() {
		return reTimeDeposit;
	}

	public void setReTimeDeposit(String reTimeDeposit) {
		this.reTimeDeposit = reTimeDeposit;
	}

	public String getCashPledge() {
		return cashPledge;
	}

	public void setCashPledge(String cashPledge) {
		this.cashPledge = cashPledge;
	}

	public String getReMileageDeposit() {
		return reMileageDeposit;
	}

	public void setReMileageDeposit(String reMileageDeposit) {
		this.reMileageDeposit = reMileageDeposit;
	}

	public String getReTime() {
		return reTime;
	}

	public void setReTime(String reTime) {
		this.reTime = reTime;
	}

	public String getReDeposit() {
		return reDeposit;
	}

	public void setReDeposit(String reDeposit) {
		this.reDeposit = reDeposit;
	}

	public String getLateLong() {
		return lateLong;
	}

	public void setLateLong(String lateLong) {
		this.lateLong = lateLong;
	}

	public String getTotalDeposit() {
		return totalDeposit;
	}

	public void setTotalDeposit(String totalDeposit) {
		this.totalDeposit = totalDeposit;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getTakeNet() {
		return takeNet;
	}

	public void setTakeNet(String takeNet) {
		this.takeNet = takeNet;
	}

	public String getBackNet() {
		return backNet;
	}

	public void setBackNet(String backNet) {
		this.backNet = backNet;
	}

	public String getTakeTime() {
		return takeTime;
	}

	public void setTakeTime(String takeTime) {
		this.takeTime = takeTime;
	}

	public String getTruebackTime() {
		return truebackTime;
	}

	public void setTruebackTime(String truebackTime) {
		this.truebackTime = truebackTime;
	}

	public String getTruebackNet() {
		return truebackNet;
	}

	public void setTruebackNet(String truebackNet) {
		this.truebackNet = truebackNet;
	}

	public String getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getNewReturnTime() {
		return newReturnTime;
	}

	public void setNewReturnTime(String newReturnTime) {
		this.newReturnTime = newReturnTime;
	}

	public String getReserveTime() {
		return reserveTime;
	}

	public void setReserveTime(String reserveTime) {
		this.reserveTime = reserveTime;
	}

	public String getTrueTime() {
		return trueTime;
	}

	public void setTrueTime(String trueTime) {
		this.trueTime = trueTime;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	/**
	 * Returns the raw status text; callers branching on it should guard against null before
	 * calling equals on the result.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored total as given; a caller needing a number must parse it and handle null
	 * or non-numeric text itself.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getEffectTime() {
		return effectTime;
	}

	public void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getInspection() {
		return inspection;
	}

	public void setInspection(String inspection) {
		this.inspection = inspection;
	}

	public String getBackMethod() {
		return backMethod;
	}

	public void setBackMethod(String backMethod) {
		this.backMethod = backMethod;
	}

	public String getDamageCost() {
		return damageCost;
	}

	public void setDamageCost(String damageCost) {
		this.damageCost = damageCost;
	}

	public String getPeccancyCost() {
		return peccancyCost;
	}

	public void setPeccancyCost(String peccancyCost) {
		this.peccancyCost = peccancyCost;
	}

	public String getLateCost() {
		return lateCost;
	}

	public void setLateCost(String lateCost) {
		this.lateCost = lateCost;
	}

	public String getDispatchCost() {
		return dispatchCost;
	}

	public void setDispatchCost(String dispatchCost) {
		this.dispatchCost = dispatchCost;
	}

	public String getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}

	public String getMileageCost() {
		return mileageCost;
	}

	public void setMileageCost(String mileageCost) {
		this.mileageCost = mileageCost;
	}

	public String getMileageDeposit() {
		return mileageDeposit;
	}

	public void setMileageDeposit(String mileageDeposit) {
		this.mileageDeposit = mileageDeposit;
	}

	public String getTimeDeposit() {
		return timeDeposit;
	}

	public void setTimeDeposit(String timeDeposit) {
		this.timeDeposit = timeDeposit;
	}

	public String getDispatchDeposit() {
		return dispatchDeposit;
	}

	public void setDispatchDeposit(String dispatchDeposit) {
		this.dispatchDeposit = dispatchDeposit;
	}

	public String getDamageDeposit() {
		return damageDeposit;
	}

	public void setDamageDeposit(String damageDeposit) {
		this.damageDeposit = damageDeposit;
	}

	public String getPeccancyDeposit() {
		return peccancyDeposit;
	}

	public void setPeccancyDeposit(String peccancyDeposit) {
		this.peccancyDeposit = peccancyDeposit;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getMileageUnitprice() {
		return mileageUnitprice;
	}

	public void setMileageUnitprice(String mileageUnitprice) {
		this.mileageUnitprice = mileageUnitprice;
	}

	public String getLateunit() {
		return lateunit;
	}

	public void setLateunit(String lateunit) {
		this.lateunit = lateunit;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getCarseries() {
		return carseries;
	}

	public void setCarseries(String carseries) {
		this.carseries = carseries;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCarFile() {
		return carFile;
	}

	public void setCarFile(String carFile) {
		this.carFile = carFile;
	}

	public String getBackNetName() {
		return backNetName;
	}

	public void setBackNetName(String backNetName) {
		this.backNetName = backNetName;
	}

	public String getTakeNetName() {
		return takeNetName;
	}

	public void setTakeNetName(String takeNetName) {
		this.takeNetName = takeNetName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public String toString() {
		// Built by string concatenation in mostly declaration order; a null field prints as "null"
		// rather than failing, so the method is usable on a partly filled order.
		return "OrderBean [id=" + id + ", orderNum=" + orderNum + ", uid="
				+ uid + ", carId=" + carId + ", takeNet=" + takeNet
				+ ", backNet=" + backNet + ", takeTime=" + takeTime
				+ ", truebackTime=" + truebackTime + ", truebackNet="
				+ truebackNet + ", returnTime=" + returnTime + ", updateTime="
				+ updateTime + ", newReturnTime=" + newReturnTime
				+ ", reserveTime=" + reserveTime + ", trueTime=" + trueTime
				+ ", mileage=" + mileage + ", status=" + status
				+ ", totalPrice=" + totalPrice + ", endTime=" + endTime
				+ ", creatTime=" + creatTime + ", deposit=" + deposit
				+ ", effectTime=" + effectTime + ", invoice=" + invoice
				+ ", inspection=" + inspection + ", backMethod=" + backMethod
				+ ", damageCost=" + damageCost + ", peccancyCost="
				+ peccancyCost + ", lateCost=" + lateCost + ", dispatchCost="
				+ dispatchCost + ", timeCost=" + timeCost + ", mileageCost="
				+ mileageCost + ", mileageDeposit=" + mileageDeposit
				+ ", timeDeposit=" + timeDeposit + ", dispatchDeposit="
				+ dispatchDeposit + ", damageDeposit=" + damageDeposit
				+ ", peccancyDeposit=" + peccancyDeposit + ", cancelTime="
				+ cancelTime + ", mileageUnitprice=" + mileageUnitprice
				+ ", lateunit=" + lateunit + ", plateNum=" + plateNum
				+ ", carseries=" + carseries + ", model=" + model + ", carFile="
				+ carFile + ", backNetName=" + backNetName + ", takeNetName="
				+ takeNetName + ", totalDeposit=" + totalDeposit + ", token="
				+ token + ", lateLong=" + lateLong + ", ip=" + ip + "]";
	}

}
