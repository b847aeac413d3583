/*
 * Lists the user's coupons that can no longer be used, page by page, in a pull-to-refresh list.
 * Every load goes through PAction.getMyCoupon with the user id, the page number in mPageNumber1
 * and the fixed type "1". The reply arrives in responseJSONTaskMsg, which either replaces mList
 * (when mIsRefresh is set) or appends to it, then redraws CouponAdapter and stops the pull
 * spinner. Pull-down and update() go back to page 1 in replace mode, pull-up moves to the next
 * page in append mode, and a failed coupon reply steps the page back. Views must be built in
 * initViews before any reply arrives, since the reply handler uses mLvCoupon.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

/**
 * 已失效的电子券
 */
public class UIMyUsedCouponFragment extends UIParentFragment implements View.OnClickListener {
	private View mView;
	private PullToRefreshListView mLvCoupon;
	/**
	 * Page to request next; starts at 1 and is set back to 1 by pull-down and update().
	 */
	private int mPageNumber1 = 1;
	public CouponAdapter mAdapter;
	private List<Coupon> mList = new ArrayList<Coupon>();
	/**
	 * True when the next coupon reply should replace mList rather than be appended to it.
	 */
	private boolean mIsRefresh = true;
	private int mNoMoreData = 0;
	@SuppressLint("HandlerLeak")
	private Handler	handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == mNoMoreData ){
				
				mLvCoupon.onRefreshComplete();
			}
			
			
		}
	};

	/**
	 * Each resume reloads from page 1 in replace mode, so the list starts fresh on returning to
	 * the screen.
	 */
	@Override
	protected void resume() {
		update();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_uimy_mycoupon_disable, container, false); 
		initView(mView);
		return mView;
	}

	@Override
	protected void stop() {
		
	}

	/**
	 * get data
	 */
	@Override
	public void initData() {
		// A new PAction bound to p_h is made on each call so that replies reach this fragment's
		// response methods. The request uses whatever page and mode were last set; after update()
		// it asks for page 1 and replaces the list.
		action = new PAction(p_h);
		action.getMyCoupon(Finals.user.getId(), ""+mPageNumber1, "1");
		
	}

	@Override
	protected void fragmentShow() {
		// Showing the fragment fetches without resetting the page or mode, so it asks again for
		// the page the last pull left in mPageNumber1.
		initData();
	}


	/**
	 * callback when update
	 */
    public void update(){
    	// Page and mode must be set before initData, which reads both.
    	mPageNumber1 = 1;
    	mIsRefresh = true;
    	initData();
    }

	@Override
	protected void fragmentHide() {
		
	}

	/**
	 * view init
	 * @param v
	 */
	public void initView(View v){
		init_able_view(v);
	}

	public void init_able_view(View v){
		
		mLvCoupon = (PullToRefreshListView)v.findViewById(R.id.list_coupon_disable);
		TextView noView = (TextView)v.findViewById(R.id.tv_no_data);
		noView.setText("口袋空空\n随时关注示例平台最新活动\n领取积分");
		// The list shows this text whenever the adapter has no rows, such as before the first
		// reply or after an empty one.
		mLvCoupon.setEmptyView(noView);
		// BOTH turns on the pull-down gesture (reload) and the pull-up gesture (next page).
		mLvCoupon.setMode(PullToRefreshBase.Mode.BOTH);

		mLvCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				mIsRefresh = true;
				mPageNumber1 = 1;
				action.getMyCoupon(Finals.user.getId(), ""+mPageNumber1, "1");
			}

			//加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with page 1 shown, pulling up asks for page 2, and mIsRefresh false
				// makes its coupons append below page 1's.
				mPageNumber1 = mPageNumber1+1;
				
				mIsRefresh = false;
				action.getMyCoupon(Finals.user.getId(), ""+mPageNumber1, "1");
			
				
			}
		});
		
		
		// The adapter is created once and reused if the views are built again. It reads mList
		// directly, so only notifyDataSetChanged is needed after mList changes.
		if(mAdapter==null){
			mAdapter = new CouponAdapter();
		}
		mLvCoupon.setAdapter(mAdapter);
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back :
			getActivity().finish();
			break;
		}	
		
	}
	
/**
 * Draws each coupon of mList in a greyed-out style. Rows are recycled through the ViewHolder kept
 * in each row's tag.
 */
private class CouponAdapter extends BaseAdapter{
	ViewHolder holder = null; 
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the coupon; code that needs the coupon reads mList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView( int position,  View view, ViewGroup parent) {
		
		// The background and the grey colours of the value and condition are set only when a row
		// is first inflated; recycled rows keep them.
		if(view == null){
			holder = new ViewHolder();
			
			LayoutInflater flater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = flater.inflate(R.layout.adapter_coupon, null);
			holder.tvName = (TextView)view.findViewById(R.id.tv_coupon_name);
			holder.tvLimitDate = (TextView)view.findViewById(R.id.tv_coupon_limit_date);
			holder.tvValue = (TextView)view.findViewById(R.id.tv_coupon_right);
			holder.lyRoot = (LinearLayout)view.findViewById(R.id.ly_root);
			holder.ivDisable = (ImageView)view.findViewById(R.id.iv_disable);
			holder.lyRoot.setBackgroundResource(R.drawable.coupon_bg_disable);
			holder.tvUseCondtion = (TextView)view.findViewById(R.id.tv_coupon_limit_condtation);
			//  设置颜色
			
			holder.tvValue.setTextColor(Color.rgb(174, 174, 174));
			holder.tvUseCondtion.setTextColor(Color.rgb(174, 174, 174));
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
			
		}
		
		Coupon coupon = mList.get(position);
		holder.tvName.setTextColor(Color.rgb(174, 174, 174));
		holder.tvName.setText(coupon.getUsetype());
		
		String rq1 = coupon.getStartdate();
		String rq2 = coupon.getEnddate();
		StringBuffer sf = new StringBuffer("有效期限 ");
		// A missing or empty start or end date shows "不限" (unlimited). Otherwise the text is "有效期限
		// A-B" with the two dates.
		if (rq1 == null || "".equals(rq1)||rq2 == null || "".equals(rq2))
			sf.append("不限");
		else {
			sf.append(rq1);
			sf.append("-");
			sf.append(rq2);
		}
		holder.tvLimitDate.setTextColor(Color.rgb(174, 174, 174));
		holder.tvLimitDate.setText(sf.toString());
		String val = coupon.getUsefee();
		String renmingbiValue = "\u00A5 " + val;
		// Example: usefee "20" gives "¥ 20". Span 0..1 draws the yen sign at 80px, and span 2..4
		// (length + 2) draws "20" at 150px, leaving the space unstyled.
		if (!Util.isStringEmpty(val) && holder.tvValue != null) {
			SpannableString numTv = new SpannableString(renmingbiValue);
			numTv.setSpan(new AbsoluteSizeSpan(80), 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// val is known to be non-null and non-empty here.
			int valLen = val.length()+2;
			numTv.setSpan(new AbsoluteSizeSpan(150), 2, valLen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvValue.setText(numTv);
		}
		
		//3-已使用
		if("3".equals(coupon.getStatus())){
			// Status "3" (used) gets the used stamp; any other status gets the expired stamp.
			holder.ivDisable.setImageResource(R.drawable.pic_coupon_use);
		}else{
			holder.ivDisable.setImageResource(R.drawable.pic_coupon_lose);
		}
		holder.tvUseCondtion.setText(coupon.getUselimit());
		
		return view;
	}
	

		
}
 

	
	/**
	 * 获取数据，消息处理
	 * */
	@Override
	protected void responseJSONTaskMsg(Message msg){
		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		// what 100 marks a successful reply, and arg1 10044 identifies the coupon list request.
		// Other request codes only hide the dialog.
		if (msg.what ==100) {
			
			if (msg.arg1 == 10044) {//获取优惠劵
				// In replace mode the old rows are dropped before the new page is added, so a null
				// or empty page leaves the list empty.
				if(mIsRefresh &&mList!=null
						){
					mList.clear();
				}
				Response response = (Response) msg.obj;
				List<Coupon> tempList = response.listCoupon;
				if(tempList!=null && tempList.size()>0 ){
					mList.addAll(tempList);
				}
				
				if (mAdapter!=null) {
					mAdapter.notifyDataSetChanged();
				}
				// The spinner is stopped here on success and in the error branch on failure.
				mLvCoupon.onRefreshComplete();
				
			} 
		} else {
			if (msg.arg1 == 10044) {
				// A failed request undoes the page step so the next pull-up asks for the same page
				// again; a failure on page 3 goes back to 2. A failed pull-down goes from 1 to 0,
				// so the next pull-up asks for page 1.
				this.mPageNumber1--;
				if(this.mPageNumber1<0)this.mPageNumber1=0;
				mLvCoupon.onRefreshComplete();
				
			}
			// Calls the parent's error handling directly, not this class's override.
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
		// Message what 99 cancels the request in progress, if an action exists.
		if(msg.what==99){
			if(action!=null){
				action.canlce();
			}
		}
	}
	
	
	/**
	 * Holds the row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tvValue;
		TextView tvName;
		TextView tvLimitDate;
		TextView tvUseCondtion;
		LinearLayout lyRoot;
		ImageView ivDisable;
	}
}
