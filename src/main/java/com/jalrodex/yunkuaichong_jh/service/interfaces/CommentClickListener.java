/*
 * Callback that receives the clicked view, its data object and its position.
 */
package com.jalrodex.yunkuaichong_jh.service.interfaces;

import android.view.View;

public interface CommentClickListener {
    public void onClick(View view, Object data, int position);
}
