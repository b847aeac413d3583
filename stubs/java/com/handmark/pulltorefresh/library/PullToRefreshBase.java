/*
 * Stand-in for Chris Banes' Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
 * registry serves: PullToRefreshBase holds the mode, state and refresh listeners, shows a loading row while
 * refreshing and turns a pull past the top (pull down) or bottom (pull up) of its view into a refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** Base of the pull-to-refresh views: a vertical layout whose wrapper frame holds the refreshable view. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls the view answers. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A pull must go this many times the touch slop before a release refreshes. */
    private static final float PULL_FACTOR = 4f;

    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownY;
    private boolean mIsBeingDragged;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Builds the view that scrolls and refreshes (the list). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides the loading rows for the state; subclasses place them. */
    protected abstract void updateLoadingViews(boolean header, boolean footer);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        if (mode == null) {
            return;
        }
        mMode = mode;
        mCurrentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /** Ends the refresh: the loading rows hide and the view takes pulls again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Does what a pull down released past the threshold does: refreshes from the start when the mode
     * allows it and no refresh is running. Returns whether a refresh started.
     */
    public boolean pullDown() {
        return pull(Mode.PULL_FROM_START);
    }

    /** As {@link #pullDown()}, for a pull up past the end. */
    public boolean pullUp() {
        return pull(Mode.PULL_FROM_END);
    }

    private boolean pull(Mode from) {
        if (isRefreshing() || !mMode.permitsPullToRefresh()
                || (from == Mode.PULL_FROM_START ? !mMode.showHeaderLoadingLayout() : !mMode.showFooterLoadingLayout())) {
            return false;
        }
        mCurrentMode = from;
        setState(State.REFRESHING);
        return true;
    }

    private void setState(State state) {
        mState = state;
        if (state == State.RESET) {
            updateLoadingViews(false, false);
            mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
        } else if (isRefreshing()) {
            boolean fromEnd = mCurrentMode == Mode.PULL_FROM_END;
            updateLoadingViews(!fromEnd && mMode.showHeaderLoadingLayout(), fromEnd);
            // The listener is called at once, from inside pullDown, pullUp or the touch release;
            // the library calls it only after its header has scrolled into view.
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                        || (-dy > mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd())) {
                    mIsBeingDragged = true;
                    trackPull(ev.getY());
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    /** A pull far enough is released into a refresh. */
    private void trackPull(float y) {
        float dy = Math.abs(y - mDownY);
        // The release threshold here is four touch slops; the library uses the height of its
        // loading header.
        mState = dy > mTouchSlop * PULL_FACTOR ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Every down is claimed while pulls are allowed; the library claims a down only
                // when the view is ready for a pull.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    trackPull(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Here only an UP refreshes, and it refreshes even with no listener set. The
                    // library refreshes on CANCEL as well, but only when a refresh listener is
                    // set.
                    boolean release = mState == State.RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    mState = State.RESET;
                    if (release) {
                        if (ev.getY() > mDownY) {
                            pullDown();
                        } else {
                            pullUp();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
