/*
 * Chart marker for a highlighted point whose text is written into the first TextView found in the
 * marker's layout. If the layout has none, one is built and added. On each highlight,
 * refreshContent fills that view with IChargeDataFormat text keyed by the entry's x. Without a
 * formatter it shows the raw y value. The text is set before the chart measures and positions the
 * marker.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IChargeDataFormat;

/**
 * 折线图选中点上的提示框：内容是布局里的第一个 TextView，文字由 IChargeDataFormat 按点的 x 给出
 * （饱和度图里是"时间: …h\n饱和度: …%"）。
 */
public class MyMarkerView extends MarkerView {
	private final TextView tvContent;
	private final IChargeDataFormat mFormat;

	public MyMarkerView(Context context, int layoutResource, IChargeDataFormat format) {
		super(context, layoutResource);
		this.mFormat = format;
		View self = this;
		// Depth-first search starting at the marker itself, so a TextView nested anywhere in the
		// inflated layout is reused before a new one is created.
		TextView tv = findTextView(self);
		if (tv == null && self instanceof ViewGroup) {
			// 布局里没有文字控件时补一个
			tv = new TextView(context);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundColor(0xCC333333);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
					context.getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
			ViewGroup parent = (ViewGroup) self;
			// The inflated layout usually hangs as a single child under the MarkerView, so the
			// fallback view goes into that root when it is a ViewGroup; otherwise it is added to
			// the marker directly.
			if (parent.getChildCount() > 0 && parent.getChildAt(0) instanceof ViewGroup) {
				parent = (ViewGroup) parent.getChildAt(0); // 放进布局的根控件里
			}
			parent.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		this.tvContent = tv;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		if (tvContent != null && e != null) {
			tvContent.setText(mFormat == null ? String.valueOf(e.getY()) : mFormat.getString(e.getX()));
		}
		// The superclass call comes after the text is set so that the marker's size reflects the
		// new text.
		super.refreshContent(e, highlight);
	}

	/**
	 * Returns the first TextView in pre-order (the view itself, then children left to right), or
	 * null when the tree holds none.
	 */
	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView tv = findTextView(group.getChildAt(i));
				if (tv != null) {
					return tv;
				}
			}
		}
		return null;
	}
}
