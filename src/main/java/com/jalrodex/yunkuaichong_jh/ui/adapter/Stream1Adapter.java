/*
 * Shows a list of transaction records with month headers, amount text, refund status and a
 * coloured source tag, and lets the host filter them by source. The constructor splits the records
 * into a source "1" sublist and a source "2" sublist. getCount and getView pick the sublist
 * matching mSelectSource and fall back to the full list for any other value. mapYearMonth
 * remembers the first position bound for each month so only that row shows a header, and it is
 * cleared whenever the filter changes. setSelectSource also recomputes the total amount and id
 * list for the current filter and pushes them to the host, which must be a UIApplyInvoice.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.Stream;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIApplyInvoice;
import com.jalrodex.yunkuaichong_jh.util.Arith;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.DateStyle;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;
import com.jalrodex.yunkuaichong_jh.util.TimeUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stream1Adapter extends BaseAdapter {
    /**
     * Maps year-month text to the first position at which that month was bound. Positions depend
     * on the active sublist, so the map is cleared on every filter change.
     */
    private Map<String,Integer> mapYearMonth = new HashMap<>();
    public static class ViewHolder {
    	public TextView t_name;
    	public TextView t_date;
    	public TextView t_price;
    	public TextView tvMonth;
        public TextView tvFlag;
        public TextView tvStatus;
    	public LinearLayout lyRoot;
    	
    }


    private List<Stream> streamList;
    private Activity activity;
    /**
     * Records with source "1", in original order, filled once in the constructor.
     */
    private List<Stream> mLstXj = new ArrayList<>();
    /**
     * Records with source "2", in original order, filled once in the constructor.
     */
    private List<Stream> mLstGd = new ArrayList<>();
    private boolean mHasThisMonthSet = false;
    private boolean mShowLable = false;
    /**
     * Active source filter; an empty value means everything is shown.
     */
    private  String mSelectSource = "";
    /**
     * Static, so each new adapter replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater;

    public Stream1Adapter(List<Stream> streamList, Activity activity) {
        super();
        this.streamList = streamList;

      // The list must be non-null here. Records whose source is neither "1" nor "2" go into no
      // sublist and appear only when the full list is in use.
      int size = streamList.size();
        for(int i = 0;i< size;i++){
           Stream stream = streamList.get(i);

            String source = stream.getSource();
            if("1".equals(source)){//现金
                mLstXj.add(stream);
            }else if("2".equals(source)){//钢镚
                mLstGd.add(stream);
            }
        }


        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        mapYearMonth.clear();

        mShowLable = true;
    }

    @Override
    public int getCount() {

        // Filters "1" and "2" count their sublists. Any other value, including "", counts the full
        // list.
        if("1".equals(mSelectSource)){//现金
            return mLstXj == null ? 0 : mLstXj.size();
        }else if("2".equals(mSelectSource)){//钢镚
            return mLstGd == null ? 0 : mLstGd.size();
        }else{
            return streamList == null ? 0 : streamList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_stream1, null);
            holder.t_name = (TextView) convertView
                    .findViewById(R.id.t_name);

            holder.tvStatus = (TextView) convertView
                    .findViewById(R.id.tv_status);

            holder.t_date = (TextView) convertView.findViewById(R.id.t_date);
            holder.t_price = (TextView) convertView
                    .findViewById(R.id.t_price);
            holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_streamlist_item_month);
            holder.tvFlag = (TextView) convertView.findViewById(R.id.tv_coupon_flag);

            holder.lyRoot = (LinearLayout) convertView.findViewById(R.id.ly_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Stream stream =null;

        // Must choose the same list as getCount so that position stays in range.
        if("1".equals(mSelectSource)){//现金
            stream = mLstXj.get(position);
        }else if("2".equals(mSelectSource)){//钢镚
            stream = mLstGd.get(position);
        }else{
            stream = streamList.get(position);
        }



        // A null record returns the view without rebinding it.
        if (stream == null) {
            return convertView;
        }

        int rgbRed = Color.rgb(161, 161, 161);

        holder.t_name.setText(stream.getLabel());



        String type = stream.getType();

        boolean isFailed = false;
        // Only type "2" rows show a status label. Statuses "1", "2" and "3" map to in progress,
        // succeeded and failed, and any other status leaves the label empty but visible. Only a
        // failed refund sets isFailed, which later prefixes the amount with a minus.
        if("2".equals(type)){//退款

            isFailed = false;
            String status = stream.getStatus();

            String statusLabel = "";

            if(!TextUtils.isEmpty(status)){
                if("1".equals(status)){
                    statusLabel = "退款中";
                }else if("2".equals(status)){
                    statusLabel = "退款成功";
                }else if("3".equals(status)){
                    statusLabel = "退款失败";
                    isFailed = true;
                }


            }

            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(statusLabel);

        }else{
            holder.tvStatus.setVisibility(View.GONE);
        }

        // The record time is a count of seconds, so it is multiplied by 1000 for Date. timeStr is
        // replaced by its formatted form, which getYearMonth then reads. An empty time leaves
        // t_date unchanged.
        String timeStr = stream.getSeconds();
        if (timeStr != null && !timeStr.equals("")) {
            Date streamTime = new Date(Long.parseLong(timeStr) * 1000);
            timeStr = DateUtil.getDate(streamTime, DateStyle.YYYY_MM_DD_HH_MM);
            holder.t_date.setText(DateUtil.getDate(streamTime,
                    DateStyle.YYYY_MM_DD_HH_MM));


        }
        String monthStr = TimeUtil.getYearMonth(timeStr);

        if(!Util.isStringEmpty(monthStr)){
            if(!mapYearMonth.containsKey(monthStr)){
                mapYearMonth.put(monthStr, position);
            }

        }

        // A month header appears only on the row recorded first for that month. Example: positions
        // 0 and 1 in one month and 2 in the next give headers at 0 and 2. The current month reads
        // "本月" only at position 0; elsewhere the raw year-month text is shown.
        if (mapYearMonth.containsKey(monthStr) && mapYearMonth.get(monthStr) == position) {//位置固定 第一次获取到yearMonth(即position) 后就没有再重置


                if (monthStr.equals(TimeUtil.getYearMonth(TimeUtil.getCurrentDay())) && position == 0) {
                    holder.tvMonth.setText("本月");
                    mHasThisMonthSet = true;
                    holder.tvMonth.setVisibility(View.VISIBLE);
                } else {
                    holder.tvMonth.setText(monthStr);
                    holder.tvMonth.setVisibility(View.VISIBLE);
                }

        } else {
            holder.tvMonth.setVisibility(View.GONE);
        }

        String source = stream.getSource();
        String amount = stream.getAmount();
        // A positive amount gets a "+" and green text. Source "3" is shown as a whole count with
        // "个", and other sources as yuan through formatStr. A non-empty amount must parse as a
        // double.
        if (amount != null && !amount.equals("")
                && Double.parseDouble(amount) > 0) {
            if ("3".equals(source)) {
                holder.t_price.setText("+"
                        + CommonUtil.convertToInt(amount) + "个");
            } else {

                holder.t_price.setText("+" + CommonUtil.formatStr(amount)
                        + "元");
            }
            holder.t_price.setTextColor(Color.rgb(8, 169, 5));
        } else {


            // Zero, negative or empty amounts get no added sign, except a failed refund, which
            // gets a "-" prefix.
            if(!isFailed){
                if ("3".equals(source)) {
                    holder.t_price.setText(CommonUtil.convertToInt(amount) + "个");
                } else {
                    holder.t_price.setText(CommonUtil.formatStr(amount)
                            + "元");
                }
                holder.t_price.setTextColor(activity.getResources().getColor(R.color.light_black));

            }else{
                if ("3".equals(source)) {
                    holder.t_price.setText("-"
                            + CommonUtil.convertToInt(stream.getAmount()) + "个");
                } else {
                    holder.t_price.setText("-"
                            + CommonUtil.formatStr(stream.getAmount()) + "元");
                }
                holder.t_price.setTextColor(activity.getResources().getColor(R.color.light_black));
            }

        }

        // Tag colour and background follow the source. For a source other than "1", "2" or "3"
        // both stay 0, which gives a transparent text colour and no background resource.
        if(mShowLable){//需显示标签

            holder.tvFlag.setVisibility(View.VISIBLE);

            String labelString = stream.getSourceLabel();

            holder.tvFlag.setText(labelString);

            int color = 0;
            int imgIndex = 0;

            if ("1".equals(source)) {//现金
                color = Color.rgb(0, 189, 231);
                imgIndex = R.drawable.shape_blue;
            } else if ("2".equals(source)) {//钢镚
                color = Color.rgb(45, 184, 158);
                imgIndex = R.drawable.shape_green;
            } else if ("3".equals(source)) {//优惠券
                color = Color.rgb(232, 152, 57);
                imgIndex = R.drawable.shape_orange;
            }

            holder.tvFlag.setTextColor(color);
            holder.tvFlag.setBackgroundResource(imgIndex);
        }else{
            holder.tvFlag.setVisibility(View.GONE);
        }

        // With an active filter, rows whose source differs are collapsed. This matters only for
        // filters other than "1" and "2", where getCount uses the full list.
        if(Util.isStringEmpty(mSelectSource)){
            holder.lyRoot.setVisibility(View.VISIBLE);
        }else{
            if(mSelectSource.equals(stream.getSource())){
                holder.lyRoot.setVisibility(View.VISIBLE);
            }else{
                holder.lyRoot.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * The month map is cleared before notifyDataSetChanged so headers are recomputed for the new
     * positions. The host total is refreshed afterwards.
     */
    public void setSelectSource(String source){

        this.mSelectSource = source;
        mapYearMonth.clear();

        notifyDataSetChanged();

        getFollowIds();
    }

    /**
     * Walks the full list, not the sublists. For records matching the filter, or all records when
     * no filter is set, it sums amounts with Arith.add starting from "0.0" and joins ids with
     * commas.
     */
    private void getFollowIds(){
       int size = streamList.size();
        String follows = "";
        String finalMoney = "0.0";
        for(int i=0;i < size;i++){
            Stream stream = streamList.get(i);
            if(Util.isStringEmpty(this.mSelectSource) ){

                finalMoney = String.valueOf(Arith.add(finalMoney,stream.getAmount()));

                follows += stream.getId();
                follows += ",";
            }else{
                if(mSelectSource.equals(stream.getSource())){

                    finalMoney =  String.valueOf(Arith.add(finalMoney,stream.getAmount()));

                    follows += stream.getId();
                    follows += ",";
                }
            }

        }

        // Drops the trailing comma: ids 7 and 9 build "7,9," and become "7,9".
        if(!Util.isStringEmpty(follows)){
            int lastIndex = follows.lastIndexOf(',');
            if(lastIndex == follows.length()-1){
                follows = follows.substring(0,lastIndex);
            }
        }

        // The host activity must be a UIApplyInvoice for this cast to succeed.
        UIApplyInvoice applyInvoice = (UIApplyInvoice)activity;

       if(applyInvoice != null){
           applyInvoice.setTotalMoney(finalMoney,follows);
       }
    }
}
