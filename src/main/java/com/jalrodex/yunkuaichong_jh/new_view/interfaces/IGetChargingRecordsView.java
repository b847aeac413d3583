/*
 * Callback contract for loading charging records: success delivers a list of ChargeStatusBean
 * entries, and failure passes a message string.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;

import java.util.ArrayList;

public interface IGetChargingRecordsView extends IBaseView {
    void onGetChargingRecords(ArrayList<ChargeStatusBean> list);

    void onGetChargingRecordsFailed(String msg);
}
