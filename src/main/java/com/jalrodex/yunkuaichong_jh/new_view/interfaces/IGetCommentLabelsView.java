/*
 * Callback contract for fetching comment labels: success delivers a LabelBean list, failure
 * carries nothing; it does not extend IBaseView.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;

import java.util.ArrayList;

public interface IGetCommentLabelsView {
    void onGetCommentLabelsFailed();

    void onGetCommentLabelsSuccess(ArrayList<LabelBean> list);
}
