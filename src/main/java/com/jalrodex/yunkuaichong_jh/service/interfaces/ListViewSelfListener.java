/*
 * Operations the touch listeners call on their owner. These set header padding, update the header
 * for each state, call startRefresh once the header is released, and call setSelectedId(0) while
 * dragging.
 */
package com.jalrodex.yunkuaichong_jh.service.interfaces;

public abstract interface ListViewSelfListener
{
  public abstract void onRefreshComplete();

  public abstract void onRefreshListView();

  public abstract void setSelectedId(int id);

  public abstract void pullRefresh();

  public abstract void Refreshing();

  public abstract void Done();

  public abstract void releaseRefresh();

  public abstract void setHeadPadding(int left, int top, int right, int bottom);

  public abstract void onMoreComplete(boolean hasMore);

  public abstract void startRefresh();
}
