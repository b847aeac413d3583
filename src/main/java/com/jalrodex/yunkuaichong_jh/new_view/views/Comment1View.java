/*
 * Compound view that inflates a layout holding a grid of comment labels and binds it to a
 * CommentLable1Adapter. A caller fills the grid either from LabelBean objects plus a preselection
 * string, or from plain strings, then reads the chosen labels back through the adapter. The
 * adapter exists only after one of the initData overloads runs, so that call must come before
 * getSelectLabels.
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
import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;
import com.jalrodex.yunkuaichong_jh.new_view.adapters.CommentLable1Adapter;
import com.jalrodex.yunkuaichong_jh.ui.pubView.MyGridView;

import java.util.ArrayList;

public class Comment1View extends LinearLayout {
    private Context mContext;
    private Activity mActivity;

    private MyGridView mGvLabel;
    private CommentLable1Adapter adapter;

    public Comment1View(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public Comment1View(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Comment1View(Context mContext, AttributeSet attrs,
                        int defStyle) {
        super(mContext, attrs, defStyle);
        this.mContext = mContext;
        initViews();
    }

    private void initViews() {
        // The context is cast to Activity because the adapter needs one; building this view from a
        // non-Activity context throws ClassCastException.
        mActivity = (Activity) mContext;
        LayoutInflater.from(mContext).inflate(R.layout.view_comments1, this, true);
        mGvLabel = (MyGridView) findViewById(R.id.gv_label);
    }

    /**
     * Replaces any earlier adapter; the selections are applied before setAdapter, so the grid's
     * first draw already shows them.
     */
    public void initData(ArrayList<LabelBean> commentLabels, String selectLabels) {
        adapter = new CommentLable1Adapter(mActivity, commentLabels);
        adapter.setSelections(selectLabels);
        mGvLabel.setAdapter(adapter);
    }

    /**
     * Wraps each raw string as a LabelBean with value "1" and builds the adapter with the extra
     * false flag, so {"Fast","Clean"} becomes two labels; the preselection step of the other
     * overload is skipped.
     */
    public void initData(String[] ls) {
        ArrayList<LabelBean> labelBeans = new ArrayList<>();
        for (String str : ls) {
            LabelBean bean = new LabelBean();
            bean.setLabel(str);
            bean.setValue("1");
            labelBeans.add(bean);
        }
        adapter = new CommentLable1Adapter(mActivity, labelBeans, false);
        mGvLabel.setAdapter(adapter);
    }

    /**
     * Delegates to the adapter, which is null until an initData call, so calling this first throws
     * NullPointerException.
     */
    public String getSelectLabels() {
        return adapter.getSelectLables();
    }
}
