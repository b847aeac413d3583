/*
 * Shows the coupons of the user in Finals.user in a pull-to-refresh list that loads more in both
 * directions. Each show or resume resets to page 1 and sends getMyCoupon through a fresh PAction.
 * The reply arrives in responseJSONTaskMsg, which either replaces or extends mList depending on
 * mIsRefresh and then redraws through CouponAdapter. mPageNumber0 and mIsRefresh are state shared
 * by both paths: the pull listeners set them before each request, and the response handler reads
 * them afterwards.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.Coupon;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParentFragment;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.List;

public class UIMyCouponFragment extends UIParentFragment implements
		View.OnClickListener {
	private View mView;
	private TextView mTvRule;
	private PullToRefreshListView mLvCoupon;
	public CouponAdapter mAdapter;
	/**
	 * 1-based page sent with each coupon request; pull-up advances it and a failed coupon reply
	 * steps it back.
	 */
	private int mPageNumber0 = 1;
	private List<Coupon> mList = new ArrayList<Coupon>();
	/**
	 * True when the next coupon reply should replace mList (page 1), false when it should be
	 * appended after the rows already shown.
	 */
	private boolean mIsRefresh = true;
	/**
	 * Message code the handler treats as the end of loading; its value is 0.
	 */
	private int mNoMoreData = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Only ends the list's refresh animation for messages whose what equals mNoMoreData; other
		// codes are ignored.
		public void handleMessage(Message msg) {

			if (msg.what == mNoMoreData) {
				mLvCoupon.onRefreshComplete();
			}

		};
	};

	@Override
	protected void fragmentHide() {

	}

	@Override
	protected void resume() {
		// Each resume reloads from page 1, so returning to the fragment drops any pages loaded by
		// pulling up.
		update();
	}

	@Override
	protected void stop() {

	}

	@Override
	protected View initViews(LayoutInflater inflaterfrom, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflaterfrom.inflate(R.layout.activity_uimy_mycoupon, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void initData() {
		// A new PAction bound to p_h is made on every call, replacing the one the pull listeners
		// and responseOtherMsg use; the trailing "0" is passed unchanged on every coupon request
		// in this class.
		this.action = new PAction(p_h);
		// getCouponList
		this.action.getMyCoupon(Finals.user.getId(), mPageNumber0 + "", "0");
	}

	@Override
	protected void fragmentShow() {
		initData();
	}

	/**
	 * @description 更新数据:通过思否可以再次访问网络
	 */
	public void update() {
		mPageNumber0 = 1;
		// Set before the request so the reply clears the list instead of appending to the old
		// rows.
		mIsRefresh = true;
		fragmentShow();
	}

	/**
	 * 初始化组件
	 * @param view
	 */
	public void initView(View view) {

		// ----------------init_view----------------------
		init_able_view(view);

	}

	public void init_able_view(View view) {

		mTvRule = (TextView) view.findViewById(R.id.tv_coupon_rule);
		mTvRule.setOnClickListener(this);

		mLvCoupon = (PullToRefreshListView) view
				.findViewById(R.id.list_coupon);
		TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
		// The list shows this view whenever the adapter has no rows.
		tvNoData.setText("口袋空空\n随时关注示例平台最新活动\n领取积分");
		mLvCoupon.setEmptyView(tvNoData);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		mLvCoupon.setMode(PullToRefreshBase.Mode.BOTH);
		mLvCoupon
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPageNumber0 = 1;
						mIsRefresh = true;
						action.getMyCoupon(Finals.user.getId(), mPageNumber0
								+ "", "0");
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request; if the reply fails,
						// responseJSONTaskMsg decrements it again so the next pull-up asks for the
						// same page.
						mPageNumber0++;
						mIsRefresh = false;
						action.getMyCoupon(Finals.user.getId(), mPageNumber0
								+ "", "0");
					}

				});
		// The adapter is kept across view re-creation, so it keeps reading the same mList.
		if (mAdapter == null) {
			this.mAdapter = new CouponAdapter();
		}
		mLvCoupon.setAdapter(mAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			UIMyCouponFragment.this.getActivity().finish();
			break;

		case R.id.tv_coupon_rule:
			Bundle bundle = new Bundle();
			// The help_type value 6 is handed to UIHelpDetail unchanged.
			bundle.putInt("help_type", 6);
			jumpToPage(UIHelpDetail.class, bundle, false);
			break;

		default:
			break;
		}

	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		// what 100 marks a successful reply and arg1 10044 the coupon request; other request codes
		// are ignored here.
		if (msg.what == 100) {
			if (msg.arg1 == 10044) {//获取优惠券
				Response response = (Response) msg.obj;
				List<Coupon> coupons = response.listCoupon;
				// For example, after pulling up to page 2, mIsRefresh is false, so page 2's
				// coupons are appended after page 1's.
				if (mIsRefresh) {
					mList.clear();
				}
				// An empty or missing page leaves the list unchanged, or empty if it was just
				// cleared for a refresh.
				if (coupons != null && coupons.size() > 0) {
					mList.addAll(coupons);
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				// Called on each coupon reply so the pull indicator stops.
				mLvCoupon.onRefreshComplete();
			}

		} else {
			if (msg.arg1 == 10044) {
				mLvCoupon.onRefreshComplete();
				// Undoes the pull-up increment: a failed page 3 returns the counter to 2. A failed
				// refresh takes it from 1 to 0, the lowest value kept.
				mPageNumber0--;
				if (mPageNumber0 < 0) {
					mPageNumber0 = 0;
				}
			}
			// Calls the parent's error handling directly, so the override below, with its own
			// onRefreshComplete and hideProgressDialog, does not run here.
			super.responseErrorMsg(msg);
		}

		hideProgressDialog();
	}

	@Override
	protected void responseCancleMsg(Message msg) {
		super.responseCancleMsg(msg);
	}

	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		mLvCoupon.onRefreshComplete();
		hideProgressDialog();
	}

	@Override
	protected void responseOtherMsg(Message msg) {
		super.responseOtherMsg(msg);
		switch (msg.what) {
		// what 99 cancels the pending request of the current PAction, if there is one.
		case 99: {
			if (this.action != null) {
				this.action.canlce();
			}
		}
			break;
		default:
			break;
		}
	}

	private class CouponAdapter extends BaseAdapter {
		ViewHolder holder = null;

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the coupon.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Row views are inflated once and reused, with the ViewHolder kept in the tag. holder
			// is a field, so it points at the row bound by the latest getView call.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.adapter_coupon, null);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_coupon_name);
				holder.tvLimitDate = (TextView) convertView
						.findViewById(R.id.tv_coupon_limit_date);
				holder.tvValue = (TextView) convertView
						.findViewById(R.id.tv_coupon_right);
				holder.lyRoot = (LinearLayout) convertView
						.findViewById(R.id.ly_root);
				holder.ivDisable = (ImageView) convertView
						.findViewById(R.id.iv_disable);
				// These two settings are applied only when the row is created; later bindings do
				// not change them.
				holder.ivDisable.setVisibility(View.INVISIBLE);
				holder.tvUseCondtion = (TextView) convertView
						.findViewById(R.id.tv_coupon_limit_condtation);
				holder.tvValue.setTextColor(getResources().getColor(
						R.color.common_text_blue_color));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Coupon coupon = mList.get(position);
			holder.tvName.setText(coupon.getUsetype());
			String startDate = coupon.getStartdate(), endDate = coupon
					.getEnddate();
			StringBuffer buffer = new StringBuffer();
			buffer.append("有效期限 ");
			// Both dates must be non-null and non-empty to show a range such as "有效期限 start-end";
			// if either is missing, the text ends in "不限".
			if (startDate != null && !"".equals(startDate) && endDate != null
					&& !"".equals(endDate)) {
				buffer.append(startDate);
				buffer.append("-");
				buffer.append(endDate);
			}else{
				buffer.append("不限");
			}
			holder.tvLimitDate.setText(buffer.toString());

			String fee = coupon.getUsefee();
			// moneyStr always starts with "¥ "; the value is only drawn when the fee is present.
			String moneyStr = "¥ " + fee;
			if (fee != null) {
				if (holder.tvValue != null) {
					SpannableString ss = new SpannableString(moneyStr);
					AbsoluteSizeSpan span = new AbsoluteSizeSpan(80);
					// Spans assume the layout "¥ " + fee: index 0 is the symbol at 80px, index 1
					// the space, and the fee runs from 2 to fee.length() + 2 at 150px, e.g. fee
					// "10" spans 2..4 in "¥ 10".
					ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The 150px span covers exactly fee.length() characters after "¥ ", so its end
					// equals the string length.
					AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(150);
					ss.setSpan(span1, 2, fee.length() + 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tvValue.setText(ss);
				}
			}
			holder.tvUseCondtion.setText(coupon.getUselimit());

			return convertView;
		}

	}

	/**
	 * holder
	 */
	class ViewHolder {
		TextView tvName, tvLimitDate, tvValue, tvUseCondtion;
		LinearLayout lyRoot;
		ImageView ivDisable;
	}

}
