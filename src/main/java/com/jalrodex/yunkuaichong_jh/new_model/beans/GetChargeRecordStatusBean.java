/*
 * Response bean wrapping one ChargeStatusBean as record, the same type GetRecordsBean uses for
 * each entry of its list.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;

public class GetChargeRecordStatusBean extends BaseBean {
    private static final String TAG = "GetChargeRecordStatusBean";

    private ChargeStatusBean record;

    public ChargeStatusBean getRecord() {
        return record;
    }

    public void setRecord(ChargeStatusBean record) {
        this.record = record;
    }

}
