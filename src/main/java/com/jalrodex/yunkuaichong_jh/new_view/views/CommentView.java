/*
 * Compound view that shows station comment labels in a grid backed by CommentLableAdapter. The
 * first initData overload binds LabelBean objects together with a selection string. initData1
 * converts server CommentLabelBean records into display labels, each joining the label and its
 * count, and binds those with the adapter's extra false flag. getSelectLabels then reads the
 * selection from whichever adapter was bound last.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.CommentLabelBean;
import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.CommentLableAdapter;
import com.jalrodex.yunkuaichong_jh.ui.pubView.MyGridView;

import java.util.ArrayList;

public class CommentView extends LinearLayout {
    private Context mContext;
    private Activity mActivity;

    private MyGridView mGvLabel;
    private CommentLableAdapter adapter;

    public CommentView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public CommentView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CommentView(Context mContext, AttributeSet attrs,
                       int defStyle) {
        super(mContext, attrs, defStyle);
        this.mContext = mContext;
        initViews();
    }

    private void initViews() {
        // Casts the context to Activity for the adapter; a non-Activity context fails here, during
        // construction.
        mActivity = (Activity) mContext;
        LayoutInflater.from(mContext).inflate(R.layout.view_comments, this, true);
        mGvLabel = (MyGridView) findViewById(R.id.gv_label);
    }

    /**
     * Creates a fresh adapter each call, so earlier selections are discarded unless they are
     * passed again in selectLabels.
     */
    public void initData(ArrayList<LabelBean> commentLabels, String selectLabels) {
        adapter = new CommentLableAdapter(mActivity, commentLabels);
        adapter.setSelections(selectLabels);
        mGvLabel.setAdapter(adapter);
    }

    /**
     * On a null list nothing is rebound, so the previous adapter, or none, stays in place and
     * getSelectLabels behaves accordingly.
     */
    public void initData1(ArrayList<CommentLabelBean> commentLabels) {
        ArrayList<LabelBean> labelBeans = new ArrayList<>();
        if (commentLabels != null) {
            int s = commentLabels.size();
            for (int i = 0; i < s; i++) {
                CommentLabelBean bean = commentLabels.get(i);
                LabelBean labelBean = new LabelBean();
                // Label text is the station label, a space, then its count: label "Fast" with
                // count 3 shows "Fast 3".
                labelBean.setLabel(bean.getStationLabel() + " " + bean.getLabelCount());
                // Every converted label gets value "1", matching the string-array path in
                // Comment1View.
                labelBean.setValue("1");
                labelBeans.add(labelBean);
            }

            // An empty but non-null list still binds an adapter, leaving the grid empty instead of
            // leaving the old one.
            adapter = new CommentLableAdapter(mActivity, labelBeans, false);
            mGvLabel.setAdapter(adapter);
        }
    }

    /**
     * Depends on an adapter from initData or a non-null initData1 call; otherwise it throws
     * NullPointerException.
     */
    public String getSelectLabels() {
        return adapter.getSelectLables();
    }
}
