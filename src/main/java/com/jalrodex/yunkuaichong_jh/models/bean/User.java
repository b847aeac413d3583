/*
 * A mutable user record. Only name, nickName, password, phone, email and sex have setters; every
 * other field is read-only after it has been filled. Status-like fields are strings compared
 * against codes such as "1", "3" or "4", never numbers. password has a setter but no getter, so it
 * cannot be read back through this class.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

/**
 * 登录用户: 由服务器的 user 对象填入, 以 "curr_user" 存入本地.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String nickName;
	/**
	 * Write-only through this class: setPassword exists, but there is no getter.
	 */
	private String password;
	private String phone;
	private String email;
	private String sex;
	private String birthday;
	private String income;
	private String address;
	private String headImage;
	private String status;// "1"/"4" 时提醒认证
	private String statusLabel;
	private String roleName;
	private String brandLabel;
	private String boundStatus;// 绑车状态, "3" 为全部绑定
	private String associateStatus;
	/**
	 * The car fields here have the same names as those in AliCarInfo and are likewise plain text.
	 */
	private String plateNum;
	private String carModel;
	private String engineNum;
	private String vin;
	private String driverIdImage;
	private String coinsKey;// "1" 为开关打开

	/**
	 * Leaves every field null.
	 */
	public User() {
	}

	/**
	 * Sets only id; every other field stays null until written.
	 */
	public User(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getIncome() {
		return income;
	}

	public String getAddress() {
		return address;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusLabel() {
		return statusLabel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getBrandLabel() {
		return brandLabel;
	}

	public String getBoundStatus() {
		return boundStatus;
	}

	public String getAssociateStatus() {
		return associateStatus;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public String getCarModel() {
		return carModel;
	}

	public String getEngineNum() {
		return engineNum;
	}

	public String getVin() {
		return vin;
	}

	public String getDriverIdImage() {
		return driverIdImage;
	}

	public String getCoinsKey() {
		return coinsKey;
	}
}
