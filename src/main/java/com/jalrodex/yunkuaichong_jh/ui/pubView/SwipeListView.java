/*
 * ListView whose SwipeItemLayout rows can be dragged sideways to reveal a menu. A small state
 * machine decides per gesture between none, swipe, vertical and swallow. ACTION_DOWN is recorded
 * in onInterceptTouchEvent. The first move past the touch slop picks swipe or vertical. Swipe and
 * swallow gestures are then handled entirely in onTouchEvent. mOpenItem tracks the single open
 * row, and any adapter change closes it at once through the registered observer.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 条目可左滑的 ListView：横向拖动 SwipeItemLayout 条目露出它的菜单(如"删除")，松手时过半则打开、
 * 否则收回。同时只开一条；有条目开着时点别处先把它收回，这一下不算点击。数据刷新时收回。
 */
public class SwipeListView extends ListView {
	private static final int STATE_NONE = 0;
	private static final int STATE_SWIPE = 1;
	private static final int STATE_VERTICAL = 2;
	/** 这次手势只用来收回已打开的条目 */
	private static final int STATE_SWALLOW = 3;

	private int mTouchSlop;
	private float mDownX, mDownY;
	private int mState = STATE_NONE;
	private int mStartOffset;
	private SwipeItemLayout mTouchItem;
	private SwipeItemLayout mOpenItem;

	private ListAdapter mObservedAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			closeOpenItem(false);
		}

		@Override
		public void onInvalidated() {
			closeOpenItem(false);
		}
	};

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mObservedAdapter != null) {
			mObservedAdapter.unregisterDataSetObserver(mObserver);
		}
		mObservedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		closeOpenItem(false);
		super.setAdapter(adapter);
	}

	/** 收回打开着的条目 */
	public void closeOpenItem(boolean animate) {
		if (mOpenItem != null) {
			if (animate) {
				mOpenItem.smoothClose();
			} else {
				mOpenItem.close();
			}
			mOpenItem = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onDown(ev);
			super.onInterceptTouchEvent(ev);
			// Returning true on DOWN in the swallow state gives the whole gesture to this list's
			// onTouchEvent, so no row sees a click.
			return mState == STATE_SWALLOW;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == STATE_NONE) {
			checkDirection(ev);
		}
		// Once a swipe is chosen, later events are taken from the children and routed to
		// onTouchEvent.
		if (mState == STATE_SWIPE || mState == STATE_SWALLOW) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// ACTION_DOWN 已在 onInterceptTouchEvent 里记下
		int action = ev.getActionMasked();
		if (mState == STATE_SWALLOW) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mState = STATE_NONE;
			}
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE && mState == STATE_NONE) {
			checkDirection(ev);
		}
		if (mState == STATE_SWIPE && mTouchItem != null) {
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				// Dragging left raises the offset: start 0, down at x 500, now at 380 gives 120,
				// which setOffset clamps to the menu width.
				mTouchItem.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Opens when more than half the menu shows. With a 200-wide menu, offset 120 opens
				// (240>200) and offset 90 closes.
				if (mTouchItem.getOffset() * 2 > mTouchItem.getMenuWidth()) {
					mTouchItem.smoothOpen();
					mOpenItem = mTouchItem;
				} else {
					mTouchItem.smoothClose();
					if (mOpenItem == mTouchItem) {
						mOpenItem = null;
					}
				}
				mState = STATE_NONE;
				mTouchItem = null;
				return true;
			default:
				return true;
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mState = STATE_NONE;
			mTouchItem = null;
		}
		return super.onTouchEvent(ev);
	}

	private void onDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mState = STATE_NONE;
		mTouchItem = null;
		int position = pointToPosition((int) mDownX, (int) mDownY);
		// pointToPosition gives an adapter position, and subtracting the first visible position
		// turns it into a child index.
		View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		if (child instanceof SwipeItemLayout) {
			mTouchItem = (SwipeItemLayout) child;
			mStartOffset = mTouchItem.getOffset();
		}
		if (mOpenItem != null) {
			// A touch on the visible menu strip of the open row (x ≥ right − offset) lets the
			// gesture continue, so the menu can be tapped or dragged back.
			boolean onOpenMenu = mTouchItem == mOpenItem
					&& mDownX >= mOpenItem.getRight() - mOpenItem.getOffset();
			if (!onOpenMenu) {
				// 点在别处：先收回打开的条目，这次手势不再往下传
				closeOpenItem(true);
				mState = STATE_SWALLOW;
				mTouchItem = null;
			}
		}
	}

	private void checkDirection(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// A swipe needs horizontal travel beyond the slop and greater than the vertical travel,
		// plus a row with a non-zero menu. Vertical only wins once dy itself passes the slop.
		if (dx > mTouchSlop && dx > dy && mTouchItem != null && mTouchItem.getMenuWidth() > 0) {
			mState = STATE_SWIPE;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// 取消列表自己的按下/长按状态
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			// The cancel copy goes to ListView's own handler so the row's pressed state and
			// pending long press are dropped before the swipe takes over.
			super.onTouchEvent(cancel);
			cancel.recycle();
		} else if (dy > mTouchSlop) {
			mState = STATE_VERTICAL;
		}
	}
}
