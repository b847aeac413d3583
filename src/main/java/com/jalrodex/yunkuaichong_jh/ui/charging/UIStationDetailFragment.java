/*
 * Shows one charging station's details as a page inside the UIStationDetail activity. initData
 * takes the station from the fragment arguments under "select_station" and fills the name,
 * distance, address, logo, pile types, opening hours, discounts and price periods once. The
 * picture carousel and location updates start only while the host activity reports index 1 as
 * current, and fragmentHide stops both. Tapping the navigation area checks GPS and passes the
 * station's coordinates to the application's navigation. Tapping the phone label asks the host
 * activity to show its chart.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PricePeriodBean;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParentLocationFragment;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CustomGallery;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

public class UIStationDetailFragment extends UIParentLocationFragment implements View.OnClickListener{
	private static final String TAG = "UIStationDetailFragment";
	
	// 整体
	private StationBean mStationBean;// 充电站对象
	/**
	 * These stay at 0.0 when the station has no latitude or longitude string, and the distance and
	 * navigation then use 0,0.
	 */
	private double mLat = 0.00d, mLong = 0.00d;// 目的地经纬度
	private TextView mTvStationName, mTvDistance, mTvAddress;
	private ImageView mIvLogo;
	private FrameLayout mFyNav;
	
	// 充电桩类型
	private TextView[] mTvPileType = new TextView[4];// 最多支持4种
	private TextView[] mTvPileTypeSep = new TextView[4];
	
	// 其他
	private TextView mTvWorkTime,mTvServiceFor, mTvParking, mTvPrivilege;
	
	// 价格
	private TextView mTvPriceFlag, mTvPrice;
	
	// 轮播图
	private RelativeLayout mRyPlay;// 轮播图容器
	private CustomGallery mCustomGallery;// 轮播图组件
    private LinearLayout indicatorLl;// 指示器容器
    private DisplayImageOptions mImgOptions;// 图片显示选项

	
	/**
	 * This value is never changed in this class, so navigation is always started with mode 0.
	 */
	private int mNavModel = 0;
	
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_station_detail, container, false);
		// The private overload binds every view field that showStationInfo and showPlay write to
		// later.
		initViews(view);
		return view;
	}

	@Override
	protected void resume() {
		// Re-running fragmentShow on resume restarts the carousel and location updates after the
		// fragment was hidden.
		fragmentShow();
	}

	@Override
	protected void pause() {
		
	}

	@Override
	protected void stop() {
		
	}

	@Override
	protected void destroy() {
		super.destroy();
	}
	
	private void initViews(View view) {
		mRyPlay = (RelativeLayout)view.findViewById(R.id.ll_sliding_play);
		mTvStationName = (TextView)view.findViewById(R.id.tv_station_item_name);
		mTvDistance = (TextView)view.findViewById(R.id.tv_station_item_distance);
		mTvAddress = (TextView)view.findViewById(R.id.tv_station_item_address);
		mFyNav = (FrameLayout)view.findViewById(R.id.fy_navigation);
		mTvPileType[0] = (TextView)view.findViewById(R.id.tv_kw0);
		mTvPileTypeSep[0] = (TextView)view.findViewById(R.id.tv_sep_kw0);
		mTvPileType[1] = (TextView)view.findViewById(R.id.tv_kw1);
		mTvPileTypeSep[1] = (TextView)view.findViewById(R.id.tv_sep_kw1);
		mTvPileType[2] = (TextView)view.findViewById(R.id.tv_kw2);
		mTvPileTypeSep[2] = (TextView)view.findViewById(R.id.tv_sep_kw2);
		mTvPileType[3] = (TextView)view.findViewById(R.id.tv_kw3);
		mTvPileTypeSep[3] = (TextView)view.findViewById(R.id.tv_sep_kw3);
		mTvWorkTime = (TextView)view.findViewById(R.id.tv_work_time);
		mTvServiceFor = (TextView)view.findViewById(R.id.tv_station_service_for);
		mTvParking = (TextView)view.findViewById(R.id.tv_station_parking);
		mTvPrivilege = (TextView)view.findViewById(R.id.tv_station_privilege);
		mIvLogo = (ImageView)view.findViewById(R.id.iv_station_item_logo);
		mTvPriceFlag = (TextView)view.findViewById(R.id.tv_price_flag);
		mTvPrice = (TextView)view.findViewById(R.id.tv_price);
		
	    mCustomGallery = (CustomGallery)view.findViewById(R.id.imagesGallery);
	    indicatorLl=(LinearLayout) view.findViewById(R.id.ll_indicator);

		mFyNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNavigate();
			}
		});

		// 轮播图容器
		ViewGroup.LayoutParams params = mRyPlay.getLayoutParams();
		params.width = Util.getScreenWidth(getActivity());		
		params.height = (int) ((params.width)/1.8);
		mRyPlay.setLayoutParams(params);
		
		// These options are used only for the logo: RGB_565 bitmaps, no memory cache, disk cache
		// on.
		mImgOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).build();
		
		TextView tvPhone = (TextView)view.findViewById(R.id.tv_station_phd);
		// setFlags replaces the paint's whole flag set with the underline flag alone.
		tvPhone.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );  
		tvPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The tap does something only when the host is UIStationDetail; any other host
				// ignores it.
				if(getActivity() instanceof UIStationDetail) {
					((UIStationDetail)getActivity()).showChart(true);
				}
			}
		});

	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
    	// If there are no arguments or no "select_station" key, mStationBean stays null and
    	// showStationInfo returns at once.
    	if(bundle!=null) {
    		if(bundle.containsKey("select_station")) {
    			mStationBean = (StationBean)bundle.getSerializable("select_station");
    		}
    	} 
    	showStationInfo();
    	// action
    	action = new PAction(p_h);   	
		
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void fragmentShow() {
		UIStationDetail detail = (UIStationDetail)getActivity();
		// Any index other than 1 skips both the carousel and location updates.
		if(detail != null && detail.getmCurrentIndex()==1) {
			showPlay(mStationBean.getPilePics());
			startLocation();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint is read back after super has stored it, so fragmentShow runs only when the page
		// becomes visible.
		if(getUserVisibleHint()) {
			fragmentShow();
		}
	}
	
	@Override
	protected void fragmentHide() {
		// The gallery is null until initViews has run, so this check guards calls made before
		// that.
		if(mCustomGallery != null) {
			mCustomGallery.stopTimer();
		}
		stopLocation();
	}
	
    public void startNavigate() {
		// With GPS off, this only calls Util.setGPSMethod and does not navigate, so the user has
		// to tap again afterwards.
		if (!Util.isGPSOpen(getActivity())) {
			Util.setGPSMethod(getActivity());
		} else {
			tryNav();
		}
	}
    
	private void tryNav() {
		if(MyApplication.getInstance() != null) {
			// Longitude is passed before latitude.
			MyApplication.getInstance().startNavigate(getActivity(), mLong, mLat, mNavModel);
		}
	}
	
	private void showStationInfo() {
		if(mStationBean == null) return;
		
		String name = mStationBean.getsName();
		String address = "";
		final String infoStr = "无优惠";
		
		// 计算坐标
		if(!Util.isStringEmpty(mStationBean.getLatitude())) {
			mLat = Double.valueOf(mStationBean.getLatitude());// 纬度-y
		}
		if(!Util.isStringEmpty(mStationBean.getLongitude())) {
			mLong = Double.valueOf(mStationBean.getLongitude());// 经度-x
		}
		
		// 求充电站到当前位置距离
		double meters =	Util.calculateDistance(Finals.Lbsy, Finals.Lbsx, mLat, mLong);
		address = mStationBean.getAddress();
		
		// 充电站名称
		mTvStationName.setText(name);
		// 充电站距离
		mTvDistance.setText(Util.formatWith2Point(meters/1000d) + "km");
		// 充电站地址
		mTvAddress.setText(address);
		
		// logo图标
		String logoImgUrl = mStationBean.getAppLogoImg();
		if(Util.isStringEmpty(logoImgUrl)) {// 没有
			mIvLogo.setVisibility(View.GONE);
		} else {
			mIvLogo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(logoImgUrl, mIvLogo, mImgOptions);
		}
		// 充电桩类型,number,number,...
		int n = 0;
		// All four slots are hidden first so that entries from an earlier call do not stay on
		// screen. INVISIBLE keeps their layout space.
		for(n = 0; n < 4; n++) {
			mTvPileType[n].setVisibility(View.INVISIBLE);
			mTvPileTypeSep[n].setVisibility(View.INVISIBLE);
		}
		String pileTypes = mStationBean.getPileTypes();
		if(!Util.isStringEmpty(pileTypes)) {
			String []types = pileTypes.split(",");
			// For example, "60,120" fills slots 0 and 1, while a list with five entries shows no
			// slot at all.
			if(types != null && types.length > 0 && types.length<=4) {
				for(n = 0; n < types.length; n++) {
					mTvPileType[n].setText(types[n]);
					mTvPileType[n].setVisibility(View.VISIBLE);
					mTvPileTypeSep[n].setVisibility(View.VISIBLE);
				}
			}
		}
		// 开放时间
		StringBuffer workTime = new StringBuffer();
		workTime.append(mStationBean.getWorkTime());
		mTvWorkTime.setText(workTime.toString());
		// 服务对象
		mTvServiceFor.setText(mStationBean.getServiceObject());
		// 停车位优惠
		String parkRemark = mStationBean.getParkRemark();
		// 电费优惠
		String discount = mStationBean.getDiscount();
		// An empty remark or discount shows the "无优惠" placeholder instead.
		mTvParking.setText(Util.isStringEmpty(parkRemark) ? infoStr : parkRemark);
		mTvPrivilege.setText(Util.isStringEmpty(discount) ? infoStr : discount);
		
		// 价格
		mTvPriceFlag.setText(mStationBean.getPriceModeLabel() + ": ");
		ArrayList<PricePeriodBean> lst = mStationBean.getPricePeriods();
		// With no price periods, only the label is updated and mTvPrice keeps its previous text.
		if(lst==null || lst.size()<1) return;
		StringBuffer sb = new StringBuffer();
		int total = lst.size();
		PricePeriodBean b;
		for(int i = 0; i < total; i++) {
			b = lst.get(i);
			// Each period becomes one line, such as "00:00~08:00  0.5+0.8元/度". Lines are joined
			// with "\n" and the last line has no trailing newline.
			sb.append(b.getStartTime() + "~" + b.getEndTime());
			sb.append("  ");
			sb.append(b.getPrice() + "+" + b.getServicePrice() + "元/度");
			if(i != total-1) {
				sb.append("\n");
			}
		}
		mTvPrice.setText(sb.toString());
	}
	
	/**
	 * 显示充电桩图片
	 */
	private void showPlay(ArrayList<String> lstUrl) {
		if(lstUrl==null || lstUrl.size()<1) {// 没有图片资源
			return;
		}
		
		// An empty URL leaves null in its slot, so the array always matches the list's length.
		String []urls = new String[lstUrl.size()];
		for(int i = 0; i < urls.length; i++) {
			if(!Util.isStringEmpty(lstUrl.get(i))) {
				urls[i] = lstUrl.get(i);
			}
		}
		// Images rotate every 5000 ms, and indicatorLl shows the checked and normal dot drawables.
		mCustomGallery.start(getActivity(), urls, 5000, indicatorLl, R.drawable.dot_checked, R.drawable.dot_normal);
	}

}
