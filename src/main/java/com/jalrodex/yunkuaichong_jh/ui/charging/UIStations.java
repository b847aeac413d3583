/*
 * Lists charging stations page by page in a pull-to-refresh list, measured from the last known
 * position. getData asks PAction for 20 stations per page, using the current page number, the
 * stored coordinates and the discount filter from the launching intent. The reply reaches
 * responseJSONTaskMsg, and updateStations then either replaces the list (pull down) or appends to
 * it (pull up), depending on mIsRefresh. A failed page request steps the page number back. Tapping
 * a row opens UIStationDetail with that station, and location updates run between resume and
 * pause.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParentLocation;
import com.jalrodex.yunkuaichong_jh.ui.adapter.StationAdapter;
import com.jalrodex.yunkuaichong_jh.ui.pubView.MyGridView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

public class UIStations extends UIParentLocation  implements View.OnClickListener {
	private static final String TAG = "UIStations";
	
	private ArrayList<StationBean> mLstStation;// 充电站列表
	private PullToRefreshListView mLvStation;// 充电站列表
	private BaseAdapter mAdapter = null;// 充电站适配器
	/**
	 * The page number is one-based: pulling down resets it to 1, pulling up increments it, and a
	 * failure decrements it but never below 1.
	 */
	private int mPageNumber = 1;// 当前加载的充电站列表页码
	/**
	 * updateStations checks this flag to decide whether to clear the list before adding the new
	 * page.
	 */
	private boolean mIsRefresh = true;// 是否为下拉刷新
	
	private ScrollView mSvPop;// 导航选择窗口容器
	private PopupWindow mPopupNavWindow = null;// 导航选择窗口
	private View viewRoot = null;// 导航选择窗口内容
	
	private boolean mIsPopWindow = false;
	private double mDestLat, mDestLong;// 目的地经纬度
	private String mDestName = "";
	private int mNavModel;
	
	private TextView mTvLine;// 分隔线
	private MyGridView mGvCarModel;// 车型
	private Button mBtnPileModel1, mBtnPileModel2, mBtnPileModel3;// 充电桩型号
	private Button mBtnPileModel0, mBtnPileModel4, mBtnPileModel5;// 充电桩型号

	/**
	 * The query origin is captured here and refreshed only on pull-down, so every page of one
	 * listing uses the same origin.
	 */
	private double lastLng = Finals.Lbsx;
	private double lastLat = Finals.Lbsy;
	/**
	 * This value comes from the "is_discount" extra and is passed unchanged as the last request
	 * argument.
	 */
	private String mIsDiscount = null;
	
	
	@Override
	protected void create() {
		setContentView(R.layout.activity_stations);
		init();
	}

	@Override
	protected void resume() {
		startLocation();
	}

	@Override
	protected void pause() {
		stopLocation();
	}

	@Override
	protected void stop() {
	}

	@Override
	public void destroy() {
		super.destroy();
	}
	
	private void init() {
		initViews();
		initData();
	}
	
	private void initViews() {
		topBarView = new TopBarView(this,findViewById(R.id.top_bar), getResources().getString(R.string.title_stations), false, false);
		topBarView.setActionIcon(R.drawable.icon_filtrate);
		mTvLine = (TextView)findViewById(R.id.tv_top_bar_sep_line);
		
		// 充电站列表
		initListView();
		
	Bundle data = getIntent().getExtras();
		// The launching intent must carry an extras bundle. If the "is_discount" key is missing,
		// the filter stays null.
		mIsDiscount = data.getString("is_discount");
		
	}
	
	private void initListView() {
        mLvStation = (PullToRefreshListView)findViewById(R.id.lv_stations);
        mLvStation.setMode(PullToRefreshBase.Mode.BOTH);
        mLvStation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down restarts at page 1 from the current position, so the next reply
				// replaces the whole list.
				mPageNumber = 1;
				mIsRefresh = true;
				lastLng = Finals.Lbsx;
				lastLat = Finals.Lbsy;
				getData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is raised before the request; the error path in
				// responseJSONTaskMsg lowers it again.
				mPageNumber++;
				mIsRefresh = false;
				getData(false);
			}
		});
        mLvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one higher than indexes in mLstStation: position 1 maps to
				// index 0 and position 0 is ignored.
				if(position < 1 || mLstStation==null || mLstStation.size()<1) return; 
				Bundle data = new Bundle();
				data.putSerializable("select_station", (Serializable) mLstStation.get(position-1));
				UIStations.this.jumpToPage(UIStationDetail.class,data, false);
			}
		});
        TextView txtNoData = (TextView)findViewById(R.id.tv_no_data);
        txtNoData.setText("没有找到匹配的充电站");
        mLvStation.setEmptyView(txtNoData);
	}
	
	private void initData() {
		action = new PAction(p_h);
		// Only this first load passes true, so later loads triggered by pulling rely on the list's
		// own indicator.
		getData(true);
	}
	
	private void getData(boolean showdialog) {
		if(action == null) {
			action = new PAction(p_h);
		}
		
		if(showdialog) {
			showProgressDialog("",true,p_h);
		}
		
		String uId = null;
		if(Finals.user != null) {
			// When no user is set, the request carries a null user id.
			uId = Finals.user.getId();
		}
		// The coordinates and page number are sent as strings, and the page size is fixed at "20".
		action.getStations(uId, ""+lastLng, ""+lastLat, "20", "" + mPageNumber, null, null, null, null, mIsDiscount);
	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.top_back) {
			finish();
		}
	}

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		// A what of 100 is the success path; arg1 20013 is the request whose reply carries
		// lstStation1.
		if (msg.what == 100) {
			Response response = (Response) msg.obj;
			switch (msg.arg1) {
			case 20013:
				updateStations(response.lstStation1);
				break;
			default:
				break;
			}
		} else {
			if (msg.arg1 == 20013) {
				// 翻页失败时回退页码
				mPageNumber--;
				if (mPageNumber < 1) {
					mPageNumber = 1;
				}
				mLvStation.onRefreshComplete();
			}
			super.responseErrorMsg(msg);
		}
	}


	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		mLvStation.onRefreshComplete();
		hideProgressDialog();
	}

	@Override
	protected void responseOtherMsg(Message msg) {
		super.responseOtherMsg(msg);
		int what = msg.what;
	}
	
	private void updateStations(ArrayList<StationBean> lstStation) {
		// The list is created once, so the adapter always holds this same instance; later calls
		// change it in place and only notify the adapter.
		if(mLstStation == null) {
			mLstStation = new ArrayList<StationBean>();
		}
		if(mIsRefresh) {
			mLstStation.clear();
		}
		if(lstStation != null && lstStation.size() > 0) {
			mLstStation.addAll(lstStation);
		}
		if(mAdapter == null) {
			// The adapter is given the position at the moment it is created.
			mAdapter = new StationAdapter(this, mLstStation, Finals.Lbsy, Finals.Lbsx);
			mLvStation.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// Ends the pull spinner. A failed station request ends it in responseJSONTaskMsg or
		// responseErrorMsg.
		mLvStation.onRefreshComplete();
	}
	
	/**
	 * The destination is stored only when GPS is on; otherwise the GPS settings path runs and
	 * nothing is stored. The navigation mode is reset to 0 each time.
	 */
	public void startNavigate(String destName, double destLong, double destLat) {
		if (!Util.isGPSOpen(UIStations.this)) {
			Util.setGPSMethod(UIStations.this);
		} else {
			this.mDestName = destName;
			this.mDestLat = destLat;
			this.mDestLong = destLong;
			this.mNavModel = 0;
			tryNav();
		}
	}
	
	private void tryNav() {		
		if(MyApplication.getInstance() != null) {
			MyApplication.getInstance().startNavigate(this, mDestLong, mDestLat, mNavModel);
		}
	}

	/**
	 * Returns the external storage path only when the media state is mounted, and null otherwise.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
}
