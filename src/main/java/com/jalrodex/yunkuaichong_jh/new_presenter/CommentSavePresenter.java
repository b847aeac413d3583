/*
 * Posts a station comment with text, grade and labels through CommentSaveModel. The model's bean
 * is then turned into ICommentSaveView success or failure in onCompleted.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.model.BaseBean;
import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.new_model.CommentSaveModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICommentSaveView;

public class CommentSavePresenter extends BasePresenter {

    private static final String TAG = "CommentSavePresenter";

    private CommentSaveModel mModel;
    private ICommentSaveView mView;

    public CommentSavePresenter(Context mContext, ICommentSaveView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new CommentSaveModel(this);
    }

    /**
     * Progress appears only if a view is attached. All five strings reach the model unchanged, so
     * labels is sent in whatever joined form the caller built.
     */
    public void comment(String sessionId,String stationId,String text,String grade,String labels){
        if (mView != null) {
            mView.showProgress("", false);
        }

        mModel.doComment(sessionId, stationId, text, grade, labels);
    }

    /**
     * A false hasErr goes to onGetDataErr. Code 100 is success. Any other code fails with the
     * bean's message, and a null bean fails with "".
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        BaseBean bean = mModel.getBean();
        if (bean != null && bean.getCode() == 100) {
            mView.onCommentSuccess();
        } else {
            mView.onCommentFailed(bean != null ? bean.getMessage() : "");
        }
    }
}
