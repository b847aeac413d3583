/*
 * Abstract factory that turns one data item of type E into one marquee item view of type T;
 * subclasses supply the conversion in generateMarqueeItemView.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.content.Context;
import android.view.View;

/**
 * 跑马灯条目工厂：子类由一条数据生成一个条目控件(generateMarqueeItemView)。
 *
 * @param <T> 条目控件类型
 * @param <E> 数据类型
 */
public abstract class MarqueeFactory<T extends View, E> {

	public MarqueeFactory(Context context) {
	}

	/** 由一条数据生成一个条目控件 */
	public abstract T generateMarqueeItemView(E data);
}
