/*
 * Callback contract for loading comments: success delivers three things at once, the CommentBean
 * list, the CommentLabelBean list and the comment count as a String, so an implementer can fill
 * both lists and a counter in one pass; failure passes a message.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentBean;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentLabelBean;

import java.util.ArrayList;

public interface IGetCommentsView extends IBaseView {
    void onGetCommentsFailed(String msg);

    void onGetCommentsSuccess(ArrayList<CommentBean> commentList, ArrayList<CommentLabelBean> labelList,
                              String commentCount);
}
