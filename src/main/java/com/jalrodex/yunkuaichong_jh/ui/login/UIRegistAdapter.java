/*
 * List adapter that shows an array of strings, one per row, inflated from ui_regist_item using
 * MyApplication.currentActivity. Each row keeps a ViewHodler in its tag with its TextView and the
 * position it was last bound to. A row click passes that position to the listener, as both
 * position and id. reload swaps in a new array and refreshes the list.
 */
package com.jalrodex.yunkuaichong_jh.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.service.interfaces.MyOnItemClickListener;

public class UIRegistAdapter extends BaseAdapter {
    /**
     * Starts with one empty-string entry, so the list shows one blank row until reload is called.
     */
    private String[] datas = new String[]{""};
    private MyOnItemClickListener onItemClickListener;

    public void reload(String[] datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when the array is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = View.inflate(MyApplication.currentActivity,
                    R.layout.ui_regist_item, null);
            // The click listener is set only when a row view is first created. It reads the
            // position from the tag, so recycled rows report the position they were bound to last.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewHodler hodler = (ViewHodler) v.getTag();
                    // setOnItemClickListener must have been called before any row is clicked,
                    // because onItemClickListener is used here without a null check.
                    onItemClickListener.onItemClick(v, hodler.position,
                            hodler.position);
                }
            });
            hodler = new ViewHodler();
            convertView.setTag(hodler);
            hodler.msg = (TextView) convertView.findViewById(R.id.msg);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        hodler.msg.setText(datas[position]);
        // Updated on every bind, not only when the view is created, so a reused row's click
        // reports its current position.
        hodler.position = position;
        return convertView;
    }

    public class ViewHodler {
        TextView msg;
        int position;
    }

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }
}
