/*
 * Shows the details of one charging record, fetched by the trade sequence passed in the intent,
 * and lets the user share it to QQ or WeChat from a bottom popup. create builds the Tencent
 * instance, reads the trade_seq extra, binds the views and requests the details. Replies are
 * handled in responseJSONTaskMsg. A details reply (arg1 20006) fills the fields and then calls
 * getShare, and a reply with arg1 30001 stores the share link. The share handlers read
 * mRecordDetailsBean and mShareUrl at tap time, so they rely on those replies having arrived. QQ
 * results come back through activityResult and BaseUiListener, whose onComplete reports the share.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordDetailsBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.jalrodex.yunkuaichong_jh.wxapi.WeiXinAPIHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UIChargeRecordDetailsNotPay extends UIParent implements View.OnClickListener {
    private static final String TAG = "UIChargeRecordDetails";

    /**
     * Static, so the flag outlives this instance; resume consumes it once, clearing it before the
     * jump so a later resume does not jump again.
     */
    private static boolean needJumpToMain = false;

    /**
     * TextView
     */
    private TextView mTvHasChargedPower = null;
    private TextView mTvHasChargedTime = null;
    private TextView mTvPileNumber;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvOrderNo;
    private TextView mTvStationName;

    /**
     * 分享
     */
    private TextView mTvShare;
    private PopupWindow mPopShare;

    private String mTradeSeq;

    private ChargeRecordDetailsBean mRecordDetailsBean;
    private String mCouponFlag;

    // 分享链接
    private String mShareUrl;
    // 腾讯
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;

    @Override
    protected void create() {
        this.setContentView(R.layout.ui_charge_record_details_notpay);

        // Created before init so that doQQShare and activityResult always find a Tencent instance.
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        init();
    }

    @Override
    protected void resume() {
        if (needJumpToMain) {
            needJumpToMain = false;
            jumpToPage(MainActivity.class, null, true);
        }
    }

    private void init() {
        getIntentInfo();
        initViews();
        initData();

    }

    private void getIntentInfo() {
        // Without this extra mTradeSeq stays null, and initData then sends no details request,
        // leaving the fields empty.
        if (getIntent().hasExtra("trade_seq")) {
            mTradeSeq = getIntent().getStringExtra("trade_seq");
        }
    }

    private void initViews() {
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), this.getResources().getString(R.string.title_charge_record_details),true, false);
        topBarView.setActionIcon(R.drawable.icon_share);

        mTvHasChargedPower = (TextView) findViewById(R.id.tv_charging_volt);
        mTvHasChargedTime = (TextView) findViewById(R.id.tv_charging_time);
        mTvPileNumber = (TextView) findViewById(R.id.tv_charging_pile_number);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_charge);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvOrderNo = (TextView) findViewById(R.id.tv_oder_no);
        mTvStationName = (TextView) findViewById(R.id.tv_station_name);

        mTvShare = (TextView) findViewById(R.id.tv_share);
    }

    private void popShareWindow(View parent) {
        // The popup and its listeners are built on the first tap only and reused afterwards. The
        // listeners read the fields when tapped, so they always see the latest bean and share
        // link.
        if (mPopShare == null) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pop_share, null);
            // The final true makes the popup focusable, so it takes key input while shown.
            mPopShare = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView tvShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
            TextView tvShareWXFriend = (TextView) view.findViewById(R.id.tv_share_wx_friend);
            TextView tvShareWXGroup = (TextView) view.findViewById(R.id.tv_share_wx_group);
            tvShareQQ.setOnClickListener(new View.OnClickListener() { // qq分享
                @Override
                public void onClick(View v) {
                    doQQShare();
                }
            });
            tvShareWXFriend.setOnClickListener(new View.OnClickListener() {// wx
                @Override
                public void onClick(View v) {
                    // mRecordDetailsBean is null until the details response arrives, so tapping
                    // share before then does nothing.
                    if (mRecordDetailsBean == null) {
                        return;
                    }
                    doWXShare(0, mRecordDetailsBean.getTradeNo());
                }
            });
            tvShareWXGroup.setOnClickListener(new View.OnClickListener() {// 微 圈
                @Override
                public void onClick(View v) {
                    if (mRecordDetailsBean == null) {
                        return;
                    }
                    doWXShare(1, mRecordDetailsBean.getTradeNo());
                }
            });

            // 设置动画
            mPopShare.setAnimationStyle(R.style.PopupWindow_Animation_Bottom);
            // 设置PopupWindow可触摸
            mPopShare.setTouchable(true);
            // 设置PopupWindow不可触碰其他控件
            mPopShare.setOutsideTouchable(false);

            mPopShare.setFocusable(true);
            // A background drawable is set so that the focusable popup can be dismissed with the
            // back key on older platform versions.
            mPopShare.setBackgroundDrawable(new BitmapDrawable());

            mPopShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 恢复透明度
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getWindow().setAttributes(attributes);
                    mPopShare.dismiss();
                }
            });

        }
        // 背景透明度40%
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.40f;
        getWindow().setAttributes(attributes);
        // mTvShare serves only as the anchor that supplies the window; the popup sits at the
        // bottom, centred, with no offset.
        mPopShare.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopShare.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // top_action is the share icon that initViews sets on the top bar.
            case R.id.top_action:
                popShareWindow(mTvShare);
                break;
            case R.id.top_back:
                this.finish();
                break;
        }
    }

    private void initData() {
        // The action reports back through p_h; its replies are handled in responseJSONTaskMsg and
        // responseErrorMsg below.
        action = new PAction(p_h);
        if (!Util.isStringEmpty(mTradeSeq)) {
            getData(true);
        }
    }

    private void getData(boolean showDialog) {
        // Reuses the existing action, creating one only if it is missing.
        if (action == null) {
            action = new PAction(p_h);
        }
        if (showDialog) {
            showProgressDialog("", true, p_h);
        }
        action.getRecordDetails(mTradeSeq);
    }

    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);

        // The progress dialog is hidden for every reply, whatever its kind.
        hideProgressDialog();
        if (msg.what == 100) {
            Response response = (Response) msg.obj;
            // arg1 tells which request this reply belongs to; 20006 is the record-details reply.
            if (msg.arg1 == 20006) {
                mRecordDetailsBean = response.beanChargeDetails;
                mCouponFlag = response.couponFlag;
                updateRecordInfo();
                // getShare runs only after the bean is stored, because it reads the bean's trade
                // number.
                getShare();
            } else if (msg.arg1 == 30001) {// 获取分享的url
                mShareUrl = response.message;
            }
        } else {
            hideProgressDialog();
            super.responseErrorMsg(msg);
        }
    }

    @Override
    protected void responseErrorMsg(Message msg) {
        super.responseErrorMsg(msg);
        hideProgressDialog();
    }

    @Override
    protected void responseOtherMsg(Message msg) {
        super.responseOtherMsg(msg);
        int what = msg.what;
    }

    private void updateRecordInfo() {
        if (mRecordDetailsBean == null) {
            return;
        }

        // The title is replaced by the pile number once details arrive.
        topBarView.setTopTitle(mRecordDetailsBean.getPileNumber());
        mTvOrderNo.setText(mRecordDetailsBean.getTradeNo());

        // For example, a charged power of "12.5" shows as "电量 : 12.5kwh".
        mTvHasChargedPower.setText("电量 : " + mRecordDetailsBean.getChargedPower() + "kwh");
        mTvHasChargedTime.setText("时长 : " + mRecordDetailsBean.getFmtChargedTime());
        mTvStationName.setText(mRecordDetailsBean.getStationName());
        mTvPileNumber.setText(mRecordDetailsBean.getPileNumber());
        mTvStartTime.setText(mRecordDetailsBean.getStartTime());
        mTvEndTime.setText(mRecordDetailsBean.getEndTime());

        // 拼接 停车费
        StringBuffer buffer = new StringBuffer();

        String parkedFee = mRecordDetailsBean.getParkedPrice();
        String parkingPrice = mRecordDetailsBean.getParkingPrice();
        // An empty parked fee becomes "0", so the text always starts with an amount. For example,
        // a parked fee of "" and a parking price of "2" give "0元(2/h)". A parking price of "0"
        // adds no rate.
        if (Util.isStringEmpty(parkedFee)) {
            parkedFee = "0";
        }
        if (!Util.isStringEmpty(parkedFee)) {
            buffer.append(parkedFee);
            buffer.append("元");
        }
        if (!Util.isStringEmpty(parkingPrice) && !"0".equals(parkingPrice)) {
            buffer.append("(").append(parkingPrice).append("/h)");
        }
    }

    /**
     * type is 0 for WeChat friends and 1 for the group share, as the popup listeners pass them.
     * The method returns silently when the helper reports it is not usable.
     */
    private void doWXShare(int type, String orderNum) {
        WeiXinAPIHelper api = WeiXinAPIHelper.getInstance();
        api.setContext(this);
        if (api == null || !api.isUseAble()) {
            return;
        }

        // mShareUrl is still null if the 30001 reply has not arrived yet, and it is passed on as
        // it stands.
        String shareUrl = mShareUrl;

        api.setShareUrl(shareUrl);
        api.doShare(this, type);
    }


    private void doQQShare() {
        String shareUrl = mShareUrl;

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", "星途充电积分分享");
        bundle.putString("summary", "大量星途充电积分已经来袭，赶紧领取");
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("imageUrl", "http://app.charging.example/ic_launcher.png");
        bundle.putString("appName", "星途充电");

        // A new BaseUiListener gets the result here. activityResult forwards the same result to
        // another new listener.
        mTencent.shareToQQ(UIChargeRecordDetailsNotPay.this, bundle, new BaseUiListener());
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // 认为这是分享成功，分享成功后，记录次数
            if (action != null && mRecordDetailsBean != null) {
                // Reports the share against the current user id and trade number; Finals.user
                // must be non-null here.
                action.shareSuccess(Finals.user.getId(), mRecordDetailsBean.getTradeNo());
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Shows a progress dialog, which the next reply hides, and reports a share for the current
     * trade. It needs Finals.user to be non-null and mRecordDetailsBean to be set.
     */
    private void getShare() {
        showProgressDialog("", true, p_h);

        if (action != null) {
            action.shareSuccess(Finals.user.getId(), mRecordDetailsBean.getTradeNo());
        }
    }

    @Override
    protected void stop() {

    }

    @Override
    protected void activityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the Tencent SDK so that the QQ share result reaches a
        // BaseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }
}
