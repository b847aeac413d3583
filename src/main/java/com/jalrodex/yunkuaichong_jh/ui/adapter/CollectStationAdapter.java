/*
 * Fills the saved-stations list, where each row is a station item wrapped with a delete view in a
 * SwipeItemLayout and cached through a ViewHolder in the row's tag. Binding shows name, address
 * and logo, and builds free/total text for DC and AC piles. It also computes distance from the
 * coordinates held in Finals and toggles the discount-price and parking parts. Navigation taps go
 * to tryNav with the station coordinates, and delete taps ask the host activity to cancel the
 * collection by station id. The context passed in is cast to Activity and to
 * CollectStationsActivity by these handlers.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_view.activities.CollectStationsActivity;
import com.jalrodex.yunkuaichong_jh.ui.charging.UISearchStationResult;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIStations;
import com.jalrodex.yunkuaichong_jh.ui.pubView.SwipeItemLayout;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

public class CollectStationAdapter extends BaseAdapter {
	private static final String TAG = "StationAdapter";

	private Context mContext;

	private ArrayList<StationBean> mLstStation;

	private DisplayImageOptions mImgOptions;

	class ViewHolder {
		public FrameLayout fyNav;
		public TextView tvName, tvAddress, tvIdlePileNum, tvDistance;
		public ImageView ivLogo;
		TextView tvParking, tvOrginPrice, tvDiscountPrice, tvLimit, tvOrginPriceFlag;
		LinearLayout lyExtra;

		TextView tvDel;
	}

	private LayoutInflater inflater = null;

	public CollectStationAdapter(Context con, ArrayList<StationBean> lst) {
		this.mContext = con;
		this.mLstStation = lst;
		inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One options object serves every row: logos are decoded as RGB_565, cached on disk but
		// not in memory, and oriented from EXIF data.
		mImgOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return mLstStation == null ? 0 : mLstStation.size();
	}

	@Override
	public Object getItem(int pos) {
		// Unlike getCount, there is no range check here; a pos outside the list throws from
		// ArrayList.get.
		return mLstStation != null ? mLstStation.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_station_list_item, null);
			View delView = LayoutInflater.from(mContext).inflate(R.layout.item_delete, null);
			// The row view handed back to the list is this wrapper, so a recycled convertView is a
			// wrapper whose tag holds the holder set below.
			convertView = new SwipeItemLayout(contentView, delView, null, null);

			holder.tvName = (TextView) convertView.findViewById(R.id.tv_station_item_name);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_station_item_address);
			holder.tvIdlePileNum = (TextView) convertView.findViewById(R.id.tv_station_item_pile_idle_num);

			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_station_item_distance);
			holder.fyNav = (FrameLayout) convertView.findViewById(R.id.fy_navigation);

			holder.lyExtra = (LinearLayout) convertView.findViewById(R.id.ly_extra);
			holder.tvParking = (TextView) convertView.findViewById(R.id.tv_parking);
			holder.tvLimit = (TextView) convertView.findViewById(R.id.tv_limit);

			holder.tvDel = (TextView) convertView.findViewById(R.id.delete_action);

			holder.tvOrginPrice = (TextView) convertView.findViewById(R.id.tv_orgin_price);
			holder.tvDiscountPrice = (TextView) convertView.findViewById(R.id.tv_discount_price);
			holder.tvOrginPriceFlag = (TextView) convertView.findViewById(R.id.tv_orgin_price_flag);
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_station_item_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		StationBean station = mLstStation.get(pos);
		holder.tvName.setText(station.getsName());

		holder.tvAddress.setText(station.getAddress());
		String logoUrl = station.getAppLogoImg();
		// An empty logo URL hides the image, so a recycled row does not keep showing the previous
		// station's logo.
		if (!Util.isStringEmpty(logoUrl)) {
			holder.ivLogo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(logoUrl, holder.ivLogo, mImgOptions);
		} else {
			holder.ivLogo.setVisibility(View.GONE);
		}

		String alternativePileFreeNum = station.getFreeAlternativeCount();
		String directPileFreeNum = station.getFreeDirectCount();
		int freeAlternative = 0, freeDirect = 0;
		// Free counts default to 0 and are parsed with Integer.valueOf, which throws
		// NumberFormatException on non-numeric text.
		if (!Util.isStringEmpty(alternativePileFreeNum)) {
			freeAlternative += Integer.valueOf(alternativePileFreeNum);
		}
		if (!Util.isStringEmpty(directPileFreeNum)) {
			freeDirect += Integer.valueOf(directPileFreeNum);
		}

		String alternativePileNum = station.getAlternativeCount();
		String directPileNum = station.getDirectCount();
		// Totals default to "0", and a pile type whose total is "0" is left out of the text
		// entirely.
		if (Util.isStringEmpty(alternativePileNum)) {
			alternativePileNum = "0";
		}
		if (Util.isStringEmpty(directPileNum)) {
			directPileNum = "0";
		}
		StringBuffer sb = new StringBuffer("空闲电桩:");
		// Example: a direct total of "4" with free "1" and an AC total of "0" gives 空闲电桩:直流(1/4)
		// with the AC part dropped. Two spaces separate DC from AC when both appear.
		if (!Util.isStringEmpty(directPileNum) && !"0".equals(directPileNum)) {

			sb.append("直流(");
			sb.append(freeDirect);
			sb.append("/");
			sb.append(directPileNum);
			sb.append(")  ");
		}
		if (!Util.isStringEmpty(alternativePileNum) && !"0".equals(alternativePileNum)) {
			sb.append("交流(");
			sb.append(freeAlternative);
			sb.append("/");
			sb.append(alternativePileNum);
			sb.append(")");
		}
		holder.tvIdlePileNum.setText(sb.toString());

		final String stationName = station.getsName();

		StringBuffer sbDistance = new StringBuffer();
		// A missing coordinate stays 0, and a malformed one throws NumberFormatException from
		// Double.valueOf.
		String sLongitude = station.getLongitude();
		double longitude = 0;
		if (!Util.isStringEmpty(sLongitude)) {
			longitude = Double.valueOf(sLongitude);
		}
		String sLatitude = station.getLatitude();
		double latitude = 0;
		if (!Util.isStringEmpty(sLatitude)) {
			latitude = Double.valueOf(sLatitude);
		}

		// The distance from the point in Finals.Lbsy/Lbsx to the station is divided by 1000 and
		// labeled km; for example, 2345 becomes 2.345 before formatting. A result of 0 or less
		// leaves the distance text empty.
		double dis = Util.calculateDistance(Finals.Lbsy, Finals.Lbsx, latitude, longitude);
		if (dis > 0) {
			sbDistance.append(Util.formatWith2Point(dis / 1000));
			sbDistance.append("km");
		}
		holder.tvDistance.setText(sbDistance.toString());
		final double dlo = longitude;
		final double dla = latitude;
		holder.fyNav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String clsName = mContext.getClass().getName();
				if (!Util.isStringEmpty(clsName) && clsName.contains("UISearchStationResult")) {
					UISearchStationResult activity = (UISearchStationResult) mContext;
					if (activity != null) {
						activity.startNavigate(stationName, dlo, dla);
					}
				} else if (!Util.isStringEmpty(clsName) && clsName.contains("UIStations")) {
					UIStations activity = (UIStations) mContext;
					if (activity != null) {
						activity.startNavigate(stationName, dlo, dla);
					}
				}
			}
		});

		String serviceLimit = station.getServiceObject();

		holder.tvLimit.setText(serviceLimit);

		String originPrice = station.getOriginalPrice();
		String discountPrice = station.getDiscountPrice();

		// The discount shows only when it is non-empty and differs from the original price. The
		// comparison is on the strings, so "1.0" and "1.00" count as different.
		if (Util.isStringEmpty(discountPrice) || discountPrice.equals(originPrice)) {
			holder.tvDiscountPrice.setVisibility(View.GONE);
			holder.tvOrginPriceFlag.setVisibility(View.GONE);
			// Flags are reset because a recycled row may still carry the strike-through set in the
			// discounted branch. setFlags(0) also clears anti-aliasing, which the other branch
			// sets again.
			holder.tvOrginPrice.getPaint().setFlags(0);
			holder.tvOrginPrice.setText(originPrice + "元");
		} else {
			holder.tvDiscountPrice.setVisibility(View.VISIBLE);
			holder.tvOrginPriceFlag.setVisibility(View.VISIBLE);
			holder.tvDiscountPrice.setText(discountPrice + "元");
			holder.tvOrginPrice.setText(originPrice + "元");
			// setFlags overwrites all paint flags, so anti-aliasing is added back together with
			// the strike-through on the original price.
			holder.tvOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}

		String parkRemark = station.getParkRemark();
		// The extra section holding the parking remark is shown only when the remark is non-empty.
		if (!Util.isStringEmpty(parkRemark)) {
			holder.lyExtra.setVisibility(View.VISIBLE);
			if (!Util.isStringEmpty(parkRemark)) {
				holder.tvParking.setText(parkRemark);
				holder.tvParking.setVisibility(View.VISIBLE);
			} else {
				holder.tvParking.setVisibility(View.GONE);
			}
		} else {
			holder.lyExtra.setVisibility(View.GONE);
		}

		// setFlags-style replacement applies to listeners too: setOnClickListener keeps one
		// listener per view, so this one, set last, handles navigation taps. It casts the context
		// to Activity and passes longitude, then latitude, to tryNav.
		holder.fyNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tryNav((Activity) mContext, dlo, dla);
			}
		});

		holder.tvDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The delete action sits in the swipe-revealed view. It casts the context to
				// CollectStationsActivity, so any other context throws ClassCastException, and it
				// passes the id of the station bound to the row at this moment.
				CollectStationsActivity activity = (CollectStationsActivity) mContext;
				if (activity != null) {
					activity.cancelCollection(station.getId());
				}
			}
		});

		return convertView;
	}

	/**
	 * 尝试进行导航
	 */
	private void tryNav(Activity activity, double des_longitude, double des_latitude) {
		// Does nothing if MyApplication.getInstance() returns null; otherwise the activity and the
		// destination longitude and latitude go to its startNavigate.
		if (MyApplication.getInstance() != null) {
			MyApplication.getInstance().startNavigate(activity, des_longitude, des_latitude, 0);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		};
	};

}
