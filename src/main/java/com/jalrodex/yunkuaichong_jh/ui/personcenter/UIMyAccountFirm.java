/*
 * Shows the logged-in user's wallet: avatar, nickname and card balance at the top, and a paged
 * transaction list below that loads 20 records per request. create builds the views and sets the
 * shared RefreshControll.accountRefreshAction flag. Each resume runs getData, which reloads only
 * while that flag is 1 or 2 and then clears it. Every load fires two PAction calls, getAccount and
 * accountDetails, whose replies come back through responseJSONTaskMsg and, by arg1, fill either
 * the header or the list. Pull-down restarts at page 1, and pull-up appends the next page until
 * the stored total is reached.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.RefreshControll;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.MyAccount;
import com.jalrodex.yunkuaichong_jh.models.bean.Stream;
import com.jalrodex.yunkuaichong_jh.models.bean.StreamBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.adapter.StreamAdapter;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pay.UIPay;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CircleImageView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;

//我的钱包-蓝色
public class UIMyAccountFirm extends UIParent implements View.OnClickListener {

    private PullToRefreshListView mLstViewReshRecord = null; // 交易记录

    private TextView mTvCharge = null;                        //充值按钮
    private RelativeLayout mRyAccountDetails = null;        //账单按钮

    /**
     * Read when a transaction-page reply arrives: true replaces mLstFlows, false appends to it. It
     * is set by each pull gesture and by getData before the request goes out.
     */
    private boolean mIsRefresh = true;                        //true为刷新，false为加载下一页
    /**
     * 1-based page number sent as the last accountDetails argument; only pull-up increments it,
     * and only when more records remain.
     */
    private int mPageNum = 1;                                 //页数,默认为第一页
    /**
     * Total record count from the latest page reply, compared with mLstFlows.size() to decide
     * whether pull-up may request another page.
     */
    private int streamTotal;                                  //流水总数

    /**
     * All records loaded so far, in arrival order; it is handed to StreamAdapter once, and later
     * changes are signalled with notifyDataSetChanged instead of building a new adapter.
     */
    private ArrayList<Stream> mLstFlows = new ArrayList<Stream>();
    private StreamAdapter mAdapter = null;
    private PopupWindow mPopStreamTypeSelect = null;

    private CircleImageView mIvAvatar;
    private TextView mTvUserName;
    private TextView mTvUsefull;

    @Override
    protected void create() {

        setContentView(R.layout.myaccount_main_firm);

        initView();

        //修改页面的刷新状态为1
        RefreshControll.accountRefreshAction = 1;

        // Every reply of this action is posted to p_h, which routes it to the response callbacks
        // below.
        action = new PAction(p_h);
    }

    private void initView() {
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.title_personcenter_myaccount), false);

        mTvCharge = (TextView) findViewById(R.id.chongzhiTv);
        mLstViewReshRecord = (PullToRefreshListView) findViewById(R.id.lv_can_withdraw);
        mRyAccountDetails = (RelativeLayout) findViewById(R.id.ry_account_details);

        mTvCharge.setOnClickListener(this);

        mIvAvatar = (CircleImageView) findViewById(R.id.headerImg);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvUsefull = (TextView) findViewById(R.id.tv_user_usefull);

        // BOTH enables pull-down for refresh and pull-up for the next page on the same list.
        mLstViewReshRecord.setMode(PullToRefreshBase.Mode.BOTH);

        mLstViewReshRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // 设置下拉刷新、上拉加载监听
        mLstViewReshRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 with mIsRefresh true makes the reply clear the list, so
                // rows from deeper pages are dropped; the header balance is reloaded as well.
                mIsRefresh = true;
                mPageNum = 1;

                action.getAccount(Finals.user.getId());
                action.accountDetails(Finals.user.getId(), "", "20", mPageNum + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsRefresh = false;
                // Example: with streamTotal 45 and 40 rows loaded, page 3 is requested and its 5
                // rows are appended; once all 45 are loaded, further pulls show the toast and
                // request nothing.
                if ((mLstFlows.size() < streamTotal)) {
                    mPageNum++;
                    action.getAccount(Finals.user.getId());
                    action.accountDetails(Finals.user.getId(), "", "20", mPageNum + "");
                } else {
                    Util.tipToaskShort(UIMyAccountFirm.this, "当前已经是加载的所有数据了！");
                    if (p_h != null) p_h.sendEmptyMessage(8000);
                }
            }
        });

        if (mViewEmpty != null) {
            mLstViewReshRecord.setEmptyView(mViewEmpty);
        }
    }

    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);

        // msg.obj is cast before msg.what is checked, and each branch below reads a different
        // field of the same Response.
        Response response = (Response) msg.obj;

        // A what of 100 marks a successful reply; arg1 then tells which request it answers: 10053
        // for the account, 20007 for a transaction page.
        if (msg.what == 100) {
            switch (msg.arg1) {
                case 10053: {
                    setViewData(response.myAccount);
                }
                break;
                case 20007: {
                    StreamBean mStreamBean = response.sTreamBean;
                    ArrayList<Stream> mLstTmp = mStreamBean.getFlows();
                    streamTotal = mStreamBean.getTotal();

                    // On a refresh the list is emptied and resetFirstMonth is called on the
                    // adapter before the new page is added, so the adapter starts over from the
                    // new first record.
                    if (mIsRefresh) {
                        mLstFlows.clear();
                        if (null != mAdapter) {
                            mAdapter.resetFirstMonth();
                        }
                    }

                    // A null or empty page leaves the list unchanged, which after a refresh means
                    // an empty list and the empty view.
                    if (null != mLstTmp && !mLstTmp.isEmpty()) {
                        mLstFlows.addAll(mLstTmp);
                    }

                    // The adapter is built over mLstFlows on the first page reply only; later
                    // replies only notify it.
                    if (null == mAdapter) {
                        mAdapter = new StreamAdapter(mLstFlows, UIMyAccountFirm.this);
                        mLstViewReshRecord.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Ends the pull animation started by either gesture. The 10053 account reply
                    // does not do this, so the page reply must.
                    mLstViewReshRecord.onRefreshComplete();
                }
                break;
            }
        } else {
            // Failures go to the parent's error handler and then stop the pull animation; the
            // progress dialog is hidden below for both outcomes.
            super.responseErrorMsg(msg);
            mLstViewReshRecord.onRefreshComplete();
        }

        hideProgressDialog();
    }

    private void setViewData(MyAccount account) {
        try {
            String headImgAddress = Finals.user.getHeadImage();
            // With no avatar address, the image view keeps whatever image it already shows.
            if (!Util.isStringEmpty(headImgAddress)) {
                mIvAvatar.setImageBitmapFromHttp1(headImgAddress, R.drawable.ic_user_avatar_default);
            }

            String name = Finals.user.getNickName();

            if (Util.isStringEmpty(name)) {
                name = "未设置";
            }

            mTvUserName.setText(name);

            // The balance arrives as a string. Null or "" shows ¥0.00; otherwise it is parsed and
            // shown with two decimals, so "12.5" shows ¥12.50. A string that does not parse throws
            // into the catch below, leaving the earlier balance text while the name is already
            // set.
            String cardvalue = account.getCardvalue();
            double cardvalueNum = 0.00;
            if (cardvalue != null && !"".equals(cardvalue)) {
                cardvalueNum = Double.parseDouble(cardvalue);
            }
            DecimalFormat df = new DecimalFormat("0.00");
            mTvUsefull.setText("¥" + df.format(cardvalueNum));

        } catch (Exception e) {

        }
    }

    /**
     * Stops both the pull animation and the progress dialog, since either may be running when a
     * request fails.
     */
    @Override
    protected void responseErrorMsg(Message msg) {
        super.responseErrorMsg(msg);
        mLstViewReshRecord.onRefreshComplete();
        hideProgressDialog();
    }

    @Override
    protected void responseOtherMsg(Message msg) {
        switch (msg.what) {
            // Message 99 calls canlce on the current action when one exists.
            case 99: {
                if (null != action) {
                    action.canlce();
                }
            }
            default: {

            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.top_back: {
                finish();
            }
            break;
            // top_action opens the stream-type popup anchored to the tapped view.
            case R.id.top_action: {
                popWnd(v);
            }
            break;
            case R.id.chongzhiTv: {
                jumpToPage(UIPay.class,null,false);
            }
            break;
            default: {

            }
            break;
        }
    }

    @Override
    protected void resume() {
        getData();
    }

    @Override
    protected void stop() {
    }

    /**
     * Runs on each resume. With no logged-in user, it opens UILogin with from_2logtin set to
     * only_finish instead of loading.
     */
    private void getData() {
        int currAction;
        if (null != Finals.user) {
            if (RefreshControll.accountRefreshAction == 1 || RefreshControll.accountRefreshAction == 2) {
                currAction = RefreshControll.accountRefreshAction;
                mPageNum = 1;
                mIsRefresh = true;
                // Shown before both requests are sent; the reply and error handlers hide it.
                showProgressDialog("", true, p_h);

                action.getAccount(Finals.user.getId());
                action.accountDetails(Finals.user.getId(), "", "20", mPageNum + "");

                // Cleared after the requests are issued so that later resumes do not reload.
                RefreshControll.accountRefreshAction = 0;
            }
        } else {
            Bundle b = new Bundle();
            b.putString("from_2logtin", "only_finish");
            jumpToPage(UILogin.class, b, false);
        }
    }

    /**
     * Builds a new popup on each call, and the three stream-type buttons get no click listeners
     * here.
     */
    private void popWnd(View anchor) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.pop_stream, null, true);
        Button allStreamsBtn = (Button) menuView.findViewById(R.id.btn_pop_stream_type_all);
        Button consumeStreamsBtn = (Button) menuView.findViewById(R.id.btn_pop_stream_type_consume);
        Button refillStreamsBtn = (Button) menuView.findViewById(R.id.btn_pop_stream_type_recharge);

        setButtons(allStreamsBtn, consumeStreamsBtn, refillStreamsBtn);

        // The popup is 70dp wide, takes its content height and is focusable, so it receives touch
        // and key input while open.
        mPopStreamTypeSelect = new PopupWindow(menuView, Util.dip2px(this, 70),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the popup be dismissed by an outside touch or the back key on
        // platform versions that require one.
        mPopStreamTypeSelect.setBackgroundDrawable(new ColorDrawable(0x55000000));
        mPopStreamTypeSelect.setAnimationStyle(R.style.PopupWindow_Animation_Dialog);
        mPopStreamTypeSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                getWindow().setAttributes(params);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);

        // Placed 50dp left of and 8dp below the anchor's bottom-left corner.
        mPopStreamTypeSelect.showAsDropDown(anchor, -Util.dip2px(this, 50), Util.dip2px(this, 8));
        mPopStreamTypeSelect.update();
    }

    /**
     * All three buttons get the same light grey (212, 212, 212), so none looks selected.
     */
    private void setButtons(Button allButton, Button consumeButton, Button rechargeButton) {
        allButton.setTextColor(Color.rgb(212, 212, 212));
        consumeButton.setTextColor(Color.rgb(212, 212, 212));
        rechargeButton.setTextColor(Color.rgb(212, 212, 212));
    }

    @Override
    protected void responseNoMoreData(Message msg) {
        super.responseNoMoreData(msg);
        mLstViewReshRecord.onRefreshComplete();

    }
}
