/*
 * Loads the comment label dictionary through GetCommentLabelsModel. It gives the dictionary to
 * IGetCommentLabelsView and also caches it globally in MyGlobal.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.new_model.GetCommentLabelsModel;
import com.jalrodex.yunkuaichong_jh.new_model.beans.GetCommentLabelsBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetCommentLabelsView;

public class GetCommentLabelsPresenter extends BasePresenter {

    private static final String TAG = "GetSwitchParamsPresenter";

    private GetCommentLabelsModel mModel;
    private IGetCommentLabelsView mView;

    public GetCommentLabelsPresenter(Context mContext, IGetCommentLabelsView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new GetCommentLabelsModel(this);
    }

    public void getParams(){
        mModel.doGetParams();
    }

    /**
     * A false hasErr goes to onGetDataErr. The view is notified before MyGlobal.setLabelDict runs.
     * Any code in that callback that reads MyGlobal therefore still sees the previous dictionary.
     */
    @Override
    public void onCompleted(boolean hasErr) {

        if (!hasErr) {
            onGetDataErr();
            return;
        }

        GetCommentLabelsBean bean = mModel.getBean();
        if (bean != null) {
            mView.onGetCommentLabelsSuccess(bean.getLabelDict());
            MyGlobal.setLabelDict(bean.getLabelDict());
        } else {
            mView.onGetCommentLabelsFailed();
        }
    }
}
