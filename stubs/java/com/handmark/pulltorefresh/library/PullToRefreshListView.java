/*
 * Stand-in for Android-PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh.library), which no
 * registry serves: a real ListView (getRefreshableView()) with the library's loading header row at position 0
 * and a loading footer row, shown while a refresh runs; adapter, clicks, scrolls and the empty view go to the list.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** Pull-to-refresh list: the header row makes list positions start at 1, as in the library. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView mHeaderLoading;
    private TextView mFooterLoading;
    private View mEmptyView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        // The loading rows sit in frames that stay in the list; only the rows inside hide.
        mHeaderLoading = loadingRow(context);
        FrameLayout header = new FrameLayout(context);
        header.addView(mHeaderLoading);
        lv.addHeaderView(header, null, false);
        mFooterLoading = loadingRow(context);
        FrameLayout footer = new FrameLayout(context);
        footer.addView(mFooterLoading);
        lv.addFooterView(footer, null, false);
        return lv;
    }

    private static TextView loadingRow(Context context) {
        TextView tv = new TextView(context);
        tv.setText("正在载入…");
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setVisibility(View.GONE);
        return tv;
    }

    @Override
    protected void updateLoadingViews(boolean header, boolean footer) {
        mHeaderLoading.setVisibility(header ? View.VISIBLE : View.GONE);
        mFooterLoading.setVisibility(footer ? View.VISIBLE : View.GONE);
        // Only the header case moves the list. The library also moves to the last row when the
        // footer row shows.
        if (header) {
            mRefreshableView.setSelection(0);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getChildCount() == 0) {
            return true;
        }
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        int count = lv.getChildCount();
        if (count == 0) {
            return true;
        }
        return lv.getLastVisiblePosition() == lv.getCount() - 1
                && lv.getChildAt(count - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    /**
     * As the library: the empty view moves into the frame around the list (keeping its gravity) and the
     * list shows it while its adapter is empty.
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (mEmptyView != null && mEmptyView != newEmptyView && mEmptyView.getParent() == wrapper) {
            wrapper.removeView(mEmptyView);
        }
        if (newEmptyView != null && newEmptyView.getParent() != wrapper) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            ViewGroup.LayoutParams lp = newEmptyView.getLayoutParams();
            if (lp != null) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(lp);
                flp.gravity = lp instanceof LayoutParams ? ((LayoutParams) lp).gravity : Gravity.CENTER;
                wrapper.addView(newEmptyView, flp);
            } else {
                wrapper.addView(newEmptyView);
            }
        }
        mRefreshableView.setEmptyView(newEmptyView);
        mEmptyView = newEmptyView;
    }
}
