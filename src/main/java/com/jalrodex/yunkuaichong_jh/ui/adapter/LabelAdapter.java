/*
 * Shows city-name labels that the user toggles on and off, keeping the selection in a map from
 * position to boolean. Tapping a label flips its entry and redraws the list. getSelectLables joins
 * the selected names with commas, setSelectLabels pre-selects labels by text match, and reset
 * clears everything.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LabelAdapter extends BaseAdapter {
	private static final String TAG = "LabelAdapter";

	private Context mContext;

	private ArrayList<CityBean> mLstCar;
	/**
	 * 当前选中的项目
	 */
	private int mCurrentSelect = -1;

	public static class ViewHolder {
		public TextView tvLable;
	}

	private LayoutInflater inflater = null;

	/**
	 * 记录选中的状态
	 */
	private HashMap<Integer, Boolean> mapCheck = new HashMap<Integer, Boolean>();

	public LabelAdapter(Context con, ArrayList<CityBean> lst) {
		this.mContext = con;
		this.mLstCar = lst;
		inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 重置选择的状态
	 */
	public void reset() {
		mapCheck.clear();
		notifyDataSetChanged();
	}

	/**
	 * 获取选中的标签，以逗号分隔
	 */
	public String getSelectLables() {
		StringBuffer sb = new StringBuffer();
		// HashMap iteration order is not list order, so the joined names need not follow list
		// positions. Entries toggled off stay in the map as false and are skipped. Example:
		// positions 0 and 2 selected with names A and C give "A,C" in map order.
		Iterator iter = mapCheck.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Integer key = (Integer) entry.getKey();
			boolean val = (Boolean) entry.getValue();
			if (val) {
				// Keys are positions in the current list; if the list shrinks after selection, get
				// throws IndexOutOfBoundsException.
				CityBean bt = mLstCar.get(key);
				if (bt != null) {
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(bt.getCityName());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 选中名称包含在给定文本中的标签
	 * 
	 * @param payLabels
	 */
	public void setSelectLabels(String payLabels) {
		if (mLstCar == null || mLstCar.size() < 1) {
			return;
		}
		if (Util.isStringEmpty(payLabels)) {
			return;
		}
		int count = mLstCar.size();

		for (int pos = 0; pos < count; pos++) {
			CityBean bt = mLstCar.get(pos);
			if (bt != null) {
				// Matching is by substring: with payLabels "Suzhou,Wuxi", a city named "Su" is
				// also selected. Existing selections are kept and nothing is redrawn here, so
				// showing them needs a separate notifyDataSetChanged.
				if (payLabels.contains(bt.getCityName())) {
					mapCheck.put(pos, true);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mLstCar != null ? mLstCar.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return mLstCar != null ? mLstCar.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_pay_value, null);
			holder.tvLable = (TextView) convertView.findViewById(R.id.tv_pay_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CityBean station = mLstCar.get(pos);
		holder.tvLable.setText(station.getCityName());
		boolean isChecked = false;
		// Positions absent from the map count as unselected.
		if (mapCheck.containsKey(pos)) {
			isChecked = mapCheck.get(pos);
		}
		if (isChecked) {
			holder.tvLable.setBackgroundResource(R.drawable.btn_blue);
			holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.common_text_blue_color));
		} else {
			holder.tvLable.setBackgroundResource(R.drawable.btn_gray);
			holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.light_black));
		}
		// The state is captured at bind time. A click flips it, and notifyDataSetChanged rebinds
		// the row, which captures the new state for the next tap.
		final boolean isCheck = isChecked;
		holder.tvLable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isCheck) {
					mapCheck.put(pos, false);
				} else {
					mapCheck.put(pos, true);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
