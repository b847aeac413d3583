/*
 * Turns each notice string into a TextView for a scrolling marquee by inflating the notice_item
 * layout and setting its text. One inflater is created from the context and reused for every item.
 */
package com.jalrodex.yunkuaichong_jh.new_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_view.views.MarqueeFactory;

/**
 * Marquee适配器类
 */
public class NoticeMF extends MarqueeFactory<TextView,String> {
    private LayoutInflater inflater;

    public NoticeMF(Context cnt) {
        super(cnt);
        inflater = LayoutInflater.from(cnt);
    }

    @Override
    public TextView generateMarqueeItemView(String data) {
        // Inflated with no parent, so each view stands alone until the marquee adds it; the
        // layout's root must be a TextView or this cast fails.
        TextView mView = (TextView) inflater.inflate(R.layout.notice_item,null);
        mView.setText(data);
        return mView;
    }
}
