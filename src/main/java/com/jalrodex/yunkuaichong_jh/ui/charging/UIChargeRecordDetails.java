/*
 * Activity that loads one charging record by the trade sequence from the "trade_seq" intent extra,
 * fills the detail screen including per-period price rows, and offers QQ and WeChat sharing.
 * create() sets the layout and the QQ client, then init() reads the extra, binds the views and
 * starts the request through PAction. PAction's replies come back on the handler p_h to
 * responseJSONTaskMsg. A details reply fills the views and triggers getShare, while a separate
 * reply stores the share URL that both share paths send. QQ share results return through
 * activityResult to BaseUiListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.ChargeRecordDetailsBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_beans.NewPricePeriodBean;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.jalrodex.yunkuaichong_jh.wxapi.WeiXinAPIHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 充电详情
 */
public class UIChargeRecordDetails extends UIParent implements
        android.view.View.OnClickListener {
    private static final String TAG = "UIChargeRecordDetails";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private TextView mTvHasChargedPower = null, mTvHasChargedTime = null,
            mTvTotalMoney = null, mTvTotalCost = null, mTvOrderNo = null,
            mTvStationName = null, mTvPileNumber = null, mTvStartTime = null,
            mTvEndTime = null, mTvPayTime = null, mTvDiscount = null,
            mTvCardPay = null, mTvRealPay = null, mTvShare = null,tvFenshiFlag;
    private RelativeLayout ryFenshi;
    private TextView tvShiduan,tvDianjia,tvDianDu,tvFufufei;//时段、电价、电度、服务费
    /**
     * Static, so it is shared by every instance; resume() consumes it once and sends the user to
     * MainActivity.
     */
    private static boolean needJumpToMain;
    /**
     * Read from the intent; when it is empty, no request is made and the screen stays unfilled.
     */
    private String mTradeSeq;
    /**
     * Set from response.message in the 30001 reply; it stays null until then, and both share paths
     * pass it on as it is.
     */
    private String mShareUrl;
    private ChargeRecordDetailsBean mRecordDetailsBean;
    /**
     * Built on first use and reused afterwards, so its click and dismiss listeners are bound only
     * once.
     */
    private PopupWindow mPopShare;
    private Tencent mTencent;
    private String mCouponFlag;//卡券标志

    /**
     * Replies with what == 100 are dispatched by arg1: 20006 carries the record bean and coupon
     * flag, and 30001 carries the share URL. Any other what value goes to the error handling, and
     * the progress dialog is hidden in both cases.
     */
    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);
        hideProgressDialog();
        int msgId = msg.what;
        if (msgId == 100) {
            Response response = (Response) msg.obj;
            if (msg.arg1 == 20006) {
                mRecordDetailsBean = response.beanChargeDetails;
                mCouponFlag = response.couponFlag;
                updateRecordInfo();

                // Runs after the bean is stored, so the trade number it sends is available.
                getShare();
            } else if (msg.arg1 == 30001) {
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
        int msgId = msg.what;
    }

    /**
     * 更新数据
     */
    private void updateRecordInfo() {
        // Called only from a details reply; a null bean leaves every view as it was.
        if (mRecordDetailsBean == null) {
            return;
        }

        topBarView.setTopTitle(mRecordDetailsBean.getPileNumber());
        mTvOrderNo.setText(mRecordDetailsBean.getTradeNo());
        mTvHasChargedPower.setText("电量 : " + mRecordDetailsBean.getChargedPower()
                + "kwh");
        mTvHasChargedTime.setText("时长 : "
                + mRecordDetailsBean.getFmtChargedTime());
        mTvTotalMoney.setText("¥" + mRecordDetailsBean.getConsume());
        mTvStationName.setText(mRecordDetailsBean.getStationName());
        mTvPileNumber.setText(mRecordDetailsBean.getPileNumber());
        mTvStartTime.setText(mRecordDetailsBean.getStartTime());
        mTvEndTime.setText(mRecordDetailsBean.getEndTime());
        mTvPayTime.setText(mRecordDetailsBean.getDeductionTime());
        StringBuffer stringBuffer = new StringBuffer();
        String parkedPrice = mRecordDetailsBean.getParkedPrice();
        String parkingPrice = mRecordDetailsBean.getParkingPrice();

        // An empty parked price defaults to "0", so the buffer always starts with an amount. The
        // hourly parking price is added only when it is set and not "0". For example, parked "3"
        // with parking "2" gives "3元(2/h)".
        if (Util.isStringEmpty(parkedPrice)) {
            parkedPrice = "0";
        }

        if (!Util.isStringEmpty(parkedPrice)) {
            stringBuffer.append(parkedPrice);
            stringBuffer.append("元");
        }

        if (!Util.isStringEmpty(parkingPrice) && !"0".equals(parkingPrice)) {
            stringBuffer.append("(").append(parkingPrice).append("/h)");
        }

        com.melvetix.utils.Util.isStringEmpty(mRecordDetailsBean
                .getChargedPrice());
        mTvDiscount.setText(mRecordDetailsBean.getPreferentialAmount() + "元"); //优惠金额
        mTvRealPay.setText(mRecordDetailsBean.getConsume() + "元"); // 应付金额
        mTvCardPay.setText(mRecordDetailsBean.getDiscount() + "元"); // 实付金额
        mTvTotalCost.setText(mRecordDetailsBean.getOrderTotalAmount() + "元"); //需扣费金额

        //分时信息
        ArrayList<NewPricePeriodBean> list = mRecordDetailsBean.getRecordPrices();
        // Each period adds one line to four parallel columns, with a newline between entries but
        // none after the last, so line n of every column describes the same period. Two periods
        // give two lines per column. An empty or null list hides both the label and the container.
        if(list!=null && list.size()>=1){
            tvFenshiFlag.setVisibility(View.VISIBLE);
            ryFenshi.setVisibility(View.VISIBLE);

            StringBuffer buffer1 = new StringBuffer();//时段
            StringBuffer buffer2 = new StringBuffer();//电价
            StringBuffer buffer3 = new StringBuffer();//服务费
            StringBuffer buffer4 = new StringBuffer();//电度数

            int size = list.size();
            NewPricePeriodBean bean;
            for(int i=0;i<size;i++){
                bean = list.get(i);
                buffer1.append(bean.getStartTime()).append("~").append(bean.getEndTime());
                buffer2.append(bean.getPrice()).append("元");
                buffer3.append(bean.getServicePrice()).append("元");
                buffer4.append(bean.getElectricPower()).append("度");
                if(i!=size-1){
                    buffer1.append("\n");
                    buffer2.append("\n");
                    buffer3.append("\n");
                    buffer4.append("\n");
                }
            }

            tvShiduan.setText(buffer1.toString());
            tvDianjia.setText(buffer2.toString());
            tvFufufei.setText(buffer3.toString());
            tvDianDu.setText(buffer4.toString());

        }else{
            tvFenshiFlag.setVisibility(View.GONE);
            ryFenshi.setVisibility(View.GONE);
        }

    }

    /**
     * The helper gets this activity as context, and nothing is shared if it reports that it is not
     * usable. type is 0 from the friend button and 1 from the group button.
     */
    private void doWXShare(int type, String tradeSeq) {
        WeiXinAPIHelper weiXinAPIHelper = WeiXinAPIHelper.getInstance();
        weiXinAPIHelper.setContext(this);
        if (weiXinAPIHelper == null || !weiXinAPIHelper.isUseAble()) {
            return;
        }
        weiXinAPIHelper.setShareUrl(mShareUrl);
        weiXinAPIHelper.doShare(this, type);
    }

    /**
     * The bundle keys are read by Tencent.shareToQQ. The target URL is mShareUrl, so it carries
     * null until the share URL reply arrives, and the result goes to a new BaseUiListener.
     */
    private void doQQShare() {
        String shreUrl = mShareUrl;
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例充电积分分享");
        params.putString("summary",
                "大量示例充电积分已经来袭，赶紧领取");
        params.putString("targetUrl", shreUrl);
        params.putString("imageUrl",
                "http://app.example/ic_launcher.png");

        params.putString("appName", "示例充电");
        mTencent.shareToQQ(UIChargeRecordDetails.this, params,
                new BaseUiListener());
    }

    /**
     * Receives QQ share results. Only a completed share reports back, by calling shareSuccess with
     * the user id and trade number; errors and cancels are ignored.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (action != null) {
                action.shareSuccess(Finals.user.getId(),
                        mRecordDetailsBean.getTradeNo());
            }
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    private void popShareWindow(View view) {
        // Built only once; its three buttons start QQ, WeChat friend or WeChat group sharing for
        // the loaded record.
        if (mPopShare == null) {
            LinearLayout popview = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.layout_pop_share, null);
            mPopShare = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 初始化popwindow中的子控件
            TextView tvQQ = (TextView) popview.findViewById(R.id.tv_share_qq);
            TextView tvWxFriend = (TextView) popview
                    .findViewById(R.id.tv_share_wx_friend);
            TextView tvWXGroup = (TextView) popview
                    .findViewById(R.id.tv_share_wx_group);

            tvQQ.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    doQQShare();
                }
            });
            tvWxFriend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doWXShare(0,
                            mRecordDetailsBean.getTradeNo());

                }
            });
            tvWXGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doWXShare(1,
                            mRecordDetailsBean.getTradeNo());

                }
            });

            mPopShare.setAnimationStyle(R.style.PopupWindow_Animation_Bottom);
            mPopShare.setTouchable(true);
            mPopShare.setOutsideTouchable(false);
            mPopShare.setFocusable(true);
            mPopShare.setBackgroundDrawable(new BitmapDrawable());// 内容不被PopupWindow遮挡
            mPopShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // 在dismiss中恢复透明度
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    mPopShare.dismiss();
                }
            });
        }
        // 设置popWindow透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup shows; the dismiss listener sets it
        // back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        mPopShare.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopShare.update();

    }

    @Override
    protected void create() {
        setContentView(R.layout.ui_charge_record_details);

        // The QQ client must exist before doQQShare runs, so it is created here before the views
        // are bound.
        mTencent = Tencent.createInstance(QQ_APP_ID,
                getApplicationContext());

        getParent();
        init();
    }

    @Override
    protected void resume() {
        // The flag is cleared before the jump so that each time it is set leads to only one jump.
        if (needJumpToMain) {
            needJumpToMain = false;
            jumpToPage(MainActivity.class, null, true);
        }
    }

    private void init() {
        // Order matters: the trade sequence must be read before initData decides whether to fetch,
        // and views must be bound before any reply updates them.
        getIntentInfo();
        initViews();
        initData();
    }

    private void getIntentInfo() {
        if (getIntent().hasExtra("trade_seq")) {
            mTradeSeq = getIntent().getStringExtra("trade_seq");
        }
    }

    private void initViews() {
        topBarView = new TopBarView(this, findViewById(R.id.top_bar),
                getResources().getString(R.string.title_charge_record_details),
                true, false);
        // The share icon is set but hidden at once by hideAction.
        topBarView.setActionIcon(R.drawable.icon_share);
        topBarView.hideAction();
        mTvTotalMoney = (TextView) findViewById(R.id.tv_charging_money);
        mTvTotalCost = (TextView) findViewById(R.id.tv_charge_cost);
        mTvHasChargedPower = (TextView) findViewById(R.id.tv_charging_volt);
        mTvHasChargedTime = (TextView) findViewById(R.id.tv_charging_time);

        mTvPileNumber = (TextView) findViewById(R.id.tv_charging_pile_number);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_charge);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvOrderNo = (TextView) findViewById(R.id.tv_oder_no);
        mTvDiscount = (TextView) findViewById(R.id.tv_charge_discount);
        mTvRealPay = (TextView) findViewById(R.id.tv_charge_real_pay);
        mTvCardPay = (TextView) findViewById(R.id.tv_charge_card_pay);

        mTvStationName = (TextView) findViewById(R.id.tv_station_name);
        mTvShare = (TextView) findViewById(R.id.tv_share);

        //分时
        tvFenshiFlag = (TextView)findViewById(R.id.tv_fenshi_flag);
        ryFenshi = (RelativeLayout)findViewById(R.id.ry_fenshi);
        tvShiduan = (TextView)findViewById(R.id.tv_shiduan);
        tvDianjia = (TextView)findViewById(R.id.tv_dianfei);
        tvFufufei = (TextView)findViewById(R.id.fuwufei);
        tvDianDu = (TextView)findViewById(R.id.diandushu);
    }

    @Override
    public void onClick(View arg0) {
        // top_back closes the screen; top_action opens the share popup at the bottom of the
        // window, using mTvShare as the anchor.
        switch (arg0.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_action:
                popShareWindow(mTvShare);
                break;

            default:
                break;
        }
    }

    private void initData() {
        // PAction posts its replies to p_h, which routes them into the response methods above.
        action = new PAction(p_h);
        if (!Util.isStringEmpty(mTradeSeq)){
            getData(true);
        }
    }

    /**
     * Creates the action if none exists yet, then asks for the record of mTradeSeq; the reply
     * arrives later on p_h, and responseJSONTaskMsg hides the dialog shown here.
     */
    private void getData(boolean showDialog) {
        if (action == null) {
            action = new PAction(p_h);
        }
        if (showDialog) {
            showProgressDialog("", true, p_h);
        }
        action.getRecordDetails(mTradeSeq);
    }

    @Override
    protected void stop() {

    }

    /**
     * Shows a progress dialog that the next reply hides; it needs a logged-in Finals.user and the
     * stored bean for the trade number it sends.
     */
    private void getShare() {
        showProgressDialog("", true, p_h);
        if (action != null) {
            action.shareSuccess(Finals.user.getId(),
                    mRecordDetailsBean.getTradeNo());
        }
    }

    /*
     * 在调用Share(分享Api方法的Activity中添加如下onActivityResultData回调方法
     * 没有回调不能获取分享的状态
     */
    protected void activityResult(int requestCode, int resultCode, Intent data) {
        // Each result gets a new BaseUiListener, so a completed QQ share reports through
        // shareSuccess.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new BaseUiListener());
    }

}
