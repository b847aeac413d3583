/*
 * Wraps a count and a list of CarInfoBean. totalNumber is set independently of the list, so it
 * need not equal cars.size().
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆列表
 */
public class CarInfoListModel implements Serializable{

	private static final long serialVersionUID = -8349610622377969366L;

	private int totalNumber;

	private ArrayList<CarInfoBean> cars;

	public int getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}

	/**
	 * Returns the stored list itself, so a caller that edits it also changes this model.
	 */
	public ArrayList<CarInfoBean> getCars() {
		return cars;
	}

	public void setCars(ArrayList<CarInfoBean> cars) {
		this.cars = cars;
	}

	/**
	 * ArrayList's toString calls each element's toString, and a null list prints as null.
	 */
	@Override
	public String toString() {
		return "CarInfoBean [totalNumber=" + totalNumber + ", cars=" + cars
				+ "]";
	}

}
