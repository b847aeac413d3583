/*
 * Lists ongoing charging sessions, each row showing pile number, start time and a duration, with a
 * button to end that session. Ending goes through a confirmation dialog. On confirm, the row's
 * position is stored in mEndingIndex, which swaps its button for an ending label, and the session
 * bean is handed to the owning ChargingRecordsActivity. Only one row can be in the ending state at
 * a time, and resetEnding brings back the button on every row.
 */
package com.jalrodex.yunkuaichong_jh.new_view.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_view.activities.ChargingRecordsActivity;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;

import java.util.ArrayList;

public class ChargingAdapter extends BaseAdapter {

    private Context mContext;
    private static LayoutInflater inflater;
    private ArrayList<ChargeStatusBean> mList;
    /**
     * -1 means no row is ending; any other value is the position whose stop request is in
     * progress.
     */
    private int mEndingIndex = -1;    //正在结束的index

    public ChargingAdapter(Context context, ArrayList<ChargeStatusBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a missing or empty list instead of calling get.
        return (mList == null || mList.size() <= 0) ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_charging_records, null);
            holder.tvPileNo = (TextView) view.findViewById(R.id.tv_pile_no);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_record_time);
            holder.tvDurationHour = (TextView) view.findViewById(R.id.tv_duration_hour);
            holder.tvDurationMin = (TextView) view.findViewById(R.id.tv_duration_min);
            holder.tvLableDuration = (TextView) view.findViewById(R.id.tv_lable_duration);
            holder.tvEnding = (TextView) view.findViewById(R.id.tv_ending);

            holder.btnEnd = (Button) view.findViewById(R.id.btn_ending);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ChargeStatusBean record = mList.get(position);
        holder.tvPileNo.setText(record.getPileNumber());
        holder.tvDate.setText(record.getStartTime());

        // Pile type "1" shows the time still needed to fill up; every other type, including null,
        // shows the time already charged.
        if ("1".equals(record.getPileType())) {
            //充满还需
            holder.tvLableDuration.setText("充满还需 : ");
            holder.tvDurationHour.setText(record.getLeftHour());
            holder.tvDurationMin.setText(record.getLeftMinute());
        } else {
            //已充时长
            holder.tvLableDuration.setText("已充 : ");
            holder.tvDurationHour.setText(record.getChargedHour());
            holder.tvDurationMin.setText(record.getChargedMinute());
        }

        //点击后的实现，处理结束充电
        if (mEndingIndex == position) {
            holder.btnEnd.setVisibility(View.GONE);
            holder.tvEnding.setVisibility(View.VISIBLE);
        } else {
            holder.btnEnd.setVisibility(View.VISIBLE);
            holder.tvEnding.setVisibility(View.GONE);
        }
        holder.btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTipDialog(mContext, "提示", "确定结束充电？", new OnDialogBtnClick() {
                    @Override
                    public void onDialogBtnClick(View v, AlertDialog dialog) {
                        super.onDialogBtnClick(v, dialog);
                        dialog.dismiss();
                        // The cast requires the adapter's context to be a ChargingRecordsActivity,
                        // or it throws ClassCastException. setEnding runs before stopCharge so the
                        // row shows the ending state while the stop is requested.
                        ChargingRecordsActivity activity = (ChargingRecordsActivity) mContext;
                        if (activity != null) {
                            setEnding(position);
                            activity.stopCharge(record);
                        }
                    }
                }, true);
            }
        });

        return view;
    }

    /**
     * Clears the ending mark and redraws, so every row shows its end button again.
     */
    public void resetEnding() {
        mEndingIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * A new index replaces any earlier one, since only one position is stored.
     */
    public void setEnding(int index) {
        this.mEndingIndex = index;
        notifyDataSetChanged();
    }


    public static class ViewHolder {
        public TextView tvPileNo;                  //桩号
        public TextView tvDate;                    //时间
        public TextView tvDurationHour;            //充电时间小时   hour
        public TextView tvDurationMin;             //充电时间分钟   minute
        public TextView tvLableDuration;           //充电标记
        public TextView tvEnding;                  //正在结束状态
        public Button btnEnd;
    }
}
