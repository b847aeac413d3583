/*
 * Drives the step before a charge starts on one pile. It resolves the pile and its current charge
 * order and lets the user confirm the gun is plugged in and send the start command. It then polls
 * the order status until charging begins and hands over to UICharging. Intent extras fill
 * mPileBean, mPileNumber and beanRecordStatus, and any missing pieces are fetched through PAction,
 * with replies arriving in responseJSONTaskMsg and responseErrorMsg keyed by arg1. Each status
 * reply goes through updateRecordInfo, which decides whether to poll again with startDelayTask,
 * send a command with sendCmd, or jump on. mIsLoading blocks the back actions while the order is
 * in a preparation status.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParentLocation;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

public class UIChargingPrepare extends UIParentLocation implements View.OnClickListener {
    private static final String TAG = "UIChargingPrepare";

    /**
     * 开始充电按钮
     */
    private Button mBtnStart = null;

    private RelativeLayout mRyTop;

    // 延迟查询相关
    private Handler mHandlerTask;
    private Runnable mRunnableTask;
    /**
     * Starts at 0. Until a status reply sets it to 5000, a failed status query is retried with no
     * delay.
     */
    private long mDelayTime = 0;

    /**
     * The command that sendCmd sends: "auth" starts a new authorisation and "charge" starts or
     * resumes charging. When it is empty, nothing is sent.
     */
    private String mCmd = "auth";
    private PileBean mPileBean;

    private String mPileNumber;

    private boolean mIsCharging = false;
    // 从二维码进入
    private String mFromQrCode = "1";

    // 当前的充电订单状态
    private ChargeStatusBean beanRecordStatus;
    private boolean mHasCharged = false;
    // 是否处于充电准备阶段
    private boolean mIsLoading = false;
    private int mPileType = 0;

    @Override
    protected void create() {
        this.setContentView(R.layout.ui_charging_prepare);

        init();
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void pause() {
        // Stops the location updates inherited from UIParentLocation whenever the screen is
        // paused.
        stopLocation();
    }

    private void init() {
        getIntentInfo();
        initViews();
        initData();
    }

    private void getIntentInfo() {
        if (getIntent().hasExtra("record_status")) {
            beanRecordStatus = (ChargeStatusBean) getIntent().getSerializableExtra("record_status");
            // When the record_status extra is present it must be non-null, since its status is
            // read at once.
            String tradeStatus = beanRecordStatus.getTradeStatus();
            if ("1".equals(tradeStatus)
                    || "2".equals(tradeStatus)
                    || "4".equals(tradeStatus)
                    || "5".equals(tradeStatus)
                    || "6".equals(tradeStatus)
                    || "8".equals(tradeStatus)) {
                // 充电前准备阶段,不能返回
                mIsLoading = true;
            }
        }
        if (getIntent().hasExtra("pile_number")) {
            mPileNumber = getIntent().getStringExtra("pile_number");
        } else if (!Util.isStringEmpty(beanRecordStatus.getPileNumber())) {
            mPileNumber = beanRecordStatus.getPileNumber();
        }

        if (getIntent().hasExtra("pile_bean")) {
            mPileBean = (PileBean) getIntent().getSerializableExtra("pile_bean");
        }

        if (getIntent().hasExtra("from_qrcode")) {
            mFromQrCode = getIntent().getStringExtra("from_qrcode");
        }
    }

    private void initViews() {
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), this.getResources().getString(R.string.title_charging), false);
        topBarView.setActionTitle("充电说明");

        mRyTop = (RelativeLayout) findViewById(R.id.ry_top_charge);

        mBtnStart = (Button) findViewById(R.id.btn_start_charge);
        mBtnStart.setOnClickListener(this);

        reLayoutViews();
    }

    private void reLayoutViews() {
        int screenHeight = Util.getScreenHeight(UIChargingPrepare.this);
        // Worked example: on a 1080×1920 px screen at density 3, 48 dp is 144 px. The top area is
        // then (1920 − 144) × 0.75 = 1332 px high, and the button is a square 1080 × 0.35 = 378 px
        // wide.
        int btnSpace = (int) (Util.getScreenWidth(UIChargingPrepare.this) * 0.35);
        // 动态设置上部视图的高度比例
        ViewGroup.LayoutParams topParams = mRyTop.getLayoutParams();
        int topHeight = (int) ((screenHeight - Util.dip2px(this, 48.0f)) * 0.75);
        topParams.height = topHeight;
        mRyTop.setLayoutParams(topParams);

        ViewGroup.LayoutParams btnParams = mBtnStart.getLayoutParams();
        btnParams.width = btnSpace;
        btnParams.height = btnSpace;
        mBtnStart.setLayoutParams(btnParams);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for every button, including back.
        if (Util.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.top_back:
                // While an order is being prepared, the back button does nothing.
                if (!mIsLoading) {
                    finish();
                }
                break;
            case R.id.top_action:

                break;
            case R.id.btn_start_charge:
                // 插上充电枪
                DialogUtil.showTipDialog(UIChargingPrepare.this, "提示", "确认充电枪已经连接,点确定开始充电", new OnDialogBtnClick() {
                    @Override
                    public void onDialogBtnClick(View btn, AlertDialog dialog) {
                        super.onDialogBtnClick(btn, dialog);
                        dialog.dismiss();
                        tryStartCharging();
                    }
                }, true);
                break;
        }
    }

    private void initData() {
        action = new PAction(p_h);
        // Either the pile is fetched first, with its reply (20005) then leading to the status
        // step, or the passed pile is shown and the status step runs at once.
        if (mPileBean == null) { // 未获取到充电桩,需要请求
            getPile();
        } else { // 获取充电订单状态
            updatePileInfo();
            updateRecordStatus();
        }
    }

    /**
     * 根据桩编号获取充电桩
     */
    private void getPile() {
        if (action == null) {
            action = new PAction(p_h);
        }
        showProgressDialog("", false, p_h);
        action.getPile(mPileNumber);
    }

    private void tryStartCharging() {
        // Status "6" resumes the current order; any other status starts a new authorization.
        // While beanRecordStatus is not yet known, it is requested and nothing is sent.
        if (beanRecordStatus == null) {
            updateRecordStatus();
            return;
        }
        if ("6".equals(beanRecordStatus.getTradeStatus())) {// 继续充电
            mCmd = "charge";
        } else { // 开始充电
            mCmd = "auth";
        }
        sendCmd(false);
    }

    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);
        hideProgressDialog();
        // what 100 marks a successful reply, and arg1 names the request: 20002 is the status,
        // 20004 the charge command and 20005 the pile.
        if (msg.what == 100) {
            Response response = (Response) msg.obj;
            if (msg.arg1 == 20002) {
                beanRecordStatus = response.beanRecordStatus;//充电状态
                updateRecordInfo();
            } else if (msg.arg1 == 20004) {
                // Once the command is accepted, the status is fetched again without a dialog, and
                // its reply decides the next step in updateRecordInfo.
                getRecordStatus(false);
            } else if (msg.arg1 == 20005) {// 获取充电桩
                mPileBean = response.pileBean;
                updatePileInfo();
                updateRecordStatus();
            }
        } else {
            // Only failed charge commands (20004) are handled here; every other failure goes to
            // the base error handling.
            Response response = (Response) msg.obj;
            if (msg.arg1 == 20004) {
                // 启动充电失败
                if (msg.what == 104) {
                    if (msg.arg1 == 20004) {
                        Util.tipToask(UIChargingPrepare.this, response.message);
                        // 重置为启动充电命令
                        mCmd = "auth";
                        // The start button is re-enabled so the user can try again with a fresh
                        // authorisation.
                        setStartButton(getResources().getString(R.string.msg_charing_start), true);
                    }
                } else if (msg.what == 107) {
                    if (msg.arg1 == 20004) {
                        Util.tipToask(UIChargingPrepare.this, response.message);
                        jumpToPage(MainActivity.class, null, true);
                    }
                } else {
                    String message = response.message;
                    if (Util.isStringEmpty(message)) {
                        message = "异常信息";
                    }
                    if (msg.arg1 == 20004) {
                        // Any other failure shows a dialog whose button closes this screen.
                        DialogUtil.showTipDialog(UIChargingPrepare.this, "提示", message, new OnDialogBtnClick() {
                            @Override
                            public void onDialogBtnClick(View btn, AlertDialog dialog) {
                                super.onDialogBtnClick(btn, dialog);
                                dialog.dismiss();
                                finish();
                            }
                        }, false);
                    }
                }
            } else {
                super.responseErrorMsg(msg);
            }
        }
    }

    @Override
    protected void responseErrorMsg(Message msg) {
        hideProgressDialog();
        // A failed status query is not shown to the user; it is retried through the delayed task
        // instead.
        if (msg.arg1 == 20002) {
            // 获取充电状态接口,失败需要延迟请求
            startDelayTask();
        } else {
            super.responseErrorMsg(msg);
        }
    }

    @Override
    protected void responseOtherMsg(Message msg) {
        super.responseOtherMsg(msg);
        int what = msg.what;
    }

    /**
     * 获取充电状态
     */
    private void getRecordStatus(boolean showDialog) {
        if (showDialog) {
            showProgressDialog("", false, p_h);
        }
        // A logged-in user is required; without one, no status request is sent.
        if (Finals.user != null) {
            action.getRecordStatus(Finals.user.getId(), mPileNumber, null);
        }
    }

    /**
     * 获取充电状态失败,继续请求
     */
    private void startDelayTask() {
        // One handler and one runnable are created once and reused. Each call posts one more
        // getRecordStatus after mDelayTime. For example, status "1" sets 5000, so the next query
        // goes out 5 s later, and its reply comes back through updateRecordInfo, which forms the
        // polling loop.
        if (mHandlerTask == null) {
            mHandlerTask = new Handler();
        }
        if (mRunnableTask == null) {
            mRunnableTask = new Runnable() {
                @Override
                public void run() {
                    getRecordStatus(false);
                }
            };
        }
        if (mHandlerTask != null && mRunnableTask != null) {
            mHandlerTask.postDelayed(mRunnableTask, mDelayTime);
        }
    }

    /**
     * 没有充电状态时请求,否则直接显示
     */
    private void updateRecordStatus() {
        if (beanRecordStatus == null) {
            getRecordStatus(true);
        } else {
            updateRecordInfo();
        }
    }

    /**
     * Sends mCmd (nothing when it is empty); the screen hands over to UICharging once the record
     * status says the charge has started, whether this screen sent the command or not.
     */
    private void sendCmd(boolean jump) {
        // Nothing is sent when mCmd is empty or no user is logged in.
        if (Util.isStringEmpty(mCmd) || Finals.user == null) {
            return;
        }
        // The button stays disabled with the linking text until a reply changes it.
        setStartButton(getResources().getString(R.string.msg_charing_linking), false);
        // beanRecordStatus must be non-null here; both callers check it before reaching this call.
        action.sendChargeCmd(Finals.user.getId(), mPileNumber, beanRecordStatus.getTradeSeq(), mCmd, mFromQrCode);
    }

    /**
     * This screen shows no charge figures: UICharging, which does, takes over the started charge.
     */
    private void updateChargeInfo() {
        if (mHandlerTask != null) {
            // The pending poll is cancelled so it cannot fire after the hand-over to UICharging.
            mHandlerTask.removeCallbacks(mRunnableTask);
        }
        Bundle bundle = new Bundle();
        bundle.putString("pile_number", mPileNumber);
        bundle.putSerializable("record_status", beanRecordStatus);
        bundle.putString("from_qrcode", mFromQrCode);
        jumpToPage(UICharging.class, bundle, true);
    }

    /**
     * As in UICharging: 1 and 4 wait for the authorisation, 2 sends the start command, 6 with 0006
     * waits for the gun (each polls again in 5 s); 5 and 7 mean the charge has started.
     */
    private void updateRecordInfo() {
        if (beanRecordStatus == null) {
            return;
        }
        // mCmd is cleared so that only the status-2 branch leaves a command set; tryStartCharging
        // sets its own command before sending.
        mCmd = "";
        String status = beanRecordStatus.getTradeStatus();
        if ("1".equals(status) || "4".equals(status)) {
            setStartButton(getResources().getString(R.string.verify_ing), false);
            mDelayTime = 5000L;
            startDelayTask();
        } else if ("2".equals(status)) {
            mCmd = "charge";
            sendCmd(true);
        } else if ("5".equals(status) || "7".equals(status)) {
            updateChargeInfo();
        } else if ("6".equals(status) && "0006".equals(beanRecordStatus.getFailReason())) {
            setStartButton("插好充电枪", false);
            mDelayTime = 5000L;
            startDelayTask();
        } else if ("6".equals(status)) {
            setStartButton(getResources().getString(R.string.msg_charing_start), true);
            // Status 6 with any other fail reason re-enables start and offers a call to customer
            // service.
            DialogUtil.callPhone(UIChargingPrepare.this, null, null, "充电失败,请联系客服", null);
        } else {
            setStartButton(getResources().getString(R.string.msg_charing_start), true);
        }
    }

    private void updatePileInfo() {
        if (mPileBean != null) {
            topBarView.setTopTitle(mPileBean.getPileName());
        }
    }

    private void setStartButton(String stateStr, boolean enable) {
        mBtnStart.setText(stateStr);
        mBtnStart.setEnabled(enable);
    }

    @Override
    protected void stop() {

    }

    @Override
    protected boolean keyBack() {
        // While loading, returning true consumes the back key, so the screen stays open.
        if (!mIsLoading) {
            finish();
            return super.keyBack();
        } else {
            return true;
        }
    }

}
