/*
 * Wraps a list of SuggestPointBean entries so the whole search list can be stored or passed as one
 * Serializable object; the list is null until set and is kept by reference.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索的历史
 * 
 */
public class SearchHistory   implements Serializable{
	private final static String TAG = "SearchHistory";
	private ArrayList<SuggestPointBean> searchList;

	public ArrayList<SuggestPointBean> getSearchList() {
		return searchList;
	}

	public void setSearchList(ArrayList<SuggestPointBean> searchList) {
		this.searchList = searchList;
	}
	
}
