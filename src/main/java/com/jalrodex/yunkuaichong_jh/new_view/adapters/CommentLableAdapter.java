/*
 * Drives a set of toggleable label chips built from a list of LabelBean, recording which list
 * positions are checked in a map keyed by position. setSelections fills that map from a
 * comma-separated string of values. getView colours each chip from the map and flips its entry
 * when the chip is clicked. getSelectLables joins the values of the checked positions back into a
 * comma-separated string. When the adapter is built with canSelect false, clicks do nothing; after
 * each toggle that is accepted, the list redraws and the optional listener's onUpdate runs.
 */
package com.jalrodex.yunkuaichong_jh.new_view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;
import com.jalrodex.yunkuaichong_jh.new_view.views.SelectView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 多选view的适配器 */
public class CommentLableAdapter extends BaseAdapter {
    private static final String TAG = "CommentLableAdapter";
    private Context mContext;
    /**
     * Shared with the caller. Selections are stored by index into this list, so reordering or
     * resizing it does not carry the checks along; call reset when the contents change.
     */
    private ArrayList<LabelBean> mList;
    private SelectView.onLabelChanged updateListener;
    private int mCurrentSelect=-1;                 //当前选中的条目
    /**
     * Only the three-argument constructor sets this to false, which makes the chips display-only.
     */
    private boolean canSelect=true;

    /**
     * Keys are positions in mList. A missing key and a false value both mean unchecked, because
     * unchecking stores false instead of removing the key.
     */
    private HashMap<Integer, Boolean> mapCheck = new HashMap<>();

    private LayoutInflater inflater;

    public CommentLableAdapter(Context context, ArrayList<LabelBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CommentLableAdapter(Context context, ArrayList<LabelBean> mList, boolean canSelect) {
        this.mContext = context;
        this.mList = mList;
        this.canSelect = canSelect;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(SelectView.onLabelChanged updateListener){
        this.updateListener = updateListener;
    }

    /**
     * Clears every check and redraws the list, but does not call the listener.
     */
    public void reset(){
        mapCheck.clear();
        notifyDataSetChanged();
    }

    // 得到选中的项
    public String getSelectLables(){
        // The order comes from iterating the HashMap, not from the list, so it is not guaranteed
        // to match the order on screen. For example, checked positions 0 and 2 with values "a" and
        // "c" join to "a,c" only if the map yields them in that order.
        StringBuffer builder = new StringBuffer();
        Iterator<Map.Entry<Integer, Boolean>> iterator = mapCheck.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, Boolean> entry = iterator.next();
            if(entry.getValue()){
                // Each checked key must still be a valid index into mList when this runs.
                LabelBean bean = mList.get(entry.getKey());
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

    // 外部设置选中项
    public void setSelections(String labelStr){
        // An empty list or an empty string clears every check. Otherwise the existing checks are
        // kept and matches are only added, so call reset first to replace rather than merge. This
        // method never redraws, so the caller must trigger notifyDataSetChanged.
        if(mList == null || mList.size() < 1 || Util.isStringEmpty(labelStr)){
            mapCheck.clear();
            return;
        }
        // Values must match exactly. "a, b" splits into "a" and " b", and " b" does not match a
        // value of "b".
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
            LabelBean labelBean = mList.get(j);
            if(labelBean != null){
                String lable = labelBean.getValue();
                // Every list entry whose value appears in the string gets checked, so entries that
                // share the same value are all checked together.
                if(strList.contains(lable)){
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
            // With a null parent, layout params declared on the item's root are not applied to the
            // row.
            view = inflater.inflate(R.layout.item_lable, null);
            holder.tvLable = (TextView) view.findViewById(R.id.tv_lable);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final LabelBean bean = mList.get(position);
        holder.tvLable.setText(bean.getLabel());
        // This state is captured at bind time, and the click below toggles from it. That stays
        // correct because every toggle calls notifyDataSetChanged, which rebinds the row with the
        // new state.
        final boolean isCheck = (mapCheck.containsKey(position) ? mapCheck.get(position) : false);

        if (isCheck) {
            holder.tvLable.setBackgroundResource(R.drawable.btn_blue_zj);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tvLable.setBackgroundResource(R.drawable.btn_gray_zj);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.common_text_blue_color));
        }

        // A fresh listener replaces the old one on each bind, so a recycled view always acts on
        // its current position.
        holder.tvLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!canSelect){
                    return;
                }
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
