package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯条目工厂：子类由一条数据生成一个条目控件(generateMarqueeItemView)，
 * setData 时为每条数据生成控件，跑马灯控件依次滚动显示 getMarqueeViews()。
 *
 * @param <T> 条目控件类型
 * @param <E> 数据类型
 */
public abstract class MarqueeFactory<T extends View, E> {
	protected Context mContext;
	protected List<E> datas;
	protected List<T> mViews;

	public MarqueeFactory(Context context) {
		this.mContext = context;
	}

	/** 由一条数据生成一个条目控件 */
	public abstract T generateMarqueeItemView(E data);

	/** 设置数据，并为每条数据生成条目控件（替换原有的） */
	public void setData(List<E> datas) {
		this.datas = datas;
		mViews = new ArrayList<T>();
		if (datas != null) {
			for (E data : datas) {
				mViews.add(generateMarqueeItemView(data));
			}
		}
	}

	public List<E> getData() {
		return datas;
	}

	public List<T> getMarqueeViews() {
		return mViews == null ? new ArrayList<T>() : mViews;
	}
}
