/*
 * Shows PayValueBean charge amounts as tappable price buttons, with at most one selected by
 * position. A tap on an unselected row records its index and reports the amount and discount to
 * the hosting UIPay activity through selectValue. It then redraws the list so only that row takes
 * the selected style. reset returns to no selection.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.PayValueBean;
import com.jalrodex.yunkuaichong_jh.ui.pay.UIPay;

import java.util.ArrayList;

public class PayValueAdapter extends BaseAdapter{
	
	private static final String TAG = "PayValueAdapter";
	
	private Context mContext;

    private LayoutInflater inflater = null;
	
	private ArrayList<PayValueBean> mLstPayValue;

	/**
	 * Index of the selected row. -1 matches no position, so no row is highlighted.
	 */
	private int mCurrentSelect = -1;

	public PayValueAdapter(Context context, ArrayList<PayValueBean> lstPayValue) {
		mContext = context;
		mLstPayValue = lstPayValue;
		
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}
	
	public void reset() {
		mCurrentSelect = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLstPayValue != null ? mLstPayValue.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mLstPayValue != null ? (PayValueBean)mLstPayValue.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int index, View arg1, ViewGroup arg2) {
		View view = null;
		ViewHolder holder = null;
		if (arg1 == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_pay_value, null);
			holder.tvValue = (TextView) view.findViewById(R.id.tv_pay_value);
			view.setTag(holder);
		} else {
			view = arg1;
			holder = (ViewHolder)view.getTag();
		}
        final PayValueBean bean = mLstPayValue.get(index);
		final String value = bean.getChargeAmount();
		// The amount is shown with a yuan sign prefix; for example, "50" appears as "¥50".
		holder.tvValue.setText("¥" + value);
		final String tip = bean.getChargeDiscount();
		if (index == mCurrentSelect) {
			holder.tvValue.setBackgroundResource(R.drawable.btn_blue1);
			holder.tvValue.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.tvValue.setBackgroundResource(R.drawable.btn_gray);
			holder.tvValue.setTextColor(mContext.getResources().getColor(R.color.light_black));
		}
		holder.tvValue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping the row that is already selected does nothing, so selectValue is not
				// called twice in a row for the same amount.
				if (index != mCurrentSelect) {
					mCurrentSelect = index;
					// The Context given to the constructor must be a UIPay instance. Any other
					// Context makes this cast throw ClassCastException on the first tap.
					UIPay payActivity = (UIPay)mContext;
					if (payActivity != null) {						
						payActivity.selectValue(value, tip, false);
					}
					// The redraw runs after the activity is told, and every visible row then
					// re-checks index == mCurrentSelect.
					notifyDataSetChanged();
				}
			}
		});
		return view;
	}
	
	public static class ViewHolder {
		public TextView tvValue;
	}

}
