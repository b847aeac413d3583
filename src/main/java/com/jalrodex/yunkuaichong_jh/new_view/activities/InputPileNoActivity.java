/*
 * Starts a charge from a pile number typed by hand. The number is sent with the user's id to
 * GetPileStatusPresenter. On success the returned PileBean is stored; when it reports a ground
 * lock, the user is asked whether to lower it, LockPresenter does so, and onLockDone then opens
 * UICharging. Without a lock, UICharging opens directly and the caller gets RESULT_OK with a
 * "close" flag. On both routes UICharging receives the pile number, the bean and a "from_qrcode"
 * value, which is "1" after a lock and "2" otherwise.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetPileStatusPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.LockPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetPileStatusView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ILockView;
import com.jalrodex.yunkuaichong_jh.ui.charging.UICharging;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;

/***
 * 输入电桩号界面
 */
public class InputPileNoActivity extends BaseActivity implements IGetPileStatusView, ILockView {

    private EditText mEtContent;

    /**
     * The last pile returned by a status check. onLockDone reads it, and tryUnlock is only reached
     * after it has been stored.
     */
    private PileBean pb;

    /**
     * Created on the first lock prompt and reused for later prompts.
     */
    private LockPresenter mLockPresenter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        new TopBarView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.top_back) {
                    InputPileNoActivity.this.finish();
                }
            }
        }, findViewById(R.id.top_bar), "手动输入", false);

        mEtContent = (EditText) findViewById(R.id.et_pile_no_content);

        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trySubmit();
            }
        });
    }

    private void trySubmit() {
        String userId = Finals.user.getId();
        String pileNo = mEtContent.getText().toString();
        // Empty input stops here with a toast, and no status request is made.
        if (Util.isStringEmpty(pileNo)) {
            Util.showToast(this, "请输入电桩号");
            return;
        }
        doCheck(userId, pileNo);
    }

    private void doCheck(String userId, String pileNo) {
        // A new status presenter is made for each check. Its result comes back through
        // onGetPileStatusSuccess or onGetPileStatusFailed.
        GetPileStatusPresenter presenter = new GetPileStatusPresenter(this, this);
        presenter.checkPileStatus(userId, pileNo);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_pile_no;
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void onGetPileStatusSuccess(PileBean pb) {
        // A null bean is ignored without a message, leaving the screen as it was.
        if (pb == null) {
            return;
        }
        // Stored before branching, because onLockDone is reached later through LockPresenter and
        // receives no bean of its own.
        this.pb = pb;

        // 如果是地锁，需要先降地锁
        if ("1".equals(pb.getIsNeedDownLock())) {
            tryUnlock(pb);
        } else {
            // On the direct route the "from_qrcode" value is "2"; the route through the lock uses
            // "1".
            Bundle bundle = new Bundle();
            bundle.putString("pile_number", this.pb.getPileNumber());
            bundle.putSerializable("pile_bean", pb);
            bundle.putString("from_qrcode", "2");
            jumpToPage(UICharging.class, bundle, true);
            // The result is set only on this route, passing "close" back to the caller; the lock
            // route sets no result.
            Intent intent = new Intent();
            intent.putExtra("close", true);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onGetPileStatusFailed(String message) {
        // The presenter's message is shown as it is, and the entered number stays for a retry.
        Util.showToast(this, message);
    }

    /***
     * 尝试降下地锁
     */
    private void tryUnlock(final PileBean pb) {
        // Built lazily, so repeated prompts share one presenter.
        if (this.mLockPresenter == null) {
            this.mLockPresenter = new LockPresenter(this, this);
        }
        // 降地锁
        DialogUtil.showLockDialog1(this, "温馨提示", "该桩有地锁,是否打开地锁?", MyGlobal.sLockUpTime,
                new OnDialogBtnClick() {
                    @Override
                    public void onDialogBtnClick(View v, AlertDialog d) {
                        // This handler dismisses the dialog and asks the presenter to lower the
                        // lock for this pile; success arrives in onLockDone.
                        super.onDialogBtnClick(v, d);
                        d.dismiss();
                        mLockPresenter.lockDown(Finals.user.getId(), pb.getPileNumber());
                    }
                }, new OnDialogBtnClick() {
                    @Override
                    public void onDialogBtnClick(View v, AlertDialog d) {
                        // This handler dismisses the dialog and closes this screen without opening
                        // charging or setting a result.
                        super.onDialogBtnClick(v, d);
                        d.dismiss();
                        InputPileNoActivity.this.finish();
                    }
                }, "", "");
    }

    @Override
    public void onLockDone() {
        // Reads the stored pb field, uses "1" as the "from_qrcode" value, and sets no activity
        // result.
        Bundle bundle = new Bundle();
        bundle.putString("pile_number", this.pb.getPileNumber());
        bundle.putSerializable("pile_bean", pb);
        bundle.putString("from_qrcode", "1");
        jumpToPage(UICharging.class, bundle, true);
    }
}
