/*
 * Lists the user's issued invoices and starts new invoice applications. Each resume requests the
 * invoice list through a new PAction, passing the fixed argument "20" and page mPageNumber.
 * responseJSONTaskMsg then fills invoiceList and the InvoiceAdapter. Tapping the bottom button
 * asks for chargeable records. A non-empty reply opens UIApplyInvoice prefilled with the title,
 * address, recipient and phone of the first listed invoice.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordBean;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.adapter.InvoiceAdapter;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发票
 */
public class UIMyInvoice extends UIParent implements View.OnClickListener {

	/**
	 * Replaced on every resume; getCanApplyList and responseOtherMsg use whichever instance is
	 * current.
	 */
	public PAction action;

	private PullToRefreshListView mLvInvoice;

	/**
	 * Backing list for InvoiceAdapter; it is cleared and refilled in place so the adapter keeps
	 * the same reference.
	 */
	private List<InvoiceBean> invoiceList = new ArrayList<InvoiceBean>();

	private InvoiceAdapter adapter;

	/**
	 * Sent with each invoice request; nothing in this class changes it, so every load asks for
	 * page 1.
	 */
	private int mPageNumber = 1;

	@Override
	protected void stop() {
	}

	@Override
	protected void create() {

		setContentView(R.layout.ui_my_invoice);
		topBarView = new TopBarView(this, findViewById(R.id.top_bar),
				getResources().getString(R.string.invoce_record), false);

		topBarView.setActionTextColor(getResources().getColor(
				R.color.light_black));

		mLvInvoice = (PullToRefreshListView) findViewById(R.id.lv_my_invoice);
		TextView tvNoData = (TextView) findViewById(R.id.tv_no_data);
		tvNoData.setText("您还没有开过发票,亲!");
		// The list shows tvNoData whenever it has no rows.
		mLvInvoice.setEmptyView(tvNoData);
		((TextView) (findViewById(R.id.tv_bottom)))
				.setOnClickListener(UIMyInvoice.this);

		mLvInvoice
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position 0 is the pull-to-refresh header
						InvoiceBean bean = invoiceList.get(position - 1);

						Bundle bundle = new Bundle();
						bundle.putSerializable("invoice", bean);
						jumpToPage(UIInvoiceDetails.class, bundle, false);
					}
				});

	}

	@Override
	protected void resume() {

		// Runs on every resume, so the list is reloaded each time the screen comes back, for
		// example after returning from UIApplyInvoice.
		initData();
	}

	private void initData() {
		this.action = new PAction(p_h);
		// The dialog is tied to p_h and is hidden again when a reply or error arrives.
		showProgressDialog("", true, p_h);
		action.myInvoice(Finals.user.getId(), 20 + "", mPageNumber + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		case R.id.tv_bottom:
			getCanApplyList();
			break;
		case R.id.top_action:
			 jumpToPage(UIInvoiceSettings.class, null, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {

		super.responseJSONTaskMsg(msg);
		// what 100 marks a successful reply; arg1 names the request: 10021 for the invoice list,
		// 30020 for chargeable records.
		if (msg.what == 100) {

			Response r = (Response) msg.obj;
			if (msg.arg1 == 10021) {// 我的开票信息

				// The list is cleared before the null check, so a reply without invoiceList
				// empties the shown data; an existing adapter is notified in that case.
				invoiceList.clear();
				if (null != r.invoiceList) {
					invoiceList.addAll(r.invoiceList);
					// The adapter is created on the first reply that carries a list; before that
					// the ListView has no adapter.
					if (adapter == null) {
						adapter = new InvoiceAdapter(invoiceList, this);
						mLvInvoice.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if (msg.arg1 == 30020) {// 获取可开发票列表
				ArrayList<ChargeRecordBean> list = r.lstChargeRecord1;

				// Only a non-empty chargeable list opens the application form; an empty or missing
				// one shows a toast instead.
				if (list != null && list.size() >= 1) {
					String company = "", address = "", receiver = "", phone = "";
					// The prefill comes from entry 0 of invoiceList; if no invoices are loaded,
					// all four fields stay empty strings.
					if (invoiceList != null && invoiceList.size() > 0) {
						company = invoiceList.get(0).getTitle();
						address = invoiceList.get(0).getAddress();
						receiver = invoiceList.get(0).getRecipient();
						phone = invoiceList.get(0).getPhone();
					}
					Bundle bundle = new Bundle();
					bundle.putString("company", company);
					bundle.putString("address", address);
					bundle.putString("receiver", receiver);
					bundle.putString("phone", phone);
					jumpToPage(UIApplyInvoice.class, bundle, false);
				} else {
					Util.tipToask(UIMyInvoice.this, "您当前没有可开票金额");
				}
			}

		} else {
			// Sends failures to the override below, which also hides the dialog.
			responseErrorMsg(msg);
		}
		hideProgressDialog();
	}

	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		hideProgressDialog();
		
	}

	@Override
	protected void responseOtherMsg(Message msg) {
		// The parent's responseOtherMsg is not called here; only what 99 is acted on, cancelling
		// the current request.
		if (msg.what == 99 && this.action != null) {
			this.action.canlce();
		}
	}

	private void getCanApplyList() {

		showProgressDialog("", true, p_h);
		// Uses the action created by initData during resume.
		this.action.getAccoutInvoice(Finals.user.getId());

	}

}
