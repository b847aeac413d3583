/*
 * Shows each SuggestPointBean held by this ArrayAdapter as a row, with its point name in the
 * tv_name view of the layout given to the constructor.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.SuggestPointBean;

public class SuggestAdapter extends ArrayAdapter<SuggestPointBean> {
	private static final String TAG = "SuggestAdapter";
	
	private int layoutId;
	private Context mContext;
	
	public SuggestAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		mContext = context;
		layoutId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A fresh view is inflated on every call and convertView is not reused; the layout passed
		// in must contain tv_name for the setText call to work.
		View view = inflater.inflate(layoutId, null);
		SuggestPointBean suggestPointBean = getItem(position);
		TextView textView = (TextView) view.findViewById(R.id.tv_name);
		textView.setText(suggestPointBean.getPointName());
		return view;
	}
}
