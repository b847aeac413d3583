/*
 * Feeds a grid of comment labels that toggle between a blue selected style and a gray unselected
 * style. Selection is kept in mapCheck by position. setSelections restores it from a
 * comma-separated string of label values, and getSelectLables returns the chosen values in the
 * same form. When the adapter is built with canSelect false, the labels only display, because taps
 * are ignored before any state changes; otherwise each tap redraws and notifies the optional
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
import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;
import com.jalrodex.yunkuaichong_jh.new_view.views.SelectView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 评价标签且有选择效果
 */
public class CommentLable1Adapter extends BaseAdapter {

    private static final String TAG = "CommentLableAdapter";

    private ArrayList<LabelBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private int mCurrentSelect = -1;   //当前选中的选项
    private SelectView.onLabelChanged updateListener;       //标签发生变化时候的监听

    /**
     * Defaults to true, so the two-argument constructor gives a selectable grid.
     */
    private boolean canSelect = true;   //是否可以被选择

    /**
     * Maps position to selected. An absent key and a false value both mean unselected, and
     * deselecting stores false instead of removing the key.
     */
    private HashMap<Integer, Boolean> mapCheck = new HashMap<>();


    public CommentLable1Adapter(Context context, ArrayList<LabelBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public CommentLable1Adapter(Context context, ArrayList<LabelBean> list,boolean canSelect) {
        this.mContext = context;
        this.mList = list;
        this.canSelect = canSelect;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setListener(SelectView.onLabelChanged listener) {
        this.updateListener = listener;
    }

    public void reset() {
        mapCheck.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取选择的标签
     * @return
     */
    public String getSelectLables() {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<Integer, Boolean>> iterator = mapCheck.entrySet().iterator();
        // Joins selected label values in map iteration order.
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();

            boolean isSelect = entry.getValue();
            if (isSelect) {
                int index = entry.getKey();
                LabelBean labelBean = mList.get(index);
                if (labelBean != null) {
                    // A comma separates this value from any value already appended.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(labelBean.getValue());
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
        // A null or empty list, or an empty labels string, clears all selections. Otherwise
        // matches are added without clearing earlier entries.
        if (mList != null && mList.size() >= 1) {
            if(Util.isStringEmpty(labels)){
                mapCheck.clear();
                return;
            }

            // Splitting yields whole values, so matching is exact: "2,10" selects labels whose
            // value is "2" or "10", not "1".
            String[] temp = labels.split(",");
            if(temp ==null || temp.length ==0){
                return;
            }

            ArrayList<String> list = new ArrayList<>();
            for(int i=0;i<temp.length;i++){
                list.add(temp[i]);
            }

            int size = mList.size();

            for (int i = 0; i < size; i++) {
                LabelBean labelBean = mList.get(i);
                if (labelBean != null) {
                    String code = labelBean.getValue();
                    // list.contains compares with equals, and the split never yields null, so a
                    // label with a null value never matches.
                    if(list.contains(code)){
                        mapCheck.put(i, true);
                    }
                }
            }
        }else{
            mapCheck.clear();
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
            // Rows are recycled through the ViewHolder tag, so the label TextView is looked up
            // only on first inflation.
            view = inflater.inflate(R.layout.item_lable, null);
            holder.tvLable = (TextView) view.findViewById(R.id.tv_lable);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LabelBean labelBean = mList.get(position);
        // The label text is what the user sees, while the value is what selection strings carry.
        holder.tvLable.setText(labelBean.getLabel());

        boolean isCheck = false;
        if (mapCheck.containsKey(position)) {
            isCheck = mapCheck.get(position);
        }

        if (isCheck) {
            holder.tvLable.setBackgroundResource(R.drawable.btn_blue_zj);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tvLable.setBackgroundResource(R.drawable.btn_gray_zj1);
            holder.tvLable.setTextColor(0xff878686);
        }

        // The handler captures the state as drawn, so a tap stores its opposite. Tapping a
        // selected label at position 3 puts false at key 3; the grid then redraws and the listener
        // is told.
        final boolean isCheckTemp = isCheck;
        holder.tvLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!canSelect){
                    return;
                }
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
