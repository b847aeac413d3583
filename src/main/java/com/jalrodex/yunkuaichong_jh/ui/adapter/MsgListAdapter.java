/*
 * Binds MyMsg items to rows: a shortened type as the title, a send time with hyphens turned into
 * slashes, and the message body. The list can be swapped with setMsgList, which refreshes the
 * view. getMsgList returns the same list reference the adapter reads from, so changes made through
 * it show after the next refresh. Row views are inflated once and cached through a ViewHolder tag.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.models.bean.MyMsg;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {
    private List<MyMsg> msgList = null;
    private LayoutInflater inflater = null;
    Activity activity;

    public MsgListAdapter(List<MyMsg> pMsgList, Activity activity) {
        this.msgList = pMsgList;
        this.activity = activity;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<MyMsg> getMsgList() {
        return msgList;
    }

    /**
     * Replacing the list and calling notifyDataSetChanged here means callers need no separate
     * refresh. A null list gives zero rows.
     */
    public void setMsgList(List<MyMsg> pMsgList) {
        this.msgList = pMsgList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return msgList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ui_personcenter_my_msg_list_item, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_item_time);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMsg bean = msgList.get(position);
        String type = bean.getType();
        // A null or empty type clears the title, so a recycled row does not keep the previous
        // title.
        if (TextUtils.isEmpty(type)) {
            holder.titleTv.setText("");
        } else {
            // Types under 8 characters are shown whole. From 8 characters on, the first 8 are kept
            // and "..." is added. For example, a 10-character type shows its first 8 characters
            // plus "...", and an exactly 8-character type also gains "...".
            if (type.length() < 8) {
                holder.titleTv.setText(type);
            } else if (type.length() >= 8) {
                String string = TextUtils.substring(type, 0, 8);
                holder.titleTv.setText(string + "...");
            }
        }
        String sendtime = bean.getSendtime();
        if (!TextUtils.isEmpty(sendtime)) {
            // Every hyphen becomes a slash; for example, "a-b-c" is shown as "a/b/c".
            sendtime = sendtime.replace("-", "/");
            holder.timeTv.setText(sendtime);
        }
        String content = bean.getContent();
        holder.contentTv.setText(content);

        return convertView;
    }

    public static class ViewHolder {
        TextView titleTv = null;
        TextView timeTv = null;
        TextView contentTv = null;
    }

}
