/*
 * Shows one invoice passed in through the Intent under "invoice": a header view inflated from its
 * own layout holds the amount, status and delivery fields, and a list below it shows the charge
 * records the invoice covers. create sets the layout and runs init, which reads the extra, then
 * finds the views, then fills them; filling needs both the bean and the view fields. The header is
 * added to the list before the adapter is set, so it scrolls with the records. If the extra is
 * missing, the views keep their layout text and the list gets no adapter.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordBean;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceBean;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.ChargeRecordAdapter1;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

public class UIInvoiceDetails extends UIParent implements View.OnClickListener {
    private static final String TAG = UIInvoiceDetails.class.getSimpleName();
    private View headerView;

    private TextView mTvInvoiceValue;
    private TextView mTvInvoiceStatus;
    private TextView mTvInvoiceDate;
    private TextView mTvInvoiceNo;
    private TextView mTvInvoiceName;
    private TextView mTvInvoiceCompany;
    private TextView mTvReceiver;
    private TextView mTvPhone;
    private TextView mTvExpressCompany;
    private TextView mTvExpressNo;
    private TextView mTvAddress;
    private ListView mLvInvoice;


    /**
     * Set once from the Intent; stays null when the extra is absent, and showInvoiceDetail then
     * does nothing.
     */
    private InvoiceBean mInvoiceBean;

    @Override
    protected void create() {
        setContentView(R.layout.ui_invoice_details);
        init();
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void stop() {

    }

    private void init() {
        getIntentInfo();
        initViews();
        initData();
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        Serializable obj = intent.getSerializableExtra("invoice");
        // The cast passes null through but throws ClassCastException if the extra holds some other
        // Serializable type.
        mInvoiceBean = (InvoiceBean) obj;

    }

    private void initViews() {
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), "发票明细", false, false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so it can be handed to the list as a header; the text views
        // below are looked up on headerView, while the list comes from the activity's own layout.
        headerView = inflater.inflate(R.layout.view_invoice_info, null);
        mTvInvoiceValue = (TextView) headerView.findViewById(R.id.tv_invoice_value);
        mTvInvoiceStatus = (TextView) headerView.findViewById(R.id.tv_invoice_status);
        mTvInvoiceDate = (TextView) headerView.findViewById(R.id.tv_invoice_date);
        mTvInvoiceNo = (TextView) headerView.findViewById(R.id.tv_invoice_no);
        mTvInvoiceName = (TextView) headerView.findViewById(R.id.tv_invoice_name);
        mTvInvoiceCompany = (TextView) headerView.findViewById(R.id.tv_invoice_company);
        mTvReceiver = (TextView) headerView.findViewById(R.id.tv_invoice_receiver_user);
        mTvPhone = (TextView) headerView.findViewById(R.id.tv_invoice_tel);
        mTvExpressCompany = (TextView) headerView.findViewById(R.id.tv_invoice_express);
        mTvExpressNo = (TextView) headerView.findViewById(R.id.tv_invoice_express_no);
        mTvAddress = (TextView) headerView.findViewById(R.id.tv_invoice_receiver_palce);
        mLvInvoice = (ListView) findViewById(R.id.lv_invoice_stream);
    }

    @Override
    public void onClick(View view) {
        // Only the top_back id closes the screen; clicks on any other view are ignored.
        if (view.getId() == R.id.top_back) {
            finish();
        }
    }

    private void initData() {
        showInvoiceDetail();
    }


    //展示发票信息
    private void showInvoiceDetail() {
        // Returning here also skips attaching the header and setting the adapter, leaving the list
        // empty.
        if (mInvoiceBean == null) return;
        mTvInvoiceValue.setText("¥" + mInvoiceBean.getAmount());
        String status = mInvoiceBean.getStatus();
        // Orange is the default for any status other than "2", "3" or "4", including null.
        int rgb = Color.rgb(232, 152, 57);
        // The icon is cleared and the view disabled first, so only the "3"/"4" branch can make the
        // status tappable.
        mTvInvoiceStatus.setCompoundDrawables(null, null, null, null);
        mTvInvoiceStatus.setEnabled(false);
        if ("2".equals(status)) {
            rgb = Color.rgb(45, 184, 158);
        } else if ("3".equals(status) || "4".equals(status)) {
            rgb = Color.rgb(255, 0, 0);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_wtg);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // here to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvInvoiceStatus.setCompoundDrawables(null, null, drawable, null);
            mTvInvoiceStatus.setEnabled(true);
            // Declared final so the click listener below can capture it.
            final String msg = mInvoiceBean.getRemark();
            if (!Util.isStringEmpty(msg)) {
                mTvInvoiceStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.showTipDialog(UIInvoiceDetails.this, "提示", msg,
                                new OnDialogBtnClick() {
                                    @Override
                                    public void onDialogBtnClick(View v, AlertDialog dialog) {
                                        super.onDialogBtnClick(v, dialog);
                                        dialog.dismiss();
                                    }
                                }, false);
                    }
                });
            } else {
                // With no remark the icon is removed again, but the view stays enabled with no
                // listener attached.
                mTvInvoiceStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // Applied after the branches so every status, including the default, gets its color.
        mTvInvoiceStatus.setTextColor(rgb);
        mTvInvoiceStatus.setText(mInvoiceBean.getStatusLabel());
        // Each field is written only when non-empty; otherwise the layout's own text is left in
        // place.
        if (!Util.isStringEmpty(mInvoiceBean.getApplyDate())) {
            mTvInvoiceDate.setText(mInvoiceBean.getApplyDate());
        }
        if (!Util.isStringEmpty(mInvoiceBean.getOrderId())) {
            mTvInvoiceNo.setText(mInvoiceBean.getOrderId());
        }
        if (!Util.isStringEmpty(mInvoiceBean.getTitle())) {
            mTvInvoiceName.setText(mInvoiceBean.getTitle());
        }
        if (!Util.isStringEmpty(mInvoiceBean.getCompanyName())) {
            mTvInvoiceCompany.setText(mInvoiceBean.getCompanyName());
        }
        if (!Util.isStringEmpty(mInvoiceBean.getRecipient())) {
            mTvReceiver.setText(mInvoiceBean.getRecipient());
        }
        if (!Util.isStringEmpty(mInvoiceBean.getPhone())) {
            mTvPhone.setText(mInvoiceBean.getPhone());
        }
        if (!Util.isStringEmpty(mInvoiceBean.getExpressCo())) {
            mTvExpressCompany.setText(mInvoiceBean.getExpressCo());
        }
        if (!Util.isStringEmpty(mInvoiceBean.getExpressNo())) {
            mTvExpressNo.setText(mInvoiceBean.getExpressNo());
        }
        if (!Util.isStringEmpty(mInvoiceBean.getAddress())) {
            mTvAddress.setText(mInvoiceBean.getAddress());
        }
        // The header goes in before setAdapter so it sits above the charge records.
        mLvInvoice.addHeaderView(headerView);
        ArrayList<ChargeRecordBean> list = mInvoiceBean.getOrderList();
        ChargeRecordAdapter1 chargeRecordAdapter = new ChargeRecordAdapter1(list, this, false);
        mLvInvoice.setAdapter(chargeRecordAdapter);
    }


}
