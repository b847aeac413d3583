/*
 * Deletes a comment through CommentDeleteModel on behalf of the current user. It reports the
 * result through the ICommentSaveView callbacks, the same ones used when saving a comment.
 */
package com.jalrodex.yunkuaichong_jh.new_presenter;

import android.content.Context;

import com.melvetix.model.BaseBean;
import com.melvetix.presenter.BasePresenter;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_model.CommentDeleteModel;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICommentSaveView;

public class CommentDeletePresenter extends BasePresenter {

    private static final String TAG = "CommentDeletePresenter";

    private CommentDeleteModel mModel;
    private ICommentSaveView mView;

    public CommentDeletePresenter(Context mContext, ICommentSaveView view){
        this.mContext = mContext;
        this.mView = view;
        mModel = new CommentDeleteModel(this);
    }

    /**
     * The user id is read from the global Finals.user at call time, so a user object must be set
     * there before calling delete. If it is null, getId() throws before the model is reached.
     */
    public void delete(String commentId){
        if (mView != null) {
            mView.showProgress("", false);
        }

        mModel.doDelete(commentId, Finals.user.getId());
    }

    /**
     * A false hasErr goes to onGetDataErr. Any non-null bean counts as success whatever its code,
     * and a null bean fails with an empty message.
     */
    @Override
    public void onCompleted(boolean hasErr) {
        mView.hideProgress();
        if (!hasErr) {
            onGetDataErr();
            return;
        }

        BaseBean bean = mModel.getBean();
        if (bean != null) {
            mView.onCommentSuccess();
        } else {
            mView.onCommentFailed("");
        }
    }
}
