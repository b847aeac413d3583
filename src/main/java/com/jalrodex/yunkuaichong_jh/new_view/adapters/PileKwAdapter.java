/*
 * Drives a multi-select chip list over PileKwBean, recording checked list positions in a
 * position-keyed map. setSelections seeds the map from a comma-separated string of values, getView
 * colours each chip from the map and toggles it on click, and getSelectLables joins the checked
 * values back into a comma-separated string. Every click is accepted, with no switch to make the
 * list read-only. setSelections on an empty list or an empty string leaves the existing checks
 * untouched instead of clearing them. Each toggle redraws the list and then calls the optional
 * listener.
 */
package com.jalrodex.yunkuaichong_jh.new_view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.PileKwBean;
import com.jalrodex.yunkuaichong_jh.new_view.views.SelectView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 多选view的适配器 */
public class PileKwAdapter extends BaseAdapter {

    private static final String TAG = "AreaAdapter";
    private Context mContext;
    private ArrayList<PileKwBean> mList;
    private SelectView.onLabelChanged updateListener;
    private int mCurrentSelect=-1;                 //当前选中的条目

    /**
     * Keys are positions in mList. Unchecking stores false rather than removing the key, so a
     * false value and a missing key both mean unchecked.
     */
    private HashMap<Integer, Boolean> mapCheck = new HashMap<>();

    private LayoutInflater inflater;

    public PileKwAdapter(Context context, ArrayList<PileKwBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(SelectView.onLabelChanged updateListener){
        this.updateListener = updateListener;
    }

    /**
     * Clears every check and redraws the list without calling the listener.
     */
    public void reset(){
        mapCheck.clear();
        notifyDataSetChanged();
    }

    public String getSelectLables(){
        StringBuffer builder = new StringBuffer();
        // Follows HashMap iteration order, so the joined values are not guaranteed to appear in
        // list order.
        Iterator<Map.Entry<Integer, Boolean>> iterator = mapCheck.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, Boolean> entry = iterator.next();
            if(entry.getValue()){
                // Each checked key must still be a valid index into mList.
                PileKwBean bean = mList.get(entry.getKey());
                if(bean != null){
                    if(builder.length() > 0){
                        builder.append(",");
                    }
                    builder.append(bean.getValue());
                }
            }
        }

        return builder.toString();
    }

    public void setSelections(String labelStr){
        // Empty input returns early and keeps any earlier checks. New matches are only ever added,
        // so call reset first to replace the selection, and redraw afterwards because this method
        // never does.
        if(mList == null || mList.size() < 1 || Util.isStringEmpty(labelStr)){
            return;
        }
        // Values must match exactly. "7, 60" yields "7" and " 60", and " 60" does not equal "60".
        String[] strs = labelStr.split(",");
        if(strs == null || strs.length == 0){
            return;
        }
        List<String> strList = new ArrayList<String>();
        for (int i = 0; i < strs.length; i++) {
            strList.add(strs[i]);
        }

        int size = mList.size();
        for (int j= 0; j < size; j++) {
            PileKwBean labelBean = mList.get(j);
            if(labelBean != null){
                String lable = labelBean.getValue();
                if(strList.contains(lable)){
                    // Every entry whose value appears in the string is checked, so entries that
                    // share a value are checked together.
                    mapCheck.put(j, true);
                }
            }
        }

    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, layout params declared on the row's root are ignored.
            view = inflater.inflate(R.layout.item_pay_value, null);
            holder.tvLable = (TextView) view.findViewById(R.id.tv_pay_value);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final PileKwBean bean = mList.get(position);
        holder.tvLable.setText(bean.getLabel());
        // This state is captured at bind time. The click flips it, and the rebind triggered by
        // notifyDataSetChanged captures the new state.
        final boolean isCheck = (mapCheck.containsKey(position) ? mapCheck.get(position) : false);

        if (isCheck) {
            holder.tvLable.setBackgroundResource(R.drawable.btn_blue);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.common_text_blue_color));
        } else {
            holder.tvLable.setBackgroundResource(R.drawable.btn_gray);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.light_black));
        }

        // A new listener is attached on every bind, so a recycled view always toggles its current
        // position.
        holder.tvLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck) {
                    mapCheck.put(position, false);

                } else {
                    mapCheck.put(position, true);

                }
                notifyDataSetChanged();
                if (updateListener != null) {
                    updateListener.onUpdate();
                }
            }
        });

        return view;
    }


    public static class ViewHolder {
        public TextView tvLable;
    }

}
