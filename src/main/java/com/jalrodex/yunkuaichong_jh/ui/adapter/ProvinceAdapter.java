/*
 * Shows a list of province strings as selectable buttons, with one highlighted row tracked by
 * index. Tapping an unselected row stores its index and redraws the list, so only that row gets
 * the blue rounded style. reset clears the choice back to -1. The selection lives only in
 * mCurrentSelect and is read by getView on every redraw.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.BindCarActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ProvinceAdapter extends BaseAdapter{
	
	private static final String TAG = "CarModelAdapter";
	
	private Context mContext;

    private LayoutInflater inflater = null;
	
	private ArrayList<String> mLstProvince;
	
	private HashMap<Integer,Boolean> mapCheck = new HashMap<Integer,Boolean>();
	
	/**
	 * -1 means nothing is selected, since no position equals it.
	 */
	private int mCurrentSelect = -1;

	public ProvinceAdapter(Context context, ArrayList<String> lstProvince) {
		mContext = context;
		mLstProvince = lstProvince;
		
    	inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	}
	
	public void reset() {
		mCurrentSelect = -1;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mLstProvince != null ? mLstProvince.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Positions map directly to list indices.
		return mLstProvince != null ? mLstProvince.get(arg0) : null;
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
			view = inflater.inflate(R.layout.item_province, null);
			holder.tvValue = (TextView) view.findViewById(R.id.tv_value);
			view.setTag(holder);
		} else {
			view = arg1;
			holder = (ViewHolder)view.getTag();
		}
		String province = mLstProvince.get(index);
		holder.tvValue.setText(province);
		// Both branches set the background and the text colour, so recycled views never keep a
		// stale highlight.
		if (index == mCurrentSelect) {
			holder.tvValue.setBackgroundResource(R.drawable.btn_blue_round);
			holder.tvValue.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.tvValue.setBackgroundResource(R.drawable.bg_white_conner);
			holder.tvValue.setTextColor(mContext.getResources().getColor(R.color.light_black));
		}
		holder.tvValue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping the row that is already selected changes nothing and skips the redraw.
				if (index != mCurrentSelect) {
					mCurrentSelect = index;
					notifyDataSetChanged();
					// This cast requires the adapter to be built with a BindCarActivity context.
					// Any other Context throws ClassCastException when a row is tapped.
					BindCarActivity activity = (BindCarActivity)mContext;
				}
			}
		});
		return view;
	}
	
	public static class ViewHolder {
		public TextView tvValue;
	}

}
