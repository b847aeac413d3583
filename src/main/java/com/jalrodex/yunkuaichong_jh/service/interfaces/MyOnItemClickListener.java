package com.jalrodex.yunkuaichong_jh.service.interfaces;

import android.view.View;

/**
 * Item click callback carrying the view, bound data object and list position.
 */
public interface MyOnItemClickListener {
    public void onItemClick(View view, Object data, int position);
}
