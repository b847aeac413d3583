/*
 * Response bean holding a list of PHDBean under list; the list reference is stored and returned as
 * is, with no copying.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PHDBean;

import java.util.ArrayList;

public class GetSaturationBean extends BaseBean {
    private static final String TAG = "GetAdBean";

    private ArrayList<PHDBean> list;

    public ArrayList<PHDBean> getList() {
        return list;
    }

    public void setList(ArrayList<PHDBean> list) {
        this.list = list;
    }
}
