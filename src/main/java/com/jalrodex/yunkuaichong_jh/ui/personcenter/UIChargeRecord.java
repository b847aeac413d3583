/*
 * Shows the signed-in user's charge records as a paged pull-to-refresh list with a running cost
 * total, optionally narrowed to a date range. create builds the views, binds a PAction to the
 * handler p_h and asks for page 1. Replies come back through responseJSONTaskMsg, which either
 * replaces or extends mLstRecords, the same list the adapter draws from. Pull-down, pull-up and
 * the filter window's onSelect each set mIsRefresh and mPageNum before calling getData, so those
 * two fields always describe the request in flight. Tapping a row opens one of two detail screens
 * with the record's trade sequence.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordBean;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_view.views.FiltrateWindow;
import com.jalrodex.yunkuaichong_jh.new_view.views.OnDatesListener;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.adapter.ChargeRecordAdapter;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIChargeRecordDetails;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIChargeRecordDetailsNotPay;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.ArrayList;

public class UIChargeRecord extends UIParent implements View.OnClickListener,OnDatesListener{

    private FrameLayout    ryCarNo;
    private TextView       mTvCarNo;
    private TextView       mTvTotal;
    private PullToRefreshListView mLstViewReshRecord = null;
    /**
     * True makes the next reply replace the list; false makes it append, as a pull-up does.
     */
    private boolean                   mIsRefresh            = true; //是否下拉刷新
    /**
     * One-based page number sent with a page size of "20", so page 3 asks for records 41 to 60.
     */
    private int                       mPageNum              = 1;
    /**
     * The adapter is handed this very instance, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<ChargeRecordBean> mLstRecords        = new ArrayList<ChargeRecordBean>();   //充电记录集合
    private ChargeRecordAdapter mAdapter         = null;
    /**
     * Null start or end date means that bound is left open in the request.
     */
    private String startDate;
    private String endDate;
    private String totalConsume;
    private RelativeLayout topRy;
    private FiltrateWindow popWnd;
    /**
     * Total record count reported by the server and overwritten on every reply; it starts at 0, so
     * a pull-up before the first reply reports that everything is loaded.
     */
    private int sItemTotal;
    /***********************************重写父类***********************************/
    @Override
    protected void create() {
        //初始化
        setContentView(R.layout.activity_ui_charge_record);
        initView();
        action = new PAction(p_h);
        // Must follow the PAction creation because getData calls action; the first load shows no
        // progress dialog.
        getData(false);
    }

    /************************************************************************/
    /***********************************初始化********************************/
    /************************************************************************/
    private void initView(){
        topBarView = new TopBarView(this, findViewById(R.id.top_bar),
                getResources().getString(R.string.title_charge_record), true);
        topBarView.setActionIcon(R.drawable.icon_filtrate);
        topRy = (RelativeLayout)findViewById(R.id.top_bar);
        ryCarNo            = (FrameLayout) findViewById(R.id.fy_card);
        mLstViewReshRecord = (PullToRefreshListView) findViewById(R.id.lv_can_withdraw);
        mTvCarNo           = (TextView) findViewById(R.id.tv_car_no);
        mTvTotal           = (TextView) findViewById(R.id.tv_total);
        // BOTH enables both callbacks of the OnRefreshListener2 below.
        mLstViewReshRecord.setMode(PullToRefreshBase.Mode.BOTH);

        mLstViewReshRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // 列表首项为下拉刷新头部
                if(arg2 < 1){
                    return;
                }
                // The position is shifted by one for the header row, so tapping position 1 reads
                // mLstRecords index 0.
                ChargeRecordBean item = mLstRecords.get(arg2 - 1);
                if(item != null){
                    Bundle bl = new Bundle();
                    bl.putSerializable("trade_seq",item.getTradeSeq());
                    // Trade status "10" opens UIChargeRecordDetails; any other value, null
                    // included, opens the NotPay screen.
                    if("10".equals(item.getTradeStatus())){
                        jumpToPage(UIChargeRecordDetails.class,bl,false);
                    }else{
                        jumpToPage(UIChargeRecordDetailsNotPay.class,bl,false);
                    }
                }
            }
        });
        this.mLstViewReshRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 1 and replaces the list.
                mIsRefresh = true;
                mPageNum   = 1;
                getData(false);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsRefresh = false;
                // With 40 records loaded and sItemTotal 40, no request is made; message 8000 goes
                // to p_h instead.
                if (mLstRecords.size() >= sItemTotal) {
                    Util.tipToaskShort(UIChargeRecord.this,"当前已经是加载的所有数据了！");
                    if (p_h != null) {
                        p_h.sendEmptyMessage(8000);
                    }
                }else{
                    // The page number is raised before the request so the reply is appended as the
                    // next page.
                    mPageNum++;
                    getData(false);
                }
            }
        });

        TextView emptyView = (TextView) findViewById(R.id.tv_no_data);
        emptyView.setText("亲,您还没有充电记录哦!");
        // The list shows this text whenever the adapter holds no rows.
        mLstViewReshRecord.setEmptyView(emptyView);
        User user = Finals.user;
        // With no user, the plate row and the total keep their layout defaults; getData then sends
        // the user to UILogin.
        if(user == null){
            return;
        }
        // Only bound status "3" shows the plate-number row.
        if("3".equals(user.getBoundStatus())){
            ryCarNo.setVisibility(View.VISIBLE);
            mTvCarNo.setText(user.getPlateNum());
        }else{
            ryCarNo.setVisibility(View.GONE);
        }
        mTvTotal.setText("¥0");
    }

    /** 处理网络返回数据 */
    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);
        Response mResponse = (Response) msg.obj;
        // Only what == 100 is handled as a reply; everything else goes to the error path.
        if(msg.what == 100){
            if(msg.arg1 == 20008){               // 获取充电记录
                ArrayList<ChargeRecordBean> lstChargeRecord = mResponse.lstChargeRecord;
                // Total count and total spent come from the latest page and are overwritten each
                // time, not summed.
                sItemTotal = mResponse.chargeRecordTotal;
                totalConsume = mResponse.totalConsume;
                mTvTotal.setText("¥"+totalConsume);
                // Pull-up replies skip this clear, so their rows are added after those already
                // shown.
                if(mIsRefresh){
                    this.mLstRecords.clear();
                }
                if(lstChargeRecord != null && !lstChargeRecord.isEmpty()){
                    this.mLstRecords.addAll(lstChargeRecord);
                }
                // The adapter is created on the first reply and bound to mLstRecords; later
                // replies only notify it.
                if(mAdapter == null){
                    mAdapter = new ChargeRecordAdapter(this.mLstRecords,this);
                    mLstViewReshRecord.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                // Ends the pull animation so the list can be pulled again.
                mLstViewReshRecord.onRefreshComplete();
            }
        }else{
            super.responseErrorMsg(msg);
            mLstViewReshRecord.onRefreshComplete();
        }
        // Reached on both paths, closing the dialog that a filtered load opened.
        hideProgressDialog();
    }

    @Override
    protected void responseErrorMsg(Message msg) {
        super.responseErrorMsg(msg);
        // Stops the pull animation too, or the list would stay in its refreshing state after a
        // failure.
        mLstViewReshRecord.onRefreshComplete();
        hideProgressDialog();
    }
    @Override
    protected void responseOtherMsg(Message m) {
        // Message 99 cancels the pending request when an action exists.
        if (m.what == 99 && action != null) {
            action.canlce();
        }
    }

    @Override
    protected void stop() {

    }

    @Override
    protected void resume() {

    }

    /************************************************************************/
    /***********************************第三方监听********************************/
    /************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.top_action:{
                tryFiltrate();
                break;
            }
        }
    }

    /**
     * Only onSelect passes true to show a dialog. Without a signed-in user no request is sent;
     * UILogin opens with "from_2logtin" set to "only_finish".
     */
    private void getData(boolean isShow){
        if(Finals.user != null){
            if(isShow){
                showProgressDialog("", true, p_h);
            }
            action.getChargeRecords(Finals.user.getId(),startDate,endDate,"20",""+mPageNum); // 充电记录
        }else{
            Bundle bl = new Bundle();
            bl.putString("from_2logtin","only_finish");
            jumpToPage(UILogin.class,bl,false);
        }
    }

    @Override
    protected void responseNoMoreData(Message msg) {
        // Ends the pull animation when no more data is reported.
        super.responseNoMoreData(msg);
        mLstViewReshRecord.onRefreshComplete();
    }
    /**
     * 弹出按日期筛选窗口*/
    private void tryFiltrate(){
        // The window is built once with the dates current at that moment and reused on later
        // opens.
        if(popWnd == null){
            popWnd = new FiltrateWindow(startDate,endDate,this);
        }
        popWnd.pop(UIChargeRecord.this,topRy);
    }

    @Override
    public void onSelect(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.mIsRefresh = true;
        mPageNum = 1;
        // The placeholder labels mean no date was chosen, so they become null and leave that bound
        // open.
        if("开始时间".equals(this.startDate)){
            this.startDate = null;
        }
        if("结束时间".equals(this.endDate)){
            this.endDate = null;
        }
        getData(true);
    }
}
