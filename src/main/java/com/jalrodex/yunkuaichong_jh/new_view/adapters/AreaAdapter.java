/*
 * Feeds a multi-select grid of areas, where each AreaBean's name sits in a label that toggles
 * between a blue selected style and a gray unselected style when tapped. Selection lives in
 * mapCheck, keyed by list position, so positions must keep pointing at the same beans while
 * selections are held. setSelections restores choices from a string of area codes, and
 * getSelectLables turns the current choices back into a comma-joined code string. The optional
 * listener is told after every tap.
 */
package com.jalrodex.yunkuaichong_jh.new_view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.AreaBean;
import com.jalrodex.yunkuaichong_jh.new_view.views.SelectView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AreaAdapter extends BaseAdapter {
    private static final String TAG = "AreaAdapter";

    private ArrayList<AreaBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private int mCurrentSelect = -1;   //当前选中的选项
    private SelectView.onLabelChanged updateListener;       //标签发生变化时候的监听

    /**
     * Maps position to selected. A missing key and a false value both mean unselected, and
     * deselecting stores false rather than removing the key.
     */
    private HashMap<Integer, Boolean> mapCheck = new HashMap<>();


    public AreaAdapter(Context context, ArrayList<AreaBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Clears every selection and redraws, so all labels return to the gray style.
     */
    public void reset() {
        mapCheck.clear();
        notifyDataSetChanged();
    }



    public void setListener(SelectView.onLabelChanged listener) {
        this.updateListener = listener;
    }

    /**
     * 获取选择的标签
     * @return
     */
    public String getSelectLables() {
        StringBuffer sb = new StringBuffer();
        // Walks mapCheck rather than mList, so codes come out in the map's iteration order and
        // false entries are skipped; selected positions holding codes "A" and "C" give "A,C".
        Iterator<Map.Entry<Integer, Boolean>> iterator = mapCheck.entrySet().iterator();


        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();

            boolean isSelect = entry.getValue();
            if (isSelect) {
                int index = entry.getKey();
                AreaBean labelBean = mList.get(index);
                if (labelBean != null) {
                    // A comma separates this code from any code already appended.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(labelBean.getAreaCode());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 数据回显，设置已经选中的Label
     * @param labels
     */
    public void setSelections(String labels) {
        // An empty string clears all selections through reset and returns before the list is
        // scanned.
        if(Util.isStringEmpty(labels)){
            reset();
            return;
        }
        if (mList != null && mList.size() >= 1) {
            if(Util.isStringEmpty(labels)){
                return;
            }
            int size = mList.size();

            for (int i = 0; i < size; i++) {
                AreaBean labelBean = mList.get(i);
                if (labelBean != null) {
                    String code = labelBean.getAreaCode();
                    // A code counts as present when it occurs anywhere in labels as a substring.
                    // Positions that don't match keep whatever entry mapCheck already holds.
                    if(labels.contains(code)){
                        mapCheck.put(i, true);
                    }
                }
            }
        }
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();
            // Each row keeps its TextView in a ViewHolder tag, so findViewById runs only when a
            // row is first inflated.
            view = inflater.inflate(R.layout.item_pay_value, null);
            holder.tvLable = (TextView) view.findViewById(R.id.tv_pay_value);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AreaBean labelBean = mList.get(position);
        holder.tvLable.setText(labelBean.getAreaName());

        boolean isCheck = false;
        if (mapCheck.containsKey(position)) {
            isCheck = mapCheck.get(position);
        }

        if (isCheck) {
            holder.tvLable.setBackgroundResource(R.drawable.btn_blue);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.common_text_blue_color));
        } else {
            holder.tvLable.setBackgroundResource(R.drawable.btn_gray);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.light_black));
        }

        // The handler captures the state as drawn, so a tap flips it: true is stored as false and
        // anything else as true. The list then redraws and the listener, if set, is notified.
        final boolean isCheckTemp = isCheck;
        holder.tvLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckTemp) {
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
