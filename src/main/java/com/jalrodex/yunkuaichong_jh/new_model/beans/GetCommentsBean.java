/*
 * A response bean that adds three fields to BaseBean. total is a string kept apart from the
 * comments list, and any field may be null, so callers check each one before use.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.jalrodex.yunkuaichong_jh.new_beans.CommentBean;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentLabelBean;
import com.melvetix.model.BaseBean;

import java.util.ArrayList;

/**
 * 评论列表的返回: 评论, 评论总数和各标签的计数; 没有的项为 null.
 */
public class GetCommentsBean extends BaseBean {
    private String total;
    private ArrayList<CommentBean> comments;
    private ArrayList<CommentLabelBean> labelCount;

    public String getTotal() {
        return total;
    }

    public ArrayList<CommentBean> getComments() {
        return comments;
    }

    public ArrayList<CommentLabelBean> getLabelCount() {
        return labelCount;
    }
}
