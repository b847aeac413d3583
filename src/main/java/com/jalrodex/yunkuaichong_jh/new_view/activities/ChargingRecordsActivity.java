/*
 * Lists charging records, taken from the "records" intent extra or else fetched through
 * GetChargingRecordsPresenter, and opens UICharging when a row is tapped. The "全部结束" top action
 * asks for confirmation and then stops each record in turn. The stops are chained through the
 * callbacks: stopNextRecord sends one stop command through SendCmdPresenter, and onSendCmdSuccess
 * or onSendCmdFailed calls it again while isLooping is set. loopIndex and endingRecord carry the
 * position and the record across these asynchronous calls.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetChargingRecordsPresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.SendCmdPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.ChargingAdapter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetChargingRecordsView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ISendCmdView;
import com.jalrodex.yunkuaichong_jh.ui.charging.UICharging;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;

import java.util.ArrayList;

public class ChargingRecordsActivity extends BaseActivity implements IGetChargingRecordsView, ISendCmdView {

    private PullToRefreshListView mLvRecords;
    private ArrayList<ChargeStatusBean> mRecords;

    private ChargingAdapter mAdapter;
    private GetChargingRecordsPresenter mGetRecordsPresenter;
    private SendCmdPresenter mStopPresenter;

    /**
     * The record whose stop command is in flight; onSendCmdSuccess removes exactly this object
     * from mRecords.
     */
    private ChargeStatusBean endingRecord = null;

    /**
     * Index into mRecords of the next record to stop during the loop; it steps back by one each
     * time a record is removed, so the following record, which has shifted down, is not skipped.
     */
    private int loopIndex = 0;
    private boolean isLooping = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging_records;
    }

    @Override
    protected void initVariables() {
        Bundle bundle = this.getIntent().getExtras();
        // The extra is cast without a type check, so it must hold an ArrayList of
        // ChargeStatusBean.
        if (bundle != null && bundle.containsKey("records")) {
            mRecords = (ArrayList<ChargeStatusBean>) bundle.getSerializable("records");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        new TopBarView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.top_back) {
                    finish();
                } else if (id == R.id.top_action) {
                    DialogUtil.showTipDialog(ChargingRecordsActivity.this, "提示", "确定结束全部充电？",
                            new OnDialogBtnClick() {
                                @Override
                                public void onDialogBtnClick(View v, AlertDialog dialog) {
                                    super.onDialogBtnClick(v, dialog);
                                    dialog.dismiss();
                                    // startLoopEnding must run first, because stopNextRecord reads
                                    // isLooping and loopIndex.
                                    startLoopEnding();
                                    stopNextRecord();
                                }
                            }, true);
                }
            }
        }, findViewById(R.id.top_bar), "充电记录", "全部结束").setActionTextColor(
                getResources().getColor(R.color.common_text_blue_color));
        mLvRecords = (PullToRefreshListView) findViewById(R.id.lv_charging_records);

        TextView noData = (TextView) findViewById(R.id.tv_no_data);
        noData.setText("亲,您还没有充电记录哦!");
        mLvRecords.setEmptyView(noData);
        // Pull-to-refresh is turned off, and its listener methods below are empty.
        mLvRecords.setMode(PullToRefreshBase.Mode.DISABLED);
        mLvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a header slot, so list index is position - 1; for
                // example, tapping position 3 opens mRecords.get(2).
                if (position < 1) {
                    return;
                }
                // 进入充电详情页
                ChargeStatusBean status = mRecords.get(position - 1);
                if (status == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("pile_number", status.getPileNumber());
                bundle.putSerializable("record_status", status);
                bundle.putString("from_qrcode", "2");
                jumpToPage(UICharging.class, bundle, true);
            }
        });
        mLvRecords.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    protected void initData() {
        // Records passed in the intent are shown directly, with no network fetch.
        if (mRecords != null) {
            onGetChargingRecords(mRecords);

        } else {
            getRecords();
        }
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onGetChargingRecords(ArrayList<ChargeStatusBean> records) {
        mRecords = records;
        updateChargingRecords();
    }

    private void updateChargingRecords() {
        // The adapter is built once around mRecords; later calls only notify it. A new list from
        // onGetChargingRecords therefore reaches the screen only on the first build.
        if (mAdapter == null) {
            mAdapter = new ChargingAdapter(this, mRecords);
            mLvRecords.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetChargingRecordsFailed(String errMsg) {

    }

    private void getRecords() {
        if (mGetRecordsPresenter == null) {
            mGetRecordsPresenter = new GetChargingRecordsPresenter(this, this);
        }
        mGetRecordsPresenter.getRecords();
    }

    public void stopCharge(ChargeStatusBean record) {
        endingRecord = record;
        if (mStopPresenter == null) {
            mStopPresenter = new SendCmdPresenter(this, this);
        }
        // Finals.user must be non-null here. The "stop" command result comes back through
        // onSendCmdSuccess or onSendCmdFailed.
        mStopPresenter.sendCmd(Finals.user.getId(), record.getPileNumber(), record.getTradeSeq(), "stop", "2");
    }

    @Override
    public void onSendCmdSuccess() {
        // For records [A, B]: stopping A sets loopIndex to 1; on success A is removed and
        // loopIndex drops to 0, so B, now at index 0, is stopped next.
        if (mRecords.contains(endingRecord)) {
            mRecords.remove(endingRecord);
            loopIndex--;
            if (mAdapter != null) {
                mAdapter.resetEnding();
            }
        }

        // Outside the loop, a single stop ends here.
        if (isLooping) {
            stopNextRecord();
        }
    }

    @Override
    public void onSendCmdFailed() {
        if (mAdapter != null) {
            mAdapter.resetEnding();
        }
        // During the loop, a failure is silent and the loop moves on; the failed record stays in
        // the list and loopIndex has already passed it.
        if (!isLooping) {
            Util.tipToaskShort(this, " 结束失败");
        } else {
            stopNextRecord();
        }
    }

    private void stopNextRecord() {
        // Outside the loop, an empty or null list ends the call at once; during the loop, control
        // goes on to the bounds check, which ends the loop.
        if (!isLooping && Util.isListEmpty(mRecords)) {
            return;
        }
        // Once loopIndex passes the last element, for example 0 after the last record is removed
        // from an empty list, the loop flags are reset.
        if (mRecords == null || loopIndex > mRecords.size() - 1) {
            stopLoopEnding();
            return;
        }
        if (mAdapter != null) {
            mAdapter.setEnding(loopIndex);
        }
        // The index is advanced after the command is sent, and onSendCmdSuccess undoes this when
        // the record is removed.
        stopCharge(mRecords.get(loopIndex));
        loopIndex++;
    }

    private void startLoopEnding() {
        isLooping = true;
        loopIndex = 0;
    }

    private void stopLoopEnding() {
        isLooping = false;
        loopIndex = 0;
    }

}
