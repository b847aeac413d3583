/*
 * Shows the charging piles of one station, which arrives as the "select_station" fragment
 * argument. Each time the fragment is shown it starts location and asks PAction for the station's
 * piles; replies come back as messages on p_h and are handled in responseJSONTaskMsg. A logged-in
 * user's tap on a pile triggers a pile status check. The status reply either opens UICharging
 * directly or first shows a dialog, where confirming lets LockPresenter lower the pile's ground
 * lock before opening UICharging. The host activity is cast to UIStationDetail so the fragment can
 * pass it the station's collection flag.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_presenter.LockPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ILockView;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParentLocationFragment;
import com.jalrodex.yunkuaichong_jh.ui.adapter.PileAdapter;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

public class UIPilesFragment extends UIParentLocationFragment implements
        View.OnClickListener {
    private static final String TAG = "UIPilesFragment";

    /**
     * Created lazily in updatePiles and then changed in place, because PileAdapter is built on
     * this same list instance and only sees changes through notifyDataSetChanged.
     */
    private ArrayList<PileBean> mLstPile;
    private BaseAdapter mAdapter = null;
    private PullToRefreshListView mLvPile;

    private StationBean mStationBean;
    /**
     * Copied from the station bean in initData. It stays null when no station argument was given,
     * and getData passes it to getPiles as it is.
     */
    private String mStationId;
    private int mPageNumber = 1;
    /**
     * Both places that write this flag set it to true, so updatePiles clears the list on every
     * reply and never appends.
     */
    private boolean mIsRefresh = true;

    /**
     * Collection flag string from the pile list reply, forwarded as is to the host activity.
     */
    private String isCollection;
    private LockPresenter mLockPresenter;
    /**
     * Index into mLstPile of the row tapped last, already shifted past the list header.
     */
    private int mSelectItem;
    /**
     * Pile from the most recent lock dialog confirm. onLockDone reads it when the callback runs,
     * not when the presenter is created.
     */
    private PileBean mLockPileBean;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the caller attaches the returned view to the container.
        View retView = inflater.inflate(R.layout.ui_pile_list, container,
                false);
        initViews(retView);
        return retView;
    }

    @Override
    protected void resume() {
        // Every resume reloads the list with a progress dialog and restarts location updates.
        fragmentShow();
    }

    private void initViews(View retView) {
        initListView(retView);
    }

    private void initListView(View retView) {
        mLvPile = (PullToRefreshListView) retView.findViewById(R.id.lv_piles);
        // Only pull-down is enabled, so the empty pull-up handler below is not used and the list
        // is always fetched whole.
        mLvPile.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLvPile.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPageNumber = 1;
                mIsRefresh = true;
                // No progress dialog here, because the pull header already shows progress.
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });

        mLvPile.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // position 0 is the pull-to-refresh header
                mSelectItem = position - 1;
                // A logged-in user is required because getPileStatus reads Finals.user's id.
                if (Finals.user == null) {
                    jumpToPage(UILogin.class, null, false);
                } else {
                    // For example, tapping the first pile row gives position 1, so mSelectItem is
                    // 0.
                    getPileStatus(true, mLstPile.get(mSelectItem).getPileNumber());
                }
            }
        });

        mLvPile.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without this key leaves mStationBean null.
            if (bundle.containsKey("select_station")) {
                mStationBean = (StationBean) bundle
                        .getSerializable("select_station");
            }
        }

        if (mStationBean != null) {
            mStationId = mStationBean.getId();
        }

        // PAction is bound to the fragment's handler p_h, so its replies arrive as messages in the
        // response methods below.
        action = new PAction(p_h);
    }

    @Override
    protected void fragmentShow() {
        startLocation();
        getData(true);
    }

    @Override
    protected void fragmentHide() {
        stopLocation();
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void stop() {
    }

    private void getData(boolean showDlg) {
        // Recreates the action if getData runs before initData has set it.
        if (action == null) {
            action = new PAction(p_h);
        }

        if (showDlg) {
            showProgressDialog("", true, p_h);
        }

        action.getPiles(mStationId);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void responseJSONTaskMsg(Message msg) {
        // The base handling runs first, and the progress dialog is hidden for every reply before
        // the branches below.
        super.responseJSONTaskMsg(msg);
        hideProgressDialog();

        // Only when msg.what is 100 is msg.obj read as a Response. Any other value goes to the
        // error path, which also ends the pull-to-refresh animation.
        if (msg.what == 100) {
            Response response = (Response) msg.obj;

            // pile list of the station
            if (msg.arg1 == 20003) {
                isCollection = response.isCollection;
                updatePiles(response.lstPile, response.pileNum);

                // Runs after the list update, so the host shows the flag from this same reply.
                showCollectionIcon();

                // pile status
            } else if (msg.arg1 == 21000) {
                PileBean pileBean = response.pileBeanNew;
                // With no pile bean nothing further happens; the progress dialog is already
                // hidden.
                if(pileBean == null)
                    return;

                // Only the string "1" goes through the lock dialog. Any other value, including
                // null, opens the charging page straight away.
                if ("1".equals(pileBean.getIsNeedDownLock())) {
                    tryUnlock(pileBean);
                } else {
                    // The same three keys are sent from onLockDone, so UICharging receives one
                    // format from both paths.
                    Bundle bundle = new Bundle();
                    bundle.putString("pile_number", pileBean.getPileNumber());
                    bundle.putSerializable("pile_bean", pileBean);
                    bundle.putString("from_qrcode", "1");
                    jumpToPage(UICharging.class, bundle, false);
                }
            }

        } else {
            super.responseErrorMsg(msg);
            mLvPile.onRefreshComplete();
        }

    }

    public void showCollectionIcon() {
        // getActivity returns null once the fragment is detached, so the cast result is checked
        // before use.
        UIStationDetail step = (UIStationDetail) getActivity();
        if (step != null) {
            step.showCollectionIcon(isCollection);
        }
    }

    /**
     * Shows a confirm dialog with MyGlobal.sLockUpTime. The confirm button lowers the pile's lock,
     * and the cancel button only dismisses the dialog.
     */
    private void tryUnlock(final PileBean pb) {
        DialogUtil
                .showLockDialog1(getActivity(), "温馨提示", "该桩有地锁,是否打开地锁?",
                        MyGlobal.sLockUpTime, new OnDialogBtnClick() {

                            @Override
                            public void onDialogBtnClick(View view,
                                    AlertDialog dialog) {
                                super.onDialogBtnClick(view, dialog);
                                dialog.dismiss();

                                // The presenter is created once and reused. Its callbacks read
                                // mLockPileBean, so onLockDone opens the pile from the latest
                                // tap.
                                if(mLockPresenter == null) {
                                    mLockPresenter = new LockPresenter(getActivity(), new ILockView() {
                                        @Override
                                        public void showProgress(String msg, boolean first) {
                                            showProgressDialog("", false, p_h);
                                        }

                                        @Override
                                        public void hideProgress() {
                                            hideProgressDialog();
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            Util.tipToask(getActivity(), msg);
                                        }

                                        @Override
                                        public void onLoginExpired(String msg) {
                                            // Clears the stored user in the application and in
                                            // Finals, shows the message, then opens the login
                                            // page.
                                            if(MyApplication.getInstance() != null) {
                                                MyApplication.getInstance().resetUser();
                                            }
                                            Finals.user = null;
                                            com.melvetix.utils.Util.tipToaskShort(getActivity(), msg);
                                            jumpToPage(UILogin.class, null, true);
                                        }

                                        @Override
                                        public void noNetwork() {

                                        }

                                        @Override
                                        public void onLockDone() {
                                            Bundle bundle = new Bundle();
                                            // Uses mLockPileBean rather than pb, because this
                                            // callback object is kept for later taps on other
                                            // piles.
                                            bundle.putString("pile_number", mLockPileBean.getPileNumber());
                                            bundle.putSerializable("pile_bean", mLockPileBean);
                                            bundle.putString("from_qrcode", "1");
                                            jumpToPage(UICharging.class, bundle, false);
                                        }
                                    });
                                }

                                // This must be set before lockDown, so that onLockDone opens this
                                // pile.
                                mLockPileBean = pb;
                                // Sends the logged-in user's id together with the pile number.
                                mLockPresenter.lockDown(Finals.user.getId(), pb.getPileNumber());
                            }
                        }, new OnDialogBtnClick() {

                            @Override
                            public void onDialogBtnClick(View view,
                                    AlertDialog dialog) {
                                super.onDialogBtnClick(view, dialog);
                                dialog.dismiss();
                            }
                        }, "", "");
    }

    @Override
    protected void responseErrorMsg(Message msg) {
        super.responseErrorMsg(msg);
        // Stops the pull header and hides the dialog so that a failed request leaves no spinner.
        mLvPile.onRefreshComplete();
        hideProgressDialog();
    }

    @Override
    protected void responseOtherMsg(Message msg) {
        super.responseOtherMsg(msg);

        switch (msg.what) {

        }
    }

    private void updatePiles(ArrayList<PileBean> lstPile, int pileNum) {
        if (mLstPile == null) {
            mLstPile = new ArrayList<PileBean>();
        }

        // Clearing before adding makes each reply replace the rows shown.
        if (mIsRefresh) {
            mLstPile.clear();
        }

        // A null or empty reply leaves the list empty after the clear, and the adapter then shows
        // no rows.
        if (lstPile != null && lstPile.size() > 0) {
            mLstPile.addAll(lstPile);
        }

        // The adapter is created once, on the first reply. Later replies only notify it, because
        // it holds the same list object.
        if (mAdapter == null) {
            mAdapter = new PileAdapter(getActivity(), mLstPile);
            mLvPile.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mLvPile.onRefreshComplete();
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    private void getPileStatus(boolean showDlg, String pileNumber) {
        if (showDlg) {
            showProgressDialog("", true, p_h);
        }

        // The reply is handled in the pile status branch of responseJSONTaskMsg.
        action.checkPileUseable(Finals.user.getId(), pileNumber);
    }

}
