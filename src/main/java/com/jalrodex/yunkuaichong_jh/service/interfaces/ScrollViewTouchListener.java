/*
 * Runs the same pull-to-refresh state machine as ListViewTouchListener, with the halving written
 * as RATIO, and drives a ListViewSelfListener. The owner supplies hideHeight, scollY, currentXY
 * and state. Drags count only while isRefreshable is true, the gesture is recorded, and the state
 * is neither REFRESHING nor LOADING.
 */
package com.jalrodex.yunkuaichong_jh.service.interfaces;

import android.view.MotionEvent;
import android.view.View;

public class ScrollViewTouchListener implements View.OnTouchListener {
    public boolean isBack;
    public boolean isRecored;
    public int startY;
    public boolean isRefreshable;
    public int hideHeight = 0;

    public ListViewSelfListener selfl = null;
    public int scollY = 0;
    public int[] currentXY = new int[2];
    /**
     * Nothing in this listener moves out of REFRESHING, so the owner must reset state before pulls
     * work.
     */
    public int state = REFRESHING;

    public static final int RELEASE_To_REFRESH = 0;
    public static final int PULL_To_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int DONE = 3;
    public static final int LOADING = 4;
    public static final int RATIO = 2;

    public ScrollViewTouchListener(ListViewSelfListener l) {
        selfl = l;
        isRefreshable = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (isRefreshable) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                    // Records the start only when currentXY[1] >= scollY; otherwise the first
                    // qualifying ACTION_MOVE records it instead.
                    if (currentXY[1] >= scollY) {
                        if (!isRecored) {
                            isRecored = true;
                            startY = (int) event.getY();
                        }
                    }
                break;
            case MotionEvent.ACTION_UP:
			// The outer DONE check changes nothing, since only PULL_To_REFRESH passes into the
			// inner branch.
			if (state != REFRESHING && state != LOADING) {
				if (state != DONE)
					if (state == PULL_To_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
				if (state == RELEASE_To_REFRESH) {
					state = REFRESHING;
					changeHeaderViewByState();
					selfl.startRefresh();
				}
			}
			isRecored = false;
			isBack = false;
                break;
        	case MotionEvent.ACTION_MOVE:
			// currentY 是实时滑动的 Y 值
			int currentY = (int) event.getY();
			if (currentXY[1] >= scollY) {
				if (!isRecored) {
					isRecored = true;
					startY = currentY;
				}
			}
			// Each transition needs the sign and size of currentY - startY; a drag at or above the
			// start always falls back to DONE.
			if (isRecored && state != REFRESHING && state != LOADING) {
				if (state == RELEASE_To_REFRESH) {
					selfl.setSelectedId(0);
					if (((currentY - startY) / RATIO < hideHeight)
							&& currentY - startY > 0) {
						state = PULL_To_REFRESH;
						changeHeaderViewByState();
					} else if (currentY - startY <= 0) {
						state = DONE;
						changeHeaderViewByState();
					}
				}
				if (state == PULL_To_REFRESH) {
					selfl.setSelectedId(0);
					// With RATIO 2 and hideHeight 80, a 160px drag gives 80 and switches to
					// release.
					if ((currentY - startY) / RATIO >= hideHeight) {
						state = RELEASE_To_REFRESH;
						isBack = true;
						changeHeaderViewByState();
					} else if (currentY - startY <= 0) {
						state = DONE;
						changeHeaderViewByState();
					}
				}

				if (state == DONE) {
					if (currentY - startY > 0) {
						state = PULL_To_REFRESH;
						changeHeaderViewByState();
					}
				}

				// With hideHeight 80 and a 40px drag, the top padding is -80 + 20 = -60.
				if (state == PULL_To_REFRESH)
					selfl.setHeadPadding(0, -1 * hideHeight
							+ (currentY - startY) / RATIO, 0, 0);

				if (state == RELEASE_To_REFRESH) {
					int a = currentY - startY;
					// Padding follows the raw drag only while it stays within hideHeight.
					if (a <= hideHeight)
						selfl.setHeadPadding(0, currentY - startY, 0, 0);
				}
			}
            }
        }
        // Not consuming the event leaves normal scrolling to the view.
        return false;
    }

    public void changeHeaderViewByState() {
        // States 0 to 3 map to releaseRefresh, pullRefresh, fully open plus Refreshing, and hidden
        // plus Done.
        switch (this.state) {
        case 0:
            this.selfl.releaseRefresh();
            break;
        case 1:
            this.selfl.pullRefresh();
            break;
        case 2:
            this.selfl.setHeadPadding(0, 0, 0, 0);

            this.selfl.Refreshing();
            break;
        case 3:
            this.selfl.setHeadPadding(0, -1 * this.hideHeight, 0, 0);

            this.selfl.Done();
        }
    }
}
