/*
 * Response bean holding a list of MyMsg under the field name mymess, which the getter and setter
 * keep as it stands.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;
import com.jalrodex.yunkuaichong_jh.models.bean.MyMsg;

import java.util.ArrayList;

public class GetMsgBean extends BaseBean {
    private static final String TAG = "GetMsgBean";

    private ArrayList<MyMsg> mymess;

    public ArrayList<MyMsg> getMymess() {
        return mymess;
    }

    public void setMymess(ArrayList<MyMsg> mymess) {
        this.mymess = mymess;
    }
}
