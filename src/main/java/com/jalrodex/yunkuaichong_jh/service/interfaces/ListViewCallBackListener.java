/*
 * Callback set for AbsListView scroll events, refresh and more requests, and a header update given
 * an int state and a back flag.
 */
package com.jalrodex.yunkuaichong_jh.service.interfaces;

import android.widget.AbsListView;

public abstract interface ListViewCallBackListener
{
  public abstract void onScrollStateChanged(AbsListView view, int scrollState);

  public abstract void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

  public abstract void onRefresh();

  public abstract void onMore();

  public abstract void changeHeaderViewByState(int state, boolean isBack);
}
