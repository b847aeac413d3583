/*
 * An invoice-request screen that loads the user's invoiceable charge records into a selectable
 * list, keeps a running total and the selected record ids, and collects invoice details for one of
 * three invoice types. Choosing a type in a bottom popup switches which form rows are visible and
 * reloads that type's previously saved field values, stored per user in application string
 * storage. Submitting validates the form, sends a first request with the basic fields and saves
 * the form for next time. A 30022 success result then opens a confirmation dialog listing
 * operators, and confirming sends the full request. A 30014 success result shows its message and
 * closes the screen.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordBean;
import com.jalrodex.yunkuaichong_jh.models.bean.InvoiceSettingInfo;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_beans.OperatorBean;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.ChargeRecordAdapter1;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.MyListView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Arith;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UIApplyInvoice extends UIParent implements OnClickListener{

	private MyListView mLvCanWithdraw = null;
	/**
	 * While true, the 30020 result clears mLstFlows before appending, so each reload replaces the
	 * list instead of adding duplicates; nothing in this class sets it false.
	 */
	private boolean mIsRefresh = true;
	private int mPageNum = 1;
	/**
	 * The adapter is built on this same list instance, so clearing or appending here followed by
	 * notifyDataSetChanged updates the shown rows.
	 */
	private ArrayList<ChargeRecordBean> mLstFlows = new ArrayList<ChargeRecordBean>();
	private ChargeRecordAdapter1 mAdapter = null;

	private TextView mTvTotalValue;
	private CheckBox mChkSelectAll;
	private LinearLayout mLySpec, mLyTxId;
	/**
	 * One set of fields serves all three invoice types; switching type overwrites their text with
	 * that type's saved values.
	 */
	private EditText mEtTxId, mEtCompanyName, mEtAddress, 
	  mEtBankName, mEtBankAccount, mEtRegisterAddress,
	  mEtRegisterTel, mEtReceiver, mEtPhone, mEtEmail;;
	
	private LinearLayout mLyBottom;
	private View mViewSep;
	private TextView mTvInvoiceType;
	private PopupWindow mPopupWindow;
	/**
	 * The selected invoice type as "0", "1" or "2", matching the popup labels; the default "0"
	 * agrees with initView hiding both the tax-id and special rows.
	 */
	private String mInvoiceType = "0";

	/**
	 * Filled from a successful 30013 result.
	 */
	private InvoiceSettingInfo mInvoiceSettingInfo;
	
	@Override
	protected void create() {
		setContentView(R.layout.ui_apply_invoice);
		
		initView();
		
		// The same handler p_h is passed to showProgressDialog for each request.
		action=new PAction(p_h);
	}
	
	private String specTitle;
	private String commonTitle;
	
	private void initView() {
		topBarView=new TopBarView(this, findViewById(R.id.top_bar), "开票申请", false);

		mLvCanWithdraw = (MyListView)findViewById(R.id.lv_can_withdraw);
		mTvTotalValue = (TextView)findViewById(R.id.tv_invoice_value);

		mLySpec = (LinearLayout)findViewById(R.id.ly_spec_invoice);
		mLyTxId = (LinearLayout)findViewById(R.id.ly_tx_id);
		mEtTxId = (EditText)findViewById(R.id.et_tx_id);

		mEtBankName = (EditText)findViewById(R.id.et_bank_name);
		mEtBankAccount = (EditText)findViewById(R.id.et_bank_account);
		mEtRegisterAddress = (EditText)findViewById(R.id.et_register_address);
		mEtRegisterTel = (EditText)findViewById(R.id.et_register_tel);
		mEtReceiver = (EditText)findViewById(R.id.et_receive_user);
		mEtPhone = (EditText)findViewById(R.id.et_contact_phone);
		mEtEmail = (EditText)findViewById(R.id.et_contact_email);
		
		mChkSelectAll = (CheckBox)findViewById(R.id.rbtn_select_all);
		mChkSelectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean selected = mChkSelectAll.isChecked();
				if (null != mAdapter) {
					mAdapter.selectAll(selected);
				}
			}
		});
		
		mEtCompanyName = (EditText)findViewById(R.id.et_company_name);
		mEtAddress = (EditText)findViewById(R.id.et_invoice_address);

		TextView btnSubmit = (TextView)findViewById(R.id.tv_invoice_submit);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				trySubmitInvoice();
			}
		});
		
		// Both optional sections start hidden because the default type "0" needs neither a tax id
		// nor bank and registration data.
		mLySpec.setVisibility(View.GONE);
		mLyTxId.setVisibility(View.GONE);
		
		mLyBottom = (LinearLayout)findViewById(R.id.ly_bottom);
		mTvInvoiceType = (TextView)findViewById(R.id.et_invoice_type);
		mTvInvoiceType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectInvoiceType();
			}
		});
		
		// Runs last because it writes into the EditTexts looked up above.
		initData();
	}
	
	/**
	 * Prefills the type "0" fields from storage; with no logged-in user it returns early and the
	 * fields stay empty.
	 */
	private void initData() {
		if (Finals.user == null) {
			return;
		}
		
		String did = Finals.user.getId();
		String companyKey = getKey(did, "companyName");
		String companyName = MyApplication.getInstance().readString(companyKey, "");
		mEtCompanyName.setText(companyName);
		
		String addressKey = getKey(did, "address");
		String address = MyApplication.getInstance().readString(addressKey, "");
		mEtAddress.setText(address);
		
		String receiverKey = getKey(did, "receiver");
		String receiver = MyApplication.getInstance().readString(receiverKey, "");
		mEtReceiver.setText(receiver);
		
		String phoneKey = getKey(did, "phone");
		String phone = MyApplication.getInstance().readString(phoneKey, "");
		mEtPhone.setText(phone);
		
		String emailKey = getKey(did, "email");
		String email = MyApplication.getInstance().readString(emailKey, "");
		mEtEmail.setText(email);
	}
	
	/**
	 * Builds a per-user storage key, for example id "42" with "email" gives "42_email"; types "1"
	 * and "2" use suffixed names such as "email1" or "email2", so each type keeps its own saved
	 * values.
	 */
	private String getKey(String did, String fixKey) {
		return did + "_" + fixKey;
	}
	
	/**
	 * Inflates and shows a new popup on every call; each type button sets mInvoiceType and the
	 * label, then adjusts visible rows and reloads saved fields before dismissing.
	 */
	private void selectInvoiceType() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup viewPopup = (ViewGroup) inflater.inflate(R.layout.pop_select_invoice, null,true);
		
		Button btnInvoiceType1 = (Button) viewPopup.findViewById(R.id.btn_pop_invoice_type0);
		Button btnInvoiceType2 = (Button) viewPopup.findViewById(R.id.btn_pop_invoice_type1);
		Button btnInvoiceType3 = (Button) viewPopup.findViewById(R.id.btn_pop_invoice_type2);
		
		Button btnInvoiceCancel = (Button) viewPopup.findViewById(R.id.btn_cancel);

		btnInvoiceType1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mInvoiceType = "0";
				mTvInvoiceType.setText("增值税普通发票(个人)");
				
				// With no user the type and label still change but the fields keep whatever text
				// they had, and the visible rows are not updated.
				if (Finals.user == null) {
					mPopupWindow.dismiss();
					return;
				}
				
				mLyTxId.setVisibility(View.GONE);
				mLySpec.setVisibility(View.GONE);
				
				String did = Finals.user.getId();
				String companyKey = getKey(did, "companyName");
				String companyName = MyApplication.getInstance().readString(companyKey, "");
				mEtCompanyName.setText(companyName);
				
				String addressKey = getKey(did, "address");
				String address = MyApplication.getInstance().readString(addressKey, "");
				mEtAddress.setText(address);
				
				String receiverKey = getKey(did, "receiver");
				String receiver = MyApplication.getInstance().readString(receiverKey, "");
				mEtReceiver.setText(receiver);
				
				String phoneKey = getKey(did, "phone");
				String phone = MyApplication.getInstance().readString(phoneKey, "");
				mEtPhone.setText(phone);
				
				String emailKey = getKey(did, "email");
				String email = MyApplication.getInstance().readString(emailKey, "");
				mEtEmail.setText(email);
				
				mPopupWindow.dismiss();
			}
		});
		
		btnInvoiceType2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mInvoiceType = "1";
				mTvInvoiceType.setText("增值税专用发票");
				
				if (Finals.user == null) {
					mPopupWindow.dismiss();
					return;
				}
				
				// The special type shows both the tax-id row and the bank/registration section.
				mLyTxId.setVisibility(View.VISIBLE);
				
				mLySpec.setVisibility(View.VISIBLE);
				
				String did = Finals.user.getId();
				
				String companyKey1 = getKey(did, "companyName1");
				String companyName1 = MyApplication.getInstance().readString(companyKey1, "");
				mEtCompanyName.setText(companyName1);
				
				String txKey1 = getKey(did, "tx1");
				String txId1 = MyApplication.getInstance().readString(txKey1, "");
				mEtTxId.setText(txId1);
				taxNo1 = txId1;
				
				String bankNameKey = getKey(did, "bankName");
				String bankName = MyApplication.getInstance().readString(bankNameKey, "");
				mEtBankName.setText(bankName);
				
				String bankAccountKey = getKey(did, "bankAccount");
				String bankAccount = MyApplication.getInstance().readString(bankAccountKey, "");
				mEtBankAccount.setText(bankAccount);
				
				String regAddressKey = getKey(did, "regAddress");
				String regAddress = MyApplication.getInstance().readString(regAddressKey, "");
				mEtRegisterAddress.setText(regAddress);
				
				String regTelKey = getKey(did, "regTel");
				String regTel = MyApplication.getInstance().readString(regTelKey, "");
				mEtRegisterTel.setText(regTel);
				
				String address1Key = getKey(did, "address1");
				String address1 = MyApplication.getInstance().readString(address1Key, "");
				mEtAddress.setText(address1);
				
				String receiverKey1 = getKey(did, "receiver1");
				String receiver1 = MyApplication.getInstance().readString(receiverKey1, "");
				mEtReceiver.setText(receiver1);
				
				String phoneKey1 = getKey(did, "phone1");
				String phone1 = MyApplication.getInstance().readString(phoneKey1, "");
				mEtPhone.setText(phone1);
				
				String emailKey1 = getKey(did, "email1");
				String email1 = MyApplication.getInstance().readString(emailKey1, "");
				mEtEmail.setText(email1);
				
				mPopupWindow.dismiss();
			}
		});
		
		btnInvoiceType3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mInvoiceType = "2";
				mTvInvoiceType.setText("增值税普通发票(公司)");
				
				if (Finals.user == null) {
					mPopupWindow.dismiss();
					return;
				}
				
				// The company type needs a tax id but no bank data, so the special section is
				// hidden; its fields keep their text but are not validated or saved for this type.
				mLyTxId.setVisibility(View.VISIBLE);
				mLySpec.setVisibility(View.GONE);
				
				String did = Finals.user.getId();
				
				String companyKey2 = getKey(did, "companyName2");
				String companyName2 = MyApplication.getInstance().readString(companyKey2, "");
				mEtCompanyName.setText(companyName2);
				
				String txKey2 = getKey(did, "tx2");
				String txId2 = MyApplication.getInstance().readString(txKey2, "");
				mEtTxId.setText(txId2);
				taxNo2 = txId2;
				
				String address2Key = getKey(did, "address2");
				String address2 = MyApplication.getInstance().readString(address2Key, "");
				mEtAddress.setText(address2);
				
				String receiverKey2 = getKey(did, "receiver2");
				String receiver2 = MyApplication.getInstance().readString(receiverKey2, "");
				mEtReceiver.setText(receiver2);
				
				String phoneKey2 = getKey(did, "phone2");
				String phone2 = MyApplication.getInstance().readString(phoneKey2, "");
				mEtPhone.setText(phone2);
				
				String emailKey2 = getKey(did, "email2");
				String email2 = MyApplication.getInstance().readString(emailKey2, "");
				mEtEmail.setText(email2);
				
				mPopupWindow.dismiss();
			}
		});
		
		// A button is hidden only when exactly one of permissions "61" and "62" is held; holding
		// both or neither leaves all three type buttons visible, and the company type button is
		// never hidden.
		if (PermissionsUtil.hasPermission("61") && 
				!PermissionsUtil.hasPermission("62")) {
			btnInvoiceType2.setVisibility(View.GONE);
		}
		if (!PermissionsUtil.hasPermission("61") && 
				PermissionsUtil.hasPermission("62")) {
			btnInvoiceType1.setVisibility(View.GONE);
		}

		btnInvoiceCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		// Focusable and given a background drawable, so a tap outside the popup or the back key
		// can dismiss it.
		mPopupWindow = new PopupWindow(viewPopup, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		mPopupWindow.setAnimationStyle(R.style.PopupWindow_Animation_Dialog);

		// Restores full window opacity on every dismissal path, including the type buttons, cancel
		// and outside taps.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		// Dims the activity window behind the popup; the dismiss listener above undoes this.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopupWindow.showAtLocation(mLyBottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
		mPopupWindow.update();
	}
	
	/**
	 * Writes the current fields back under the same key set that the matching type button reads,
	 * for example type "2" stores the email under "<id>_email2".
	 */
	private void saveInvoiceInfo() {
		if (Finals.user == null) {
			mPopupWindow.dismiss();
			return;
		}
		
		String did = Finals.user.getId();

		if ("0".equals(mInvoiceType)) {
			String companyName = mEtCompanyName.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "companyName"), companyName);
			String address = mEtAddress.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "address"), address);
			String receiver = mEtReceiver.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "receiver"), receiver);
			String phone = mEtPhone.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "phone"), phone);
			String email = mEtEmail.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "email"), email);
		} else if ("1".equals(mInvoiceType)) {
			// 增值税专用发票
			String companyName = mEtCompanyName.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "companyName1"), companyName);
			String tx = mEtTxId.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "tx1"), tx);

			String bankName = mEtBankName.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "bankName"), bankName);
			String bankAccount = mEtBankAccount.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "bankAccount"), bankAccount);
			String regAddress = mEtRegisterAddress.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "regAddress"), regAddress);
			String regTel = mEtRegisterTel.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "regTel"), regTel);
			
			String address = mEtAddress.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "address1"), address);
			String receiver = mEtReceiver.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "receiver1"), receiver);
			String phone = mEtPhone.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "phone1"), phone);
			String email = mEtEmail.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "email1"), email);
		} else if ("2".equals(mInvoiceType)) {
			// 增值税普通发票(公司)
			String companyName = mEtCompanyName.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "companyName2"), companyName);
			String tx = mEtTxId.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "tx2"), tx);
			
			String address = mEtAddress.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "address2"), address);
			String receiver = mEtReceiver.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "receiver2"), receiver);
			String phone = mEtPhone.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "phone2"), phone);
			String email = mEtEmail.getText().toString();
			MyApplication.getInstance().saveString(getKey(did, "email2"), email);
		}
	}
	
	/**
	 * Checks fields in a fixed order and stops at the first failure with a toast; the tax id is
	 * required for types "1" and "2", bank and registration data only for type "1".
	 */
	private void trySubmitInvoice() {
		String companyName = mEtCompanyName.getText().toString();
		String address = mEtAddress.getText().toString();
		String totalMoney = mTvTotalValue.getText().toString();
		
		// 税号
		String taxNo = mEtTxId.getText().toString();
		
		String bankName = mEtBankName.getText().toString();
		String bankAccount = mEtBankAccount.getText().toString();
		String regAddress = mEtRegisterAddress.getText().toString();
		String regTel = mEtRegisterTel.getText().toString();
		String email = mEtEmail.getText().toString();
		
		if (Util.isStringEmpty(companyName)) {
			Util.tipToask(this, "发票抬头不能为空");
			return;
		}

		if ("1".equals(mInvoiceType) || "2".equals(mInvoiceType)) {
			if (Util.isStringEmpty(taxNo)) {
				Util.tipToask(this, "税号不能为空");
				return;
			}
		}
		if ("1".equals(mInvoiceType)) {
			if (Util.isStringEmpty(bankName)) {
				Util.tipToask(this, "开户行名称不能为空");
				return;
			}
			if (Util.isStringEmpty(bankAccount)) {
				Util.tipToask(this, "开户账号不能为空");
				return;
			}
			if (Util.isStringEmpty(regAddress)) {
				Util.tipToask(this, "注册地址不能为空");
				return;
			}
			if (Util.isStringEmpty(regTel)) {
				Util.tipToask(this, "注册电话不能为空");
				return;
			}
		}
		if (Util.isStringEmpty(address)) {
			Util.tipToask(this, "寄送地址不能为空");
			return;
		}
		
		if (Util.isStringEmpty(totalMoney)) {
			Util.tipToask(this, "开票金额不能为空");
			return;
		}
		// The total is compared with zero through Arith.sub, so "0.00" is rejected; an empty
		// mFollowIds is rejected with the same message even when the total is positive.
		if (Arith.sub(totalMoney, "0.0") <= 0 || 
				Util.isStringEmpty(mFollowIds)) {
			Util.tipToask(this, "开票金额不能为0");
			return;
		}

		String receiver = mEtReceiver.getText().toString();
		String phone = mEtPhone.getText().toString();
		
		if (Util.isStringEmpty(receiver)) {
			Util.tipToask(this, "收件人不能为空");
			return;
		}
		
		if (Util.isStringEmpty(phone)) {
			Util.tipToask(this, "收件人电话不能为空");
			return;
		}
		
		if (Util.isStringEmpty(email)) {
			Util.tipToask(this, "电子邮箱不能为空");
			return;
		}
		if (!isEmail(email)) {
			Util.tipToask(this, "请输入正确的电子邮箱");
			return;
		}

		// The form is saved right after the first request is issued, not when it succeeds, so
		// rejected submissions are also remembered.
		doApplyInvoice0(totalMoney, companyName, address, receiver, phone);
		saveInvoiceInfo();
	}
	
	/**
	 * Runs when a 30022 success arrives with the operator list. It repeats the amount, recipient
	 * and email checks, since the selection or fields may have changed meanwhile, and then asks
	 * for confirmation before the full request goes out.
	 */
	private void doSubmitInvoice(final ArrayList<OperatorBean> operatorList) {
		String companyName = mEtCompanyName.getText().toString();
		final String address = mEtAddress.getText().toString();
		final String totalMoney = mTvTotalValue.getText().toString();
		
		String taxNo = mEtTxId.getText().toString();
		
		final String bankName = mEtBankName.getText().toString();
		final String bankAccount = mEtBankAccount.getText().toString();
		final String regAddress = mEtRegisterAddress.getText().toString();
		final String regTel = mEtRegisterTel.getText().toString();
		final String email = mEtEmail.getText().toString();
		
		if (Util.isStringEmpty(totalMoney)) {
			Util.tipToask(this, "开票金额不能为空");
			return;
		}
		if (Arith.sub(totalMoney, "0.0") <= 0 || 
				Util.isStringEmpty(mFollowIds)) {
			Util.tipToask(this, "开票金额不能为0");
			return;
		}

		String receiver = mEtReceiver.getText().toString();
		String phone = mEtPhone.getText().toString();
		
		if (Util.isStringEmpty(receiver)) {
			Util.tipToask(this, "收件人不能为空");
			return;
		}
		
		if (Util.isStringEmpty(phone)) {
			Util.tipToask(this, "收件人电话不能为空");
			return;
		}
		
		if (Util.isStringEmpty(email)) {
			Util.tipToask(this, "电子邮箱不能为空");
			return;
		}
		if (!isEmail(email)) {
			Util.tipToask(this, "请输入正确的电子邮箱");
			return;
		}
		
		// Copies into final locals so the anonymous click listener below can capture them.
		final String fReceiver = receiver;
		final String fPhone = phone;
		DialogUtil.showInvoiceDialog(this, companyName, address, 
				totalMoney, operatorList, 
				new OnDialogBtnClick() {
					@Override
					public void onDialogBtnClick(View v, AlertDialog dialog) {
						super.onDialogBtnClick(v, dialog);
						dialog.dismiss();

						// Only the dialog's confirming click sends the full request; closing the
						// dialog any other way sends nothing.
						doApplyInvoice(totalMoney, companyName, address, 
								fReceiver, fPhone, bankName, bankAccount, 
								regAddress, regTel, email);
					}
				});
	}

	/**
	 * 判断Email地址是否合法
	 * @param email 字符串表示的Email地址
	 * @return 是否合法
	 */
	public static boolean isEmail(String email) {
		// Returns false for null, empty or non-matching input, and also if matching throws.
		boolean flag = false;
		try {
			if (email == null || "".equals(email)) return flag;
			String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			Pattern pattern = Pattern.compile(check);
			Matcher matcher = pattern.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	
	private String taxNo1;
	private String taxNo2;
	/**
	 * The tax number sent is the current text of the tax field for types "1" and "2"; type "0"
	 * sends an empty string.
	 */
	private void doApplyInvoice(String totalMoney, String companyName, 
			String address, String receiver, 
			String phone, String bankName, 
			String bankAccount, String regAddress, 
			String regTel, String email) {
		// Shows a progress dialog that stays until a response handler hides it.
		showProgressDialog("",true,p_h);
		
		String taxNo = "";
		if ("1".equals(mInvoiceType)) {
			taxNo = mEtTxId.getText().toString();
		} else if ("2".equals(mInvoiceType)) {
			taxNo = mEtTxId.getText().toString();
		}

		action.applyInvoice(Finals.user.getId(), mFollowIds, totalMoney, 
				companyName, address, mInvoiceType, 
				receiver, phone, taxNo, 
				bankName, bankAccount, regAddress, 
				regTel, email);
	}
	
	/**
	 * Sends only the amount, title, address, type and recipient details with the selected record
	 * ids; tax id, bank data and email are not part of this request.
	 */
	private void doApplyInvoice0(String totalMoney, String companyName, 
			String address, String receiver, 
			String phone) {
		showProgressDialog("",true,p_h);

		action.applyInvoice0(Finals.user.getId(), mFollowIds, totalMoney, 
				companyName, address, mInvoiceType, 
				receiver, phone);
	}
	
	/**
	 * Comma-free detail aside, this holds the selected record ids as one string; it is set only
	 * through setTotalMoney and is required non-empty by both validations.
	 */
	private String mFollowIds;
	/**
	 * The ids are always replaced, but an empty value leaves the previously shown total untouched.
	 */
	public void setTotalMoney(String value, String followIds, boolean selectAll) {
		// 更新该值
		mFollowIds = followIds;
		
		if (!Util.isStringEmpty(value)) {
			mTvTotalValue.setText(value);
		}
		
		// Keeps the select-all box in step with the adapter's selection state passed in by the
		// caller.
		if (selectAll) {
			mChkSelectAll.setChecked(true);
		} else {
			mChkSelectAll.setChecked(false);
		}
	}
	
	/**
	 * Same as the overload above but leaves the select-all box as it is.
	 */
	public void setTotalMoney(String value, String followIds) {
		// 更新该值
		mFollowIds = followIds;
		
		if (!Util.isStringEmpty(value)) {
			mTvTotalValue.setText(value);
		}
	}

	/**
	 * Only a message with what 0x64 is treated as success and dispatched on arg1; any other what
	 * goes to the parent's error handling. The progress dialog is hidden at the end in every case.
	 */
	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		Response response = (Response)msg.obj;
		if (msg.what == 0x64) {//成功
			switch (msg.arg1) {
			// Appends the received records and creates the adapter on the first load, starting
			// with nothing selected; later loads only refresh the existing adapter.
			case 30020:
				// 获取开票金额
				ArrayList<ChargeRecordBean> lstRecords = response.lstChargeRecord1;
				if (mIsRefresh) {
					mLstFlows.clear();
				}
				
				if (null == lstRecords || lstRecords.isEmpty()) {
					// 没有数据了
				} else {
					// 有数据
					mLstFlows.addAll(lstRecords);
				}
				
				if (null == mAdapter) {
					mAdapter = new ChargeRecordAdapter1(mLstFlows, this, true);
					mLvCanWithdraw.setAdapter(mAdapter);
					mAdapter.selectAll(false);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				break;
			case 30013:
				// 获取开票设置信息
				mInvoiceSettingInfo = response.invoiceSettings;
				break;
			// The response's operator list feeds the confirmation dialog in doSubmitInvoice.
			case 30022: // 申请开票
				doSubmitInvoice(response.operatorList);
				break;
			// Shows the server's message and closes the screen.
			case 30014:
				Util.tipToask(this, response.message);

				finish();
				break;
			default:
				
				break;
			}
		}else {
			super.responseErrorMsg(msg);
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
		// A message with what 99 cancels the outstanding request through action.canlce.
		switch(msg.what){
		case 99:
			if(action!=null){
				action.canlce();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen and the action button opens UIInvoiceSettings.
		switch(v.getId()){
		case R.id.top_back:finish();break;
		case R.id.top_action:
			jumpToPage(UIInvoiceSettings.class, null, false);
			break;
		}
	}

	@Override
	protected void resume() {
		getData();
	}

	/**
	 * Does nothing without a logged-in user; otherwise shows progress and asks for the account's
	 * invoiceable records.
	 */
	private void getData(){
		if(Finals.user==null){
			return;
		}
		showProgressDialog("",true,p_h);
		
		action.getAccoutInvoice(Finals.user.getId());
	}

	@Override
	protected void stop() {
	}

	@Override
	protected void responseNoMoreData(Message msg) {
		super.responseNoMoreData(msg);
	}


}
