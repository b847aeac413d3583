/*
 * Frame layout holding a content view and an optional menu view to its right. An offset of 0..menu
 * width slides both left together, which reveals the menu. SwipeListView drives it with setOffset
 * while dragging, with smoothOpen or smoothClose on release, and with close on data changes. Two
 * Scrollers animate open and close, and computeScroll feeds their current x back into setOffset.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可左滑的列表条目：内容在前，右侧藏着菜单(如"删除")，左滑露出菜单。由 SwipeListView 驱动，
 * 创建时传入内容和菜单。
 */
public class SwipeItemLayout extends FrameLayout {
	private View mContentView;
	private View mMenuView;
	/** 内容向左移出的距离，0(关) ~ 菜单宽度(开) */
	private int mOffset;
	private Scroller mOpenScroller;
	private Scroller mCloseScroller;

	public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator,
			Interpolator openInterpolator) {
		super(contentView.getContext());
		init(closeInterpolator, openInterpolator);
		setViews(contentView, menuView);
	}

	private void init(Interpolator closeInterpolator, Interpolator openInterpolator) {
		mCloseScroller = new Scroller(getContext(), closeInterpolator);
		mOpenScroller = new Scroller(getContext(), openInterpolator);
	}

	private void setViews(View contentView, View menuView) {
		mContentView = contentView;
		mMenuView = menuView;
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (menuView != null) {
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	public int getMenuWidth() {
		return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
	}

	/** 内容左移 offset（限制在 0 ~ 菜单宽度） */
	public void setOffset(int offset) {
		// Clamped to 0..measured menu width; with no menu, or before it is measured, the width is
		// 0 and every offset becomes 0.
		offset = Math.max(0, Math.min(offset, getMenuWidth()));
		if (offset != mOffset) {
			mOffset = offset;
			placeChildren();
			invalidate();
		}
	}

	public int getOffset() {
		return mOffset;
	}

	/** 动画打开，露出全部菜单 */
	public void smoothOpen() {
		mCloseScroller.forceFinished(true);
		// Animates from the current offset to the full menu width over 300 ms. Any running close
		// is stopped first so the two scrollers never fight.
		mOpenScroller.startScroll(mOffset, 0, getMenuWidth() - mOffset, 0, 300);
		postInvalidateOnAnimation();
	}

	/** 动画关闭 */
	public void smoothClose() {
		mOpenScroller.forceFinished(true);
		mCloseScroller.startScroll(mOffset, 0, -mOffset, 0, 300);
		postInvalidateOnAnimation();
	}

	/** 立即关闭（条目被复用或数据刷新时） */
	public void close() {
		mOpenScroller.forceFinished(true);
		mCloseScroller.forceFinished(true);
		setOffset(0);
	}

	@Override
	public void computeScroll() {
		// The open scroller wins while it runs; otherwise the close scroller is advanced. Each
		// step posts another frame until the animation ends.
		Scroller scroller = !mOpenScroller.isFinished() ? mOpenScroller : mCloseScroller;
		if (scroller.computeScrollOffset()) {
			setOffset(scroller.getCurrX());
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mContentView == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
		int width = resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec);
		int height = mContentView.getMeasuredHeight();
		if (mMenuView != null) {
			// The menu takes its natural width and exactly the content's height, so it fills the
			// row vertically.
			mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mContentView == null) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}
		// Re-clamps the offset in case the menu became narrower after remeasuring.
		mOffset = Math.min(mOffset, getMenuWidth());
		placeChildren();
	}

	/** 内容左移 mOffset，菜单紧贴在内容右边（拖动时直接摆放，不重新量） */
	private void placeChildren() {
		if (mContentView == null) {
			return;
		}
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		// Example: width 1000, offset 200, menu 200 wide. Content spans -200..800 and the menu
		// spans 800..1000, so the menu fully shows.
		mContentView.layout(-mOffset, 0, w - mOffset, h);
		if (mMenuView != null) {
			mMenuView.layout(w - mOffset, 0, w - mOffset + mMenuView.getMeasuredWidth(), h);
		}
	}
}
