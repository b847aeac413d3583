/*
 * Response bean holding a list of ChargeStatusBean records, the multi-entry counterpart of
 * GetChargeRecordStatusBean's single record.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;

import java.util.ArrayList;

public class GetRecordsBean extends BaseBean {
    private static final String TAG = "GetRecordsBean";

    private ArrayList<ChargeStatusBean> records;

    public ArrayList<ChargeStatusBean> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<ChargeStatusBean> records) {
        this.records = records;
    }
}
