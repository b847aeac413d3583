/*
 * Renders charging-pile rows from PileBean data: name, status label, a PileStateView graphic,
 * charge time, unit price, current type with power rating and a lock marker. getView maps the
 * status code string to a colour, an icon resource and a state-of-charge value. It passes all
 * three to PileStateView.setState in one call. Only status "3" reads the SOC and a charge time,
 * and the pile type then picks between the left-time and charged-time fields and the matching
 * caption. getItem returns null, so row data is reached only through the list given to the
 * constructor.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvetix.utils.TypeConvert;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;
import com.jalrodex.yunkuaichong_jh.ui.pubView.PileStateView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

public class PileAdapter extends BaseAdapter {
    private static final String TAG = "StationAdapter";
    private Context mContext;
    private LayoutInflater inflater = null;

    private ArrayList<PileBean> mLstPile;

    public PileAdapter(Context context, ArrayList<PileBean> lstPile) {
        mContext = context;

        mLstPile = lstPile;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows.
        return mLstPile == null ? 0 : mLstPile.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        View view = arg1;
        ViewHolder holder = null;
        if (arg1 == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_pile_list_item, null);
            holder.ivPile = (PileStateView) view.findViewById(R.id.iv_pile_item_img);
            holder.tvName = (TextView) view.findViewById(R.id.tv_pile_item_name);
            holder.tvParkNumber = (TextView) view.findViewById(R.id.tv_pile_item_park_number);
            holder.tvState = (TextView) view.findViewById(R.id.tv_pile_item_state);
            holder.tvType = (TextView) view.findViewById(R.id.tv_pile_item_type);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_pile_item_price);
            holder.tvDesc = (TextView) view.findViewById(R.id.tv_charge_desc);
            holder.tvLockFlag = (TextView) view.findViewById(R.id.tv_lock_flag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With a null or empty list, the inflated row is returned without any data bound.
        if (mLstPile == null || mLstPile.size() < 1)
            return view;
        if (mLstPile != null) {
            PileBean bean = mLstPile.get(position);
            holder.tvName.setText("电桩号:" + bean.getPileName());
            String status = bean.getPileStatus();
            // These defaults apply when a status branch does not override them: this colour, the
            // offline icon and soc -1. Statuses "4" and "0" change only the colour and background,
            // so they keep the offline icon and soc -1.
            int color = Color.rgb(176, 209, 230);
            int iconRes = R.drawable.icon_offline;
            int soc = -1;
            holder.tvState.setText(bean.getStatusLabel());

            // Stays empty unless the status is "3", so the description is cleared for every other
            // status.
            String chargeTime = "";

            // Status codes are tested with "x".equals(status), so a null status falls through to
            // the final else without throwing.
            if("1".equals(status)){

                holder.tvState.setBackgroundResource(R.drawable.bg_pile_repaire);
                color = Color.rgb(176, 209, 230);
                iconRes = R.drawable.icon_repair;

            }else if("3".equals(status)){

                color = Color.rgb(150, 163, 229);
                holder.tvState.setBackgroundResource(R.drawable.bg_pile_work);
                String socString = bean.getSoc();
                if (!Util.isStringEmpty(socString)) {
                    // A non-empty SOC string is converted with TypeConvert.toInt, and an empty or
                    // missing one becomes 0. For example, "" gives 0 and "45" gives 45.
                    soc = TypeConvert.toInt(socString);
                } else {
                    soc = 0;
                }
                // Pile type "1" reads getLeftTime and any other type reads getChargedTime. The
                // same test chooses the caption written below.
                if("1".equals(bean.getPileType())){
                    chargeTime = bean.getLeftTime();
                }else{
                    chargeTime = bean.getChargedTime();
                }
                // Icon 0 is passed to setState for this status, together with the SOC value read
                // above.
                iconRes = 0;

            }else if("2".equals(status)){
                color = Color.rgb(45, 184, 158);
                holder.tvState.setBackgroundResource(R.drawable.bg_pile_idle);
                iconRes = R.drawable.icon_free;
            }else if("4".equals(status)){
                holder.tvState.setBackgroundResource(R.drawable.bg_pile_num);
                color = Color.rgb(200, 197, 197);
            }else if("0".equals(status)){
                holder.tvState.setBackgroundResource(R.drawable.bg_pile_num);
                color = Color.rgb(200, 197, 197);
            }else if("5".equals(status)){
                holder.tvState.setBackgroundResource(R.drawable.bg_pile_busy);
                iconRes = R.drawable.icon_busy;
                color = Color.rgb(127, 199, 239);
            }else{
                // An unrecognised status code keeps the default colour, sets the icon to -1 and
                // leaves soc at -1.
                iconRes = -1;
            }

            holder.ivPile.setState(color, iconRes, soc);
            // 显示充电时间
            if (!Util.isStringEmpty(chargeTime)) {
                // The caption and the time are put on two lines, caption first, separated by a
                // newline.
                StringBuffer descBuffer = new StringBuffer();
                if ("1".equals(bean.getPileType())) {
                    descBuffer.append("剩余时间\n");
                } else {
                    descBuffer.append("已充时间\n");
                }
                descBuffer.append(chargeTime);
                holder.tvDesc.setText(descBuffer.toString());
            } else {
                holder.tvDesc.setText("");
            }

            // The value from getPrice is wrapped in a fixed prefix and a unit suffix.
            holder.tvParkNumber.setText("单价 : " + bean.getPrice() + "元/度");
            String pileType = bean.getPileType();
            StringBuffer buffer = new StringBuffer();
            buffer.append("类型 : ");
            // Type "1" gets the first current label, and any other value, including null, gets the
            // second.
            if ("1".equals(pileType)) {
                buffer.append("直流");
            } else {
                buffer.append("交流");
            }
            // Power is appended after two spaces with a "KW" suffix; for example, pileKw "60" adds
            // "  60KW". An empty power value adds nothing.
            if (!Util.isStringEmpty(bean.getPileKw())) {
                buffer.append("  ");
                buffer.append(bean.getPileKw()).append("KW");
            }

            holder.tvType.setText(buffer.toString());

            // Visibility is set in both branches, so a recycled row drops a lock marker it showed
            // before.
            if("1".equals(bean.getIsLock())){
                holder.tvLockFlag.setVisibility(View.VISIBLE);
            }else{
                holder.tvLockFlag.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Cached child views of one pile row, attached to the row as its tag.
     */
    class ViewHolder {
        public PileStateView ivPile;
        public TextView tvName;
        public TextView tvPrice;
        public TextView tvParkNumber;
        public TextView tvState;
        public TextView tvType;
        public TextView tvDesc;

        public TextView tvLockFlag;
    }

}
