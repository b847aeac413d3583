/*
 * Binds a list of charge records to rows of item_charge_record, reusing row views through a
 * ViewHolder kept in each view's tag. Each bind formats the record's timestamp from seconds, then
 * decides whether the row shows a month header by checking a per-adapter map from year-month to
 * the latest time seen. It then fills in the order number, fee, station, duration and energy. The
 * month map persists across getView calls, so where headers appear depends on which rows have
 * already been bound.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordBean;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.DateStyle;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;
import com.jalrodex.yunkuaichong_jh.util.TimeUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeRecordAdapter extends BaseAdapter {

	private List<ChargeRecordBean> recordList;
	private Activity activity;
	/**
	 * Static, so all instances share it; each constructor call replaces it with an inflater from
	 * its own activity.
	 */
	private static LayoutInflater inflater = null;

	/**
	 * Maps each year-month key to the latest formatted charge time among the rows bound so far. It
	 * grows as rows are drawn and is cleared only in the constructor.
	 */
	private Map<String, String> mapYearMonth = new HashMap<String, String>();

	public static class ViewHolder {
		public TextView tvOrderNo;
		public TextView tvOrderTime;
		public TextView tvOrderCost;
		public TextView tvStationName;
		public TextView tvChargeTime;
		public TextView tvChargeVolt;
		public TextView tvMonth;
	}

	public ChargeRecordAdapter(List<ChargeRecordBean> recordList, Activity activity) {
		this.recordList = recordList;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mapYearMonth.clear();
	}

	@Override
	public int getCount() {
		return recordList == null ? 0 : recordList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so getItem callers receive an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_charge_record, null);

			holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
			holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_date);
			holder.tvOrderCost = (TextView) convertView.findViewById(R.id.tv_charge_cost);

			holder.tvStationName = (TextView) convertView.findViewById(R.id.tv_station_name);
			holder.tvChargeTime = (TextView) convertView.findViewById(R.id.tv_charge_time);
			holder.tvChargeVolt = (TextView) convertView.findViewById(R.id.tv_charge_volt);
			holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_charge_item_month);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChargeRecordBean charge = recordList.get(position);
		String chargeTime = charge.getChargeTime();
		if (chargeTime != null && !chargeTime.equals("")) {
			// The stored time is in seconds and Date takes milliseconds, hence the multiplication
			// by 1000; a non-numeric value makes parseLong throw NumberFormatException. If the
			// string is null or empty, the row keeps whatever order time a recycled view last
			// showed.
			Date date = new Date(Long.parseLong(chargeTime) * 1000);
			chargeTime = DateUtil.getDate(date, DateStyle.YYYY_MM_DD_HH_MM);
			holder.tvOrderTime.setText(chargeTime);
		}

		// The month header is shown only on the latest record of each month
		String yearMonth = TimeUtil.getYearMonth(chargeTime);
		// The first row bound for a month stores its time. A later row replaces the stored time
		// only when TimeUtil.isTimeBefore(old, chargeTime) returns true.
		if (!Util.isStringEmpty(yearMonth) && !mapYearMonth.containsKey(yearMonth)) {
			mapYearMonth.put(yearMonth, chargeTime);
		} else if (!Util.isStringEmpty(yearMonth) && mapYearMonth.containsKey(yearMonth)) {
			String old = mapYearMonth.get(yearMonth);
			if (old != null && TimeUtil.isTimeBefore(old, chargeTime)) {
				mapYearMonth.put(yearMonth, chargeTime);
			}
		}
		// The header shows only when this row's time equals the stored one. Example: if
		// isTimeBefore reports 10:00 before 12:00 and rows 10:00 then 12:00 of one month are
		// bound, each shows the header as it is bound. On later rebinds only the 12:00 row does.
		if (mapYearMonth.containsKey(yearMonth) && mapYearMonth.get(yearMonth).toString().equals(chargeTime)) {
			// The current month gets the fixed label 本月 (this month); other months show the
			// year-month key itself.
			if (yearMonth.equals(TimeUtil.getYearMonth(TimeUtil.getCurrentDay()))) {
				holder.tvMonth.setText("本月");
			} else {
				holder.tvMonth.setText(yearMonth);
			}
			holder.tvMonth.setVisibility(View.VISIBLE);
		} else {
			holder.tvMonth.setVisibility(View.GONE);
		}

		holder.tvOrderNo.setText("充电单号 :" + charge.getTradeNo());

		String tradeStatus = charge.getTradeStatus();
		// Only status "10" shows the amount; any other value, null included, shows 未扣费 (not
		// deducted).
		if (!"10".equals(tradeStatus)) {
			holder.tvOrderCost.setText("未扣费");
		} else {
			holder.tvOrderCost.setText("¥"+CommonUtil.formatStr(charge.getConsume()));
		}
		holder.tvStationName.setText(charge.getsName());

		// Hours appear only when non-empty, minutes always. Hour "1" with minute "30" gives 时长
		// :1小时30分钟; an empty hour gives 时长 :30分钟.
		StringBuffer sb = new StringBuffer("时长 :");
		if (!Util.isStringEmpty(charge.getChargedHour())) {
			sb.append(charge.getChargedHour());
			sb.append("小时");
		}
		sb.append(charge.getChargedMinute()).append("分钟");
		holder.tvChargeTime.setText(sb.toString());
		holder.tvChargeVolt.setText("电量 :" + charge.getChargedPower() + "度");
		return convertView;
	}

}
