/*
 * Collects free-text feedback and submits it for the current user through a FeedbackPresenter.
 * Before sending, the text must be non-empty and at most 500 characters. The presenter answers
 * through onFeedBackSuccess, which shows a toast and closes the screen, or onFeedBackFailed, which
 * shows a toast and keeps the typed text for another try.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_presenter.FeedbackPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IFeedBackView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

/***
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity implements IFeedBackView {

    private static final String TAG = "FeedBackActivity";

    private EditText mEtContent;

    /**
     * Created on the first submit that passes the checks, and reused afterwards.
     */
    private FeedbackPresenter mPresenter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        new TopBarView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.top_back) {
                    FeedBackActivity.this.finish();
                }
            }
        }, findViewById(R.id.top_bar), "意见反馈", false);

        mEtContent = (EditText) findViewById(R.id.et_feedback_content);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trySubmit();
            }
        });
    }

    /***
     * 尝试提交反馈信息
     */
    private void trySubmit() {
        String content = mEtContent.getText().toString();
        if (Util.isStringEmpty(content)) {
            Util.tipToask(this, "请输入您的反馈");
            return;
        }
        // For example, 501 characters is rejected with a toast, while exactly 500 is sent.
        if (content.length() > 500) {
            Util.tipToask(this, "反馈内容不能大于500字");
            return;
        }
        if (this.mPresenter == null) {
            this.mPresenter = new FeedbackPresenter(this, this);
        }
        // The user id comes from Finals.user, and the second argument is always the fixed string
        // "0".
        this.mPresenter.feedBack(Finals.user.getId(), "0", content);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_feed_back;
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void onFeedBackSuccess() {
        // The toast is shown before finish, so the message still appears as the screen closes.
        Util.tipToask(this, "反馈成功");
        this.finish();
    }

    @Override
    public void onFeedBackFailed() {
        Util.tipToask(this, "提交反馈信息失败");
    }
}
