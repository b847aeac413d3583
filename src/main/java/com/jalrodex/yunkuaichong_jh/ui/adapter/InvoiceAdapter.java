/*
 * Binds invoice records to item_invoice rows, reusing row views through a ViewHolder stored in
 * each view's tag. Each row shows the number, apply date, title, issuing operator, amount, and a
 * status label colored by status code.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceBean;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter {

	private List<InvoiceBean> invoiceList;
	private Activity activity;
	/**
	 * Static and overwritten by each constructor, so all instances share the inflater from the
	 * most recently created adapter's activity.
	 */
	private static LayoutInflater inflater = null;

	public static class ViewHolder {
		TextView tvInvoiceNo; // 发票编号
		TextView tvTime; // 申请时间
		TextView tvCompany; // 发票抬头
		TextView tvStatus; // 开票状态
		TextView tvInvoiceVaule; // 发票金额
		TextView tvCompanyInvoice; //开票运营商
	}

	public InvoiceAdapter(List<InvoiceBean> invoiceList, Activity activity) {
		this.invoiceList = invoiceList;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list must be non-null, because size() is called on it directly.
		return invoiceList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the InvoiceBean.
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
			convertView = inflater.inflate(R.layout.item_invoice, null);
			holder.tvInvoiceNo = (TextView) convertView.findViewById(R.id.tv_invoice_no);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_invoice_time);
			holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company_name);

			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_invoice_status);
			holder.tvInvoiceVaule = (TextView) convertView.findViewById(R.id.tv_invoice_value);
			holder.tvCompanyInvoice = (TextView) convertView.findViewById(R.id.tv_company_invoice);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InvoiceBean invoice = invoiceList.get(position);

		String invoiceNo = invoice.getOrderId();
		// An empty order id shows the placeholder 暂无 (none) instead of a blank number.
		if (Util.isStringEmpty(invoiceNo)) {
			invoiceNo = "暂无";
		}
		holder.tvInvoiceNo.setText("发票编号 : " +invoiceNo);
		holder.tvTime.setText(invoice.getApplyDate());
		holder.tvCompany.setText("发票抬头 : " +invoice.getTitle());
		String companyInvoice = invoice.getCompanyName();
		// The operator line is hidden when empty, so a recycled row does not show a previous
		// invoice's operator.
		if (!Util.isStringEmpty(companyInvoice)) {
			holder.tvCompanyInvoice.setVisibility(View.VISIBLE);
			holder.tvCompanyInvoice.setText("开票运营商 : " +invoice.getCompanyName());
		}else{
			holder.tvCompanyInvoice.setVisibility(View.GONE);
		}

		String status = invoice.getStatus();
		int orange = Color.rgb(245, 141, 0);
		int green = Color.rgb(45, 184, 158);
		int red = Color.rgb(255, 0, 0);
		int normal = Color.rgb(58, 58, 58);

		// Status "1" is orange, "2" green, "3" red, and anything else dark gray. The status must
		// be non-null because equals is called on it. The shown text comes from getStatusLabel, so
		// color and label are chosen separately.
		int fontColor = normal;
		if (status.equals("1")) {
			fontColor = orange;
		} else if (status.equals("2")) {
			fontColor = green;
		} else if (status.equals("3")) {
			fontColor = red;
		}
		holder.tvStatus.setTextColor(fontColor);
		holder.tvStatus.setText(invoice.getStatusLabel());

		holder.tvInvoiceVaule.setText("￥"+invoice.getAmount());
		return convertView;
	}

}
