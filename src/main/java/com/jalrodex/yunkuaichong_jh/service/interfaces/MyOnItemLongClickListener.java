package com.jalrodex.yunkuaichong_jh.service.interfaces;

import android.view.View;

/**
 * Item long-click callback carrying the view, bound data object and list position.
 */
public interface MyOnItemLongClickListener {
    public void onItemLongClick(View view,Object data,int position);
}
