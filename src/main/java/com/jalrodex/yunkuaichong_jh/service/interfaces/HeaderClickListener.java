/*
 * Callback that receives the clicked header view, its data object and its position.
 */
package com.jalrodex.yunkuaichong_jh.service.interfaces;

import android.view.View;

public interface HeaderClickListener {
    public void onHeaderClick(View view, Object data, int position);
}
