/*
 * Lets a signed-in user rate a station from one to five stars, pick labels and write text, then
 * sends the review through CommentSavePresenter. The station id and name arrive as intent extras
 * read in initVariables. initViews shows the name and sets up the rating bar, and initData asks
 * GetCommentLabelsPresenter for labels, whose success callback fills the label view. Submission is
 * checked locally first; the save presenter then answers through onCommentSuccess, which closes
 * the screen, or onCommentFailed, which shows the message.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_beans.LabelBean;
import com.jalrodex.yunkuaichong_jh.new_presenter.CommentSavePresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetCommentLabelsPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICommentSaveView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetCommentLabelsView;
import com.jalrodex.yunkuaichong_jh.new_view.views.CommentView;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;

/***
 * 评论编辑界面
 */
public class CommentEditActivity extends BaseActivity implements ICommentSaveView, IGetCommentLabelsView {

    private static final String TAG = "CommentEditActivity";

    /**
     * Both come from the launching intent's extras under "id" and "name". Either stays null when
     * its key is absent, and stationId is passed as it is to the save call.
     */
    private String stationId;
    private String stationName;

    private EditText mEtContent;
    private ScaleRatingBar ratingBar;
    private TextView tvStationName;

    private CommentView commentView;

    /**
     * Created on the first submit that passes the checks, and reused for later submits.
     */
    private CommentSavePresenter mPresenter;

    @Override
    protected void initVariables() {
        Bundle bundle = getIntent().getExtras();
        // Each key is checked on its own, so a bundle carrying only one of them still sets that
        // field.
        if (bundle != null && bundle.containsKey("id")) {
            this.stationId = bundle.getString("id");
        }
        if (bundle != null && bundle.containsKey("name")) {
            this.stationName = bundle.getString("name");
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        new TopBarView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.top_back) {
                    CommentEditActivity.this.finish();
                }
            }
        }, findViewById(R.id.top_bar), "评论", false);

        mEtContent = (EditText) findViewById(R.id.et_feedback_content);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trySubmit();
            }
        });

        tvStationName = (TextView) findViewById(R.id.tv_station_name);
        // Without a name, the label keeps whatever text the layout gives it.
        if (!Util.isStringEmpty(stationName)) {
            tvStationName.setText("站点 ：" + stationName);
        }

        commentView = (CommentView) findViewById(R.id.cv_comment);

        ratingBar = (ScaleRatingBar) findViewById(R.id.simpleRatingBar);
        // Whole-star steps, a floor of one and a default of five keep the bar's value a whole
        // number between 1 and 5.
        ratingBar.setStepSize(1);
        ratingBar.setNumStars(5);
        ratingBar.setMinimumStars(1);
        ratingBar.setRating(5);
    }

    /***
     * 尝试提交评论
     */
    private void trySubmit() {
        // With no logged-in user, the login screen opens instead and this attempt is dropped; the
        // typed text stays on screen.
        if (Finals.user == null) {
            jumpToPage(UILogin.class, null, false);
            return;
        }
        // The float rating is cut to an int before it becomes a string, so 4.0 gives "4".
        String rating = (int) ratingBar.getRating() + "";
        if (com.jalrodex.yunkuaichong_jh.util.Util.isStringEmpty(rating)) {
            com.jalrodex.yunkuaichong_jh.util.Util.tipToask(this, "请选择评价");
            return;
        }
        String tagIds = commentView.getSelectLabels();
        String content = mEtContent.getText().toString();
        // Labels or text is required. A comment with labels and no text passes, and so does text
        // with no labels.
        if (com.jalrodex.yunkuaichong_jh.util.Util.isStringEmpty(tagIds)
                && com.jalrodex.yunkuaichong_jh.util.Util.isStringEmpty(content)) {
            com.jalrodex.yunkuaichong_jh.util.Util.tipToask(this, "请选择评论标签或者填写评论内容");
            return;
        }
        // Text over 100 characters is refused. For example, 101 characters shows the length toast
        // and nothing is sent, while exactly 100 goes through.
        if (!com.jalrodex.yunkuaichong_jh.util.Util.isStringEmpty(content)
                && content.length() > 100) {
            com.jalrodex.yunkuaichong_jh.util.Util.tipToask(this, "评价内容不能大于100字");
            return;
        }

        if (this.mPresenter == null) {
            this.mPresenter = new CommentSavePresenter(this, this);
        }
        // The arguments are passed in the order user id, station id, text, comma-free label string
        // as returned by getSelectLabels, and rating string.
        this.mPresenter.comment(Finals.user.getId(), this.stationId, content, tagIds, rating);
    }

    @Override
    protected void initData() {
        // 获取评论标签
        GetCommentLabelsPresenter presenter = new GetCommentLabelsPresenter(this, this);
        presenter.getParams();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_comment_edit;
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void onCommentSuccess() {
        this.finish();
    }

    @Override
    public void onCommentFailed(String message) {
        com.jalrodex.yunkuaichong_jh.util.Util.tipToask(this, "评价失败 " + message);
    }

    @Override
    public void onGetCommentLabelsSuccess(ArrayList<LabelBean> list) {
        // Once labels are fetched, the comment view is built from the dictionary held in MyGlobal,
        // with null as its second argument.
        commentView.initData(MyGlobal.getLabelDict(), null);
    }

    @Override
    public void onGetCommentLabelsFailed() {

    }
}
