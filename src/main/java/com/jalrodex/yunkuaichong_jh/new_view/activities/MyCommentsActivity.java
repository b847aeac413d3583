/*
 * Shows the logged-in user's comments in a pull-to-refresh list that pages through
 * GetCommentsPresenter results. pageIndex is the shared cursor: pull-down and every resume reset
 * it to 1, and pull-up increments it before fetching. The success callback clears mList only for
 * page 1 and then appends. An empty or failed page rolls the index back through resetPageIndex, so
 * the next pull-up asks for the same page again. Deleting goes through a confirmation dialog to
 * CommentDeletePresenter, and a successful delete reloads from page 1.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentBean;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentLabelBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.CommentDeletePresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetCommentsPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.MyCommentAdapter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICommentSaveView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetCommentsView;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;

import java.util.ArrayList;

/**
 * 我的评论
 */
public class MyCommentsActivity extends BaseActivity implements IGetCommentsView, ICommentSaveView {
	private PullToRefreshListView mLvList;
	private TextView tvEmpty;
	/**
	 * One-based page number sent to the server as a string, e.g. page 1 becomes "1";
	 * resetPageIndex keeps it from falling below 1.
	 */
	private int pageIndex = 1;
	/**
	 * Backing list shared with the adapter, so it is changed in place and never replaced.
	 */
	private ArrayList<CommentBean> mList = new ArrayList<CommentBean>();
	private BaseAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mycomments;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// topbar
		new TopBarView(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.top_back) {
					finish();
				}
			}
		}, findViewById(R.id.top_bar), "我的评论", false);

		mLvList = (PullToRefreshListView) findViewById(R.id.lv_comments);
		tvEmpty = (TextView) findViewById(R.id.tv_no_data);
		// 可下拉与上拉
		mLvList.setMode(PullToRefreshBase.Mode.BOTH);
		mLvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: on page 2 a pull-up requests page 3; if page 3 comes back empty,
				// resetPageIndex returns the index to 2.
				pageIndex++;
				getData();
			}

		});
		// 空结果
		tvEmpty.setText("暂无评论");
		mLvList.setEmptyView(tvEmpty);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initVariables() {
	}

	@Override
	protected void resume() {
		// Reloading on every resume means that coming back from another screen fetches page 1
		// again and drops pages loaded earlier.
		pageIndex = 1;
		getData();
	}

	@Override
	protected void pause() {

	}

	@Override
	public void destroy() {
	}

	private void getData() {
		new GetCommentsPresenter(this, this).getComments("" + pageIndex, Finals.user.getId(), true);
	}

	@Override
	public void onGetCommentsSuccess(ArrayList<CommentBean> results, ArrayList<CommentLabelBean> resultsLabel, String totalCount) {
		// Stops the refresh indicator first, so it ends whether the page is empty or not.
		mLvList.onRefreshComplete();
		// Only page 1 clears the list: a refresh replaces the list, while a pull-up extends it.
		if (pageIndex == 1) {
			mList.clear();
		}
		// 如果当前返回结果不为空
		if (!Util.isListEmpty(results)) {
			mList.addAll(results);
		} else {
			resetPageIndex();
		}
		// 评论列表
		if (adapter == null) {
			// The adapter is built once around mList; later responses only notify it, which works
			// because mList keeps the same instance.
			adapter = new MyCommentAdapter(this, mList);
			mLvList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGetCommentsFailed(String error) {
		mLvList.onRefreshComplete();
		resetPageIndex();
	}

	private void resetPageIndex() {
		// 页码自减
		if (pageIndex > 1) {
			pageIndex--;
		} else {
			pageIndex = 1;
		}
	}

	/**
	 * 删除评论
	 * 
	 * @param id
	 */
	public void deleteComment(final String id) {
		// Deletion runs only after the user confirms, and the dialog is dismissed before the
		// request starts.
		DialogUtil.showTipDialog(this, "温馨提示", "确认删除该评论?", new OnDialogBtnClick() {
			@Override
			public void onDialogBtnClick(View view, AlertDialog Dialog) {
				super.onDialogBtnClick(view, Dialog);
				Dialog.dismiss();
				doDelete(id);
			}
		}, true);
	}

	private void doDelete(String id) {
		new CommentDeletePresenter(this, this).delete(id);
	}

	@Override
	public void onCommentSuccess() {
		// A successful delete reloads from page 1, so the removed comment disappears and paging
		// starts over.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onCommentFailed(String error) {
		Util.showToast(this, "删除失败");
	}
}
