/*
 * Binds a list of charging-station records to list rows. Each row shows the name, address and
 * logo, the free and total pile counts for direct and alternating current, and the distance from a
 * fixed reference point. It also shows the price, with the original price struck through when a
 * distinct discount exists, a parking remark and a status-driven badge. The reference coordinates
 * are captured once in the constructor, so distances only change if a new adapter is built. The
 * navigation button either calls back into a UISearchStationResult host or asks the application
 * object to navigate, which needs the context to be an Activity. Rows are recycled through a
 * ViewHolder, so getView explicitly resets visibility on each optional view it controls.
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
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.ui.charging.UISearchStationResult;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

public class StationAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater=null;
    /**
     * Backing list, assigned as given. A null list counts as empty in getCount, but getView
     * indexes it directly.
     */
    private ArrayList<StationBean> mLstStation;
    /**
     * Reference latitude and longitude, passed as the first point to Util.calculateDistance for
     * every row.
     */
    private double mLat;
    private double mLng;
    private DisplayImageOptions mImgOptions;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private static final String TAG = "StationAdapter";
    


    public StationAdapter(Context context, ArrayList<StationBean> list, double lat, double lng) {
        mContext = context;
        mLstStation = list;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLat = lat;
        mLng = lng;
        // Logo loading options. RGB_565 uses half the bitmap memory of ARGB_8888, memory caching
        // is off, disk caching is on, and EXIF orientation is honoured.
        mImgOptions = new DisplayImageOptions.Builder()

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false)
                .cacheOnDisk(true)

                .considerExifParams(true)

                .build();
    }

    @Override
    public int getCount() {
        return mLstStation == null ? 0 : mLstStation.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {  
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvIdlePileNum;
        public TextView tvDistance;
        public  FrameLayout fyNav;
        public ImageView ivLogo;

        LinearLayout lyExtra;
        TextView tvDel;
        TextView tvParking;
        TextView tvLimit;
        TextView tvOrginPrice;
        TextView tvDiscountPrice;
        TextView tvOrginPriceFlag;
        ImageView ivDiscount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
        ViewHolder holder = null;
        View view = null;
        
        // Only a fresh row is inflated and looked up. A recycled convertView reuses the holder
        // stored in its tag, so every binding below must overwrite what the previous station left.
        if (convertView== null) {  
            holder=new ViewHolder();  
            view = inflater.inflate(R.layout.adapter_station_list_item, null);
            
            holder.tvName = (TextView) view.findViewById(R.id.tv_station_item_name);
            holder.tvAddress = (TextView) view.findViewById(R.id.tv_station_item_address);
            holder.tvIdlePileNum = (TextView) view.findViewById(R.id.tv_station_item_pile_idle_num);
            holder.tvDistance = (TextView) view.findViewById(R.id.tv_station_item_distance);
            holder.fyNav = (FrameLayout) view.findViewById(R.id.fy_navigation);
            holder.lyExtra = (LinearLayout) view.findViewById(R.id.ly_extra);
            holder.tvParking = (TextView) view.findViewById(R.id.tv_parking);
            holder.tvLimit = (TextView) view.findViewById(R.id.tv_limit);
            holder.tvOrginPrice = (TextView) view.findViewById(R.id.tv_orgin_price);
            holder.tvDiscountPrice= (TextView) view.findViewById(R.id.tv_discount_price);
            holder.tvOrginPriceFlag = (TextView) view.findViewById(R.id.tv_orgin_price_flag);
            holder.ivDiscount = (ImageView) view.findViewById(R.id.iv_discount);
            holder.ivLogo = (ImageView) view.findViewById(R.id.iv_station_item_logo);

            view.setTag(holder);
        } else {  
            holder = (ViewHolder) convertView.getTag();  
            view = convertView;
        }

        StationBean station = mLstStation.get(position);

        holder.tvName.setText(station.getsName());
        holder.tvAddress.setText(station.getAddress());

        //显示logo
        String logoUrl = station.getAppLogoImg();
        // An empty logo URL collapses the image view. Without this, a recycled row would keep
        // showing another station's logo.
        if(!Util.isStringEmpty(logoUrl)){
            holder.ivLogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(logoUrl, holder.ivLogo, mImgOptions);
        }else{
            holder.ivLogo.setVisibility(View.GONE);
        }

        int freeAlternativeNum = 0;
        int freeDirectNum = 0;

        String freeAlternativeCount = station.getFreeAlternativeCount();
        String freeDirectCount = station.getFreeDirectCount();

        // Free counts default to 0 when empty. A non-empty value must be an integer string, or
        // Integer.valueOf throws.
        if(!Util.isStringEmpty(freeAlternativeCount)){
            freeAlternativeNum += Integer.valueOf(freeAlternativeCount);
        }

        if(!Util.isStringEmpty(freeDirectCount)){
            freeDirectNum += Integer.valueOf(freeDirectCount);
        }

        String alternativeNum = station.getAlternativeCount();
        String directNum = station.getDirectCount();

        // Total counts stay strings and are coerced to "0" when empty, so the matching segment
        // below is skipped rather than printed with a blank total.
        if(Util.isStringEmpty(alternativeNum)){
            alternativeNum = "0";
        }
        if(Util.isStringEmpty(directNum)){
            directNum = "0";
        }

        StringBuffer sbPileNum = new StringBuffer();
        sbPileNum.append("空闲电桩:");

        // Each current type is listed only when its total is not "0". Example: directCount "4",
        // freeDirectCount "1" and alternativeCount "" give "空闲电桩:直流(1/4)  ". With both totals
        // zero, only the prefix remains.
        if(!Util.isStringEmpty(directNum) && !"0".equals(directNum)){
            sbPileNum.append("直流(");
            sbPileNum.append(freeDirectNum);
            sbPileNum.append("/");
            sbPileNum.append(directNum);
            sbPileNum.append(")  ");
        }

        if(!Util.isStringEmpty(alternativeNum ) && !"0".equals(alternativeNum)){
            sbPileNum.append("交流(");
            sbPileNum.append(freeAlternativeNum);
            sbPileNum.append("/");
            sbPileNum.append(alternativeNum);
            sbPileNum.append(")");
        }

        holder.tvIdlePileNum.setText(sbPileNum.toString());

        // Missing coordinates fall back to 0, which is still passed to calculateDistance.
        double lng = 0;
        double lat = 0;

        final String stationName = station.getsName();

        StringBuffer sbDistance = new StringBuffer();
        if(!Util.isStringEmpty(station.getLongitude())){
            lng = Double.valueOf(station.getLongitude());
        }
        if(!Util.isStringEmpty(station.getLatitude())){
            lat = Double.valueOf(station.getLatitude());
        }

        double distance = Util.calculateDistance(mLat,mLng,lat,lng);
        // The distance is in metres. Only a positive value is shown, divided into kilometres (2350
        // m becomes 2.35 before formatting); otherwise the text stays empty.
        if(distance > 0){//单位  m

            sbDistance.append(Util.formatWith2Point(distance/1000));
            sbDistance.append("km");
        }


        // Set even when empty so a recycled row doesn't keep the previous station's distance.
        holder.tvDistance.setText(sbDistance.toString());

        // Final copies so the anonymous click listener captures this row's coordinates.
        final double dlo = lng;
        final double dla = lat;
        //查看导航
        holder.fyNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currenClassName = mContext.getClass().getName();
                // The host is recognised by its class name. A match is cast to
                // UISearchStationResult and given the station name, then longitude, then latitude.
                if(!Util.isStringEmpty(currenClassName) && currenClassName.contains("UISearchStationResult")){//搜索结果界面的导航

                    UISearchStationResult uiStationResult = (UISearchStationResult)mContext;

                    if(uiStationResult != null){
                        uiStationResult.startNavigate(stationName,dlo,dla);
                    }
                }else {
                    // Any other host must be an Activity, because the context is cast before
                    // tryNav.
                    tryNav((Activity)mContext,dlo,dla);
                }
            }
        });

        //更多数据
        String service = station.getServiceObject();
        holder.tvLimit.setText(service);

        String mode = station.getPriceModeLabel();
        String orginPrice = station.getOriginalPrice();
        String discountPrice = station.getDiscountPrice();

        // A discount counts only when it is present and textually differs from the original price.
        // For example, original "1.2" with discount "1.2" shows a single "mode :1.2元" label.
        if(Util.isStringEmpty(discountPrice) || discountPrice.equals(orginPrice) ){

            holder.tvDiscountPrice.setVisibility(View.GONE);
            holder.tvOrginPriceFlag.setVisibility(View.GONE);
            // Clearing the paint flags removes any strike-through left by a recycled row that was
            // showing a discount.
            holder.tvOrginPrice.getPaint().setFlags(0);
            holder.tvOrginPrice.setText( mode +" :"+orginPrice  +"元");


        }else{

            holder.tvDiscountPrice.setVisibility(View.VISIBLE);
            holder.tvOrginPriceFlag.setVisibility(View.VISIBLE);
            holder.tvDiscountPrice.setText(mode +" :"+discountPrice+"元");

            holder.tvOrginPrice.setText(orginPrice+"元");
            // With a real discount, the original price is struck through and the discount price
            // carries the mode label.
            holder.tvOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        }


        StringBuffer sbExtra = new StringBuffer();

        String parking = station.getParkRemark();

        // Nothing is appended to sbExtra, so the extra block is hidden exactly when the parking
        // remark is empty.
        if(Util.isStringEmpty(sbExtra.toString()) && Util.isStringEmpty(parking) ){
            holder.lyExtra.setVisibility(View.GONE);
        }else{
            holder.lyExtra.setVisibility(View.VISIBLE);
            if(!Util.isStringEmpty(parking)){
                holder.tvParking.setText(parking);
                holder.tvParking.setVisibility(View.VISIBLE);
            }else{
                holder.tvParking.setVisibility(View.GONE);
            }

        }
        String status = station.getStationStatus();
        // The badge image shows only for station status "2" or "4". Any other value, including
        // null, hides it.
        if("2".equals(status) || "4".equals(status)){
            holder.ivDiscount.setVisibility(View.VISIBLE);
        }else{
            holder.ivDiscount.setVisibility(View.GONE);
        }

        return view;  
    }

    /**
     * Forwards to the application object's navigator with longitude, latitude and a fixed 0. Does
     * nothing when no application instance is available.
     */
    private void tryNav(Activity activity,double lng,double lat){



       if(MyApplication.getInstance() != null){
            MyApplication.getInstance().startNavigate(activity, lng, lat, 0);

        }
    }


}
