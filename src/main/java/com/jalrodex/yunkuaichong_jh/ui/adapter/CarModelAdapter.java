/*
 * Shows car model values as tappable labels and keeps the selection by list position in mapCheck.
 * setSelectBrands marks positions from a comma-joined string of earlier choices. Tapping a label
 * flips its flag and redraws the rows. getSelectBands joins the values of all checked positions
 * with commas, and reset clears every selection. Positions index into mLstCarModel, so the list
 * should not be reordered while a selection is held.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.CarModelBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CarModelAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater inflater;
    private static final String TAG = "CarModelAdapter";
    private ArrayList<CarModelBean> mLstCarModel;
    /**
     * Maps a position to its checked flag; an unchecked item is either absent or stored as false.
     */
    private HashMap<Integer, Boolean> mapCheck = new HashMap<Integer, Boolean>();

    public CarModelAdapter(Context context, ArrayList<CarModelBean> lstCarModel){
        mContext = context;
        mLstCarModel = lstCarModel;
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Clears every selection and redraws the rows.
     */
    public void reset() {
        mapCheck.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 根据已选中的值设置默认选中项
     */
    public void setSelectBrands(String seleteds) {
        // Nothing is marked when there is no list or no stored string.
        if (mLstCarModel == null || mLstCarModel.size() < 1 || Util.isStringEmpty(seleteds)){
            return;
        }
        int size = mLstCarModel.size();
        for(int i = 0; i < size; i++) {
            CarModelBean carModel = mLstCarModel.get(i);
            // This is a plain substring test: with "12,34", values 12, 34, 1, 2 and 3 would all be
            // marked. Earlier marks are kept, not cleared.
            if (carModel != null && seleteds.contains(carModel.getValue())) {
                mapCheck.put(i, true);
            }
        }
    }

    public String getSelectBands() {
        StringBuffer sb = new StringBuffer();
        // HashMap order is not list order, so the joined values may come out in any order.
        Iterator<Map.Entry<Integer, Boolean>> iter = mapCheck.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            // Entries set to false by a tap are skipped here.
            if ((Boolean) entry.getValue()) {
                CarModelBean carModel = mLstCarModel.get((Integer) entry.getKey());
                if (carModel != null) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(carModel.getValue());
                }
            }
        }

        return sb.toString();
    }

    @Override
    public int getCount() {
        return mLstCarModel != null ? mLstCarModel.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mLstCarModel != null ? mLstCarModel.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if(view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_pay_value, null);
            holder.tvLable = (TextView)view.findViewById(R.id.tv_pay_value);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        CarModelBean bean = mLstCarModel.get(position);
        String label = bean.getValue();
        holder.tvLable.setText(bean.getLabel());


        boolean isCheck = false;
        // A missing key means unchecked, and so does a stored false.
        if (mapCheck.containsKey(position)) {
            isCheck = mapCheck.get(position);
        }
        if(isCheck){
            holder.tvLable.setBackgroundResource(R.drawable.btn_blue);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.common_text_blue_color));
        }else{
            holder.tvLable.setBackgroundResource(R.drawable.btn_gray);
            holder.tvLable.setTextColor(mContext.getResources().getColor(R.color.light_black));
        }
        // The click flips the state captured when the row was bound; notifyDataSetChanged rebinds
        // the rows, so the captured state stays current.
        final boolean finalIsCheck = isCheck;
        holder.tvLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(finalIsCheck){
                    mapCheck.put(position, false);
                }else{
                    mapCheck.put(position, true);
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    public static class ViewHolder{
        public TextView tvLable;
    }
}
