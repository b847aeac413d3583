/*
 * Displays the point names of SuggestPointBean entries, mirroring the list so its last element is
 * drawn in the first row. getItem uses the same mirrored index as getView, so a row position
 * resolves to the bean whose name that row shows. reset sets the selection index back to -1 and
 * refreshes.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.SuggestPointBean;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter{
	
	private static final String TAG = "PayValueAdapter";
	
	private Context mContext;

    private LayoutInflater inflater = null;
	
	private ArrayList<SuggestPointBean> mLstSearch;

	private int mCurrentSelect = -1;
	
	public SearchAdapter(Context context, ArrayList<SuggestPointBean> mLstSearch) {
		this.mContext = context;
		this.mLstSearch = mLstSearch;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}
	
	public void reset() {
		mCurrentSelect = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLstSearch != null ? mLstSearch.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Position p maps to index size-1-p. For example, with 5 entries, position 0 gives index 4
		// and position 4 gives index 0.
		return mLstSearch != null ? mLstSearch.get(mLstSearch.size() - 1 - arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the unmirrored position, not the list index of the bean.
		return arg0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		View view = null;
		ViewHolder holder = null;
		if (arg1 == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_search, null);
			holder.tvKey = (TextView) view.findViewById(R.id.tv_search_key);
			view.setTag(holder);
		} else {
			view = arg1;
			holder = (ViewHolder)view.getTag();
		}
		// Entries are shown newest first, in reverse list order
		int allCount = mLstSearch.size()-1;
		// Uses the same mirrored index as getItem. The list is non-null here because getCount
		// reports rows only when it exists.
		String key = mLstSearch.get( allCount-position).getPointName();
		holder.tvKey.setText(key);
		return view;
	}
	
	public static class ViewHolder {
		public TextView tvKey;
	}

}
