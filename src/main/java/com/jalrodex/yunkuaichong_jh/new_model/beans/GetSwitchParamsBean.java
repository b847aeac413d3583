/*
 * Payload returned by GetSwitchParamsModel.doGetParams: three dictionaries for station search
 * filters, areas as NewCityBean, pile power ratings as PileKwBean and labels as LabelBean.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;
import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;
import com.jalrodex.yunkuaichong_jh.new_beans.NewCityBean;
import com.jalrodex.yunkuaichong_jh.new_beans.PileKwBean;

import java.util.ArrayList;

public class GetSwitchParamsBean extends BaseBean {
    private static final String TAG = "GetSwitchParamsBean";

    /**
     * The three lists are set independently, and any that is never set stays null, so callers must
     * check each before use.
     */
    private ArrayList<NewCityBean> areaDict;
    private ArrayList<PileKwBean> pileKwDict;
    private ArrayList<LabelBean> labelDict;

    public ArrayList<NewCityBean> getAreaDict() {
        return areaDict;
    }

    public void setAreaDict(ArrayList<NewCityBean> areaDict) {
        this.areaDict = areaDict;
    }

    public ArrayList<PileKwBean> getPileKwDict() {
        return pileKwDict;
    }

    public void setPileKwDict(ArrayList<PileKwBean> pileKwDict) {
        this.pileKwDict = pileKwDict;
    }

    public ArrayList<LabelBean> getLabelDict() {
        return labelDict;
    }

    public void setLabelDict(ArrayList<LabelBean> labelDict) {
        this.labelDict = labelDict;
    }
}
