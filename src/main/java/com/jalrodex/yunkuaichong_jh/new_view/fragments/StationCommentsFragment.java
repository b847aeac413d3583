/*
 * Shows one station's comments in a pull-to-refresh list, paging through GetCommentsPresenter with
 * the station id taken from the fragment arguments. Pull-down, each show and each resume reload
 * page 1, while pull-up requests the next page. Results arrive in onGetCommentsSuccess, which
 * clears the list on page 1 and appends otherwise, then pushes the comment count to the host
 * UIStationDetail. An empty or failed page steps pageIndex back so the next pull-up asks for the
 * same page again. A button opens CommentEditActivity with the station id and name.
 */
package com.jalrodex.yunkuaichong_jh.new_view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentBean;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentLabelBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetCommentsPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.activities.CommentEditActivity;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.StationCommentAdapter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetCommentsView;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIStationDetail;

import java.util.ArrayList;

public class StationCommentsFragment extends BaseFragment implements IGetCommentsView {
    private PullToRefreshListView mLvList;

    private String stationId;
    private String stationName;

    /**
     * 1-based number of the page last requested; shared by the pull listeners, fragmentShow and
     * both result callbacks.
     */
    private int pageIndex = 1;
    /**
     * The same list object is given to the adapter once and later mutated in place, so the adapter
     * sees new pages after notifyDataSetChanged.
     */
    private ArrayList<CommentBean> mList = new ArrayList<>();

    private BaseAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_station_comments, container, false);
        initViews(root);

        return root;
    }

    private void initViews(View root) {
        mLvList = (PullToRefreshListView) root.findViewById(R.id.lv_comments);
        tvEmpty = (TextView) root.findViewById(R.id.tv_no_data);

        // BOTH enables pull-down to reload and pull-up to load more.
        mLvList.setMode(PullToRefreshBase.Mode.BOTH);
        mLvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; an empty or failed reply undoes it through
                // resetPageIndex.
                pageIndex++;
                getData();
            }
        });
        tvEmpty.setText("暂无评论");
        // The list shows tvEmpty whenever the adapter has no rows.
        mLvList.setEmptyView(tvEmpty);

        root.findViewById(R.id.tv_go_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", stationId);
                bundle.putString("name", stationName);
                // Passes the same "id" and "name" keys this fragment reads in initData.
                jumpToPage(CommentEditActivity.class, bundle, false);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without an "id" argument stationId stays null and getData never sends a request.
        if(bundle != null && bundle.containsKey("id")) {
            stationId = bundle.getString("id");
        }

        if(bundle != null && bundle.containsKey("name")) {
            stationName = bundle.getString("name");
        }
    }

    @Override
    protected void fragmentShow() {
        // Each show refreshes from the first page.
        pageIndex = 1;
        getData();
    }

    @Override
    protected void fragmentHide() {

    }

    @Override
    protected void resume() {
        // Every resume reloads from page 1, so returning from another screen such as the comment
        // editor refetches the list.
        fragmentShow();
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void stop() {

    }

    @Override
    protected void destroy() {

    }

    private void getData() {
        // No request is made until a station id is known.
        if(Util.isStringEmpty(stationId)) {
            return;
        }
        (new GetCommentsPresenter(getActivity(), this)).
                getComments(""+pageIndex, stationId, false);
    }

    @Override
    public void onGetCommentsSuccess(ArrayList<CommentBean> dataList, ArrayList<CommentLabelBean> labelList, String commentNum) {
        // The spinner is stopped first so it ends even if the page adds nothing.
        mLvList.onRefreshComplete();
        // Example: pageIndex 3 with an empty dataList adds nothing and resetPageIndex moves it
        // back to 2, so the next pull-up asks for page 3 again.
        if(pageIndex == 1) {
            mList.clear();
        }

        if(!Util.isListEmpty(dataList)) {
            mList.addAll(dataList);
        } else {
            resetPageIndex();
        }

        // The adapter is created on the first reply and wraps mList; later replies only notify it.
        if(adapter == null) {
            adapter = new StationCommentAdapter(getActivity(), mList);
            mLvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The host is cast to UIStationDetail, so using this fragment in another activity throws
        // ClassCastException here.
        UIStationDetail activity = (UIStationDetail)getActivity();
        if(activity != null) {
            activity.showCommentNum(commentNum);
        }
    }

    @Override
    public void onGetCommentsFailed(String msg) {
        mLvList.onRefreshComplete();
        resetPageIndex();
    }

    private void resetPageIndex() {
        // Never drops below 1: a value of 2 becomes 1 and 1 stays 1.
        if(pageIndex > 1) {
            pageIndex--;
        } else {
            pageIndex = 1;
        }
    }
}
