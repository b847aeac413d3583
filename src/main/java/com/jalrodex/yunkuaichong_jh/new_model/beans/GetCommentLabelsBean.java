/*
 * Response bean carrying the label dictionary as a list of LabelBean; GetSwitchParamsBean exposes
 * a labelDict of the same type and name.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;
import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;

import java.util.ArrayList;

public class GetCommentLabelsBean extends BaseBean {
    private static final String TAG = "GetCommentLabelsBean";

    private ArrayList<LabelBean> labelDict;

    public ArrayList<LabelBean> getLabelDict() {
        return labelDict;
    }

    public void setLabelDict(ArrayList<LabelBean> labelDict) {
        this.labelDict = labelDict;
    }
}
