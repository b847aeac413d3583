/*
 * Callback contract for loading messages: success delivers a MyMsg list, and failure carries no
 * detail.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.models.bean.MyMsg;

import java.util.ArrayList;

public interface IGetMsgView extends IBaseView {
    void onGetMsgFailed();

    void onGetMsgSuccess(ArrayList<MyMsg> list);
}
