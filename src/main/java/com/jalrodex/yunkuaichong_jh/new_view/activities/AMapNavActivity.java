/*
 * Runs a driving navigation screen between a start point and an end point passed in the launching
 * intent's extras, using the AMap navigation SDK. onCreate reads the coordinates into two one-item
 * lists, prepares the navigation view, creates the speech controller and registers a listener on
 * the shared AMapNavi instance before starting GPS. The rest is event-driven: when the engine
 * reports it is ready, the listener plans a route from the lists, and once planning succeeds it
 * starts navigation. Progress and failure events are spoken through TTSController. The lifecycle
 * overrides keep the view, the speech controller and the engine in step with the activity.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>功能简述:高德地图导航
 */
public class AMapNavActivity extends Activity{
	private TTSController mTls;
	private AMapNavi mAMapNavi;
	private AMapNaviView mAMapNaviView;

	/**
	 * Each list holds at most one point, since onCreate adds at most one to each;
	 * onInitNaviSuccess reads them later, so an empty list there blocks route planning.
	 */
	private List<NaviLatLng> mStartList = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndList = new ArrayList<NaviLatLng>();

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_amap_nav);
		// 获取起点和终点
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mStartList.clear();
			mEndList.clear();

			// A missing key leaves its value at 0, which the positivity checks below then reject.
			double mStartLat = 0, mStartLng = 0, mEndLat = 0, mEndLng = 0; // 经纬度
			if (extras.containsKey("start_lat"))
				mStartLat = extras.getDouble("start_lat");
			if (extras.containsKey("start_lng"))
				mStartLng = extras.getDouble("start_lng");
			if (extras.containsKey("end_lat"))
				mEndLat = extras.getDouble("end_lat");
			if (extras.containsKey("end_lng"))
				mEndLng = extras.getDouble("end_lng");

			// A point is kept only if both latitude and longitude are strictly positive; for
			// example, start_lat 22.5 with start_lng -113.9 or 0 adds no start point, and
			// navigation later stops with the empty-endpoints toast.
			if (mStartLat > 0 && mStartLng > 0) {
				mStartList.add(new NaviLatLng(mStartLat, mStartLng));
			}

			if (mEndLat > 0 && mEndLng > 0) {
				mEndList.add(new NaviLatLng(mEndLat, mEndLng));
			}
		}

		// init
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		// The SDK view gets the saved state here and is sent the matching onResume, onPause and
		// onDestroy calls from the overrides below.
		mAMapNaviView.onCreate(bundle);
		mAMapNaviView.setAMapNaviViewListener(new NavViewListener());
		mAMapNaviView.setNaviMode(0);

		// TTS
		mTls = new TTSController(this);

		// navi
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		// Route planning does not start here; it waits for onInitNaviSuccess on this listener, so
		// the lists must already be filled when it is registered.
		mAMapNavi.addAMapNaviListener(new NAVListener());
		mAMapNavi.startGPS();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTls.onSpeakResumed();
		mAMapNaviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mTls.onSpeakPaused();
		mAMapNaviView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAMapNaviView.onDestroy();
		mTls.destroy();
		// Navigation and GPS are stopped before the shared engine instance is destroyed, after the
		// view and speech controller are released.
		mAMapNavi.stopNavi();
		mAMapNavi.stopGPS();
		mAMapNavi.destroy();
	}

	private class NavViewListener implements AMapNaviViewListener {

		public void onNaviViewLoaded() {
		}

		public void onMapTypeChanged(int arg0) {
		}

		/**
		 * The end prompt is queued first and the activity finishes 800 ms later rather than at
		 * once.
		 */
		public void onNaviCancel() {
			mTls.playText("导航结束");
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 800);
		}

		public void onNaviMapMode(int arg0) {
		}

		public void onNaviTurnClick() {
		}

		public void onNextRoadClick() {
		}

		public void onScanViewButtonClick() {
		}

		public void onLockMap(boolean arg0) {
		}

		/**
		 * Returns false, so this listener does not claim the back-button click.
		 */
		public boolean onNaviBackClick() {
			return false;
		}

		@Override
		public void onNaviSetting() {
		}

		@Override
		public void onNaviViewShowMode(int arg0) {
		}

	}

	private class NAVListener implements AMapNaviListener {

		public void onInitNaviFailure() {
			Util.tipToask(AMapNavActivity.this, "初始化导航失败");
		}

		public void onInitNaviSuccess() {
			// Needs at least one start point and one end point; otherwise a toast is shown and no
			// route is requested.
			if (mStartList.size() < 1 || mEndList.size() < 1) {
				Util.tipToask(AMapNavActivity.this, "导航起点和终点不能为空");
				return;
			}
			// If strategyConvert throws, the stack trace is printed and strategy stays 0, which is
			// still passed to calculateDriveRoute.
			int strategy = 0;
			try {
				strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null is passed for the waypoint list, so the route runs straight from the start list
			// to the end list.
			mAMapNavi.calculateDriveRoute(mStartList, mEndList, null, strategy);
		}

		public void onCalculateRouteSuccess(AMapCalcRouteResult arg0) {
			mTls.playText("路径规划成功");
			// Navigation starts only from this success callback, so a failed route plan never
			// reaches this call.
			mAMapNavi.startNavi(1);
		}

		public void onEndEmulatorNavi() {
			mTls.playText("导航结束");
		}

		public void onReCalculateRouteForTrafficJam() {
			mTls.playText("前方路线拥堵，路线重新规划");
		}

		public void onArriveDestination() {
			mTls.playText("您已到达目的地");
		}

		public void onArrivedWayPoint(int arg0) {
		}

		/**
		 * Both onGetNavigationText overloads hand the SDK's guidance text straight to the speech
		 * controller; the int overload ignores its first argument.
		 */
		@Override
		public void onGetNavigationText(String arg0) {
			mTls.playText(arg0);
		}

		@Override
		public void onGetNavigationText(int arg0, String arg1) {
			mTls.playText(arg1);
		}

		@Override
		public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {

		}

		@Override
		public void onStartNavi(int arg0) {
		}

		@Override
		public void onTrafficStatusUpdate() {
		}

		/**
		 * Only this int overload speaks a failure prompt; the overload taking AMapCalcRouteResult
		 * does nothing.
		 */
		@Override
		public void onCalculateRouteFailure(int arg0) {
			mTls.playText("路径计算失败，请检查网络或输入参数");
		}

		@Override
		public void onLocationChange(AMapNaviLocation arg0) {
		}

		public void onServiceAreaUpdate(AMapServiceAreaInfo[] arg0) {
		}

		public void showCross(AMapNaviCross arg0) {
		}

		public void hideCross() {
		}

		public void showModeCross(AMapModelCross arg0) {
		}

		public void hideModeCross() {
		}

		public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
		}

		public void showLaneInfo(AMapLaneInfo arg0) {
		}

		public void hideLaneInfo() {
		}

		public void onCalculateRouteSuccess(int[] arg0) {
		}

		public void notifyParallelRoad(int arg0) {
		}

		public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
		}

		@Override
		public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
		}

		@Override
		public void onPlayRing(int i) {
		}

		@Override
		public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

		}

		@Override
		public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
		}

		@Override
		public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo,
		                                     AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
		}

		@Override
		public void onNaviInfoUpdate(NaviInfo arg0) {
		}

		@Override
		public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {
		}

		@Override
		public void updateAimlessModeStatistics(AimLessModeStat arg0) {
		}

		@Override
		public void onNaviInfoUpdated(AMapNaviInfo arg0) {
		}

		@Override
		public void onGpsOpenStatus(boolean enabled) {
		}

		@Override
		public void onNaviRouteNotify(AMapNaviRouteNotifyData arg0) {
		}

		/**
		 * When the SDK reports the car has left the route, a warning is spoken; this listener
		 * makes no other call for that event.
		 */
		@Override
		public void onReCalculateRouteForYaw() {
			mTls.playText("您已偏离航向");
		}
	}
}
