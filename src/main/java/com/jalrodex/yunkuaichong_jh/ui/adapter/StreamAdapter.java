/*
 * Binds a list of Stream records to list rows, each showing a label, a formatted time, a signed
 * amount, an optional refund status, a colored source tag and a month header. getView reuses each
 * row's views through a ViewHolder kept in the view's tag. Month headers depend on mapYearMonth,
 * which stores the first position drawn for each year-month and fills up as rows are rendered.
 * resetFirstMonth clears that map, so it has to be called whenever the list contents change.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.Stream;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.DateStyle;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;
import com.jalrodex.yunkuaichong_jh.util.TimeUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreamAdapter extends BaseAdapter {

    private List<Stream> streamList;
    /**
     * Static, so every adapter instance shares one inflater, and each constructor call replaces it
     * with one from its own activity.
     */
    private static LayoutInflater inflater;
    private Activity activity;
    /**
     * Maps a year-month string to the first row position that rendered it; only that position
     * shows the month header.
     */
    private Map<String, Integer> mapYearMonth = new HashMap<String, Integer>();
    private boolean mHasThisMonthSet = false;
    private boolean mShowLable = false;

    public StreamAdapter(List<Stream> lisStreams, Activity activity) {
        this.streamList = lisStreams;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mapYearMonth.clear();
        mShowLable = true;
    }

    /**
     * Clears the stored header positions so the next getView calls work out the headers again;
     * without this, positions kept from an older list would hide or misplace headers after the
     * data changes.
     */
    public void resetFirstMonth() {
        if (mapYearMonth != null) {
            mapYearMonth.clear();
        }
        mHasThisMonthSet = false;
    }

    public static class ViewHolder {
        public TextView t_name, t_date, t_price, tvMonth,tvFlag,tvStatus;

    }

    @Override
    public int getCount() {
        if(streamList==null){
            return 0;
        }
        return streamList.size();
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
        ViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up once; a recycled row gets the same
        // holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_stream, null);
            viewHolder.t_name = (TextView) convertView
                    .findViewById(R.id.t_name);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.t_date = (TextView) convertView
                    .findViewById(R.id.t_date);
            viewHolder.t_price = (TextView) convertView
                    .findViewById(R.id.t_price);
            viewHolder.tvMonth = (TextView) convertView
                    .findViewById(R.id.tv_streamlist_item_month);
            viewHolder.tvFlag = (TextView) convertView
                    .findViewById(R.id.tv_coupon_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Stream stream = streamList.get(position);
        int colorWord = Color.rgb(161, 161, 161);
        String type = stream.getType();
        String name = stream.getLabel();
        viewHolder.t_name.setText(name);

        String status = "";
        boolean isRefund = false;
        // Only type "2" rows show the status text. Status "1", "2" and "3" map to the three refund
        // texts, and any other value leaves it blank. Only "3" marks the row as a failed refund,
        // which sets the amount's sign below.
        if("2".equals(type)){
            String statusTemp = stream.getStatus();
            if(!TextUtils.isEmpty(statusTemp)){
                if("1".equals(statusTemp)){
                    status = "退款中";
                }else if("2".equals(statusTemp)){
                    status = "退款成功";
                }else if("3".equals(statusTemp)){
                    status = "退款失败";
                    isRefund = true;
                }
            }
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setText(status);
        }else{
            viewHolder.tvStatus.setVisibility(View.GONE);
        }

        String second = stream.getSeconds();
        if (second != null && !second.equals("")) {
            // The value is epoch seconds, multiplied by 1000 because Date takes milliseconds; a
            // non-numeric string makes parseLong throw. second is then replaced by the formatted
            // text, and that text is what getYearMonth reads next.
            long lcc = Long.parseLong(second);
            Date date = new Date(lcc * 1000);
            second = DateUtil.getDate(date, DateStyle.YYYY_MM_DD_HH_MM);
            viewHolder.t_date.setText(DateUtil.getDate(date,
                    DateStyle.YYYY_MM_DD_HH_MM));
        }
        String yeadMonth = TimeUtil.getYearMonth(second);
        if (!Util.isStringEmpty(yeadMonth)){
            // Only the first position seen for a month is stored, so later rows of the same month
            // keep their header hidden. With rows 0 and 1 in one month and row 2 in the next,
            // headers show at rows 0 and 2.
            if (!mapYearMonth.containsKey(yeadMonth)) {
                mapYearMonth.put(yeadMonth, position);
            }
        }
        if (mapYearMonth.containsKey(yeadMonth)
                && mapYearMonth.get(yeadMonth) == position) {
            // The current-month label replaces the year-month text only on row 0; a current-month
            // header on any other row shows the plain year-month.
            if (yeadMonth.equals(TimeUtil.getYearMonth(TimeUtil
                    .getCurrentDay())) && position == 0) {
                viewHolder.tvMonth.setText("本月");
                mHasThisMonthSet = true;
                viewHolder.tvMonth.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMonth.setText(yeadMonth);
                viewHolder.tvMonth.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvMonth.setVisibility(View.GONE);
        }

        String source = stream.getSource();
        String amount = stream.getAmount();
        // Positive amounts get a plus sign and green text. Source "3" shows a whole count through
        // convertToInt, and other sources show formatStr output with a currency suffix. For
        // example, amount "5" with source "1" gives "+", then formatStr("5"), then the suffix, in
        // green. A non-numeric amount makes parseDouble throw.
        if (amount != null && !amount.equals("")
                && Double.parseDouble(amount) > 0) {
            if("3".equals(source)){
                viewHolder.t_price.setText("+" + CommonUtil.convertToInt(amount) + "个");
            }else{
                viewHolder.t_price.setText("+" + CommonUtil.formatStr(amount) + "\u5143");
            }

            viewHolder.t_price.setTextColor(Color.rgb(8, 169, 5));

        }else {
            // Zero, negative or empty amounts are shown without a sign in light black, except on a
            // failed-refund row, where a minus sign is added.
            if(!isRefund){
                if("3".equals(source)){
                    viewHolder.t_price.setText(CommonUtil.convertToInt(amount) + "个");
                }else{
                    viewHolder.t_price.setText(CommonUtil.formatStr(amount) + "\u5143");
                }
                viewHolder.t_price.setTextColor(activity.getResources()
                        .getColor(R.color.light_black));
            }else{
                if("3".equals(source)){
                    viewHolder.t_price.setText("-" + CommonUtil.convertToInt(stream.getAmount()) + "个");
                }else{
                    viewHolder.t_price.setText("-" + CommonUtil.formatStr(stream.getAmount()) + "\u5143");
                }
                viewHolder.t_price.setTextColor(activity.getResources()
                        .getColor(R.color.light_black));

            }
        }
        if(mShowLable){
            viewHolder.tvFlag.setVisibility(View.VISIBLE);

            int flagRes = 0,colorRes = 0;
            String flagTitle = stream.getSourceLabel();
            viewHolder.tvFlag.setText(flagTitle);

            // Sources "1", "2" and "3" pick a blue, green or orange tag; any other source leaves
            // both values at 0, which gives transparent text and no background.
            if("1".equals(source)){
                flagRes = R.drawable.shape_blue;
                colorRes = Color.rgb(0,189,231);
            }else if("2".equals(source)){
                flagRes = R.drawable.shape_green;
                colorRes = Color.rgb(45,184,158);
            }else if("3".equals(source)){
                flagRes = R.drawable.shape_orange;
                colorRes = Color.rgb(232,152,57);
            }
            viewHolder.tvFlag.setTextColor(colorRes);
            viewHolder.tvFlag.setBackgroundResource(flagRes);
        }else{
            viewHolder.tvFlag.setVisibility(View.GONE);
        }

        return convertView;
    }
}
