/*
 * Lets the user pick a car brand and then a model, and returns the choice to the calling activity
 * as a RESULT_OK intent with label, value, band_value and diyModel extras. On create it requests
 * the brand list through PAction. The reply arrives in responseJSONTaskMsg with arg1 30005, is
 * sorted by sort key, and fills the list and the alphabet bar. Tapping a brand stores mSelectBrand
 * and adds or replaces a ModelsFragment, whose onResume requests that brand's models. That reply
 * (arg1 10060) is pushed into the fragment's static list. The top-bar action instead opens a
 * custom-model screen and returns its text as diyModel, with the other extras empty.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.BrandBean;
import com.jalrodex.yunkuaichong_jh.models.bean.CarBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_view.activities.CustomCarModelActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.adapter.BrandsAdapter;
import com.jalrodex.yunkuaichong_jh.ui.adapter.ModelsAdapter;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 车辆品牌列表
 */
public class UIBrandsList extends UIParent implements View.OnClickListener {

	private BrandsAdapter adapter;
	private ListView brandLv = null;
	private List<BrandBean> brandList = new ArrayList<BrandBean>();
	
	private QuickAlphabeticBar quickAlphabeticBar;
	private ModelsFragment modelsFragment = null;
	/**
	 * True until the first brand tap; it decides whether the model fragment is added to fl_models
	 * or replaces the one already there.
	 */
	private boolean isFirst = true;
	
	private String mCustomModel;
	
	private View mViewSep;
	/**
	 * The most recently tapped brand. The model fragment reads it through mContext for the
	 * adapter's brand name and the band_value extra, so it must be set before a fragment is shown.
	 */
	public BrandBean mSelectBrand = null;
	
	/**
	 * Static handle to the latest instance, set in create; it lets the static nested fragment
	 * reach mSelectBrand.
	 */
	private static UIBrandsList mContext;
	
	@Override
	protected void create() {
		setContentView(R.layout.ui_company_brands_list);
		mContext = this;
		// 界面重建时系统恢复的型号页没有品牌等数据，去掉它，重新从品牌选
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_models);
		if (restored != null) {
			// commitNow removes it synchronously, before any brand tap can choose between add and
			// replace.
			getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
		}
		
		topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.company_brand_and_models_title), true);
		
		topBarView.setActionTitle("其他车型");
		
		// Created before initBrandDatas, which uses it to request the brand list.
		action = new PAction(p_h);

		brandLv = (ListView) findViewById(R.id.lv_brand);
		
		quickAlphabeticBar = (QuickAlphabeticBar) findViewById(R.id.quick_alphabetic_bar);
		mViewSep = findViewById(R.id.view_sep);
		
		initBrandDatas();

		brandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				try {
					
					// Ignores taps that arrive before the brand list has loaded.
					if(null == brandList || brandList.isEmpty()){
						return;
					}

					mSelectBrand = brandList.get(position);
					
					// A new fragment is built on each tap with this screen's action and handler,
					// so its model reply is handled here as arg1 10060.
					modelsFragment = ModelsFragment.newInstance(UIBrandsList.this, brandList.get(position).getBandCodeName(), action, p_h);
					
	                FragmentTransaction ft = getSupportFragmentManager()
	                        .beginTransaction();
	                if (isFirst) {
	                    ft.add(R.id.fl_models, modelsFragment);

	                } else {
	                    ft.replace(R.id.fl_models, modelsFragment);

	                }
	                // The commit is asynchronous; the fragment's onResume, and with it the model
	                // request, runs later.
	                ft.commit();
	                isFirst = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	
    @SuppressLint("ValidFragment")
    public static class ModelsFragment extends Fragment {

        private Activity activity = null;

        private String brand = null;

        private PAction pAction = null;
        private Handler handler = null;

        private ListView modelLv = null;
        
        /**
         * Static so the static setModelList can fill it from the activity; it is shared by every
         * ModelsFragment and cleared before each new request.
         */
        private static List<CarBean> modeList = new ArrayList<CarBean>();

        /**
         * Refers to the adapter of the most recently created fragment view; setModelList notifies
         * only that one.
         */
        private static ModelsAdapter modelAdapter;
        
        DisplayImageOptions options;
        
        /** 界面重建时系统用它恢复型号页 */
        public ModelsFragment() {
        }

        /**
         * Reached only through newInstance, which sets the activity, brand, action and handler
         * directly rather than through fragment arguments.
         */
        @SuppressLint("ValidFragment")
        private ModelsFragment(Activity activity, String brand, PAction pAction,
                Handler handler) {
            this.activity = activity;

            this.brand = brand;
            this.pAction = pAction;
            this.handler = handler;
        }

        /**
         * Appends rather than replaces, so it relies on initModelDatas having cleared the list; an
         * empty result returns before the adapter is notified.
         */
        public static void setModelList(List<CarBean> carModels) {
        	
        	modeList.addAll(carModels);
        	
        	if(modeList.isEmpty()){
        		return;
        	}
			
			modelAdapter.notifyDataSetChanged();
		}

        static ModelsFragment newInstance(Activity context, String brand,
                PAction pAction, Handler handler) {
 
            ModelsFragment modelsFragment = new ModelsFragment(context, brand,
                    pAction, handler);
            return modelsFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
            options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_car)
			.showImageForEmptyUri(R.drawable.default_car)
			.showImageOnFail(R.drawable.default_car)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.ui_company_models_list,
                    container, false);

            modelLv = (ListView) view.findViewById(R.id.lv_model);
            
            // mContext.mSelectBrand is set in the brand tap handler before this fragment is
            // created.
            modelAdapter = new ModelsAdapter(activity, options, modeList,mContext.mSelectBrand.getBrandName());
            modelLv.setAdapter(modelAdapter);

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            modelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                	
                	if (modeList == null || modeList.isEmpty()) {
						return;

					}

					// The label and value come from the tapped CarBean. diyModel is sent empty
					// here, the reverse of the custom-model path in activityResult, which fills
					// only diyModel.
					String model = modeList.get(position).getLabel();
					String value = modeList.get(position).getValue();
					
					Intent i = new Intent();
                    i.putExtra("label", model);
                    i.putExtra("value", value);
                    //send band_value
                    i.putExtra("band_value", mContext.mSelectBrand.getBandCodeName());
                    i.putExtra("diyModel", "");
                    getActivity().setResult(Activity.RESULT_OK, i);
                    getActivity().finish();

                }

            });

        }

        @Override
        public void onResume() {
            super.onResume();

            // Runs on every resume, so coming back to this fragment fetches its brand's models
            // again.
            initModelDatas(brand);

        }

        protected void initModelDatas(String brand) {
        	
        	if(null != modeList || !modeList.isEmpty()){
        		modeList.clear();
        	}
			((UIParent)activity).showProgressDialog("", true, handler);
        	// The activity's responseJSONTaskMsg receives the reply as arg1 10060 and calls
        	// setModelList.
        	pAction.getCarTypeList(brand);
        }

    }

	/**
	 * 获取品牌数据
	 */
	private void initBrandDatas() {
		// 获取品牌列表
		showProgressDialog("", true, p_h);
		// The reply arrives as arg1 30005 in responseJSONTaskMsg.
		action.getCarBrand();
	}
	
	/**
	 * Rebuilds the adapter on each call, binds the alphabet bar to the brand ListView, sizes the
	 * bar to its current height, and shows it.
	 */
	private void setAdapter(List<BrandBean> list) {
        adapter = new BrandsAdapter(this, list, quickAlphabeticBar);
        brandLv.setAdapter(adapter);
        quickAlphabeticBar.init(UIBrandsList.this);
        quickAlphabeticBar.setListView(brandLv);
        quickAlphabeticBar.setHight(quickAlphabeticBar.getHeight());
        quickAlphabeticBar.setVisibility(View.VISIBLE);
    }

	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		hideProgressDialog();
		// what 100 marks a successful reply; any other value goes to the error handling.
		if (msg.what == 100) {
			switch (msg.arg1) {
			case 30005: // 品牌
				brandList = ((Response) msg.obj).brandsList;
				if(null != brandList && !brandList.isEmpty()){
					// Ordered by sort key; for example, keys C, A, B display as A, B, C.
					Collections.sort(brandList, new Comparator<BrandBean>() {
						@Override
						public int compare(BrandBean lhs, BrandBean rhs) {
							return lhs.getSortKey().compareTo(rhs.getSortKey());
						}
					});
					setAdapter(brandList);
				}
				break;
			case 10060: // 获取型号列表
				// A non-empty model list shows the fragment container and the separator and hides
				// the alphabet bar. An empty or missing list hides the container and brings the
				// bar back.
				if(null != ((Response)msg.obj).modeList && !((Response)msg.obj).modeList.isEmpty())
				{
					ModelsFragment.setModelList(((Response)msg.obj).modeList);
					quickAlphabeticBar.setVisibility(View.GONE);
					findViewById(R.id.fl_models).setVisibility(View.VISIBLE);
					mViewSep.setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.fl_models).setVisibility(View.GONE);
					quickAlphabeticBar.setVisibility(View.VISIBLE);
					mViewSep.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		} else {
			super.responseErrorMsg(msg);
		}
		hideProgressDialog();
	}
	
	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		hideProgressDialog();

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.top_back){
			UIBrandsList.this.finish();
		}else if(v.getId() == R.id.top_action){
			Bundle b = new Bundle();
			b.putString("model", mCustomModel);
			// Request code 3000 is matched in activityResult.
			jumpToPage(CustomCarModelActivity.class, b, true, 3000, false);
		}
	}
	
	@Override
	protected void activityResult(int requestCode, int resultCode, Intent data) {
		super.activityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK reply with data closes this screen; the custom text is forwarded as
		// diyModel, and label, value and band_value are empty.
		if(requestCode == 3000 && resultCode == RESULT_OK && null != data ){
			mCustomModel = data.getStringExtra("model");
			Intent i = new Intent();
            i.putExtra("label", "");
            i.putExtra("value", "");
            i.putExtra("band_value", "");
            i.putExtra("diyModel", mCustomModel);
            setResult(RESULT_OK, i);
            UIBrandsList.this.finish();
		}
	}

	@Override
	protected void resume() {
	}

	@Override
	protected void stop() {
	}
}
