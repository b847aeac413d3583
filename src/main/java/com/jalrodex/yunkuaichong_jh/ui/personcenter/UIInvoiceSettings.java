/*
 * Shows two invoice profiles and saves them: a common one on tab 0 and a special one on tab 1,
 * each with its own form and save button. Setup finds the views, then runs permission checks that
 * may close the screen or disable one tab. Each resume asks the shared PAction for the stored
 * settings. Replies arrive through the message handler: one reply code fills both forms and
 * unlocks the special form, and another shows the returned message. Saving checks the fields of
 * the active form, shows a progress dialog and sends the values through the same PAction.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceSettingInfo;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceSettings;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

public class UIInvoiceSettings extends UIParent implements OnClickListener {

	private UIInvoiceSettings mContext;
	private TextView mTvSave, mTvSave1,mTvInvoiceCommon,mTvInvoiceSpec;
	private EditText mEtInvoiceName, mEtTaxRegistrationNo,mEtBankName,mEtBankAccount,mEtOfficePlace
	,mEtCompanyTel ,mEtInvoiceName1 , mEtInvoiceName2, mEtTaxRegistrationNo2;
	private View mSepView1;
	private LinearLayout mLyInvoiceSpec,mLyShui,mLyCommon;
	/**
	 * Last settings received from the server; it is null until the first settings reply arrives.
	 */
	private InvoiceSettingInfo mInvoiceSettingInfo;
	private ImageView view_sliding_bar , view_sliding_bar1;
	/**
	 * Turns true only once the server returns settings that contain a special profile; until then
	 * tab 1 keeps its save button hidden.
	 */
	private boolean mCanEdit = false;
	private DisplayImageOptions mImgOptions;
	
	private void hideSoftKeyBroad(){ hideSoftKeyboard();}
	/**
	 * Finds every view and wires the listeners before the permission checks, because
	 * setCurrentTabIndex and disableTabAtIndex use the bars, save buttons and name fields set up
	 * here.
	 */
	private void initViews(){
		topBarView = new TopBarView(mContext, findViewById(R.id.top_bar), "开票设置", true);
		topBarView.setActionIcon(R.drawable.icon_help2);
		mTvInvoiceCommon = (TextView) findViewById(R.id.tv_invoice_common);
		mTvInvoiceSpec = (TextView) findViewById(R.id.tv_invoice_spec);
		mLyInvoiceSpec = (LinearLayout) findViewById(R.id.ly_invoice_spec);
		mLyCommon = (LinearLayout) findViewById(R.id.ly_invoice_common);
		// mContext is the activity itself, so these tab clicks reach onClick below; create must
		// assign it before this runs.
		mTvInvoiceCommon.setOnClickListener(mContext);
		mTvInvoiceSpec.setOnClickListener(mContext);
		initImageView();
		
		mEtInvoiceName = (EditText) findViewById(R.id.et_invoice_name);
		mEtInvoiceName1 = (EditText) findViewById(R.id.et_invoice_name1);
		mEtInvoiceName2 = (EditText) findViewById(R.id.et_invoice_name2);
		mEtTaxRegistrationNo = (EditText) findViewById(R.id.et_registration_no);
		mEtTaxRegistrationNo2 = (EditText) findViewById(R.id.et_registration_no1);
		mEtBankName = (EditText) findViewById(R.id.et_bank_name);
		mEtBankAccount = (EditText) findViewById(R.id.et_bank_account);
		mEtOfficePlace = (EditText) findViewById(R.id.et_company_address);
		mEtCompanyTel = (EditText) findViewById(R.id.et_contract_tel);
		mLyShui = (LinearLayout) findViewById(R.id.ly_shuiwu);
		mSepView1 = findViewById(R.id.view_sep1);
		mTvSave = (TextView) findViewById(R.id.tv_bottom);
		mTvSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCommonInvoice();
			}
		});
		mTvSave1 = (TextView) findViewById(R.id.tv_bottom1);
		mTvSave1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSpecInvoice();
			}
		});

        ((TextView) findViewById(R.id.tv_help_flag)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTipDialog(UIInvoiceSettings.this, "提示", "请与贵公司财务人员核实并填写准确的税务登记证号，以免影响您发票后续的使用",
                        new OnDialogBtnClick(){
                            @Override
                            public void onDialogBtnClick(View v, AlertDialog dlg) {
                                super.onDialogBtnClick(v, dlg);
                                dlg.dismiss();
                            }
                        }, false);
            }
        });

        ((TextView) findViewById(R.id.tv_help_flag1)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTipDialog(UIInvoiceSettings.this, "提示", "请与贵公司财务人员核实并填写准确的税务登记证号，以免影响您发票后续的使用",
                        new OnDialogBtnClick(){
                            @Override
                            public void onDialogBtnClick(View v, AlertDialog dlg) {
                                super.onDialogBtnClick(v, dlg);
                                dlg.dismiss();
                            }
                        }, false);
            }
        });
		
		//判断权限
		action = new PAction(p_h);
		// Without this permission the screen closes at once. The return also skips the remaining
		// setup, including the radio-group listener.
		if (!PermissionsUtil.hasPermission("63")) {
			finish();
			return;
		}
		// With one of the two tab permissions missing, that tab is greyed out and the other is
		// selected. When both are held, neither branch runs and the tabs keep the state the layout
		// gives them.
		if (!PermissionsUtil.hasPermission("61")){
			disableTabAtIndex(0); setCurrentTabIndex(1);
		}else if (!PermissionsUtil.hasPermission("62")){
			disableTabAtIndex(1); setCurrentTabIndex(0);
		}
		mImgOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		((RadioGroup) findViewById(R.id.rbgp_common)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The company choice shows the tax section, its separator and the second name
				// field. Any other choice shows only the first name field.
				if(checkedId == R.id.rbtn_company){
					mLyShui.setVisibility(View.VISIBLE);
					mSepView1.setVisibility(View.VISIBLE);
					mEtInvoiceName.setVisibility(View.GONE);
					mEtInvoiceName2.setVisibility(View.VISIBLE);
				}else {
					mLyShui.setVisibility(View.GONE);
					mSepView1.setVisibility(View.GONE);
					mEtInvoiceName2.setVisibility(View.GONE);
					mEtInvoiceName.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Which name field is visible picks the checks. For example, with company checked, a name "X"
	 * and an empty tax number, only the tax-number toast appears and nothing is sent.
	 */
	private void saveCommonInvoice(){
		String invoiceName = mEtInvoiceName.getText().toString();
		String invoiceName2 = mEtInvoiceName2.getText().toString();
		String taxNo = mEtTaxRegistrationNo2.getText().toString();
		//判断普通发票抬头
		if (mEtInvoiceName2.getVisibility() == View.VISIBLE){
			
			if (Util.isStringEmpty(invoiceName2)){
				Util.tipToask(UIInvoiceSettings.this, "请填写发票抬头");
				return;
			}
			if (Util.isStringEmpty(taxNo)){
				Util.tipToask(UIInvoiceSettings.this, "请填写税务登记证号");
				return;
			}
		}else {
			if (Util.isStringEmpty(invoiceName)){
				Util.tipToask(UIInvoiceSettings.this, "请填写发票抬头");
				return;
			}
		}
		// The request is type "0" and carries both names and the tax number whichever is visible,
		// with the four bank and address fields passed as null.
		showProgressDialog("", false, p_h);
		action.setInvoiceInfo(Finals.user.getId(), "0", invoiceName, invoiceName2, taxNo, null, null, null, null);
	}

	/**
	 * Each field is checked in screen order and the first empty one stops the save with its own
	 * toast, so the user fixes one field at a time.
	 */
	private void saveSpecInvoice(){
		//判断发票抬头
		final String invoiceName = mEtInvoiceName1.getText().toString();
		if (Util.isStringEmpty(invoiceName)){
			Util.tipToask(UIInvoiceSettings.this, "请填写发票抬头");
			return;
		}

		//判断税务登记证号
		final String taxRegistryNumber = mEtTaxRegistrationNo.getText().toString();
		if (Util.isStringEmpty(taxRegistryNumber)){
			Util.tipToask(UIInvoiceSettings.this, "请填税务登记证号");
			return;
		}

		//判断基本开户行名称
		final String bankName = mEtBankName.getText().toString();
		if (Util.isStringEmpty(bankName)){
			Util.tipToask(UIInvoiceSettings.this, "请填基本开户行名称");
			return;
		}

		//判断基本开户行账号
		final String bankAccount = mEtBankAccount.getText().toString();
		if (Util.isStringEmpty(bankAccount)){
			Util.tipToask(UIInvoiceSettings.this, "请填基本开户行账号");
			return;
		}

		//判断注册场所地址
		final String officePlace = mEtOfficePlace.getText().toString();
		if (Util.isStringEmpty(officePlace)){
			Util.tipToask(UIInvoiceSettings.this, "请填注册场所地址");
			return;
		}

		//判断注册电话
		final String companyTel = mEtCompanyTel.getText().toString();
		if (Util.isStringEmpty(companyTel)){
			Util.tipToask(UIInvoiceSettings.this, "请填注册电话");
			return;
		}

		// Nothing is sent until the user confirms. The values were captured as final locals above,
		// so edits made while the dialog is open are not sent.
		DialogUtil.showTipDialog(UIInvoiceSettings.this, "提示", "确定提交增值税专用发票信息",new OnDialogBtnClick(){
			@Override
			public void onDialogBtnClick(View v, AlertDialog dlg) {
				dlg.dismiss();
				showProgressDialog("", false, p_h);
				// The request runs on a new thread after the progress dialog is shown. It is type
				// "1" with an empty second name.
				new Thread(new Runnable() {
					@Override
					public void run() {
						action.setInvoiceInfo(Finals.user.getId(), "1", invoiceName, "", taxRegistryNumber, bankName, bankAccount, officePlace, companyTel);
					}
				}).start();
			}
		}, true);

	}

	
	private void initImageView(){
		view_sliding_bar = (ImageView) findViewById(R.id.view_sliding_bar);
		view_sliding_bar1 = (ImageView) findViewById(R.id.view_sliding_bar1);
	}
	
	
	@Override
	protected void create() {
		// Must be assigned before initViews, which passes mContext to the top bar and to the tab
		// click listeners.
		mContext = this;
		setContentView(R.layout.activity_invoice_settings);
		initViews();
	}

	@Override
	protected void resume() {	
		// Fetches the settings on every resume, so returning to the screen reloads the stored
		// values over the form fields.
		getInvoiceSettings();
	}
	
	/**
	 * 获取开票设置
	 */
	private void getInvoiceSettings(){
		// With no logged-in user, no request is made and no progress dialog is shown.
		if (Finals.user == null ){return;}
		showProgressDialog("", true, p_h);
		action.getInvoiceSettings(Finals.user.getId());
	}

	@Override
	protected void stop() {
		
	}

	@Override
	public void destroy() {
		super.destroy();
	}
	
	@Override
	public void onClick(View v) {
		// Tab clicks switch tabs. A disabled tab text fires no click, so it can never be selected
		// here.
		switch (v.getId()){
			case R.id.tv_invoice_common:setCurrentTabIndex(0); break;
			case R.id.tv_invoice_spec:setCurrentTabIndex(1); break;
			case R.id.top_back:
				UIInvoiceSettings.this.finish(); break;
			case R.id.top_action:{
				Bundle bd = new Bundle();
				// The help page learns which topic to show from the help_type value.
				bd.putInt("help_type", 7);//开票设置
				jumpToPage(UIHelpDetail.class, bd, false);
				break;
			}
			default:break;
		}
	}
	
	/**
	 * Everything tab-specific is hidden first, so only the chosen tab's bar, save button and name
	 * field end up visible. An index other than 0 or 1 leaves them all hidden.
	 */
	public void setCurrentTabIndex(int index){
		view_sliding_bar.setVisibility(View.INVISIBLE);
		view_sliding_bar1.setVisibility(View.INVISIBLE);
		mTvSave.setVisibility(View.GONE);
		mTvSave1.setVisibility(View.GONE);
		mEtInvoiceName.setVisibility(View.GONE);
		mEtInvoiceName1.setVisibility(View.GONE);
		mEtInvoiceName2.setVisibility(View.GONE);
		switch (index) {
		case 0:
			view_sliding_bar.setVisibility(View.VISIBLE);
			
			mTvInvoiceCommon.setTextColor(getResources().getColor(R.color.common_text_blue_color));
			mTvInvoiceSpec.setTextColor(getResources().getColor(R.color.light_black));
			mLyInvoiceSpec.setVisibility(View.GONE);
			
			mTvSave.setVisibility(View.VISIBLE);
			// The common tab shows the name field that matches the radio choice, the same rule the
			// radio listener applies.
			if(((RadioGroup) findViewById(R.id.rbgp_common)).getCheckedRadioButtonId() == R.id.rbtn_company){
				mEtInvoiceName2.setVisibility(View.VISIBLE);
			}else {
				mEtInvoiceName.setVisibility(View.VISIBLE);
			}
			mLyCommon.setVisibility(View.VISIBLE);
			break;
		case 1:
			view_sliding_bar1.setVisibility(View.VISIBLE);
			
			mTvInvoiceSpec.setTextColor(getResources().getColor(R.color.common_text_blue_color));
			mTvInvoiceCommon.setTextColor(getResources().getColor(R.color.light_black));
			mLyInvoiceSpec.setVisibility(View.VISIBLE);
			// Before any special profile has loaded, the special tab shows its form without a save
			// button.
			if(mCanEdit){mTvSave1.setVisibility(View.VISIBLE);}
			mEtInvoiceName1.setVisibility(View.VISIBLE);
			mLyCommon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Both bars are hidden here. The setCurrentTabIndex call that follows in initViews shows the
	 * bar of the remaining tab.
	 */
	private void disableTabAtIndex(int ind){
		view_sliding_bar.setVisibility(View.INVISIBLE);
		view_sliding_bar1.setVisibility(View.INVISIBLE);
		switch (ind) {
		case 0:
			mTvInvoiceCommon.setEnabled(false);
			mTvInvoiceCommon.setTextColor(getResources().getColor(R.color.common_text_gray_color));
			break;
		case 1:
			mTvInvoiceSpec.setEnabled(false);
			mTvInvoiceSpec.setTextColor(getResources().getColor(R.color.common_text_gray_color));
			break;
			

		default:
			break;
		}
	}

	
	@Override
	protected void responseOtherMsg(Message msg) {
		super.responseOtherMsg(msg);
	}
	
	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		// Any error reply closes the progress dialog opened by a fetch or save.
		hideProgressDialog();
	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		// Only what 100 is handled as a reply. Other values go to the error handling, and the
		// progress dialog closes either way.
		if (msg.what == 100) {
			Response p = (Response) msg.obj;
			switch (msg.arg1) {
				// Shows the message text carried in the reply.
				case 30012:
					Util.tipToask(UIInvoiceSettings.this, p.message);
					break;
				// Stores the returned settings and fills the forms from them.
				case 30013:
					mInvoiceSettingInfo = p.invoiceSettings;
					showInvoiceSettings();
					break;
				default:
					break;
			}
		
		}else {
			super.responseErrorMsg(msg);
		}
		// Closes the dialog after every reply, whether or not its code matched a case.
		hideProgressDialog();
	}
	
	/**
	 * 显示发票信息
	 */
	private void showInvoiceSettings(){
		// A reply without settings changes nothing, so the forms keep what they already show.
		if (mInvoiceSettingInfo == null ){
			return;
		}
		InvoiceSettings invoice1 = mInvoiceSettingInfo.getSetting1();
		InvoiceSettings invoice2 = mInvoiceSettingInfo.getSetting2();
		
		// Each field is written only when the returned value is non-empty, so an empty server
		// value leaves what the user typed. Both name fields get their cursor moved to the end.
		if (invoice1 != null ){
			String title = invoice1.getTitle();
			if (!Util.isStringEmpty(title)){
				mEtInvoiceName.setText(title);
				mEtInvoiceName.setSelection(title.length());
			}
			String title1 = invoice1.getTitle1();
			if (!Util.isStringEmpty(title1)){
				mEtInvoiceName2.setText(title1);
				mEtInvoiceName2.setSelection(title1.length());
			}
			String taxregistryNumber = invoice1.getTaxregistryNumber();
			if (!Util.isStringEmpty(taxregistryNumber)){
				mEtTaxRegistrationNo2.setText(taxregistryNumber);
			}
		}
		// Without a special profile, the method returns before mCanEdit is set, so the special
		// form stays without a save button.
		if (invoice2 == null){
			return;
		}
		//增值税专用发票
		String title = invoice2.getTitle();
		if (!Util.isStringEmpty(title)){
			mEtInvoiceName1.setText(title);
		}
		String taxregistryNumber = invoice2.getTaxregistryNumber();
		if (!Util.isStringEmpty(taxregistryNumber)){
			mEtTaxRegistrationNo.setText(taxregistryNumber);
		}
	
		String bankName = invoice2.getBankName();
		if (!Util.isStringEmpty(bankName)){
			mEtBankName.setText(bankName);
		}
		String accountNumber = invoice2.getAccountNumber();
		if (!Util.isStringEmpty(accountNumber)){
			mEtBankAccount.setText(accountNumber);
		}
		String registAddress = invoice2.getRegistAddress();
		if (!Util.isStringEmpty(registAddress)){
			mEtOfficePlace.setText(registAddress);
		}
		String phone = invoice2.getPhone();
		if (!Util.isStringEmpty(phone)){
			mEtCompanyTel.setText(phone);
		}
		
		// The six special fields are enabled only on this path, after a special profile has been
		// received.
		mCanEdit = true;
		// If tab 1 is already displayed its save button is shown now; otherwise it appears on the
		// next setCurrentTabIndex(1).
		if (view_sliding_bar1.getVisibility() == View.VISIBLE){mTvSave1.setVisibility(View.VISIBLE);}
		mEtInvoiceName1.setEnabled(mCanEdit);
		mEtTaxRegistrationNo.setEnabled(mCanEdit);
		mEtBankName.setEnabled(mCanEdit);
		mEtBankAccount.setEnabled(mCanEdit);
		mEtOfficePlace.setEnabled(mCanEdit);
		mEtCompanyTel.setEnabled(mCanEdit);
		
	}
	
}
