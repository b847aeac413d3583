package com.jalrodex.yunkuaichong_jh.service.interfaces;

/**
 * Callback set for scroll offset changes, refresh and more requests, and a header update given a
 * state and a back flag.
 */
public abstract interface ScrollViewCallBackListener
{
  public abstract void onScrollChanged(int l, int t, int oldl, int oldt);

  public abstract void onRefresh();

  public abstract void onMore();

  public abstract void changeHeaderViewByState(int state, boolean isBack);
}
