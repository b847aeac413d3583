/*
 * Renders a list of NewCityBean entries as clickable labels and tracks a single selected city by
 * its name. The constructor preselects the first city, and reset clears the choice. A tap in
 * getView stores the tapped city, redraws every row, then hands the bean to the OnCitySelected
 * listener. Rows are matched to the selection by city name, so all rows sharing that name are
 * highlighted together.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.NewCityBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.OnCitySelected;

import java.util.ArrayList;

public class LabelAdapter1 extends BaseAdapter{
	
	private static final String TAG = "LabelAdapter";
	
	private Context mContext;

    private LayoutInflater inflater = null;
	
    private ArrayList<NewCityBean> mLstCar;
	/**
	 * Selected city name. Null means no row is highlighted, because equals against null is false.
	 */
	private String mSelectCity = null;
	private OnCitySelected onCitySelected;


	public LabelAdapter1(Context context, ArrayList<NewCityBean> lstCar, OnCitySelected listener) {
        this.onCitySelected = listener;
		mContext = context;
        mLstCar = lstCar;
		
		if (mLstCar != null && mLstCar.size() > 0) {
			// Preselects the first entry; for example, a list [A, B] starts with A highlighted.
			mSelectCity = mLstCar.get(0).getCityName();
		}
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		
	}
	
	public void reset() {
		mSelectCity = null;
		notifyDataSetChanged();
	}
	
	/**
	 * Only stores the name. The caller must call notifyDataSetChanged for rows already on screen
	 * to change colour.
	 */
	public void setSelectLabels(String selectLabel) {
		mSelectCity = selectLabel;
	}

	@Override
	public int getCount() {
		return mLstCar != null ? mLstCar.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mLstCar != null ? mLstCar.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view = null;
		ViewHolder holder = null;
		if (arg1 == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_pay_value, null);
			holder.tvLable = (TextView) view.findViewById(R.id.tv_pay_value);
			view.setTag(holder);
		} else {
			view = arg1;
			holder = (ViewHolder)view.getTag();
		}
        final NewCityBean bean = mLstCar.get(arg0);
		holder.tvLable.setText(bean.getCityName());
		// Each bean's city name must be non-null, since equals is called on it.
		if (bean.getCityName().equals(mSelectCity)) {
			holder.tvLable.setBackgroundResource(R.drawable.btn_blue);
			holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.common_text_blue_color));
		} else {
			holder.tvLable.setBackgroundResource(R.drawable.btn_gray);
			holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.light_black));
		}
		holder.tvLable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The selection is updated and the rows redrawn before the listener runs, so the
				// listener already sees the new highlight. The listener passed to the constructor
				// must be non-null.
				mSelectCity = bean.getCityName();
				notifyDataSetChanged();
                onCitySelected.onCitySelected(bean);
			}
		});
		return view;
	}
	
	public static class ViewHolder {
		public TextView tvLable;
	}

}
