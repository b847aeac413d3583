/*
 * Runs the account recharge screen, where the user pays online with an amount or redeems a
 * recharge card by its password. A server query fills the amount grid with two lists, one for each
 * account type, and a custom amount can be typed while the discount account is selected. For
 * online payment, the pay button shows an agreement dialog and then a recharge-type popup, and
 * doRecharge validates the amount and asks PAction for order data. Replies arrive in
 * responseJSONTaskMsg keyed by arg1, and doUnionPay launches the UnifyPay plugin or the UnionPay
 * plugin for the chosen channel. mRechargeType, mAccountType, mPayValue and mIsValueCustom are set
 * by the click handlers and read at submit time; the card path skips amount handling and sends the
 * password on a worker thread.
 */
package com.jalrodex.yunkuaichong_jh.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.melvetix.utils.PreferencesUtil;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.alipay.AliKeys;
import com.jalrodex.yunkuaichong_jh.alipay.SignUtils;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.common.RefreshControll;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.AliPayOrderInfo;
import com.jalrodex.yunkuaichong_jh.models.bean.PayValueBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.adapter.PayValueAdapter;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.RechargeTypeMenu;
import com.jalrodex.yunkuaichong_jh.ui.pubView.MyGridView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Arith;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;
import com.jalrodex.yunkuaichong_jh.wxapi.WeiXinAPIHelper;
import com.unionpay.UPPayAssistEx;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class UIPay extends BaseActivity implements OnClickListener, UnifyPayListener{
	/**
	 * UnionPay transaction number taken from the 10088 reply and handed to doStartUnionPayPlugin
	 * with env "00".
	 */
	private String tn;
	private Button mBtnPayModel0;
	private Button mBtnPayModel1;
	private TextView mTvPayModel0;
	private TextView mTvPayModel1;
	private Button mBtnPayAccount0;
	private Button mBtnPayAccount1;
	private TextView mTvPayAccount0;
	private TextView mTvPayAccount1;
	private ImageView mIvHuiFlag;
	private FrameLayout mFyYouhui;
	private FrameLayout mFyXianjin;
	private TextView mTvChargeSep;
    private MyGridView mGvPayValue;

    private TextView mTvTip;//可选充值金额
    private TextView mTvTip1; //使用优惠账户推荐，积分送不停

    private EditText mEtCustomPayValue = null;
    private EditText mEtCard;               //充值卡
    private Button mBtnPayValue8;
    private FrameLayout mFyCustom;    //自定义
    private TextView mTvFlag;
	private LinearLayout mLyPayValue;
	private LinearLayout mLyPayCard;		//充值卡
	private LinearLayout mLyCustom;

    /**
     * Set from both the 10058 and 10088 replies; here it is only logged.
     */
    private String flowId;
	/**
	 * Amount string from the grid (via selectValue) or copied from the custom field at submit
	 * time; resetAccount sets it to "" so an amount picked from one account's list is not
	 * submitted after switching accounts.
	 */
	private String mPayValue = null;
	private int mRechargeType = 1;           //0支付宝,1银联充值, 3微信, 4,充值卡
	private String sCardKey = null;         //充值卡密
    private PayValueAdapter mAdapter;
    private ArrayList<PayValueBean> mLstPayValue = new ArrayList();   //充值金额
    private ArrayList<PayValueBean> mLstPayValue0 = new ArrayList();  //账户充值金额
	/**
	 * When true, submit reads the amount from mEtCustomPayValue instead of mPayValue; selectValue
	 * with an empty payValue sets it and resetPayValueUI clears it.
	 */
	private boolean mIsValueCustom = false;  //是否自定义金额
	private LinearLayout mLyAccountType;
	private int mAccountType = 1; //账户类型 0, 固定账户, 1优惠账户,默认优惠账户
	/**
	 * Order data from the last order reply; resume and onActivityResult use its merchant order id
	 * to query the result, and its hasCheckResult flag makes resume query at most once per order.
	 */
	private AliPayOrderInfo mAliPayOrderInfo;
	private boolean isSelectCardModel = false; //选择充值卡充值
	
	private Button btnPay;
	private Button btnCustomPay;
	private RechargeTypeMenu pMenu;
	
	//支付宝
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int SDK_AUTH_FLAG = 2;
	
	@Override
	protected void create() {
		setContentView(R.layout.ui_pay_chongzhi);
		initView();
		this.unionHandler = new Handler();
		// The PAction is built on p_h before initData because initData calls getChargingParams
		// through it at once; every reply from it lands in responseJSONTaskMsg.
		this.action = new PAction(p_h);
		initData();
		
		// Registering this activity routes UnifyPay plugin callbacks to onResult.
		UnifyPayPlugin.getInstance(this).setListener(this);
	}

	private void initData() {
		this.action.getChargingParams();
	}

	private void initView() {
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.chognzhi_title), null);
		mBtnPayModel0 = (Button) this.findViewById(R.id.btn_pay_model_0);
		mBtnPayModel1 = (Button) this.findViewById(R.id.btn_pay_model_1);
		mTvPayModel0 = (TextView) this.findViewById(R.id.tv_pay_model_0);
		mTvPayModel1 = (TextView) this.findViewById(R.id.tv_pay_model_1);
		
		mBtnPayAccount0 = (Button) this.findViewById(R.id.btn_pay_account0);
		mBtnPayAccount1 = (Button) this.findViewById(R.id.btn_pay_account1);
		mTvPayAccount0 = (TextView) this.findViewById(R.id.tv_pay_account0);
		mTvPayAccount1 = (TextView) this.findViewById(R.id.tv_pay_account1);
		mIvHuiFlag = (ImageView) this.findViewById(R.id.iv_hui_flag);

        mFyYouhui = (FrameLayout) this.findViewById(R.id.fy_youhui);
		mFyXianjin = (FrameLayout) this.findViewById(R.id.fy_xianjin);
		mTvChargeSep = (TextView) this.findViewById(R.id.tv_charge_sep);
		mLyCustom = (LinearLayout) this.findViewById(R.id.ly_pay_value_8);
		mGvPayValue = (MyGridView) this.findViewById(R.id.gv_pay_value);
		mTvTip = (TextView) this.findViewById(R.id.tv_tip);
		mBtnPayValue8 = (Button) this.findViewById(R.id.btn_pay_value_8);
		
		mTvTip1 = (TextView) this.findViewById(R.id.tv_tip0);
		mEtCustomPayValue = (EditText) findViewById(R.id.et_custom_value);
		mFyCustom = (FrameLayout) this.findViewById(R.id.fy_custom_value);
		mTvFlag = (TextView) this.findViewById(R.id.tv_value_flag);
		mLyPayValue = (LinearLayout) this.findViewById(R.id.ly_pay_value);
		mLyPayCard = (LinearLayout) this.findViewById(R.id.ly_pay_card);
		mEtCard = (EditText) this.findViewById(R.id.et_card);
		mLyAccountType = (LinearLayout) this.findViewById(R.id.ly_account_type);

		mLyPayValue.setVisibility(View.VISIBLE);
		// The phone keypad still allows free text, so the watcher below limits decimals and
		// doRecharge validates the value.
		mEtCustomPayValue.setInputType(InputType.TYPE_CLASS_PHONE);
		mBtnPayModel0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isSelectCardModel = false;
				setPayModelUI();
			}
		});
		mBtnPayModel1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isSelectCardModel = true;
				setPayModelUI();
			}
		});
        mBtnPayAccount0.setOnClickListener(new OnClickListener() {  //固定账户
            @Override
            public void onClick(View v) {
                // Switching account also rebinds the grid to that account's amount list and drops
                // any amount already chosen.
                mAccountType = 0;
                resetAccount(true);
                setAccountTypeUI();
            }
        });
        mBtnPayAccount1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccountType = 1;
                resetAccount(false);
                setAccountTypeUI();
            }
        });
        mBtnPayValue8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null amount puts selectValue into custom mode; true also toggles the soft
                // keyboard.
                selectValue(null, null, true);
            }
        });

		btnPay = (Button) findViewById(R.id.chognzhiBtn);
		btnPay.setOnClickListener(this);
		btnCustomPay = (Button)findViewById(R.id.btn_custom_pay);
		btnCustomPay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectValue(null, null, true);
			}
		});
		
		mEtCustomPayValue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing false enters custom mode without toggling the keyboard.
				selectValue(null, null, false); //点击输入框，开始闪烁
			}
		});
		mEtCustomPayValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence sr, int start, int before, int count) {
				// Truncates to two decimals: for "12.345" the dot is at 2, dex is 5, and since 5 <
				// 6 the text becomes "12.34".
				String str = sr.toString();
				if (str.contains(".")) {
					int dex = str.indexOf(".") + 3; //只能输入两位小数
					if (dex < str.length()) {
						String bef = str.substring(0, dex);
						// setText re-enters onTextChanged, but the shortened text has at most two
						// decimals, so the second pass changes nothing and the recursion stops.
						mEtCustomPayValue.setText(bef);
						mEtCustomPayValue.setSelection(bef.length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 根据权限显示控件
		showViewByPermissions();
		// Runs after showViewByPermissions, which may already have forced mAccountType to 0; this
		// repaints the buttons for whichever type is now current.
		this.setAccountTypeUI();
	}

	private void resetAccount(boolean flag) {
		// Called on each account switch; true selects the fixed-account list mLstPayValue, false
		// the discount-account list mLstPayValue0.
		mPayValue = "";
        if(flag){
            mAdapter = new PayValueAdapter(this, mLstPayValue);//实例化Adapter
            mGvPayValue.setAdapter(mAdapter);
        }
        else{
            mAdapter = new PayValueAdapter(this, mLstPayValue0);//实例化Adapter
            mGvPayValue.setAdapter(mAdapter);
        }
		// Clearing the custom field as well means neither a preset nor a typed amount survives the
		// switch.
		mEtCustomPayValue.setText("");//清空输入框
	}

	// 根据权限显示控件
	private void showViewByPermissions() {
        // The two flags record which account frames stay visible so the separator and the forced
        // account type can be decided below.
        boolean showRechargeYouhui = false;
        boolean showRechargeXianjin = false;
		// 充值卡
		if(PermissionsUtil.hasPermission("22")) {
			mBtnPayModel1.setVisibility(View.VISIBLE);
		}
		else {
			mBtnPayModel1.setVisibility(View.INVISIBLE);
		}

		// 充值现金
		if(PermissionsUtil.hasPermission("12")) {
			showRechargeXianjin = true;
			mFyXianjin.setVisibility(View.VISIBLE);
		}
		else {
            showRechargeXianjin = false;
			mFyXianjin.setVisibility(View.GONE);
		}
        mTvTip1.setVisibility(View.VISIBLE);
        // 优惠账户充值
        if(PermissionsUtil.hasPermission("21")) {
            showRechargeYouhui = true;
            mFyYouhui.setVisibility(View.VISIBLE);
        }
        else {
            showRechargeYouhui = false;
            mFyYouhui.setVisibility(View.GONE);
            mTvTip1.setVisibility(View.INVISIBLE);
        }

        // The separator shows whenever at least one account frame is hidden; without the
        // discount-account permission the screen is forced onto the fixed account, since the
        // discount button is gone.
        if(!showRechargeXianjin || !showRechargeYouhui) {
            mTvChargeSep.setVisibility(View.VISIBLE);
            if(!showRechargeYouhui) {
                mAccountType = 0;
                setAccountTypeUI();
            }
        }else {
            mTvChargeSep.setVisibility(View.GONE);
        }
	}

	private void setAccountTypeUI() {
		// The fixed account hides the custom-amount row, so only grid presets can be chosen there.
		if (mAccountType == 0) {  //固定账户
			mBtnPayAccount0.setBackgroundResource(R.drawable.btn_blue1);
			mBtnPayAccount1.setBackgroundResource(R.drawable.btn_gray);
			mTvPayAccount0.setTextColor(getResources().getColor(R.color.white));
			mTvPayAccount1.setTextColor(getResources().getColor(R.color.light_black));
			setTvLeftDrawable(mTvPayAccount0, R.drawable.icon_gdzh_on);
			setTvLeftDrawable(mTvPayAccount1, R.drawable.icon_yhzh);
            mLyCustom.setVisibility(View.GONE);
			mTvTip.setVisibility(View.VISIBLE);
		}
		else if (mAccountType == 1) {  //优惠账户
			mBtnPayAccount0.setBackgroundResource(R.drawable.btn_gray);
			mBtnPayAccount1.setBackgroundResource(R.drawable.btn_blue1);
			mTvPayAccount0.setTextColor(getResources().getColor(R.color.light_black));
			mTvPayAccount1.setTextColor(getResources().getColor(R.color.white));
			setTvLeftDrawable(mTvPayAccount0, R.drawable.icon_gdzh);
			setTvLeftDrawable(mTvPayAccount1, R.drawable.icon_yhzh_on);
			mTvTip.setVisibility(View.INVISIBLE);
            mLyCustom.setVisibility(View.VISIBLE);
		}
	}
	
	private void setPayModelUI() {
		// Online mode resets mRechargeType to 1, which the recharge-type popup can change later;
		// card mode sets 4, which makes the pay button skip amount checks and go straight to
		// doCardRecharge.
		if (!isSelectCardModel) {
			mRechargeType = 1;
			mLyPayCard.setVisibility(View.GONE);
			mLyPayValue.setVisibility(View.VISIBLE);
			mLyAccountType.setVisibility(View.VISIBLE);
			mBtnPayModel0.setBackgroundResource(R.drawable.btn_blue1);
			mBtnPayModel1.setBackgroundResource(R.drawable.btn_gray);
			mTvPayModel0.setTextColor(getResources().getColor(R.color.white));
			mTvPayModel1.setTextColor(getResources().getColor(R.color.light_black));
			setTvLeftDrawable(mTvPayModel0, R.drawable.icon_zxcz_on);
			setTvLeftDrawable(mTvPayModel1, R.drawable.icon_czk);
		}
		else {
			mRechargeType = 4;
			mLyPayCard.setVisibility(View.VISIBLE);
			mLyPayValue.setVisibility(View.GONE);
			mLyAccountType.setVisibility(View.GONE);
			mBtnPayModel0.setBackgroundResource(R.drawable.btn_gray);
			mBtnPayModel1.setBackgroundResource(R.drawable.btn_blue1);
			mTvPayModel0.setTextColor(getResources().getColor(R.color.light_black));
			mTvPayModel1.setTextColor(getResources().getColor(R.color.white));
			setTvLeftDrawable(mTvPayModel0, R.drawable.icon_zxcz);
			setTvLeftDrawable(mTvPayModel1, R.drawable.icon_czk_on);
		}
	}

	/**
	 * Returns the custom-amount controls to their unselected look and leaves custom mode, clearing
	 * and disabling the field so its old text cannot be submitted.
	 */
	private void resetPayValueUI() {
		mBtnPayValue8.setBackgroundResource(R.drawable.btn_gray);
		mFyCustom.setBackgroundResource(R.drawable.btn_gray);
		mTvFlag.setTextColor(getResources().getColor(R.color.light_black));
		mBtnPayValue8.setTextColor(getResources().getColor(R.color.light_black));
		this.mIsValueCustom = false;
		mEtCustomPayValue.setText("");
		mEtCustomPayValue.setEnabled(false);
		btnCustomPay.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chognzhiBtn: //充值按钮
			{
				// For online payment the amount is resolved here first, so an empty selection is
				// rejected before the agreement dialog or popup appears.
				if(this.mRechargeType != 4) {
					if (mIsValueCustom) {
						mPayValue = mEtCustomPayValue.getText().toString();
					}
					
					if(Util.isStringEmpty(mPayValue)) {
						Util.tipToask(this, "请选择或者输入充值金额");
						return;
					}
					// The agreement dialog appears while isTipShow returns true; either way the
					// popup follows.
					if (isTipShow()) {  //默认值为空字符串, 则显示第一次提示框协议
						DialogUtil.showTipDialog2(this, "协议", "本协议为蓝川能源充值服务(以下称“充值服务”)协议，为获得充值服务，服务使用人(以下称“用户”)同意本协议的全部条款并按照页面上的提示完成全部的充值程序。用户在进行充值程序过程中勾选“我同意《蓝川能源充值服务协议》 ”按钮即表示用户完全接受本协议项下的全部条款。用户在使用蓝川能源平台提供的各项服务之前，应仔细阅读本服务协议，如用户不同意本充值用户协议及/或随时对其的修改，请停止使用蓝川能源平台提供的服务。\n" +
									"\n" +
									"1、服务内容 \n" +
									"蓝川能源平台的充值系统提供支付宝/微信进行充值，以增加相关用户帐号中的余额。 \n" +
									"\n" +
									"2、操作方法 \n" +
									"2.1 用户可以在此充值系统上自由选择具体的充值方式，并按相应页面提示的程序完成充值。 \n" +
									"2.2 根据网络状况，使用蓝川能源平台充值方式充值成功后，会更新到对应的充值账户中。 \n" +
									"\n" +
									"3、风险提示 \n" +
									"3.1 在使用充值方式时，用户务必仔细确认自己的帐号并仔细选择相关操作选项。若因为用户自身输入帐号错误、选择钱包错误、操作不当或不了解充值计费方式等因素造成充错帐号、错选充值种类等情形而损害自身权益的，蓝川能源平台将不会作任何补偿或赔偿。 \n" +
									"3.2 若用户以非法的方式，或使用非蓝川能源平台所指定的充值方式进行充值，蓝川能源平台不保证该充值顺利或者正确完成。若因此造成用户权益受损时，蓝川能源平台不会作任何补偿或赔偿，蓝川能源平台同时保留随时终止该用户帐号资格及使用各项充值服务的权利。 \n" +
									"\n" +
									"4、充值成功后 \n" +
									"充值成功后，充值所增加的账号内账户余额可由用户在蓝川能源平台自由使用。\n" +
									"5、充值退款\n" +
									"5.1 蓝川能源平台仅提供用户账号中，现金账户内的余额可进行退款（退款）操作，退款按照充值渠道（支付宝/微信）的退款流程进行正常的退款操作，若超过充值渠道的退款周期（根据每个渠道的规定）导致无法退款，蓝川能源平台不会作任何补偿或赔偿。\n" +
									"5.2 充值到优惠账户中的金额，不可进行任何形式的退款。\n" +
									"5.3积分账户中的余额为蓝川能源平台赠送的平台积分，用户只能在平台中使用积分，不能以任何形式进行退款或退款操作。\n" +
									"\n" +
									"6、若因蓝川能源平台充值方式原因造成用户充值失实并经查证属实的，蓝川能源平台将根据用户充值情况作出变动措施 。\n" +
									"6.1 因蓝川能源平台原因，造成系统充值额小于用户实际充值额的，蓝川能源平台予以补其差额； \n" +
									"6.2 因蓝川能源平台原因，造成系统充值额大于用户实际充值额的，蓝川能源平台有权追回差额； \n" +
									"\n" +
									"7、服务变更、中断或终止 \n" +
									"7.1 蓝川能源平台可以随时变更服务或更新本协议的条款，但应在相关的页面上及时提示修改内容。\n" +
									"7.2 如因系统维护或升级的需要而需暂停网络充值服务，蓝川能源平台将尽可能事先进行通告。 \n" +
									"7.3 如发生下列任何一种情形，蓝川能源平台有权随时中断或终止向用户提供本协议项下的网络服务而无需通知用户： \n" +
									"(a)\t 用户提供的个人资料不真实； \n" +
									"(b) 用户违反本协议中规定的使用规则。 \n" +
									"7.4 除前款所述情形外，蓝川能源平台同时保留在不事先通知用户的情况下随时中断或终止部分或全部网络充值服务的权利，对于充值服务的中断或终止而造成的任何损失，蓝川能源平台无需对用户或任何第三方承担任何责任。 \n" +
									"\n" +
									"8. 免责声明和损害赔偿 \n" +
									"8.1 蓝川能源平台充值平台不保证以下事宜： \n" +
									"(a) 本服务将符合您的要求 \n" +
									"(b) 本服务将不受干扰、及时提供、安全可靠或不会出错。 \n" +
									"8.2 用户同意保障和维护蓝川能源平台及其他用户的利益，如因用户违反有关法律、法规或本协议项下的任何条款而给蓝川能源平台或任何其他第三人造成损失，用户同意承担由此造成的损害赔偿责任。 \n" +
									"\n" +
									"9. 其他 \n",
						    new OnDialogBtnClick() {
							@Override
							public void onDialogBtnClick(View v, final AlertDialog dialog) {
								super.onDialogBtnClick(v, dialog);
								dialog.dismiss();
								// The recharge-type popup opens only after the dialog button is
								// pressed; selectRechargeType is the public entry that then sets
								// the channel and runs doRecharge.
								popSelectRechargeType(v);		//显示充值类型
							}
						});
					}
					else {
						popSelectRechargeType(v);		//显示充值类型
					}
				}
				else {
					// Card mode needs no amount or channel, so doRecharge is called directly and
					// forwards to doCardRecharge.
					doRecharge();
				}
			}
			break;
		case R.id.top_back: //顶部栏返回按钮
			finish();
			break;
		}
	}
	
	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		Response res = (Response) msg.obj;
		if (msg.what == 100) {
			if(msg.arg1==10058) {
				flowId = res.flowId; //获取流水号
				UtilLog.log(">>>flowId>>", flowId);
				// Only a reply code of 100 carries usable order data; other codes ask the user to
				// retry.
				if (res.code == 100) {
					mAliPayOrderInfo = res.mAliPayOrderInfo;
                    doUnionPay(mAliPayOrderInfo.getOrderInfo());
				}
				else {
					Toast.makeText(this, "请重试!", Toast.LENGTH_SHORT).show();
				}
			}
			else if(msg.arg1==10088){ //银联支付相关
				tn = res.tn;
				flowId = res.flowId;
				// Starts the UnionPay plugin in production mode ("00") with the transaction number
				// from the reply.
				doStartUnionPayPlugin(this, tn, "00");
			}
			else if (msg.arg1 == 1092) { //现金充值
				RefreshControll.accountRefreshAction  = 2;
				Toast.makeText(this, ((Response)msg.obj).message, Toast.LENGTH_SHORT).show();
				this.finish();
			}
			else if (msg.arg1 == 10010) { //充值卡
                Response res0 = (Response)msg.obj;
                if (res0.code == 100) {
					RefreshControll.accountRefreshAction = 2;
					// A code-100 reply whose message lacks 成功 is only toasted and the screen stays
					// open; one containing it shows a dialog whose button closes the screen.
					if (!res.message.contains("成功")) {
						com.melvetix.utils.Util.showToast(this.getApplicationContext(), res.message);
					}
					else {
						DialogUtil.showTipDialog1(this, "温馨提示", res.message, new OnDialogBtnClick() {
							@Override
							public void onDialogBtnClick(View v, AlertDialog dialog) {
								super.onDialogBtnClick(v, dialog);
								dialog.dismiss();
								finish();
							}
						});
					}
                } else {
                    Toast.makeText(this, res0.message, Toast.LENGTH_SHORT).show();
                }
			}
			else if (msg.arg1 == 30004) { //查询充值金额
				// Both lists are replaced wholesale by the reply, then setPayValue binds the grid.
				mLstPayValue = res.lstPayValue;
				mLstPayValue0 = res.lstPayValue0;
				setPayValue();
			}
            else if(msg.arg1==30015) {
                mAliPayOrderInfo = res.mAliPayOrderInfo;
				// Like the 10058 branch, the order data is routed by doUnionPay according to
				// mRechargeType.
				doUnionPay(mAliPayOrderInfo.getOrderInfo());
            }
		}
		else {
			Toast.makeText(this, res.message, Toast.LENGTH_SHORT).show();
		}

		// Runs for every reply, including the error-toast path, so the progress dialog opened by
		// doCardRecharge closes on any JSON answer.
		hideProgressDialog();
	}
	
	private void setPayValue(){
        // Does nothing if the fixed-account list is null or empty; otherwise binds the grid to the
        // discount-account list mLstPayValue0, and the account buttons switch lists later through
        // resetAccount.
        if(mLstPayValue==null || mLstPayValue.size()<1)
            return;

		mAdapter = new PayValueAdapter(this, this.mLstPayValue0);//实例化Adapter
		mGvPayValue.setAdapter(mAdapter);
	}

	@Override
	protected void responseOtherMsg(Message msg) {
		// what 99 cancels the outstanding PAction request.
		if (msg.what == 99 && action!=null) {
			this.action.canlce();
		}
	}

	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		hideProgressDialog();
	}

	@Override
	protected void stop() {
	}
	
	@Override
	protected void resume() {
		//1.从充值成功页面跳回刷新账户
		boolean refresh = MyGlobal.refreshAccount(this.getApplicationContext());
		// If the shared refresh flag was set elsewhere, it is cleared and this screen closes so
		// the account view can refresh.
		if (refresh) { // 充值成功返回
			MyGlobal.setRefreshAccount(this.getApplicationContext(), false);
			this.finish();
		}
		
		//2.支付宝充值成功时,查询订单,检测微信充值可能用到
		if (mAliPayOrderInfo!=null && !mAliPayOrderInfo.isHasCheckResult() && mRechargeType == 0) {
			mAliPayOrderInfo.setHasCheckResult(true);
			// 查询充值结果
			String payTp = null;
			if (mRechargeType == 0) {  //支付宝充值
				payTp = "0";
			}
			else if (mRechargeType == 1) {  //银联充值
				payTp = "5";
			}
			else if (mRechargeType == 3) {  //微信充值
				payTp = "3";
			}
			this.action.queryPayResult(Finals.user.getId(), this.mAliPayOrderInfo.getMerOrderId(), payTp);
		}
	}
	
	/**
	 * Builds key="value" pairs joined by &: each append closes the previous quote and opens the
	 * next, and the final append closes the last value; notify_url and return_url are URL-encoded
	 * and the unpaid-order timeout is 1m.
	 */
	private String getNewOrderInfo(String orderId, String body, String subject, String price) {
		UtilLog.log(">>flowId>>", orderId);
		StringBuffer sb = new StringBuffer();
		sb.append("partner=\""); //包含支付宝商户信息
		sb.append("YOUR_ALIPAY_PARTNER_ID");
		sb.append("\"&out_trade_no=\""); //商户网站唯一订单号
		sb.append(orderId);
		sb.append("\"&subject=\""); //商品名称
		sb.append(subject);
		sb.append("\"&body=\""); //商品详情
		sb.append(body);
		sb.append("\"&total_fee=\""); //商品金额

		sb.append(price);
		sb.append("\"&notify_url=\""); //支付宝服务器主动通知商家服务器里指定的页面http路径,根据需要设置

		sb.append(URLEncoder.encode(AliKeys.ALIPAY_NOTIFY_URL));//网址需要做URL编码
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append("YOUR_ALIPAY_PARTNER_ID");
		sb.append("\"&it_b_pay=\"1m"); // 超时时间
		sb.append("\"");
		return new String(sb);
	}

	/**
	 * Same key="value" format as getNewOrderInfo, but URLs are not encoded, the timeout is 30m and
	 * the fields come in a different order.
	 */
	public String getOrderInfo(String merOrderId, String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + merOrderId + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + AliKeys.ALIPAY_NOTIFY_URL + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 获取外部订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Ten date digits plus a random int, cut to 15 characters: "0315142530" + "-123456789"
		// gives 20 characters, kept as "0315142530-1234"; a negative random number leaves a minus
		// sign in the result.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		String dateStr = format.format(new Date());
		int randomNum = new Random().nextInt();
		String key = dateStr+randomNum;
		// Short keys, such as ten digits plus a one-digit random number, are returned unchanged.
		if (key.length() > 15) {
			key = key.substring(0, 15);
		}
		return key;
	}
	
	/**
	 * 获取支付流水号
	 * @param uid
	 * @param amount
	 * @param payTp
	 */
	private void getFlowId(String uid, String amount, String payTp) {
		// Sends the current account type and the Finals.Lbsx and Lbsy values as strings alongside
		// the amount and channel code.
		this.action.createPayNum(uid, amount, payTp, "" + this.mAccountType, "" + Finals.Lbsx, "" + Finals.Lbsy);
	}
	
	/**
	 * 获取支付订单信息
	 * @param uid
	 * @param amount
	 * @param payTp
	 */
	private void getPayOrderInfo(String uid, String amount, String payTp) {
		// doRecharge uses this with channel codes "0", "5" or "3"; the reply is handed to
		// doUnionPay.
		this.action.getPayOrderInfo(uid, amount, payTp, "" + this.mAccountType, "" + Finals.Lbsx, "" + Finals.Lbsy);
	}

	private void doAliPay(String orderInfo) {
        // Channel "02" is the same value doUnionPay uses when mRechargeType is 0.
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = orderInfo;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		return SignUtils.sign(content, "");
	}
	
	/**
	 * 银联支付
	 */
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String env) {
		// mode参数说明：
		// 01 测试
		// 00 正式
		// tn 订单号

		Log.e("PayDemo", ""+tn);
		// A return of -1 means the UnionPay plugin is missing or too old, and the user is offered
		// an install.
		int ret = UPPayAssistEx.startPay(this, null, null, tn, env);

		if (ret == -1) {
			Log.e("PayDemo", " plugin not found or need upgrade!!!");
			// 没有安装插件,需要调用UPPayAssistEx.installUPPayPlugin安装统一支付插件;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成充值需安装银联支付控件，是否安装？");

			// The negative button carries the 确定 label and installs the plugin; the positive
			// button carries 取消 and only dismisses.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(UIPay.this);
					dialog.dismiss();	
				}
			});

			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
	
	/**
	 * 接收银联支付信息param为支付成功"success",支付失败"fail",取消"cancel"
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//支付页面返回处理
		if (data == null) {
			return ;
		}
		
		String msg = "";
		String res = data.getExtras().getString("pay_result");
		/**
		 * 支付控件返回字符串:
		 * success
		 * fail
		 * cancel
		 * 分别代表支付成功,支付失败,支付取消
		 */
		if (res.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			// On success no toast is shown here; the result query with payment type "5" reports
			// the outcome.
			this.action.queryPayResult(Finals.user.getId(), this.mAliPayOrderInfo.getMerOrderId(), "5");
		} else if (res.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (res.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		
		// Failure and cancel get a toast; any other string leaves msg empty and shows an empty
		// tip.
		if (!res.equalsIgnoreCase("success")) {
			Util.tipToask(this, msg);
		}
	}

	/**
	 * 微信支付
	 * @param payParams
	 * @param payAmount
	 */
	private void doWeiXinPay(String payParams, int payAmount) {
		// Returns without action for empty parameters or a non-positive amount.
		if (Util.isStringEmpty(payParams) || payAmount<=0) {
			return;
		}
		
		WeiXinAPIHelper api = WeiXinAPIHelper.getInstance();
		api.setContext(this);
		// The payment starts only when the helper reports itself usable; otherwise the call
		// silently ends.
		if (api!=null && api.isUseAble()) {
			api.setRechargeParams(payParams, payAmount);
			api.doPay();
		}
	}
	
	/**
	 * 开始充值
	 */
	public void doRecharge() {
		// Recreates the PAction if it was cleared, since every request below goes through it.
		if (this.action==null) {
			this.action = new PAction(this.p_h);
		}
		
		if(this.mRechargeType == 4) {
			doCardRecharge();
			return;
		}else {
			// The amount is re-read here as well as in onClick because selectRechargeType can also
			// reach this method.
			if (mIsValueCustom) {
				mPayValue = mEtCustomPayValue.getText().toString();
			}
			
			if(Util.isStringEmpty(mPayValue)) {
				Util.tipToask(this, "请选择或者输入充值金额");
				return;
			}
		}

		String amount = mPayValue.trim();
		if(TextUtils.isEmpty(amount)){
			Toast.makeText(this, "请输入充值金额", Toast.LENGTH_LONG).show();
			return;
		}
		// Works in hundredths: a two-decimal amount of 50000.01 scales to 5000001, above the
		// 500*10000 = 5000000 limit, so it is rejected with the 5万 message.
		double fAmount =Arith.mul(CommonUtil.getTwoDecimalPlaces(amount), 100.0);
		if(fAmount==0){
			Toast.makeText(this, "充值金额不能为0", Toast.LENGTH_LONG).show();
			return;
		}
		else if(fAmount<0){
			Toast.makeText(this, "充值金额不能为负", Toast.LENGTH_LONG).show();
			return;
		}
		else if((int)fAmount > 500*10000){
			Toast.makeText(this, "亲，单笔最大充值金额不能超过5万哦", Toast.LENGTH_LONG).show();
			return;
		}
		
		hideSoftKeyboard();
		// Finals.user is required for the uid; when it is null the user is told they are logged
		// out.
		if (Finals.user!=null) {
			if (this.mRechargeType == 0) {
				getPayOrderInfo(Finals.user.getId(), amount, "0");
			}
			else if (this.mRechargeType == 1) {
				getPayOrderInfo(Finals.user.getId(), amount, "5");
			}
			else if (this.mRechargeType == 3) { //微信支付
				// For WeChat the helper is checked before ordering, so no order is requested when
				// it is not usable.
				WeiXinAPIHelper api = WeiXinAPIHelper.getInstance();
				api.setContext(this);
				if (api == null || !api.isUseAble()) {
					return;
				}
				getPayOrderInfo(Finals.user.getId(), amount, "3");
			}
			else {
				Toast.makeText(this, "请先选择支付方式", Toast.LENGTH_LONG).show();
			}
		}
		else {
			Toast.makeText(this, "您已退出登录，请重新登录", Toast.LENGTH_LONG).show();
		}
	}

	private void doCardRecharge() {
		// Rapid repeated taps are dropped so one card password is not submitted twice.
		if(CommonUtil.isFastDoubleClick()){
			return;
		}
        this.sCardKey = mEtCard.getText().toString();   //充值卡密码
		// The password is trimmed only when non-empty; a value of only spaces trims to empty and
		// is rejected below.
		if (!Util.isStringEmpty(this.sCardKey)) {
			this.sCardKey = sCardKey.trim();;
		}
	    if(Util.isStringEmpty(sCardKey)) {
            Util.tipToaskShort(this, "充值卡密码不能为空!");
            return;
        }
		
		if (this.action==null) {
			this.action = new PAction(this.p_h);
		}
	    
	    if(action==null)
            return;
	    
		// Clears the shared refresh flag before submitting, so resume does not close the screen
		// until the flag is set again.
		MyGlobal.setRefreshAccount(this.getApplicationContext(), false);
		hideSoftKeyboard();
		if (Finals.user!=null) {
			// The progress dialog stays up until responseJSONTaskMsg or responseErrorMsg hides it.
			showProgressDialog("充值中...", true, p_h);
			
			// The card request runs on a new thread and its outcome is handled by the handler's
			// 10010 branch.
			Thread ch = new Thread(new Runnable() {
				@Override
				public void run() {
					if(action!= null) {
						String uid = Finals.user.getId();
						action.doCardRecharge(uid, sCardKey);
					}
				}
			});

			if (ch!=null) {
				ch.start();
			}
		} else {
			Toast.makeText(this, "您已退出登录，请重新登录", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 选择充值金额, 同时更新UI 和 充值按钮 点击状态
	 * @param payValue 充值金额
	 * @param sendPoints 赠送积分
     * @param isBtn 是否点击自定义按钮
	 */
	public void selectValue(String payValue, String sendPoints, boolean isBtn) {
		// An empty payValue means custom mode, where the amount is read from the field at submit
		// time; otherwise the value is stored as the chosen preset.
		if (Util.isStringEmpty(payValue)) { //自定义
			this.mIsValueCustom = true;
            if(mAdapter!=null)
			    mAdapter.reset();
			//UI改变, 充值按钮, 输入框, 按钮状态
			mBtnPayValue8.setBackgroundResource(R.drawable.btn_blue1);
			mBtnPayValue8.setTextColor(this.getResources().getColor(R.color.white));
			mFyCustom.setBackgroundResource(R.drawable.btn_blue);
			mTvFlag.setTextColor(this.getResources().getColor(R.color.common_text_blue_color));
			mEtCustomPayValue.setEnabled(true);
			// Hides the custom button while the field is active; resetPayValueUI shows it again.
			btnCustomPay.setVisibility(View.GONE);
			
			String amount = mEtCustomPayValue.getText().toString();
			if (Util.isStringEmpty(amount)) {
				mTvTip.setText("");
			}
			
			mEtCustomPayValue.setFocusable(true);
			mEtCustomPayValue.setFocusableInTouchMode(true);
			mEtCustomPayValue.requestFocus();
			// The keyboard is toggled only for button taps, not when the field itself is tapped.
			if (isBtn) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		else {
			this.mIsValueCustom = false;
			
			this.mPayValue = payValue;
			// resetPayValueUI also clears the custom field, so a preset always replaces any typed
			// amount.
			resetPayValueUI();
			//赠送文字值回显
			if (this.mTvTip != null) {
				mTvTip.setVisibility(View.VISIBLE);
				
				// No points text is shown for null, empty or "0" points.
				if (Util.isStringEmpty(sendPoints) || "0".equals(sendPoints)) {
					mTvTip.setText("");
				}
				else {
					String pre = "优惠:充满" + payValue + "元";
					String lst = ",送积分" + sendPoints + "个";

					SpannableString ss = new SpannableString(pre+lst);
					//前
					ss.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x52, 0x62)), 0+5, 0+5+payValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					//后
					ss.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x52, 0x62)), 4+pre.length(), 4+pre.length() + sendPoints.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTvTip.setText(ss);
				}
				
				// The tip is shown only for the fixed account, matching setAccountTypeUI.
				if (this.mAccountType == 0) {
					mTvTip.setVisibility(View.VISIBLE);
				}
				else {
					mTvTip.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * 显示充值类型的弹窗
	 */
	private void popSelectRechargeType(View parent){
		// Repeated taps are dropped so the popup opens only once.
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}

		// A new popup is created on each call; dismissRechargeMenu closes only the last one.
		pMenu = new RechargeTypeMenu(this);
		pMenu.showPopupWindow(parent);
	}

	/**
	 * 关闭充值弹窗
	 */
	public void dismissRechargeMenu(){
		if(pMenu!=null)
			pMenu.dissmiss();
	}

	/**
	 * 选择充值类型
	 */
	public void selectRechargeType(int rechargeType, String rechargeTypeName){
		// Sets the payment channel chosen in the popup, then runs doRecharge, which reads it.
		mRechargeType = rechargeType;
		doRecharge();
	}

    private void setTvLeftDrawable(TextView tv, int redId) {
        Drawable drawble = this.getResources().getDrawable(redId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to
        // its minimum size first.
        drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
        tv.setCompoundDrawables(drawble, null, null, null);
    }

	//false:已不再提示;  true:下次启动皆有提示
	private boolean isTipShow() {
		// The flag is stored under the app's version name and defaults to true, so a new version
		// name shows the agreement dialog again.
		String vn = com.melvetix.utils.Util.getVersionName(this);
		Boolean isShow = PreferencesUtil.readBoolean(this, vn, true);
		return isShow;
	}

	//=========================银联快捷支付===============================
	@Override
	public void onResult(String resultCode, String resultInfo) {
		// UnifyPay results are only logged; the outcome is checked through resume's result query.
		Log.i(TAG,"onResult resultCode="+resultCode+", resultInfo="+resultInfo);
	}

	private void doUnionPay(String orderInfo) {
		// Routes by mRechargeType: 0 sends channel "02" through UnifyPay, 1 goes to doUnionYsf,
		// and 3 records the merchant order id with WeiXinAPIHelper and sends channel "01".
		UnifyPayRequest msg = new UnifyPayRequest();
		if (this.mRechargeType == 0) {
			msg.payChannel = "02";
		}
		else if (this.mRechargeType == 1) {
			doUnionYsf(orderInfo);
			return;
		}
		else if (this.mRechargeType == 3) {
			WeiXinAPIHelper api = WeiXinAPIHelper.getInstance();
			// The merchant order id is stored on the WeChat helper before the request is sent.
			api.setMerOrderId(mAliPayOrderInfo.getMerOrderId());
			msg.payChannel = "01";
		}

		msg.payData = orderInfo;
		UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
	}

	//银联支付
	private void doUnionYsf(String payInfo) {
		String tn = "";
		try {
			// The order data is read as JSON holding a "tn" field; a JSONException is only
			// printed, and tn then stays empty.
			JSONObject jsonObj = new JSONObject(payInfo);
			tn = jsonObj.getString("tn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Starts the UnionPay plugin in production mode; unlike doStartUnionPayPlugin, the return
		// value is not checked here, so no install prompt is offered.
		UPPayAssistEx.startPay(this, null, null, tn, "00");
	}
}
