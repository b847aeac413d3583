/*
 * Response bean wrapping a single PileBean as pile; getPile returns null when no pile was set.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;
import com.jalrodex.yunkuaichong_jh.models.bean.PileBean;

public class GetPileStatusBean extends BaseBean {
    private static final String TAG = "GetPileStatusBean";

    private PileBean pile;

    public PileBean getPile() {
        return pile;
    }

    public void setPile(PileBean pile) {
        this.pile = pile;
    }

}
