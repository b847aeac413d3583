/*
 * Callback contract for a saturation query: success delivers a PHDBean list, and failure passes a
 * message string.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.new_beans.PHDBean;

import java.util.ArrayList;

public interface IGetSaturationView extends IBaseView {
    void onGetSaturationFailed(String msg);

    void onGetSaturationSuccess(ArrayList<PHDBean> list);
}
