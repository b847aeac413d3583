/*
 * A single callback with no arguments, so implementers learn only that a tap-up happened.
 */
package com.alitelib.view.slidelistview;

/**
 * 滑动删除列表的单击回调: 手指单击抬起(没有滑动)时通知.
 */
public interface ListViewonSingleTapUpListenner
{
	void onSingleTapUp();
}
