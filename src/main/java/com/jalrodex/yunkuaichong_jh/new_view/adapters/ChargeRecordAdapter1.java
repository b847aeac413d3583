/*
 * Shows charge records as rows with order number, time, cost, station, duration and energy, and
 * lets the user tick rows. Ticks are kept in mChkMap by position. Every change, from a single
 * checkbox click or from selectAll, recomputes the ticked total and a comma-joined id list in
 * getFollowIds. These are pushed to the hosting UIApplyInvoice together with whether every row is
 * ticked. The constructor flag picks one of two row layouts, and the holder looks up chk_select
 * and tv_order_date in either one.
 */
package com.jalrodex.yunkuaichong_jh.new_view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordBean;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIApplyInvoice;
import com.jalrodex.yunkuaichong_jh.util.Arith;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.DateStyle;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeRecordAdapter1 extends BaseAdapter {

    private List<ChargeRecordBean> recordList;

    private static LayoutInflater inflater;
    private Activity activity;
    private boolean showCheckBox;
    private Map<String, String> mapYearMonth = new HashMap<>();

    /**
     * Holds only ticked positions, as true, because unticking removes the key. The map size
     * therefore equals the number of ticked rows, which isSelectAll relies on.
     */
    private HashMap<Integer, Boolean> mChkMap = new HashMap<>();   //选择的map

    public ChargeRecordAdapter1(List<ChargeRecordBean> recordList, Activity activity, boolean showCheckBox) {
        this.recordList = recordList;
        this.activity = activity;
        this.showCheckBox = showCheckBox;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //每次加载之前先清空
        mapYearMonth.clear();
    }

    @Override
    public int getCount() {
        return recordList == null ? 0 : recordList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;


        if (view == null) {
            holder = new ViewHolder();
            if (showCheckBox) {
                view = inflater.inflate(R.layout.item_charge_record1, null);
            } else {
                view = inflater.inflate(R.layout.item_charge_record2, null);
            }
            holder.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            holder.tvOrderTime = (TextView) view.findViewById(R.id.tv_order_date);
            holder.tvOrderCost = (TextView) view.findViewById(R.id.tv_charge_cost);
            holder.tvStationName = (TextView) view.findViewById(R.id.tv_station_name);
            holder.tvChargeTime = (TextView) view.findViewById(R.id.tv_charge_time);
            holder.tvChargeVolt = (TextView) view.findViewById(R.id.tv_charge_volt);
            holder.tvMonth = (TextView) view.findViewById(R.id.tv_charge_item_month); //月份
            holder.viewBottom = view.findViewById(R.id.view_bottom);

            holder.chkSelect = (CheckBox) view.findViewById(R.id.chk_select);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ChargeRecordBean record = recordList.get(position);

        String timeStr = record.getChargeTime();
        // chargeTime is read as seconds and scaled to milliseconds, so "1600000000" becomes
        // 1600000000000, and a non-numeric string makes parseLong throw. A null or empty time
        // leaves whatever text the recycled row already showed.
        if (timeStr != null && !timeStr.equals("")) {
            long time = Long.parseLong(timeStr) * 1000;
            Date date = new Date(time);
            DateUtil.getDate(date, DateStyle.YYYY_MM_DD_HH_MM);
            //updata时间
            holder.tvOrderTime.setText(DateUtil.getDate(date, DateStyle.YYYY_MM_DD_HH_MM));
        }


        //设置checkBox的状态
        if (isSelect(position)) {
            holder.chkSelect.setChecked(true);
        } else {
            holder.chkSelect.setChecked(false);
        }

        holder.tvOrderNo.setText("充电单号 :" + record.getTradeNo());
        holder.tvOrderCost.setText("¥" + CommonUtil.formatStr(record.getConsume()));
        holder.tvStationName.setText(record.getStationName());
        holder.tvChargeTime.setText("时长：" + record.getChargedTime());
        holder.tvChargeVolt.setText("电量：" + record.getChargedPower() + "度");

        if(recordList !=null && recordList.size()>0){
            // Hides the bottom divider only on the last row: with three records, positions 0 and 1
            // show it and position 2 does not.
            if(position < recordList.size() -1) {
                holder.viewBottom.setVisibility(View.VISIBLE);
            }else{
                holder.viewBottom.setVisibility(View.GONE);
            }
        }

        final CheckBox chkTemp = holder.chkSelect;
        // By click time the CheckBox has already toggled itself, so its new state decides whether
        // the position is added or removed.
        holder.chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkTemp.isChecked()) {
                    mChkMap.put(position, true);
                } else {
                    mChkMap.remove(position);
                }

                getFollowIds();
                //刷新数据
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * 全选或者全不选
     */
    public void selectAll(boolean isSelect){
        // Selecting all puts every position from 0 to size-1, and deselecting empties the map. The
        // totals are then recomputed so the host sees the change.
        if(isSelect){
            int size = recordList.size();
            for(int i=0;i <size;i++){
                mChkMap.put(i,true);
            }
        }else{
            mChkMap.clear();
        }
        notifyDataSetChanged();
        getFollowIds();  //继续计算金额
    }

    /**
     * 获取勾选的位置标记
     *
     * @param position
     * @return
     */
    private boolean isSelect(int position) {
        if(mChkMap.containsKey(position) && mChkMap.get(position)){
            return true;
        }

        return false;
    }

    /**
     * 获取勾选记录的ids及总金额
     */
    private void getFollowIds() {

        // Sums costs with Arith.add on strings, starting from "0.0", and appends each ticked id
        // with a trailing comma that is trimmed below. Ticking ids 7 and 9 builds "7,9," and ends
        // as "7,9"; with nothing ticked the host gets "0.0" and an empty id string.
        int size = recordList.size();
        String totalMoney = "0.0";
        String newIds = "";

        for (int i = 0; i < size; i++) {
            if(isSelect(i)){
                ChargeRecordBean record = recordList.get(i);
                totalMoney = String.valueOf(Arith.add(totalMoney, record.getConsume()));
                String id = record.getId();
                newIds = newIds + id + ",";
            }
        }

        //去掉最后一个逗号
        if (!Util.isStringEmpty(newIds)) {
            int index = newIds.lastIndexOf(',');
            if (index == newIds.length() - 1) {
                newIds = newIds.substring(0, index);
            }
        }

        // The cast requires the adapter to be built with a UIApplyInvoice activity; any other
        // activity makes it throw ClassCastException.
        UIApplyInvoice uiInvoice = (UIApplyInvoice) activity;
        if (uiInvoice != null) {
            uiInvoice.setTotalMoney(totalMoney, newIds,isSelectAll());
        }
    }

    /**
     * 判断是否全选
     * @return
     */
    private boolean isSelectAll(){
        // An empty list never counts as all selected, even though the map is also empty.
        if(recordList.size()>0 && mChkMap.size() == recordList.size()){
            return true;
        }
        return false;
    }


    public static class ViewHolder {
        public TextView tvOrderNo;        //充电单号
        public TextView tvChargeVolt;     //电量
        public TextView tvChargeTime;     //时长
        public TextView tvOrderTime;      //时间
        public TextView tvOrderCost;      //消费
        public TextView tvStationName;    //电站名称

        public TextView tvMonth;    //几月份

        public View viewBottom;


        public CheckBox chkSelect;        //是否选择
    }
}
