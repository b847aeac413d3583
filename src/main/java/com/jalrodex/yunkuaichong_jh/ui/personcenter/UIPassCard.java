/*
 * Shows the user's parking pass card for service points, sized to the screen width. create() sets
 * the layout, then initViews finds the views and resizes the card, then initData fills it from
 * Finals.user. With no logged-in user the layout stays as inflated. A bound status of "3" shows
 * the plate number and phone on the normal card; any other status shows the disabled card with a
 * bottom link to the vehicle binding screen, and the top bar action opens the station list with
 * the "is_discount" flag.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.new_view.activities.BindCarAddActivity;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIStations;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

/**
 * 类名: UIPassCard
 * 功能描述: 网点停车通行证
 */
public class UIPassCard extends UIParent  implements View.OnClickListener{

	private LinearLayout mLyPassNormal;
	private TextView mTvPassNo,mTvPassCardNo,mTvPassDisable,mTvBottom;
	private View mTvBottomLine;
	private RelativeLayout mRyNo;

	@Override
	protected void create() {
		setContentView(R.layout.activity_pass_card);
		initViews();
		initData();
	}

	private void initData() {
		User user=Finals.user;
		if(user==null){
			return;
		}
		// Only bound status "3" shows the active pass. The bottom link and its line become
		// invisible but keep their space in the layout.
		if("3".equals(user.getBoundStatus())){
			mRyNo.setBackgroundResource(R.drawable.ic_bg_pass_normal);
			mLyPassNormal.setVisibility(View.VISIBLE);
			mTvPassDisable.setVisibility(View.GONE);
			mTvPassNo.setText(user.getPlateNum());
			mTvPassCardNo.setText("持卡用户 : "+user.getPhone());
			mTvBottom.setVisibility(View.INVISIBLE);
			mTvBottomLine.setVisibility(View.INVISIBLE);
		}else{
			mRyNo.setBackgroundResource(R.drawable.ic_bg_pass_disable);
			mLyPassNormal.setVisibility(View.GONE);
			mTvPassDisable.setVisibility(View.VISIBLE);
			mTvBottom.setVisibility(View.VISIBLE);
			mTvBottomLine.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void destroy() {
		
		super.destroy();
	}
	@Override
	protected void resume() {
		
	}

	@Override
	protected void stop() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_action:
			Bundle bundle=new Bundle();
			// UIStations gets is_discount "Y" in its bundle.
			bundle.putString("is_discount", "Y");
			jumpToPage(UIStations.class, bundle, false);
			break;
		
		default:
			break;
		}
	}

	
	private void initViews() {
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), "网点停车通行证","适用网点");
		topBarView.setActionTextColor(getResources().getColor(R.color.common_text_blue_color));
		mRyNo=(RelativeLayout) findViewById(R.id.ry_pass_no);
		mLyPassNormal=(LinearLayout) findViewById(R.id.ly_pass_normal);
		mTvPassNo=(TextView) findViewById(R.id.tv_pass_car_no);
		mTvPassCardNo=(TextView) findViewById(R.id.tv_pass_card_no);
		mTvPassDisable=(TextView) findViewById(R.id.tv_pass_disable);
		// Must run after mRyNo is found, since it resizes that view.
		adjustLayout();
		mTvBottom=(TextView) findViewById(R.id.tv_bottom);
		mTvBottomLine=findViewById(R.id.view_bottom_line);

		mTvBottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				jumpToPage(BindCarAddActivity.class, null, false);
			}
		});
	}

	/**
	 * 按屏幕宽度调整通行证卡片尺寸，宽高比 1.69
	 * */
	 private void adjustLayout(){
			DisplayMetrics dm=new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Example: on a 1080px-wide screen where 12dp converts to 36px, the card is 1044px
			// wide and 1044 / 1.69 ≈ 617px high, with the int cast dropping the fraction.
			int wthRy=dm.widthPixels-Util.dip2px(this, 12);
			ViewGroup.LayoutParams ll=mRyNo.getLayoutParams();
			ll.width=wthRy;
			ll.height=(int) (wthRy/1.69);
			mRyNo.setLayoutParams(ll);
		
	 }
	 
}
