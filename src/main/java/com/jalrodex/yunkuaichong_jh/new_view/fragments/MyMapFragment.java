/*
 * Shows charging stations as logo markers on an AMap map, with a slide-up info panel for the
 * tapped station, a city picker popup, a top filter bar and a live location dot with an accuracy
 * circle. Loading starts in getAllStations, which reads the saved city and the filter and asks
 * GetStationsPresenter for stations. The result arrives in onGetStationsSuccess, then goes through
 * updateStations and a Handler message to addAllMarkers and addOverlay, which build one marker per
 * station through loadAvatarBitmap. Each marker's snippet holds its index in mLstStationShow,
 * which the marker-click handler and the panel's buttons read back. The filter is shared with
 * other screens through MyGlobal.sFilter, and the chosen city through Finals.
 */
package com.jalrodex.yunkuaichong_jh.new_view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melvetix.utils.PreferencesUtil;
import com.melvetix.utils.TypeConvert;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_beans.NewCityBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PileKwBean;
import com.jalrodex.yunkuaichong_jh.new_model.Locater;
import com.jalrodex.yunkuaichong_jh.new_model.beans.AdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetAdBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.StationFilterBean;
import com.jalrodex.yunkuaichong_jh.new_model.listener.OnLocationListener;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetAdPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetStationsPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetSwitchParamsPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetAdView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetStationsView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetSwitchParamsView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.OnCitySelected;
import com.jalrodex.yunkuaichong_jh.new_view.views.MarqueeTextView1;
import com.jalrodex.yunkuaichong_jh.new_view.views.SelectView;
import com.jalrodex.yunkuaichong_jh.ui.adapter.CarModelAdapter;
import com.jalrodex.yunkuaichong_jh.ui.adapter.LabelAdapter1;
import com.jalrodex.yunkuaichong_jh.ui.charging.UISearchStations;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIStationDetail;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CircleImageView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.MyGridView;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.SensorEventHelper;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as AMap's LocationSource, receives fixes from Locater through OnLocationListener, and
 * reads the orientation sensor. It is also the view callback for the station, switch-parameter and
 * ad presenters.
 */
public class MyMapFragment extends BaseFragment implements
		SensorEventListener, OnLocationListener, LocationSource,
		IGetStationsView, IGetSwitchParamsView,IGetAdView{

	private static final String TAG = "MyMapFragment";
	public static final String LOCATION_MARKER_FLAG = "mylocation";
	/**
	 * Message code that makes mHandler call addAllMarkers, so marker building runs on the
	 * handler's thread after a station list arrives.
	 */
	private static final int ADD_OVERLAY = 2000;
	/**
	 * Outline of the accuracy circle: alpha 180 of 255, so a mostly opaque blue edge.
	 */
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
	/**
	 * Fill of the accuracy circle: alpha 10 of 255, a faint tint that leaves the map readable
	 * under it.
	 */
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
	private AMap mMap;
	private MyGridView mGvCarModel, mGvCities;
	/**
	 * The station marker tapped last. The click handler compares against it to tell a repeat tap
	 * from a new one. clearMarkers and addOverlay reset it to null.
	 */
	private Marker mSelectMarker;
	private TextView mTvStationName, mTvDistance, mTvAddress, mTvLimit,
			mTvAcPileNum, mTvDcPileNum, tvOrginPrice, tvDiscountPrice, mTvCity,
			tvOrginPriceFlag, mTvParking;
	private CarModelAdapter mBrandsAdapter;
	private FrameLayout mLyStation, mFyNav, mLyAdNotice;
	private LinearLayout mLyGoStation;
	private MarqueeTextView1 mTvAdNotice;
	private DisplayImageOptions mImgOptions;
	private SelectView svTop;
	private ImageView mIvCity, mIvYouhuiFlag, mIvLogo;
	private RelativeLayout mRyTop;
	private Button mBtnObjectModel0, mBtnObjectModel1, mBtnObjectModel2,
			mBtnPileModel0, mBtnPileModel1, mBtnPileModel2, mBtnPileModel3,
			mBtnPileModel4, mBtnPileModel5, btnLocation;
	private ScrollView mSvPop;
	private PopupWindow mPopWindow, mPopWindowSelectStation;
	private ImageButton tvStation, tvSearch, tvSelect;
	/**
	 * mSelectType picks which station types addOverlay draws: 0 draws all, 1 skips type "2", 2
	 * skips type "1".
	 */
	private int mSelectType = 0, mNavModel;
	private double mDestLat, mDestLong;
	private String mDestName;
	private StationFilterBean mFilter;

	private ArrayList<NewCityBean> mLstCities;
	private boolean selectCity = true; // 是否进行城市切换

	/**
	 * mLstStation keeps the last list as delivered. mLstStationShow is the list whose positions
	 * are written into marker snippets and read back on click. It is created lazily in
	 * updateStations and is refilled in place.
	 */
	private ArrayList<StationBean> mLstStation, mLstStationShow;
	/**
	 * Station markers currently on the map, filled by loadAvatarBitmap and emptied by
	 * clearMarkers. The location marker is not in this list.
	 */
	private ArrayList<Marker> markers;
	private GetStationsPresenter mStationsPresenter;
	private CityBean mCityBean;

	private LabelAdapter1 mLabelAdapter;

	/**
	 * True until the first successful fix. That fix creates the circle and the location marker and
	 * centres the map. Later fixes only move them.
	 */
	boolean isFirstLoc = true;
	/**
	 * One-shot request to fit the camera to the stations. getAllStations and the city picker set
	 * it. addOverlay consumes it, so the redraws triggered by camera moves do not refit again.
	 */
	private boolean needMoveCenter = true;
	private Circle mCircle;
	private Marker mLocMarker;
	private SensorEventHelper mSensorHelper;
	/**
	 * The listener AMap hands over in activate. While it is null (before activate or after
	 * deactivate), onLocation ignores fixes.
	 */
	private OnLocationChangedListener mListener;
	private SensorManager mSensorManager = null;
	private float mDirection = 0;
	private boolean hasReadFilter;

	/**
	 * Position in mLstStationShow of the station shown in the info panel. The marker click sets
	 * it, and the panel, go-station and navigation click handlers read it.
	 */
	private int mCurrentStationIndex;
	private TextView mTvBaseLine;

	private ArrayList<PileKwBean> mLstPileKws;

	/**
	 * Rendered marker icons keyed by "logoUrl_status", so repeat redraws skip image loading and
	 * view rendering.
	 */
	private HashMap<String, BitmapDescriptor> markerBitmap;

	/**
	 * Incremented by clearMarkers on every redraw. Image-load callbacks capture the value at
	 * request time and add no marker if it has changed since, so a late image cannot place a
	 * marker from an older pass.
	 */
	private int mOverlayGeneration;

	/**
	 * Binds the inflated layout, wires every click handler, configures the map through setUpMap
	 * and hooks the filter bar. It must run on the freshly inflated view before initData, because
	 * initData and getAllStations use mTvCity and svTop.
	 */
	private void initViews(View v) {
		mLyStation = (FrameLayout) v.findViewById(R.id.ly_pop_station_info);
		svTop = (SelectView) v.findViewById(R.id.sv_top);
		mTvStationName = (TextView) v.findViewById(R.id.tv_station_item_name);
		mTvDistance = (TextView) v.findViewById(R.id.tv_station_item_distance);
		mFyNav = (FrameLayout) v.findViewById(R.id.fy_navigation);
		mTvAddress = (TextView) v.findViewById(R.id.tv_station_item_address);
		mTvLimit = (TextView) v.findViewById(R.id.tv_limit);
		mLyGoStation = (LinearLayout) v.findViewById(R.id.ly_go_station);
		mTvAcPileNum = (TextView) v.findViewById(R.id.tv_total_ac_pile_num);
		mTvDcPileNum = (TextView) v.findViewById(R.id.tv_total_dc_pile_num);
		tvOrginPrice = (TextView) v.findViewById(R.id.tv_orgin_price);
		tvDiscountPrice = (TextView) v.findViewById(R.id.tv_discount_price);
		tvOrginPriceFlag = (TextView) v.findViewById(R.id.tv_orgin_price_flag);
		mTvParking = (TextView) v.findViewById(R.id.tv_parking);
		mRyTop = (RelativeLayout) v.findViewById(R.id.top_bar);
		mTvAdNotice = (MarqueeTextView1) v.findViewById(R.id.tv_ad_notice);
		mLyAdNotice = (FrameLayout) v.findViewById(R.id.ly_ad_notice);
		mIvYouhuiFlag = (ImageView) v.findViewById(R.id.iv_youhui_flag);
		mTvBaseLine = (TextView) v.findViewById(R.id.tv_top_bar_sep_line);
		mIvLogo = (ImageView) v.findViewById(R.id.iv_logo);

		// Both the go-station row and the panel itself open the detail page for the station at
		// mCurrentStationIndex, then close the panel. A null entry returns early and leaves the
		// panel open.
		mLyGoStation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StationBean sb = mLstStationShow.get(mCurrentStationIndex);
				if (sb != null) {
					Bundle bd = new Bundle();
					bd.putSerializable("select_station", sb);
					jumpToPage(UIStationDetail.class, bd, false);
				} else {
					return;
				}
				hideStationInfo();
			}
		});
		mLyStation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StationBean sb = mLstStationShow.get(mCurrentStationIndex);
				if (sb != null) {
					Bundle bd = new Bundle();
					bd.putSerializable("select_station", sb);
					jumpToPage(UIStationDetail.class, bd, false);
				} else {
					return;
				}
				hideStationInfo();
			}
		});
		// Navigates to the shown station. Its coordinates are parsed from strings and passed as
		// (longitude, latitude) with an empty name. startNavigate may stop early to ask for GPS,
		// but the panel is closed either way unless the entry is null.
		mFyNav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StationBean sb = mLstStationShow.get(mCurrentStationIndex);
				if (sb != null) {
					double ln = Double.valueOf(sb.getLongitude());
					double lt = Double.valueOf(sb.getLatitude());
					String sn = "";
					startNavigate(sn, ln, lt);
				} else {
					Util.tipToask(getActivity(), "充电站信息缺失");
					return;
				}
				hideStationInfo();
			}
		});

		tvStation = (ImageButton) v.findViewById(R.id.tv_stations);
		tvStation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Switches MainActivity to tab index 2. The null check covers the fragment being
				// detached from its activity.
				MainActivity main = ((MainActivity) getActivity());
				if (main != null) {
					main.selectTab(2);
				}
			}
		});

		tvSearch = (ImageButton) v.findViewById(R.id.tv_station_search);
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				jumpToPage(UISearchStations.class, null, false);
			}
		});

		tvSelect = (ImageButton) v.findViewById(R.id.tv_select);
		tvSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				popWnd();
			}
		});
		btnLocation = (Button) v.findViewById(R.id.btn_location);
		btnLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Recentres on the last known fix at the current zoom level. It does nothing
				// before the first fix. It also clears selectCity, which getAllStations passes to
				// the presenter; most other paths set the flag back to true before reloading.
				AMapLocation loc = Locater.getInstance().getLastLocation();
				if (loc == null) {
					return;
				}
				updateDefaultMap(loc.getLongitude(), loc.getLatitude());
				selectCity = false;
			}
		});

		mLyAdNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		setUpMap();
		mTvCity = (TextView) v.findViewById(R.id.tv_select_city);
		mIvCity = (ImageView) v.findViewById(R.id.iv_select_city);
		View v1 = v.findViewById(R.id.ly_top);

		v1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				popCityWnd();
			}
		});

		// Logo images are decoded as RGB_565, which uses 2 bytes per pixel instead of 4 for
		// ARGB_8888. They are cached on disk only, so repeated decodes are avoided through
		// markerBitmap rather than the memory cache.
		mImgOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.build();

		// Applying the filter bar rebuilds mFilter from its selections and reloads with a camera
		// refit. Reset empties the filter, clears the bar and publishes the empty filter globally
		// before reloading.
		svTop.init(new SelectView.OnSelecter() {

			@Override
			public void onSelect() {
				buildFilter1();
				needMoveCenter = true;
				selectCity = true;
				getAllStations();
			}

			@Override
			public void onReset() {
				mFilter.clear();
				svTop.reset();
				MyGlobal.sFilter = mFilter;
				selectCity = true;
				getAllStations();
			}
		});
	}

	/**
	 * Copies the last known position (when there is one) and the filter-bar selections into
	 * mFilter. It then stores the same object in MyGlobal.sFilter, which resume reads back.
	 */
	private void buildFilter1() {
		AMapLocation loc = Locater.getInstance().getLastLocation();
		if (loc != null) {
			mFilter.setLatitude(loc.getLatitude() + "");
			mFilter.setLongitude(loc.getLongitude() + "");
		}
		mFilter.setBrands(svTop.getBrands());
		mFilter.setObjects(svTop.getServerObject());
		mFilter.setPileKw(svTop.getKws());
		mFilter.setAreas(svTop.getAreas());
		MyGlobal.sFilter = mFilter;
	}

	/**
	 * Collections are created here, before any view exists, so presenter callbacks that clear and
	 * refill them never meet null. mLstStationShow is the exception and is created on the first
	 * updateStations.
	 */
	public MyMapFragment() {
		mFilter = new StationFilterBean();
		markers = new ArrayList<Marker>();
		mCityBean = new CityBean();
		mLstPileKws = new ArrayList<PileKwBean>();
		mLstCities = new ArrayList<NewCityBean>();
		markerBitmap = new HashMap<String, BitmapDescriptor>();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fg_main_map, container, false);
		initViews(v);
		return v;
	}

	/**
	 * Copies cached kW and city lists from MyGlobal, requests switch parameters only when no
	 * cities are cached, then loads stations and the marquee.
	 */
	@Override
	protected void initData() {
		if (MyGlobal.getPileKws() != null) {
			mLstPileKws.clear();
			mLstPileKws.addAll(MyGlobal.getPileKws());
		}
		if (MyGlobal.getCities() != null) {
			mLstCities.clear();
			mLstCities.addAll(MyGlobal.getCities());
		}
		getBrands();
		selectCity = true;
		getAllStations();
		checkMarquee();
	}

	/**
	 * Hides the banner first, so it stays hidden unless the first marquee ad has a non-empty
	 * description. Later ads in the list are not shown.
	 */
	private void checkMarquee() {
		mLyAdNotice.setVisibility(View.INVISIBLE);
		GetAdBean getagb = MyGlobal.getAds();
		if (getagb != null) {
			ArrayList<AdBean> ads = getagb.getMarquee();
			if (ads != null && ads.size() > 0) {
				String text = ads.get(0).getDescription();
				if (Util.isStringEmpty(text)) {
					mTvAdNotice.setText("");
					mLyAdNotice.setVisibility(View.INVISIBLE);
				} else {
					mTvAdNotice.setItsText(text);
					mLyAdNotice.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void fragmentShow() {
		resume();
	}

	@Override
	protected void fragmentHide() {
		pause();
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// The map comes from the child fragment map_main. If it is missing, mMap stays null and
		// all map setup below is skipped.
		FragmentManager fmg = getChildFragmentManager();
		if (fmg == null) {
			return;
		}
		SupportMapFragment mf = (SupportMapFragment) fmg
				.findFragmentById(R.id.map_main);
		if (mf != null) {
			mMap = mf.getMap();
		}

		if (mMap == null) {
			return;
		}

		UiSettings us = mMap.getUiSettings();
		us.setZoomControlsEnabled(true);

		us.setMyLocationButtonEnabled(false);

		// Lifts the map logo by 15dp, converted to pixels for the current screen density.
		us.setLogoBottomMargin(Util.dip2px(getActivity(), 15));

		// With this fragment as LocationSource, AMap calls activate and deactivate. The listener
		// from activate is what onLocation checks before drawing.
		mMap.setLocationSource(this);// 设置定位监听
		mMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		mMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		// 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
		mSensorHelper = new SensorEventHelper(getActivity());
		if (mSensorHelper != null) {
			mSensorHelper.registerSensorListener();
		}

		setupLocationStyle();
		initMapAndLocation();
	}

	/**
	 * Wires map gestures. Any touch closes the station panel, and a marker tap opens it for the
	 * tapped station.
	 */
	private void initMapAndLocation() {
		if (mMap == null) {
			return;
		}
		mMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent arg0) {

				hideStationInfo();
			}
		});
		mMap.setOnMapClickListener(new AMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {

			}
		});
		// The snippet is the station's index in mLstStationShow, written by addOverlay. Markers
		// without one, such as the location marker, return false so AMap handles them normally.
		// The panel is refilled when it is hidden or a different marker is tapped. A repeat tap on
		// the selected marker is consumed and does not move the camera.
		mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker arg0) {
				if (arg0 == null) {
					return false;
				}
				String s = arg0.getSnippet();
				if (Util.isStringEmpty(s)) {
					return false;
				}
				int sIdx = TypeConvert.toInt(s);
				StationBean sb = mLstStationShow.get(sIdx);
				
				if ((mLyStation.getVisibility() == View.GONE
						|| arg0 != mSelectMarker) && sb != null) {
					mLyStation.clearAnimation();
					Animation a = AnimationUtils.loadAnimation(
							getActivity(), R.anim.popupwindow_bottom_enter);
					mLyStation.startAnimation(a);
					mLyStation.setVisibility(View.VISIBLE);
					MyGlobal.needShowChargingStatus = false;
					showChargingStauts();
					mTvStationName.setText(sb.getsName());
					StringBuffer distance = new StringBuffer();
					double lng = 0, lat = 0;
					if (!Util.isStringEmpty(sb.getLongitude())) {
						lng = Double.valueOf(sb.getLongitude());
					}
					if (!Util.isStringEmpty(sb.getLatitude())) {
						lat = Double.valueOf(sb.getLatitude());
					}
					// Straight-line distance from Finals.Lbsy/Lbsx to the station, converted from
					// metres to km. For example, 12345 m gives 12.345 before formatWith2Point. A
					// result of 0 or less (for example with missing coordinates) leaves the text
					// empty.
					double dis = Util.calculateDistance(Finals.Lbsy, Finals.Lbsx, lat,lng);
					if (dis > 0) {
						distance.append(Util.formatWith2Point(dis / 1000));
						distance.append("km");
					}
					mTvDistance.setText(distance.toString());
					mTvAddress.setText(sb.getAddress());
					mTvLimit.setText(sb.getServiceObject());
					String flag = sb.getStationStatus();
					// Statuses "2" and "4" show the discount flag, the same statuses that get the
					// discount badge on the map icon in loadAvatarBitmap.
					if ("2".equals(flag) || "4".equals(flag)) {
						// 有优惠
						mIvYouhuiFlag.setVisibility(View.VISIBLE);
					} else {
						// 无优惠
						mIvYouhuiFlag.setVisibility(View.GONE);
					}
					String logoUrlWhite = sb.getAppLogoWhiteImg();
					if (!Util.isStringEmpty(logoUrlWhite)) {
						mIvLogo.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(logoUrlWhite,
								mIvLogo, mImgOptions);
					} else {
						mIvLogo.setVisibility(View.GONE);
					}

					String acCount = sb.getAlternativeCount();
					String dcCount = sb.getDirectCount();
					// The AC line is "交流 free/total". The two-character prefix plus its space make
					// 3 characters, so the colour span starts at 3 and covers the free count. For
					// example, "交流 5/10" colours index 3 to 4, the "5". An empty free count is
					// measured as "0", one character. A missing or "0" total hides the line.
					if (Util.isStringEmpty(acCount) || "0".equals(acCount)) {
						mTvAcPileNum.setVisibility(View.GONE);
					} else {
						String acInfo = "交流 "+ sb.getFreeAlternativeCount()+"/"+acCount;
						String freeAc = sb.getFreeAlternativeCount();
						if (Util.isStringEmpty(freeAc)) {
							freeAc = "0";
						}
						mTvAcPileNum.setVisibility(View.VISIBLE);
						SpannableString ss = new SpannableString(acInfo);
						ForegroundColorSpan gfs = new ForegroundColorSpan(
								Color.rgb(0, 170, 208));
						ss.setSpan(gfs, 3, 3 + (freeAc.length()),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mTvAcPileNum.setText(ss);
					}
					// The DC line follows the same layout and span rule as the AC line.
					if (Util.isStringEmpty(dcCount) || "0".equals(dcCount)) {
						mTvDcPileNum.setVisibility(View.GONE);
					} else {
						String dcInfo = "直流 "+ sb.getFreeDirectCount()+"/"+dcCount;
						String freeDc = sb.getFreeDirectCount();
						if (Util.isStringEmpty(freeDc)) {
							freeDc = "0";
						}
						mTvDcPileNum.setVisibility(View.VISIBLE);
						SpannableString ss = new SpannableString(dcInfo);
						ForegroundColorSpan gfs = new ForegroundColorSpan(
								Color.rgb(0, 170, 208));
						ss.setSpan(gfs, 3, 3 + (freeDc.length()),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mTvDcPileNum.setText(ss);
					}

					// 显示价格
					String priceLabel = sb.getPriceModeLabel();
					String orginPrice = sb.getOriginalPrice();
					String discountPrice = sb.getDiscountPrice();
					// With no discount, or a discount equal to the original, one price is shown.
					// Flags are set to 0 to remove any strike-through left from an earlier
					// station. Otherwise the discounted price carries the label and the original
					// is struck through.
					if (Util.isStringEmpty(discountPrice)
							|| discountPrice.equals(orginPrice)) {
						tvDiscountPrice.setVisibility(View.GONE);
						tvOrginPriceFlag.setVisibility(View.GONE);
						tvOrginPrice.getPaint().setFlags(0);
						tvOrginPrice.setText(priceLabel
								+ " :" + orginPrice + "元");
					} else {
						tvDiscountPrice.setVisibility(View.VISIBLE);
						tvOrginPriceFlag.setVisibility(View.VISIBLE);
						tvDiscountPrice.setText(priceLabel
								+ " :" + discountPrice + "元");
						tvOrginPrice.setText(orginPrice + "元");
						tvOrginPrice.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG
										| Paint.ANTI_ALIAS_FLAG);
					}

					String parkRemark = sb.getParkRemark();
					if (!Util.isStringEmpty(parkRemark)) {
						mTvParking.setText(parkRemark);
						mTvParking.setVisibility(View.VISIBLE);
					} else {
						mTvParking.setVisibility(View.GONE);
					}
					if (mCurrentStationIndex >= 0
							&& mCurrentStationIndex < mLstStationShow.size()) {
						StationBean sb1 = mLstStationShow
								.get(mCurrentStationIndex);
					}
					// Recorded last, so the panel's click handlers act on the station just shown.
					mCurrentStationIndex = sIdx;
				}
				// Camera recentring below happens only when the selection changes.
				if (mSelectMarker == arg0) {
					return true;
				}

				mSelectMarker = arg0;
				LatLng latLng = arg0.getPosition();
				mMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
				return true;
			}
		});
	}

	/**
	 * Message code whose obj is a CameraUpdate for mHandler to apply.
	 */
	protected static final int UPDATE_MAP = 110;
	/**
	 * Created with the default constructor, so it runs on the looper of the thread that constructs
	 * the fragment. Camera moves and marker building posted from other threads therefore land on
	 * that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_MAP:
				CameraUpdate cu = (CameraUpdate) msg.obj;
				if (cu != null) {
					mMap.moveCamera(cu);
				}
				break;
			case ADD_OVERLAY:
				addAllMarkers();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Zoom used when centring on the user's position. addOverlay uses the same 11.5 literally for
	 * single-point views.
	 */
	private float mCurrZoomLevel = 11.5f;

	/**
	 * Arguments are (longitude, latitude), the reverse of LatLng's order. The CameraUpdate is
	 * built on a worker thread and applied through mHandler. The method returns at once, so the
	 * camera moves later.
	 */
	private void updateDefaultMap(final double lng, final double lat) {
		if (mMap == null) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {

				LatLng latlng = new LatLng(lat, lng);
				CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latlng,
						mCurrZoomLevel);
				Message msg = mHandler.obtainMessage();
				msg.what = UPDATE_MAP;
				msg.obj = cu;
				mHandler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Replaces the shown list's contents in place and hides the panel first, because the old
	 * mCurrentStationIndex no longer points at the same station. Markers are then rebuilt through
	 * the ADD_OVERLAY message.
	 */
	private void updateStations(ArrayList<StationBean> originStations) {
		mLstStation = originStations;
		if (mLstStationShow == null) {
			mLstStationShow = new ArrayList<StationBean>();
		}
		hideStationInfo();
		mLstStationShow.clear();
		mLstStationShow.addAll(originStations);
		mHandler.sendEmptyMessage(ADD_OVERLAY);
	}

	/**
	 * Returns null for a null or empty list. With areas set, it keeps stations whose area code
	 * occurs in the areas string as a substring; for example, "3101,3102" keeps area "3102".
	 * Without areas, it keeps stations whose city code equals the selected city's.
	 */
	private ArrayList<StationBean> getShowStations(
			ArrayList<StationBean> mLstStation) {
		int totalStations;
		if (mLstStation == null || (totalStations = mLstStation.size()) == 0) {
			return null;
		}
		StationBean sb;
		ArrayList<StationBean> lstStationFilter = new ArrayList<StationBean>();
		String areas = mFilter.getAreas();
		if (!Util.isStringEmpty(areas)) {

			for (int i = 0; i < totalStations; i++) {
				sb = mLstStation.get(i);
				if (areas.contains(sb.getAreaCode())) {
					lstStationFilter.add(sb);
				}
			}
		} else {
			String cc = mCityBean.getCityCode();
			for (int i = 0; i < totalStations; i++) {
				sb = mLstStation.get(i);
				if (cc.equals(sb.getCityCode())) {
					lstStationFilter.add(sb);
				}
			}
		}

		return lstStationFilter;
	}


	/**
	 * Restores the global filter into the bar, starts location and sensors, then reloads. With no
	 * network it only shows a toast and does not reload. If the saved city differs from the
	 * located one and no prompt has been shown yet, it asks: keep reloads the saved city, switch
	 * calls updateCity. Either answer sets the global flag, so later resumes reload directly.
	 */
	@Override
	protected void resume() {
		mFilter = MyGlobal.sFilter;
		svTop.initData1(mFilter.getBrands(), mFilter.getAreas(),
				mFilter.getPileKw(), mFilter.getObjects());

		Locater.getInstance().setLocationListener(this);

		startSensor();

		if (CommonUtil.isNetworkAvailable(getActivity()) == false) {// 网络异常
			Util.tipToaskShort(getActivity(), "网络异常，请请设置和检查网络!");
		} else {
			if (isCityDiffient() && !MyGlobal.hasCityUpdteTip) {
				DialogUtil.showTipDialog(getActivity(), "提示",
						"选择的城市与当前位置不一致，是否保留选择？",
						new OnDialogBtnClick() {
							@Override
							public void onDialogBtnClick(View v,
									AlertDialog dialog) {
								super.onDialogBtnClick(v, dialog);
								dialog.dismiss();
								needMoveCenter = true;
								selectCity = true;
								getAllStations();
								MyGlobal.hasCityUpdteTip = true;
							}
						}, new OnDialogBtnClick() {
							@Override
							public void onDialogBtnClick(View v,
									AlertDialog dialog) {
								super.onDialogBtnClick(v, dialog);
								dialog.dismiss();
								updateCity();
								MyGlobal.hasCityUpdteTip = true;
							}
						}, "保留", "切换");
			} else {
				MyGlobal.hasCityUpdteTip = true;
				selectCity = true;
				getAllStations();
			}
		}
	}

	/**
	 * Requests switch parameters only when no cities are cached. The answer arrives in
	 * onGetCarBrandsSuccess.
	 */
	private void getBrands() {
		if (MyGlobal.getCities() != null && MyGlobal.getCities().size() > 0) {
			return;
		}
		new GetSwitchParamsPresenter(getActivity(), this).getParams();
	}

	/**
	 * Each reload re-reads the saved city, refreshes its areas in the filter bar and asks for page
	 * "1" with size "9999" under the current filter. It sets needMoveCenter so the result refits
	 * the camera, and it refreshes ads too.
	 */
	private void getAllStations() {
		needMoveCenter = true;
		mCityBean = Finals.getSelectCity(getActivity());
		mTvCity.setText(mCityBean.getCityName());
		updateAreas();
		if (mStationsPresenter == null) {
			mStationsPresenter = new GetStationsPresenter(getActivity(), this);
		}
		mStationsPresenter.getStations(mFilter, mCityBean, "1", "9999",
				selectCity, true);
		getAds();
	}
	
	/**
	 * Detaching the location listener means fixes arriving while hidden do not move the map;
	 * resume attaches it again.
	 */
	@Override
	protected void pause() {
		Locater.getInstance().setLocationListener(null);
		stopSensor();
	}

	@Override
	protected void stop() {

	}

	/**
	 * Turns off the my-location layer before the base class tears down.
	 */
	@Override
	protected void destroy() {
		if (mMap != null) {
			mMap.setMyLocationEnabled(false);
		}
		super.destroy();
	}

	/** 添加点 **/
	private void addOverlay() {
		if (mMap == null) {
			return;
		}
		clearMarkers();
		if (mSelectMarker != null) {
			mSelectMarker.remove();
			mSelectMarker = null;
		}
		LatLngBounds.Builder builder = LatLngBounds.builder();
		LatLng latLng, nextLatLng = null
				;
		// Stays true only while each position equals the one before it, which means every drawn
		// station shares one point. Fitting bounds around a single point cannot frame it, so that
		// case zooms to the point instead.
		boolean sameLatLng = true;
		for (int i = 0; i < mLstStationShow.size(); i++) {
			StationBean sb = mLstStationShow.get(i);
			String stationType = sb.getType();
			if (TextUtils.isEmpty(sb.getLatitude())
					|| TextUtils.isEmpty(sb.getLongitude())) {
				continue;
			}
			if (mSelectType == 1) {
				if ("2".equals(stationType)) {
					continue;
				}
			} else if (mSelectType == 2) {
				if ("1".equals(stationType)) {
					continue;
				}
			}
			latLng = new LatLng(Double.parseDouble(sb.getLatitude()),
					Double.parseDouble(sb.getLongitude()));
			if (nextLatLng != null) {
				if (!latLng.equals(nextLatLng)) {
					sameLatLng = false;
				}
			}
			nextLatLng = latLng;

			builder.include(latLng);

			MarkerOptions options = new MarkerOptions();
			options.position(latLng);
			// The snippet is the index i in mLstStationShow, not a count of drawn markers, so the
			// click handler gets back the right station even when earlier ones were skipped.
			options.snippet(TypeConvert.toStr(i));
			// Failures for one station, such as a null logo URL failing in trim, are caught so the
			// remaining stations still get markers.
			try {
				loadAvatarBitmap(sb, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The camera is moved at most once per reload. Without this guard, the move below would
		// trigger onCameraChangeFinish, which calls addOverlay again.
		if (!needMoveCenter) {
			return;
		}
		needMoveCenter = false;
		int size = mLstStationShow.size();
		if (size > 1) {
			if (sameLatLng == false) {
				// With 90dp padding, markers at the edge of the bounds stay fully on screen.
				mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),com.melvetix.utils.Util.dip2px(getActivity(), 90)));
			} else {
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nextLatLng,11.5f));
			}
		} else if (size == 1) {
			if (nextLatLng != null) {
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nextLatLng,11.5f));
			}
		}
	}

	/**
	 * Gets the SensorManager lazily, since stopSensor drops it. Registers the orientation sensor,
	 * then registers or creates the marker helper. A new helper gets the location marker when one
	 * exists.
	 */
	private void startSensor() {
		if (mSensorManager == null) {
			mSensorManager = (SensorManager) getActivity().getSystemService(
					Context.SENSOR_SERVICE);
		}
		if (mSensorManager == null) {
			return;
		}
		Sensor s = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		mSensorManager.registerListener(MyMapFragment.this, s,
				SensorManager.SENSOR_DELAY_NORMAL);
		if (mSensorHelper != null) {
			mSensorHelper.registerSensorListener();
		} else {
			mSensorHelper = new SensorEventHelper(getActivity());
			if (mSensorHelper != null) {
				mSensorHelper.registerSensorListener();
				if (mSensorHelper.getCurrentMarker() == null
						&& mLocMarker != null) {
					mSensorHelper.setCurrentMarker(mLocMarker);
				}
			}
		}
	}

	/**
	 * Nulls the manager so the next startSensor fetches and registers again from scratch.
	 */
	private void stopSensor() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
			mSensorManager = null;
		}
		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor s, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent e) {
		// For TYPE_ORIENTATION, values[0] is the azimuth in degrees.
		mDirection = e.values[0];
	}

	/**
	 * Animates the panel out only when it is visible, so repeated calls from map touches cost
	 * nothing. It sets needShowChargingStatus back to true, the opposite of the marker click, so
	 * MainActivity can show its charging status again.
	 */
	private void hideStationInfo() {

		if (mLyStation.getVisibility() == View.VISIBLE) {
			mLyStation.clearAnimation();
			Animation a = AnimationUtils.loadAnimation(getActivity(),
					R.anim.popupwindow_bottom_exit);
			mLyStation.startAnimation(a);
			mLyStation.setVisibility(View.GONE);
			MyGlobal.needShowChargingStatus = true;
			showChargingStauts();
			if (mSelectMarker == null) {
				return;
			}
		}
	}

	/**
	 * Asks the host activity to redraw its charging status after the shared flag changes. It does
	 * nothing while detached.
	 */
	private void showChargingStauts() {
		MainActivity m = (MainActivity) getActivity();
		if (m != null) {
			m.updateChargeStatusUI();
		}
	}

	/**
	 * Starts navigation to the stored destination through the application object, using mNavModel
	 * as the mode.
	 */
	private void tryNav() {
		
		if (MyApplication.getInstance() != null) {
			MyApplication.getInstance().startNavigate(getActivity(), mDestLong,
					mDestLat, mNavModel);
		}
	}

	/** 导航相关 */
	public void startNavigate(String name, double stationLon, double stationLat) {
		if (!Util.isGPSOpen(getActivity())) {
			Util.setGPSMethod(getActivity());
			return;
		}
		mDestName = name;
		mDestLat = stationLat;
		mDestLong = stationLon;

		tryNav();
	}

	@Override
	public void onLocationFailed(String errorMsg) {

	}

	@Override
	public void onLocationSuccess(AMapLocation loc) {
		onLocation(loc);
	}

	/**
	 * isClearData decides whether the filter bar shows its views; the list is applied either way.
	 */
	@Override
	public void onGetStationsSuccess(ArrayList<StationBean> lstStation,
			String savePreStations, boolean isClearData) {
		if (isClearData) {
			svTop.showViews(true);
		} else {
			svTop.showViews(false);
		}
		updateStations(lstStation);
	}

	@Override
	public void onGetStationsFailed(String errorMessage) {

	}

	/**
	 * Draws the user's position only after AMap has activated the source and the fix reports
	 * success. The first fix creates the circle and the marker, gives the marker to the sensor
	 * helper and centres the map at mCurrZoomLevel. Later fixes move both, with the circle radius
	 * following the reported accuracy in metres.
	 */
	public void onLocation(AMapLocation loc) {
		if (mListener != null && loc != null) {
			if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				LatLng latlng = new LatLng(loc.getLatitude(),
						loc.getLongitude());
				if (isFirstLoc) {
					isFirstLoc = false;
					addCircle(latlng, loc.getAccuracy());
					addMarker(latlng);
					mSensorHelper.setCurrentMarker(mLocMarker);
					updateDefaultMap(latlng.longitude, latlng.latitude);
				} else {
					mCircle.setCenter(latlng);
					mCircle.setRadius(loc.getAccuracy());
					mLocMarker.setPosition(latlng);
				}
			}
		}
	}

	@Override
	public void onGetBrandsFailed() {

	}

	/**
	 * Opens the city grid as a focusable full-width popup below the top bar. Its height fills the
	 * screen minus the status bar and 48dp. The arrow icon and the search button are swapped while
	 * it is open and restored on dismiss. Picking a city saves it, clears the filter and reloads
	 * with a camera refit.
	 */
	private void popCityWnd() {
		mIvCity.setImageResource(R.drawable.icon_drop_up);
		tvSearch.setVisibility(View.INVISIBLE);
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_select_city, null, true);

		mGvCities = (MyGridView) v.findViewById(R.id.gv_city);
		// For example, a 1920px screen with a 72px status bar at 3x density gives 1920 - 72 - 144
		// = 1704px.
		int sh = Util.getScreenHeight(getActivity())
				- Util.getStatusBarHeight(getActivity())
				- Util.dip2px(getActivity(), 48);
		mPopWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, sh, true);
		mPopWindow.setAnimationStyle(R.style.PopupWindow_Animation_Dialog);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow()
						.getAttributes();
				getActivity().getWindow().setAttributes(lp);
				tvStation.setVisibility(View.VISIBLE);
				tvSearch.setVisibility(View.VISIBLE);
				mIvCity.setImageResource(R.drawable.icon_drop_down);
			}
		});
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		getActivity().getWindow().setAttributes(lp);
		// With no cities cached, the popup opens without an adapter.
		if (mLstCities != null && mLstCities.size() > 0) {
			mLabelAdapter = new LabelAdapter1(getActivity(), mLstCities,
					new OnCitySelected() {

						@Override
						public void onCitySelected(NewCityBean city) {
							mPopWindow.dismiss();
							if (mCityBean == null) {
								mCityBean = new CityBean();
							}
							mCityBean.setCityCode(city.getCityCode());
							mCityBean.setCityName(city.getCityName());
							Finals.setSelectCity(getActivity(), mCityBean);
							needMoveCenter = true;
							svTop.reset();
							mFilter.clear();
							MyGlobal.sFilter = mFilter;
							selectCity = true;
							getAllStations();
						}
					});
			mLabelAdapter.setSelectLabels(mCityBean.getCityName());
			mGvCities.setAdapter(mLabelAdapter);
			mGvCities.setFocusable(false);
		}
		mPopWindow.setOutsideTouchable(false);
		mPopWindow.showAsDropDown(mRyTop);
		mPopWindow.update();
	}

	/**
	 * Hands the selected city's area list to the filter bar, from the first cached city with a
	 * matching code. With no cities or no match, the bar keeps its previous areas.
	 */
	private void updateAreas() {
		ArrayList<NewCityBean> cities = MyGlobal.getCities();
		if (cities == null) {
			return;
		}
		int count = cities.size();
		if (count < 1) {
			return;
		}
		String city;
		NewCityBean cb;
		for (int i = 0; i < count; i++) {
			cb = cities.get(i);
			city = cb.getCityCode();
			if (city.equals(mCityBean.getCityCode())) {
				svTop.setAreas(cb.getAreas());
				return;
			}
		}
	}

	private void popWnd() {
	}

	/**
	 * Marks the object buttons from the saved filter using the same mapping as getObjectModel:
	 * code "2" is button 0, "1" is button 1 and "3" is button 2. The matching is by substring.
	 */
	private void checkObjectFilter() {
		String s = mFilter.getObjects();
		if (Util.isStringEmpty(s)) {
			return;
		}
		if (s.contains("2")) {
			mBtnObjectModel0.setTag(true);
		}
		if (s.contains("1")) {
			mBtnObjectModel1.setTag(true);
		}
		if (s.contains("3")) {
			mBtnObjectModel2.setTag(true);
		}
	}

	/**
	 * Seeds the position from Finals, takes the brand picks from the adapter and builds kW and
	 * object lists from the buttons. buildFilter then replaces the position with the last fix when
	 * there is one and persists the filter.
	 */
	private void getSelectCondition() {
		mFilter.setLongitude(Finals.Lbsx+"");
		mFilter.setLatitude(Finals.Lbsy+"");
		String brands = null;
		if (mBrandsAdapter != null) {
			brands = mBrandsAdapter.getSelectBands();
		}
		mFilter.setBrands(brands);
		getPileModel();
		getObjectModel();
		buildFilter();
	}

	/**
	 * Turns the selected object buttons into a comma list. For example, buttons 0 and 2 selected
	 * give "2,3," and then "2,3" once the trailing comma is removed. A button whose tag was never
	 * set counts as not selected. No selection stores null.
	 */
	private void getObjectModel() {
		StringBuffer sb = new StringBuffer();
		boolean model1, model2, model3;
		model1 = mBtnObjectModel0.getTag() != null ? (Boolean) mBtnObjectModel0
				.getTag() : false;
		model2 = mBtnObjectModel1.getTag() != null ? (Boolean) mBtnObjectModel1
				.getTag() : false;
		model3 = mBtnObjectModel2.getTag() != null ? (Boolean) mBtnObjectModel2
				.getTag() : false;

		if (model1) {
			sb.append("2");
			sb.append(",");
		}
		if (model2) {
			sb.append("1");
			sb.append(",");
		}
		if (model3) {
			sb.append("3");
			sb.append(",");
		}
		if (sb.length() > 0) {
			String popularitys = sb.toString();
			popularitys = popularitys.substring(0, popularitys.length() - 1);
			mFilter.setObjects(popularitys);
		} else {
			mFilter.setObjects(null);
		}
	}

	/**
	 * The last real fix overrides the Finals coordinates set earlier, and the filter is then
	 * written to preferences under "s_filter", the key readFilter uses.
	 */
	private void buildFilter() {
		AMapLocation loc = Locater.getInstance().getLastLocation();
		if (loc != null) {
			mFilter.setLatitude(loc.getLatitude() + "");
			mFilter.setLongitude(loc.getLongitude() + "");
		}
		saveFilter();
	}

	/**
	 * All three buttons are reset to gray first, so only the currently tagged ones end up blue.
	 */
	private void seObjectModelUI() {
		resetObjectModelUI();
		boolean model1, model2, model3;
		model1 = mBtnObjectModel0.getTag() != null ? (Boolean) mBtnObjectModel0
				.getTag() : false;
		model2 = mBtnObjectModel1.getTag() != null ? (Boolean) mBtnObjectModel1
				.getTag() : false;
		model3 = mBtnObjectModel2.getTag() != null ? (Boolean) mBtnObjectModel2
				.getTag() : false;
		if (model1) {
			mBtnObjectModel0.setBackgroundResource(R.drawable.btn_blue);
			mBtnObjectModel0.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
		if (model2) {
			mBtnObjectModel1.setBackgroundResource(R.drawable.btn_blue);
			mBtnObjectModel1.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
		if (model3) {
			mBtnObjectModel2.setBackgroundResource(R.drawable.btn_blue);
			mBtnObjectModel2.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
	}

	/**
	 * Resets all six kW buttons to gray, then colours the tagged ones blue.
	 */
	private void sePileModelUI() {
		resetPileModelUI();
		boolean model1, model2, model3, model4, model5, model6;
		model1 = mBtnPileModel0.getTag() != null ? (Boolean) mBtnPileModel0
				.getTag() : false;
		model2 = mBtnPileModel1.getTag() != null ? (Boolean) mBtnPileModel1
				.getTag() : false;
		model3 = mBtnPileModel2.getTag() != null ? (Boolean) mBtnPileModel2
				.getTag() : false;
		model4 = mBtnPileModel3.getTag() != null ? (Boolean) mBtnPileModel3
				.getTag() : false;
		model5 = mBtnPileModel4.getTag() != null ? (Boolean) mBtnPileModel4
				.getTag() : false;
		model6 = mBtnPileModel5.getTag() != null ? (Boolean) mBtnPileModel5
				.getTag() : false;
		if (model1) {
			mBtnPileModel0.setBackgroundResource(R.drawable.btn_blue);
			mBtnPileModel0.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
		if (model2) {
			mBtnPileModel1.setBackgroundResource(R.drawable.btn_blue);
			mBtnPileModel1.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
		if (model3) {
			mBtnPileModel2.setBackgroundResource(R.drawable.btn_blue);
			mBtnPileModel2.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
		if (model4) {
			mBtnPileModel3.setBackgroundResource(R.drawable.btn_blue);
			mBtnPileModel3.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
		if (model5) {
			mBtnPileModel4.setBackgroundResource(R.drawable.btn_blue);
			mBtnPileModel4.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
		if (model6) {
			mBtnPileModel5.setBackgroundResource(R.drawable.btn_blue);
			mBtnPileModel5.setTextColor(getResources().getColor(
					R.color.common_text_blue_color));
		}
	}

	/**
	 * Clears the selection tags on every filter button and resets both adapters, so the next
	 * getSelectCondition builds an empty filter.
	 */
	private void resetSelectUI() {
		resetObjectModel();
		resetPileModel();
		if (mLabelAdapter != null) {
			mLabelAdapter.reset();
		}
		if (mBrandsAdapter != null) {
			mBrandsAdapter.reset();
		}
	}

	private void resetPileModelUI() {
		mBtnPileModel0.setBackgroundResource(R.drawable.btn_gray);
		mBtnPileModel1.setBackgroundResource(R.drawable.btn_gray);
		mBtnPileModel2.setBackgroundResource(R.drawable.btn_gray);
		mBtnPileModel3.setBackgroundResource(R.drawable.btn_gray);
		mBtnPileModel4.setBackgroundResource(R.drawable.btn_gray);
		mBtnPileModel5.setBackgroundResource(R.drawable.btn_gray);
		mBtnPileModel0.setTextColor(getResources().getColor(
				R.color.light_black));
		mBtnPileModel1.setTextColor(getResources().getColor(
				R.color.light_black));
		mBtnPileModel2.setTextColor(getResources().getColor(
				R.color.light_black));
		mBtnPileModel3.setTextColor(getResources().getColor(
				R.color.light_black));
		mBtnPileModel4.setTextColor(getResources().getColor(
				R.color.light_black));
		mBtnPileModel5.setTextColor(getResources().getColor(
				R.color.light_black));
	}

	private void resetObjectModelUI() {
		mBtnObjectModel0.setBackgroundResource(R.drawable.btn_gray);
		mBtnObjectModel1.setBackgroundResource(R.drawable.btn_gray);
		mBtnObjectModel2.setBackgroundResource(R.drawable.btn_gray);
		mBtnObjectModel0.setTextColor(getResources()
				.getColor(R.color.light_black));
		mBtnObjectModel1.setTextColor(getResources()
				.getColor(R.color.light_black));
		mBtnObjectModel2.setTextColor(getResources()
				.getColor(R.color.light_black));
	}

	private void resetObjectModel() {
		mBtnObjectModel0.setTag(false);
		mBtnObjectModel1.setTag(false);
		mBtnObjectModel2.setTag(false);
		resetObjectModelUI();
	}

	private void resetPileModel() {
		mBtnPileModel0.setTag(false);
		mBtnPileModel1.setTag(false);
		mBtnPileModel2.setTag(false);
		mBtnPileModel3.setTag(false);
		mBtnPileModel4.setTag(false);
		mBtnPileModel5.setTag(false);
		resetPileModelUI();
	}

	/**
	 * Uses each selected button's visible label as the filter value, joined by commas. With
	 * buttons 1 and 4 selected, the result is their two labels separated by one comma; with none,
	 * it is null.
	 */
	private void getPileModel() {
		StringBuffer sb = new StringBuffer();
		boolean model1, model2, model3, model4, model5, model6;
		model1 = mBtnPileModel0.getTag() != null ? (Boolean) mBtnPileModel0
				.getTag() : false;
		model2 = mBtnPileModel1.getTag() != null ? (Boolean) mBtnPileModel1
				.getTag() : false;
		model3 = mBtnPileModel2.getTag() != null ? (Boolean) mBtnPileModel2
				.getTag() : false;
		model4 = mBtnPileModel3.getTag() != null ? (Boolean) mBtnPileModel3
				.getTag() : false;
		model5 = mBtnPileModel4.getTag() != null ? (Boolean) mBtnPileModel4
				.getTag() : false;
		model6 = mBtnPileModel5.getTag() != null ? (Boolean) mBtnPileModel5
				.getTag() : false;

		if (model1) {
			sb.append(mBtnPileModel0.getText().toString());
			sb.append(",");
		}
		if (model2) {
			sb.append(mBtnPileModel1.getText().toString());
			sb.append(",");
		}
		if (model3) {
			sb.append(mBtnPileModel2.getText().toString());
			sb.append(",");
		}
		if (model4) {
			sb.append(mBtnPileModel3.getText().toString());
			sb.append(",");
		}
		if (model5) {
			sb.append(mBtnPileModel4.getText().toString());
			sb.append(",");
		}
		if (model6) {
			sb.append(mBtnPileModel5.getText().toString());
			sb.append(",");
		}
		if (sb.length() > 0) {
			String popularitys = sb.toString();
			popularitys = popularitys.substring(0, popularitys.length() - 1);
			mFilter.setPileKw(popularitys);
		} else {
			mFilter.setPileKw(null);
		}
	}

	/**
	 * A null list leaves the matching cache untouched, so a partial response does not wipe what
	 * initData copied.
	 */
	@Override
	public void onGetCarBrandsSuccess(ArrayList<PileKwBean> lstCars,
			ArrayList<NewCityBean> cities) {
		if (lstCars != null) {
			mLstPileKws.clear();
			mLstPileKws.addAll(lstCars);
		}
		if (cities != null) {
			mLstCities.clear();
			mLstCities.addAll(cities);
		}
	}

	private void saveFilter() {
		PreferencesUtil.saveObject(getActivity(), "s_filter", mFilter);
	}

	/**
	 * Falls back to an empty filter when nothing has been saved under "s_filter".
	 */
	private void readFilter() {
		mFilter = (StationFilterBean) PreferencesUtil.readObject(getActivity(),
				"s_filter");
		if (mFilter == null) {
			mFilter = new StationFilterBean();
		}
		hasReadFilter = true;
	}

	private void setupLocationStyle() {
	}

	/**
	 * AMap calls this when the location layer is enabled in setUpMap; from then on onLocation may
	 * draw.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void deactivate() {
		mListener = null;
	}

	/**
	 * b chooses the small icon, !b the big one. Status "3" maps to the status4 images and "4" to
	 * status3. Any other status, including null, gets status1.
	 */
	private int getResourceByStatus(String stationStatus, boolean b) {
		int resourceId = b ? R.drawable.icon_station_status1
				: R.drawable.icon_station_status1_big;
		if ("1".equals(stationStatus)) {
			resourceId = b ? R.drawable.icon_station_status1
					: R.drawable.icon_station_status1_big;
		}
		else if ("2".equals(stationStatus)) {
			resourceId = b ? R.drawable.icon_station_status2
					: R.drawable.icon_station_status2_big;
		}
		else if ("3".equals(stationStatus)) {
			resourceId = b ? R.drawable.icon_station_status4
					: R.drawable.icon_station_status4_big;
		}
		else if ("4".equals(stationStatus)) {
			resourceId = b ? R.drawable.icon_station_status3
					: R.drawable.icon_station_status3_big;
		}
		return resourceId;
	}

	/**
	 * Switches the saved city to the located one when a cached city matches it. Without a match,
	 * mCityBean stays as loaded from preferences, which is then saved again and reloaded.
	 */
	private void updateCity() {
		getCityLable(Finals.city);
		Finals.setSelectCity(getActivity(), mCityBean);
		selectCity = true;
		getAllStations();
	}

	/**
	 * Takes the first cached city whose name is contained in the located string. For example,
	 * located "Shanghai City" matches the cached name "Shanghai".
	 */
	private void getCityLable(String city) {
		int count = mLstCities.size();
		for (int i = 0; i < count; i++) {
			if (city.contains(mLstCities.get(i).getCityName())) {
				mCityBean = new CityBean(mLstCities.get(i).getCityName(),
						mLstCities.get(i).getCityCode());
				return;
			}
		}
	}

	/**
	 * Reloads mCityBean and its label from preferences as a side effect. It returns true only when
	 * both names are known, the located name does not contain the saved one and the located city
	 * is in the cached list.
	 */
	private boolean isCityDiffient() {
		mCityBean = Finals.getSelectCity(getActivity());
		mTvCity.setText(mCityBean.getCityName());
		String city = mCityBean.getCityName();
		if (Util.isStringEmpty(city)
				|| Util.isStringEmpty(Finals.city)) {
			return false;
		}
		if (Finals.city.contains(city)) {
			return false;
		}
		return isCitySupport(Finals.city);
	}

	private boolean isCitySupport(String city) {
		int count = mLstCities.size();
		for (int i = 0; i < count; i++) {
			if (city.contains(mLstCities.get(i).getCityName())) {
				return true;
			}
		}
		return false;
	}

	private boolean hasMapLoaded = false;
	private boolean isZooming = true;

	/**
	 * Each call replaces the camera listener, so every finished pan or zoom redraws markers
	 * through addOverlay. It also draws once immediately.
	 */
	private void addAllMarkers() {
		if (mCityBean != null) {
			hasMapLoaded = false;

			mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

				@Override
				public void onCameraChangeFinish(CameraPosition position) {
					isZooming = false;
					addOverlay();
					hasMapLoaded = true;
				}

				@Override
				public void onCameraChange(CameraPosition position) {
					isZooming = true;
				}
			});
			addOverlay();
			hasMapLoaded = true;
		}
	}

	/**
	 * AMap circle radius is in metres, so passing the fix accuracy draws the uncertainty area
	 * around the user.
	 */
	private void addCircle(LatLng latlng, double radius) {
		CircleOptions options = new CircleOptions();
		options.strokeWidth(1f);
		options.fillColor(FILL_COLOR);
		options.strokeColor(STROKE_COLOR);
		options.center(latlng);
		options.radius(radius);
		mCircle = mMap.addCircle(options);
	}

	/**
	 * Created only once; later fixes move it through setPosition. Anchor (0.5, 0.5) puts the
	 * icon's centre on the position.
	 */
	private void addMarker(LatLng latlng) {
		if (mLocMarker != null) {
			return;
		}
		Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.location_marker);

		BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
		MarkerOptions options = new MarkerOptions();
		options.icon(des);
		options.anchor(0.5f, 0.5f);
		options.position(latlng);
		mLocMarker = mMap.addMarker(options);
	}

	/**
	 * Inflates a fresh marker view for each station. A cache hit adds the marker at once.
	 * Otherwise the logo loads asynchronously, the status background and discount badge are set,
	 * the whole view is rendered into a descriptor and cached, and the marker is added. A station
	 * with an empty logo URL gets no marker.
	 */
	private void loadAvatarBitmap(final StationBean sb,
			final MarkerOptions options) throws Exception {
		if (sb == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View view = inflater.inflate(R.layout.view_pop_location_avatar, null);
		if (view == null) {
			return;
		}

		final String url = sb.getAppLogoImg().trim();
		if (Util.isStringEmpty(url)) {
			return;
		}
		final String key = url + "_" + sb.getStationStatus();
		final int generation = mOverlayGeneration;
		final CircleImageView iv = (CircleImageView) view
				.findViewById(R.id.iv_avatar);
		final ImageView ivPopBg = (ImageView) view.findViewById(R.id.iv_pop_bg);
		final ImageView ivYouhui = (ImageView) view.findViewById(R.id.iv_yh_flag);
		BitmapDescriptor des = null;
		// Marker icons are cached per logo URL and station status, so stations sharing a logo
		// and status reuse one descriptor.
		// The status background and discount badge are baked into the cached view, so the
		// status is part of the cache key.
		if (markerBitmap.containsKey(key)) {
			des = markerBitmap.get(key);
			// A cached entry is only ever put when non-null, so this guard does not normally
			// return.
			if (des == null) {
				return;
			}
			options.icon(des);
			Marker mk = mMap.addMarker(options);
			markers.add(mk);
			return;
		}
		ImageLoader.getInstance().displayImage(url, iv, mImgOptions,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason reason) {
						Log.d("err", arg0);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						// A null bitmap caches nothing, so the next redraw tries the download
						// again.
						if (bitmap == null) {
							return;
						}
						String stationStatus = sb.getStationStatus();
						// Statuses "1" and "2" use one background and "3" and "4" the other. "2"
						// and "4" also show the discount badge; unknown statuses fall back to
						// status 1's look.
						if ("1".equals(stationStatus)) {
							ivPopBg.setImageResource(R.drawable.icon_point_kx_1);
							ivYouhui.setVisibility(View.GONE);
						} else if ("2".equals(stationStatus)) {
							ivPopBg.setImageResource(R.drawable.icon_point_kx_1);
							ivYouhui.setVisibility(View.VISIBLE);
						} else if ("3".equals(stationStatus)) {
							ivPopBg.setImageResource(R.drawable.icon_point_ml_1);
							ivYouhui.setVisibility(View.GONE);
						} else if ("4".equals(stationStatus)) {
							ivPopBg.setImageResource(R.drawable.icon_point_ml_1);
							ivYouhui.setVisibility(View.VISIBLE);
						} else {
							ivPopBg.setImageResource(R.drawable.icon_point_kx_1);
							ivYouhui.setVisibility(View.GONE);
						}
						iv.setImageBitmap(bitmap);
						BitmapDescriptor des = BitmapDescriptorFactory .fromView(view);
						if (des != null) {
							markerBitmap.put(key, des);
						}
						// The descriptor is cached before this check, so even a stale load speeds
						// up the next redraw, but it places no marker itself.
						if (generation != mOverlayGeneration) {
							return;
						}
						options.icon(des);
						Marker mk = mMap.addMarker(options);
						markers.add(mk);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
	}

	/**
	 * Bumps the generation even when there is nothing to remove, so image loads still pending from
	 * the previous pass are discarded.
	 */
	private void clearMarkers() {
		mSelectMarker = null;
		mOverlayGeneration++;
		int c = markers.size();
		if (c < 1) {
			return;
		}
		for (int i = 0; i < c; i++) {
			markers.get(i).remove();
		}
		markers.clear();
	}

	/**
	 * A new presenter is created per request. The result arrives in onGetAdSuccess or
	 * onGetAdFailed.
	 */
	private void getAds() {
		new GetAdPresenter(getActivity(), this).getAd();
	}

	/**
	 * Refreshes this screen's marquee from the newly cached ads and, when hosted by MainActivity,
	 * its home ad as well.
	 */
	@Override
	public void onGetAdSuccess() {
		checkMarquee();
		if (getActivity() instanceof MainActivity) {
			MainActivity mhome = (MainActivity) getActivity();
			mhome.updateHomeAd();
		}
	}

	@Override
	public void onGetAdFailed(String erromsg) {

	}
}
