/*
 * Lists operator entries, showing each OperatorBean's company name and amount in a recycled row
 * while always clearing the title view.
 */
package com.jalrodex.yunkuaichong_jh.new_view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.OperatorBean;

import java.util.ArrayList;

public class OperatorAdapter extends BaseAdapter {

    private ArrayList<OperatorBean> mList;
    /**
     * The field is static, so every instance shares it, and each constructor overwrites it with
     * its own context's inflater.
     */
    private static LayoutInflater inflater;
    private Context context;

    public OperatorAdapter(Context context, ArrayList<OperatorBean> list) {
        this.mList = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_operator, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvAmount = (TextView) view.findViewById(R.id.tv_amount);
            holder.tvName = (TextView) view.findViewById(R.id.tv_operator_name);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final OperatorBean bean = mList.get(position);
        // For a null bean, the recycled row keeps the text from whatever item it last showed.
        if(bean != null){
            String invoiceNo = bean.getInvoiceNo();
            // The title is blanked on every bind rather than filled in.
            holder.tvTitle.setText("");
            holder.tvName.setText(bean.getCompanyName());
            holder.tvAmount.setText(bean.getAmount());
        }


        return view;
    }

    public static class ViewHolder{
        public TextView tvTitle;
        public TextView tvName;
        public TextView tvAmount;
    }
}
