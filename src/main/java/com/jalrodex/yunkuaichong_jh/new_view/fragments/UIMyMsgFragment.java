/*
 * Lists the current user's messages of one type in a pull-to-refresh list, fetched page by page
 * through one lazily created GetMsgPresenter using the phone number of Finals.user. The type comes
 * from the "type" argument and defaults to "0". Show, resume and pull-down reload page 1 with
 * mIsRefresh true, while pull-up requests the next page with mIsRefresh false, and both values go
 * to the presenter. Each success stores the delivered list and refreshes the adapter, and tapping
 * an item with a link opens UIAction with that URL and the message type as title.
 */
package com.jalrodex.yunkuaichong_jh.new_view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvetix.utils.TypeConvert;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.MyMsg;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetMsgPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetMsgView;
import com.jalrodex.yunkuaichong_jh.ui.adapter.MsgListAdapter;
import com.jalrodex.yunkuaichong_jh.ui.main.UIAction;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

public class UIMyMsgFragment extends BaseFragment implements View.OnClickListener, IGetMsgView {
    private PullToRefreshListView mLvMessages = null;
    private MsgListAdapter mAdapter = null;
    private ArrayList<MyMsg> mListMsg;
    /**
     * 1-based page last requested, incremented on pull-up and stepped back on failure.
     */
    private int mPageNumber = 1;

    /**
     * True for page-1 reloads and false for load-more; it is passed to the presenter as the last
     * argument of getMsg.
     */
    private boolean mIsRefresh = true;
    private GetMsgPresenter mPresenter;

    /**
     * Message type sent with every request; kept as "0" when no "type" argument is given.
     */
    private String type = "0";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_personcenter_my_msg_list, container, false);
        initView(root);
        return root;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("type")) {
            type = bundle.getString("type");
        }
    }

    @Override
    protected void fragmentShow() {
        // Each show refreshes from the first page.
        mIsRefresh = true;
        // Page and mode are both reset so the presenter is asked for page 1 as a refresh.
        mPageNumber = 1;
        getData();
    }

    @Override
    protected void fragmentHide() {

    }

    @Override
    protected void resume() {
        fragmentShow();
    }

    @Override
    protected void stop() {

    }

    private void initView(View root) {
        mLvMessages = (PullToRefreshListView) root.findViewById(R.id.lv_my_messages);

        TextView tvEmpty = (TextView) root.findViewById(R.id.tv_no_data);
        // The list shows this text view whenever the adapter has no rows.
        tvEmpty.setText("您暂无消息,亲!");
        mLvMessages.setEmptyView(tvEmpty);

        mLvMessages.setMode(PullToRefreshBase.Mode.BOTH);
        mLvMessages.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsRefresh = true;
                mPageNumber = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsRefresh = false;
                // Incremented before the request; onGetMsgFailed steps it back if the load fails.
                mPageNumber++;
                getData();
            }
        });

        mLvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that arrive before any data has loaded.
                if(mListMsg == null || mListMsg.isEmpty()) {
                    return;
                }

                // the list view has a header row, so positions start at 1
                MyMsg msg = mListMsg.get(position-1);
                if(msg == null) {
                    return;
                }

                // Items without a link do nothing when tapped.
                String url = msg.getLink();
                if (!Util.isStringEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("contentUrl", url);
                    bundle.putString("title", msg.getType());
                    jumpToPage(UIAction.class, bundle, false);
                }
            }
        });
    }


    private void getData() {
        // Created on the first request and reused for every later page.
        if(mPresenter == null) {
            mPresenter = new GetMsgPresenter(getActivity(), this);
        }
        // Finals.user must be non-null here; BaseFragment's getLocalUser runs before resume and
        // fragmentShow to restore it from storage.
        mPresenter.getMsg(Finals.user.getPhone(), type, TypeConvert.toStr(mPageNumber), mIsRefresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onGetMsgSuccess(ArrayList<MyMsg> dataList) {
        // The adapter is created on the first successful reply; later replies only notify it.
        mListMsg = dataList;

        if(mAdapter == null) {
            mAdapter = new MsgListAdapter(mListMsg, getActivity());
            mLvMessages.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        mLvMessages.onRefreshComplete();
    }

    @Override
    public void onGetMsgFailed() {
        // A failed page is undone so the next pull-up retries it: for example, a failure on page 3
        // leaves mPageNumber at 2.
        if(mPageNumber > 0) {
            mPageNumber--;
        }

        // Complete the refresh on failure too, so the pull indicator is hidden.
        mLvMessages.onRefreshComplete();
        Util.tipToask(getActivity(), "获取消息列表失败");
    }
}
