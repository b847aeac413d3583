/*
 * Lists CarBean labels under a brand heading that appears only above the first row. Each row shows
 * the bean's label. The brand string given to the constructor fills a header section that getView
 * shows at position 0 and hides everywhere else. Hiding it also resets recycled views that once
 * held the header. The DisplayImageOptions passed in are stored with the adapter.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.CarBean;

import java.util.List;

public class ModelsAdapter extends BaseAdapter {
    private static final String TAG = "ModelsAdapter";
    private Context mContext = null;
    private List<CarBean> mList = null;

    DisplayImageOptions options = null;
    private String brand;

    public ModelsAdapter(Context context,
                         DisplayImageOptions options, List<CarBean> pList, String brand) {
        this.mContext = context;
        this.options = options;
        this.mList = pList;
        this.brand = brand;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows, so getView is never asked for a
        // position.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated once, and their child lookups are cached in a ViewHolder stored as
        // the tag. Recycled views reuse that holder instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ui_company_models_list_item, null);
            holder = new ViewHolder();
            holder.carNameTv = (TextView) convertView.findViewById(R.id.tv_item_car_name);
            holder.lyFirstLine = (LinearLayout) convertView.findViewById(R.id.ly_first_brand);
            holder.tvBrand = (TextView) convertView.findViewById(R.id.tv_first_brand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarBean bean = (CarBean) mList.get(position);

        if (mList != null && !mList.isEmpty()) {
            String carName = bean.getLabel();
            holder.carNameTv.setText(carName);
        }

        // Position 0 carries the brand header. For example, with three cars only the first row
        // shows the brand. Rows 1 and 2 set the header to GONE so a recycled former first row does
        // not repeat it.
        if (position == 0) {
            holder.lyFirstLine.setVisibility(View.VISIBLE);
            holder.tvBrand.setText(brand);
        } else {
            holder.lyFirstLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Cached child views of one row, attached to the row as its tag.
     */
    private static class ViewHolder {
        LinearLayout lyFirstLine;
        TextView tvBrand;
        TextView carNameTv = null;
    }

}
