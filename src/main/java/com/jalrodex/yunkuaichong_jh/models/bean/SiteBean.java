/*
 * Write-only holder: there are setters but no getters, so the total and the list set here cannot
 * be read back through this class.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 网点列表与总数, 由 Response 逐项填入.
 */
public class SiteBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int totalNumber;
	private ArrayList<Site> branches;

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}

	public void setBranches(ArrayList<Site> branches) {
		this.branches = branches;
	}
}
