/*
 * Shows the signed-in user's account balances and a paged, filterable list of account flow
 * records. Loading is gated by the shared flag RefreshControll.accountRefreshAction: create sets
 * it to 1, and on each resume getData fires action.getAccount and action.accountDetails only while
 * it is 1 or 2, then sets it back to 0. Replies come back through responseJSONTaskMsg and are
 * routed by msg.arg1: 20007 fills the flow list and 10053 fills the balance views. Pull-down
 * restarts at page 1, pull-up asks for the next page, and the popup filter changes mSource and
 * forces a reload.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.common.RefreshControll;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.MyAccount;
import com.jalrodex.yunkuaichong_jh.models.bean.Stream;
import com.jalrodex.yunkuaichong_jh.models.bean.StreamBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.adapter.StreamAdapter;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pay.UIPay;
import com.jalrodex.yunkuaichong_jh.ui.pay.UITiXian;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CircleImageView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.TypeConvert;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UIMyAccount extends UIParent implements OnClickListener{

	private TextView mTvUseFull ;
	private TextView mTvCardValue ;
	private TextView mTvCoins ;
	private RelativeLayout mFyUseFull ;
	private RelativeLayout mFyCardValue ;
	private RelativeLayout mFyCoins ;
	private PullToRefreshListView mLstViewReshRecord = null ;
	private TextView mTvCharge = null ;

	private RelativeLayout mRyAccountDetails = null ;

	/**
	 * True means the next 20007 reply replaces the list instead of appending to it. Pull-down and
	 * getData set it to true, and pull-up sets it to false.
	 */
	private boolean mIsRefresh = true ;
	/**
	 * One-based page number sent to accountDetails. The page size is always the string "20".
	 */
	private int mPageNum = 1;
	/**
	 * Compared with mLstFlows.size() on pull-up to decide whether another page exists.
	 */
	private int streamTotal;// 流水总数
	/**
	 * Filter passed to accountDetails: "" for all records, or "1", "2" or "3" as set by the
	 * popup's consume, recharge and coins buttons. getData clears it only when the flag is 2.
	 */
	private String mSource = "";

	/**
	 * Handed to StreamAdapter by reference, so it is cleared and appended in place and never
	 * reassigned.
	 */
	private ArrayList<Stream> mLstFlows = new ArrayList<Stream>();
	private StreamAdapter mAdapter = null;
	private PopupWindow mPopStreamTypeSelect = null ;

    private CircleImageView mIvAvatar;

    private TextView mTvUserName;

    private TextView mTvUserType;

    private String mUsefull;
	/**
	 * Sent to UITiXian as "can_withdraw". It stays null until a 10053 reply has been applied.
	 */
	private String withDrawMax;
	@Override
	protected void create() {
		setContentView(R.layout.myaccount_main);
		initView();
		// Setting the flag to 1 makes the first resume load data.
		RefreshControll.accountRefreshAction = 1 ;
		// The refresh listeners set up in initView read action only when a pull happens, so
		// creating action after initView is enough.
		action = new PAction(p_h);
	}

	private void initView(){
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), this
				.getResources().getString(R.string.title_personcenter_myaccount), true);
		topBarView.setActionIcon(R.drawable.icon_filtrate);
		mTvCharge = (TextView) findViewById(R.id.chongzhiTv);
		mLstViewReshRecord = (PullToRefreshListView) findViewById(R.id.lv_can_withdraw);
		mRyAccountDetails = (RelativeLayout) findViewById(R.id.ry_account_details);
		mTvUserType = (TextView) findViewById(R.id.tv_user_type);
		mTvCharge.setOnClickListener(this);

		mIvAvatar = (CircleImageView) findViewById(R.id.headerImg);
		mTvUserName = (TextView) findViewById(R.id.tv_user_name);
		mTvUseFull = (TextView) findViewById(R.id.tv_account0);
		mTvCardValue = (TextView) findViewById(R.id.tv_account1);
		mTvCoins = (TextView) findViewById(R.id.tv_account2);
		mFyUseFull  = (RelativeLayout) findViewById(R.id.fy_account0);
		mFyCardValue  = (RelativeLayout) findViewById(R.id.fy_account1);
		mFyCoins = (RelativeLayout) findViewById(R.id.fy_account2);

		mFyUseFull.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTipMsg("在该账户充值不享受任何优惠，用户可申请退款，当申请开具发票之后，普通账户的钱会自动转入优惠账户");
			}

		});
		mFyCardValue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTipMsg("在该账户充值相应金额可获对应数量的积分，用户不可申请退款");
			}
		});

		mFyCoins.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTipMsg("该账户显示用户充值以及其他情况获得的积分数量，充电结算时可进行现金抵扣，积分不可兑现、不可提出、不可转赠他人");
			}
		});

		// BOTH turns on pull-down (reload) and pull-up (next page).
		mLstViewReshRecord.setMode(PullToRefreshBase.Mode.BOTH);
		mLstViewReshRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsRefresh = true ;
				mPageNum = 1;
				action.getAccount(Finals.user.getId());
				action.accountDetails(Finals.user.getId(), mSource, "20", mPageNum + "");
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsRefresh = false ;
				// Example: with streamTotal 45 and 40 rows loaded, page 3 is requested and returns
				// 5 rows. The list then holds 45, so the next pull-up only shows the toast.
				if (mLstFlows.size() < streamTotal) {
					mPageNum++;
					action.getAccount(Finals.user.getId());
					action.accountDetails(Finals.user.getId(), mSource, "20", mPageNum + "");
				} else {
					Util.tipToaskShort(UIMyAccount.this,
							"当前已经是加载的所有数据了！");
					if (p_h != null)
						p_h.sendEmptyMessage(8000);
				}
			}
		});
		if(mViewEmpty != null)
			mLstViewReshRecord.setEmptyView(mViewEmpty);
		// The charge button is hidden only when the user lacks both permission "12" and permission
		// "21".
		if(!PermissionsUtil.hasPermission("12") && !PermissionsUtil.hasPermission("21")){
			mTvCharge.setVisibility(View.GONE);
		}else{
			mTvCharge.setVisibility(View.VISIBLE);
		}
		TextView tvWithDraw = (TextView) findViewById(R.id.tv_withdraw);
		tvWithDraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle extras = new Bundle();
				// If the balance reply has not arrived yet, withDrawMax is still null here.
				extras.putString("can_withdraw", withDrawMax);
				jumpToPage(UITiXian.class,extras,false);
			}
		});
		// The withdraw link is shown only with permission "11".
		if(PermissionsUtil.hasPermission("11")){
			tvWithDraw.setVisibility(View.VISIBLE);
		}else{
			tvWithDraw.setVisibility(View.GONE);
		}
	}

	private void showTipMsg(String msg){
		DialogUtil.showTipDialog(this, "提示", msg, new OnDialogBtnClick(){
			@Override
			public void onDialogBtnClick(View v, AlertDialog AD) {
				// Each tip dialog's button just closes the dialog.
				super.onDialogBtnClick(v, AD);
				AD.dismiss();
			}
		}, false);
	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		// msg.what 100 means success, and arg1 tells which request the reply belongs to. Any other
		// what is handed to the error handler and ends the pull animation.
		super.responseJSONTaskMsg(msg);
		Response rps = (Response) msg.obj;
		if (msg.what == 100) {
			int what = msg.arg1;
			switch (what) {
			case 20007:
				StreamBean streamBean = rps.sTreamBean ;
				ArrayList<Stream> lstFlows = streamBean.getFlows();
				streamTotal = streamBean.getTotal();
				// On a refresh the old rows are dropped, and the adapter's first-month state is
				// reset along with them.
				if (mIsRefresh) {
					mLstFlows.clear();
					if(mAdapter != null){
						mAdapter.resetFirstMonth();
					}
				}
				// A null or empty page adds nothing, but the refresh indicator is still completed
				// below.
				if(lstFlows != null && !lstFlows.isEmpty())
					mLstFlows.addAll(lstFlows);
				// The adapter is created on the first flow reply and reuses mLstFlows. Later
				// replies only notify it of changes.
				if (mAdapter == null) {
					mAdapter = new StreamAdapter(mLstFlows, UIMyAccount.this);
					mLstViewReshRecord.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				mLstViewReshRecord.onRefreshComplete();
				break;
			case 10053 :
				setViewData(rps.myAccount);
				break ;
			}
		} else {
			super.responseErrorMsg(msg);
			mLstViewReshRecord.onRefreshComplete();
		}
		// Runs for success and failure alike, so the dialog shown by getData always closes once a
		// reply arrives.
		hideProgressDialog();
	}

	/**
	 * The whole body sits in a try whose catch does nothing. If anything throws, such as
	 * parseDouble on a non-numeric balance or a null account, the remaining views and withDrawMax
	 * are left as they were.
	 */
	private void setViewData(MyAccount account) {
		try {
            String headImage = Finals.user.getHeadImage();
            if(!Util.isStringEmpty(headImage)) {
                mIvAvatar.setImageBitmapFromHttp1(headImage, R.drawable.ic_user_avatar_default);
            }
            String nickName = Finals.user.getNickName();
            nickName = Util.isStringEmpty(nickName) ? "未设置" : nickName;
			mTvUserName.setText(nickName);
            mTvUserType.setText(Finals.user.getRoleName());
            double dUseFull ;
            mUsefull = account.getUsefull();

			// A null or empty balance shows as zero. For example, "12.5" becomes "¥ 12.50".
			if(mUsefull != null && !"".equals(mUsefull)){
                dUseFull = Double.parseDouble(mUsefull);
			}else{
				dUseFull = 0 ;
			}
			// The "0.00" pattern always gives two decimals, so 3 becomes "3.00".
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			boolean hasPermission = PermissionsUtil.hasPermission("13");
			String useFull = "¥ " + decimalFormat.format(dUseFull);
			// Opaque orange ARGB value, used for every balance the user is allowed to see.
			int colorUseFull = 0xffff6600;
			// Without permission "13", the amount is replaced by "未启用" in gray.
			if(!hasPermission){
					useFull = "未启用";
				colorUseFull = getResources().getColor(R.color.light_gray_9391);
			}
			mTvUseFull.setTextColor(colorUseFull);
            mTvUseFull.setText(useFull);
            // As with the usable balance, an empty or null card value shows as 0.00.
            double cardValue = TypeConvert.toDouble(account.getCardvalue());
            String strCardVlaue = "¥ " + decimalFormat.format(cardValue)   ;
			boolean hasPermission22 = PermissionsUtil.hasPermission("22");
			int colorCardValue = 0xffff6600;
			// Without permission "22", the card value shows the same gray "未启用" text.
			if(!hasPermission22) {
                strCardVlaue = "未启用";
				colorCardValue = getResources().getColor(R.color.light_gray_9391);
            }
			mTvCardValue.setTextColor(colorCardValue);
            mTvCardValue.setText(strCardVlaue);

            // Coins are shown as the raw string from the reply, without number formatting.
            String coins = account.getCoins();
			boolean hasPermission31 = PermissionsUtil.hasPermission("31");
			int colorCoins=0xffff6600;
			// Without permission "31", coins show the gray "未启用" text.
			if(!hasPermission31) {
				coins = "未启用";
				colorCoins=getResources().getColor(R.color.light_gray_9391);
			}
			mTvCoins.setTextColor(colorCoins);
			mTvCoins.setText(coins);
			withDrawMax = account.getWithdrawalAmout();
		}catch (Exception e){

		}

	}

	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		mLstViewReshRecord.onRefreshComplete();
		hideProgressDialog();
	}

	@Override
	protected void responseOtherMsg(Message msg) {
		// Message 99 cancels the action's work through canlce. All other messages are ignored
		// here.
		if(msg.what == 99){
			if(action != null)
				action.canlce();
		}
	}
	@Override
	public void onClick(View v) {
		// The default branch sits before the other cases, which does not change which case
		// matches. top_action opens the filter popup.
		switch (v.getId()) {
			case R.id.chongzhiTv:
				jumpToPage(UIPay.class, null, false);
				break;
			default:
				break;
			case R.id.top_action:
				popWnd(v);
				break;
			case R.id.top_back:
				finish();
				break;
		}
	}

	@Override
	protected void stop(){

	}
	@Override
	protected void resume() {
		// Runs on every resume, but getData sends requests only when the flag allows it.
		getData();
	}

	private void getData() {
		if (Finals.user != null) {
			// Flag 2 also clears the filter. Flag 1 keeps the current mSource. Because the flag is
			// reset to 0 afterwards, a later resume does not reload unless the flag is set again.
			if (RefreshControll.accountRefreshAction == 1 || RefreshControll.accountRefreshAction == 2) {
				if (RefreshControll.accountRefreshAction == 2) {
					mSource = "";
				}
				mPageNum = 1 ;
				mIsRefresh = true ;
				// The progress dialog is paired with the two requests and closed by the reply
				// handlers.
				showProgressDialog("", true, p_h);
				action.getAccount(Finals.user.getId());
				action.accountDetails(Finals.user.getId(), mSource, "20", mPageNum + "");
				RefreshControll.accountRefreshAction = 0;
			}
		} else {
			Bundle extras = new Bundle();
			extras.putString("from_2logtin", "only_finish");
			// With no logged-in user, the login screen opens with the extra "from_2logtin" set to
			// "only_finish".
			jumpToPage(UILogin.class, extras, false);
		}
	}

	private void popWnd(View view) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// A fresh popup view and window are built on every tap of the filter icon.
		final ViewGroup selectStreamType = (ViewGroup) inflater.inflate(R.layout.pop_stream1, null, true);
		final Button btnPopAll = (Button) selectStreamType.findViewById(R.id.btn_pop_stream_type_all);
		final Button btnPopConsumption = (Button) selectStreamType.findViewById(R.id.btn_pop_stream_type_consume);
		final Button btnPopRecharge = (Button) selectStreamType.findViewById(R.id.btn_pop_stream_type_recharge);
		final Button btnPopCoins = (Button) selectStreamType.findViewById(R.id.btn_pop_stream_type_coins);
		// Highlights the button for the current mSource before the popup opens.
		setButtons(btnPopAll, btnPopConsumption, btnPopRecharge, btnPopCoins);
		btnPopAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing the filter that is already active returns early: no reload happens and
				// the popup stays open.
				if(Util.isStringEmpty(mSource)){
					return ;
				}
				mSource = "";
				setButtons(btnPopAll, btnPopConsumption, btnPopRecharge, btnPopCoins);
				// Setting the flag to 1 lets getData pass its gate. getData then resets the page
				// to 1 and switches to replace mode.
				RefreshControll.accountRefreshAction = 1 ;
				getData();
				mPopStreamTypeSelect.dismiss();
			}
		});
		btnPopConsumption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(mSource)){
					return ;
				}
				mSource = "1";
				setButtons(btnPopAll, btnPopConsumption, btnPopRecharge, btnPopCoins);
				RefreshControll.accountRefreshAction = 1 ;
				getData();
				mPopStreamTypeSelect.dismiss();
			}
		});
		btnPopRecharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("2".equals(mSource)){
					return ;
				}
				mSource = "2";
				setButtons(btnPopAll, btnPopConsumption, btnPopRecharge, btnPopCoins);
				RefreshControll.accountRefreshAction = 1 ;
				getData();
				mPopStreamTypeSelect.dismiss();
			}
		});
		btnPopCoins.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("3".equals(mSource)){
					return ;
				}
				mSource = "3";
				setButtons(btnPopAll, btnPopConsumption, btnPopRecharge, btnPopCoins);
				RefreshControll.accountRefreshAction = 1 ;
				getData();
				mPopStreamTypeSelect.dismiss();
			}
		});
		// Passing true makes the popup focusable, so a touch outside it dismisses it.
		mPopStreamTypeSelect = new PopupWindow(selectStreamType,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopStreamTypeSelect.setBackgroundDrawable(new ColorDrawable(0x55000000));
		mPopStreamTypeSelect.setAnimationStyle(R.style.PopupWindow_Animation_Dialog);
		mPopStreamTypeSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Reads the window attributes and writes them back unchanged.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				getWindow().setAttributes(lp);
			}
		});
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setAttributes(lp);
		// Drops the popup 50dp to the left of and 8dp below the anchor view.
		mPopStreamTypeSelect.showAsDropDown(view, -Util.dip2px(this, 50), Util.dip2px(this, 8));
		mPopStreamTypeSelect.update();
	}

	/**
	 * Turns all four buttons gray, then colors the one matching mSource blue. A value outside "",
	 * "1", "2" and "3" leaves all four gray.
	 */
	private void setButtons( Button btnPopAll,  Button btnPopConsumption,  Button btnPopRecharge, Button btnPopCoins){
		btnPopAll.setTextColor(getResources().getColor(R.color.common_text_gray_color));
		btnPopConsumption.setTextColor(getResources().getColor(R.color.common_text_gray_color));
		btnPopRecharge.setTextColor(getResources().getColor(R.color.common_text_gray_color));
		btnPopCoins.setTextColor(getResources().getColor(R.color.common_text_gray_color));
		if(Util.isStringEmpty(mSource)){
			btnPopAll.setTextColor(getResources().getColor(R.color.common_text_blue_color));
		}else if("1".equals(mSource)){
			btnPopConsumption.setTextColor(getResources().getColor(R.color.common_text_blue_color));
		}else if("2".equals(mSource)){
			btnPopRecharge.setTextColor(getResources().getColor(R.color.common_text_blue_color));
		}else if("3".equals(mSource)){
			btnPopCoins.setTextColor(getResources().getColor(R.color.common_text_blue_color));
		}
	}

	@Override protected void responseNoMoreData(Message m) {
		// Ends the pull animation when the base class reports there is no more data.
		super.responseNoMoreData(m);
		mLstViewReshRecord.onRefreshComplete();

	}
}
