/*
 * Tests writing, listing and deleting station comments. Comments are written on the edit screen
 * opened from openStation(1)'s comments tab, then read back from that tab and from "my comments"
 * on the me tab. Counts are checked at the backend through stationComments(). Two tests seed 21
 * comments, one more than the page size of 20, to check paging after a pull-up and after the
 * screen is shown again.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.willy.ratingbar.ScaleRatingBar;

import com.google.gson.JsonObject;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIStationDetail;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: a comment written on a station's comments page, seen there and in my comments, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Every test starts logged out; only commentNeedsLoginAndAtMostHundredCharacters relies on
     * that before logging in.
     */
    @Rule
    public final TestRule device = loggedOutAtXuanwuLake();

    @Test
    public void commentWithLabelsAndRatingIsListedThenDeleted() {
        loginNewUser();
        Activity detail = openStation(1);
        click(detail, R.id.tv_station_comments);
        click(detail, R.id.tv_go_comment);
        Activity edit = next(detail);
        assertEquals("站点 ：玄武湖充电站", ((TextView) edit.findViewById(R.id.tv_station_name)).getText().toString());

        // A submit with no label and no text is refused with a toast. The total is read only after
        // this, so the refused try could not have added to it.
        click(edit, R.id.tv_submit);
        assertEquals("请选择评论标签或者填写评论内容", lastToast());
        int before = stationComments();

        GridView labels = edit.findViewById(R.id.gv_label);
        // The label grid loads asynchronously. Index 1 is the label whose chip later reads "充电快".
        waitForRows(labels, 2);
        assertTrue(labels.getAdapter().getView(1, null, labels).findViewById(R.id.tv_lable).performClick());
        ((ScaleRatingBar) edit.findViewById(R.id.simpleRatingBar)).setRating(4);
        type(edit, R.id.et_feedback_content, "充电很快");
        click(edit, R.id.tv_submit);
        assertTrue(waitFor(edit::isFinishing));

        Activity again = openStation(1);
        click(again, R.id.tv_station_comments);
        ListView list = ((PullToRefreshListView) again.findViewById(R.id.lv_comments)).getRefreshableView();
        // The new comment is expected at position 1, the first row after the list's header,
        // because the newest comment comes first.
        waitForRows(list, 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("充电很快", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(4f, ((ScaleRatingBar) row.findViewById(R.id.simpleRatingBar)).getRating(), 0f);
        assertEquals("充电快", chip(row, 0));
        assertEquals(before + 1, stationComments());
        // The tab label shows the backend's total, so after one comment it reads before + 1.
        assertEquals("评论(" + (before + 1) + ")", ((TextView) again.findViewById(R.id.tv_station_comments)).getText().toString());

        Activity mine = openFromMe(R.id.ly_my_comments);
        ListView my = ((PullToRefreshListView) mine.findViewById(R.id.lv_comments)).getRefreshableView();
        waitForRows(my, 3);
        View mineRow = my.getAdapter().getView(1, null, my);
        assertEquals("玄武湖充电站", ((TextView) mineRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("充电很快", ((TextView) mineRow.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("充电快", chip(mineRow, 0));
        assertTrue(mineRow.findViewById(R.id.iv_del).performClick());
        // Deleting asks for confirmation; only the dialog's OK button sends it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_tip_dialog_ok).performClick());
        // The count falls from 3 to 2, and the station's total returns to its old value.
        assertTrue(waitFor(() -> my.getAdapter().getCount() == 2));
        assertEquals(before, stationComments());
    }

    @Test
    public void aCommentWrittenAfterAPullUpIsOnTopAndNoneRepeats() {
        loginNewUser();
        // 21 comments fill the first page of 20 and leave one for a second page.
        for (int i = 1; i <= 21; i++) {
            call("user/saveComment", "stationId", "1001", "score", "5", "content", "第" + i + "条");
        }
        // The detail is rebuilt under an ActivityController from openStation's intent, so the test
        // can later drive its lifecycle by hand.
        ActivityController<UIStationDetail> controller = Robolectric.buildActivity(UIStationDetail.class, openStation(1).getIntent()).setup();
        UIStationDetail detail = controller.get();
        click(detail, R.id.tv_station_comments);
        PullToRefreshListView pull = detail.findViewById(R.id.lv_comments);
        waitForRows(pull.getRefreshableView(), 21);
        assertTrue(pull.pullUp());
        // More than 20 rows means the pull-up appended the second page.
        assertTrue(waitFor(() -> rowTexts(pull.getRefreshableView()).size() > 20));

        click(detail, R.id.tv_go_comment);
        Activity edit = next(detail);
        type(edit, R.id.et_feedback_content, "新写的一条");
        click(edit, R.id.tv_submit);
        assertTrue(waitFor(edit::isFinishing));
        // Coming back from the edit screen runs the full lifecycle. The list is expected to reload
        // so that the new comment is first and no row from the earlier pages appears twice.
        controller.pause().stop().restart().start().resume();
        // rowTexts joins a row's fields with "|", so the trailing "|" anchors the match to the end
        // of the content field.
        assertTrue(waitFor(() -> rowTexts(pull.getRefreshableView()).stream().findFirst().orElse("").contains("新写的一条|")));
        List<String> rows = rowTexts(pull.getRefreshableView());
        // The list and the set differ in size only when a row repeats; the message prints the
        // rows.
        assertEquals(rows.toString(), rows.size(), new HashSet<>(rows).size());
        assertEquals("评论(" + stationComments() + ")", text(detail, R.id.tv_station_comments));
    }

    @Test
    public void myCommentsShownAgainStartFromTheFirstPage() {
        loginNewUser();
        for (int i = 1; i <= 21; i++) {
            call("user/saveComment", "stationId", "1001", "score", "5", "content", "第" + i + "条");
        }
        Activity mine = openFromMe(R.id.ly_my_comments);
        PullToRefreshListView pull = mine.findViewById(R.id.lv_comments);
        waitForRows(pull.getRefreshableView(), 20);
        assertTrue(pull.pullUp());
        assertTrue(waitFor(() -> rowTexts(pull.getRefreshableView()).size() == 21));
        // Calling onResume by reflection stands for the screen being shown again. The list must
        // drop back to the first page of 20 rather than keep 21.
        ReflectionHelpers.callInstanceMethod(mine, "onResume"); // back on the screen
        assertTrue(waitFor(() -> rowTexts(pull.getRefreshableView()).size() == 20));
        List<String> rows = rowTexts(pull.getRefreshableView());
        assertEquals(rows.toString(), rows.size(), new HashSet<>(rows).size());
    }

    /**
     * Reads "total" for station "1001", the station whose tab label the tests compare against. The
     * total counts all comments, not just the 20 on the requested page.
     */
    private static int stationComments() {
        Map<String, String> p = new HashMap<>();
        p.put("stationId", "1001");
        p.put("pageNumber", "1");
        p.put("pageSize", "20");
        return backend().handle("user/getStationComment", p, false).body.get("total").getAsInt();
    }

    @Test
    public void commentNeedsLoginAndAtMostHundredCharacters() {
        Activity detail = openStation(1);
        click(detail, R.id.tv_station_comments);
        click(detail, R.id.tv_go_comment);
        Activity edit = next(detail);
        type(edit, R.id.et_feedback_content, "不错");
        click(edit, R.id.tv_submit);
        // Without a login, submit opens UILogin. The same edit screen is reused after
        // loginNewUser.
        assertEquals(UILogin.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        loginNewUser();
        StringBuilder longText = new StringBuilder();
        // 101 characters, one over the 100 the toast names, so the submit is refused and the
        // screen stays open.
        for (int i = 0; i < 101; i++) {
            longText.append('好');
        }
        type(edit, R.id.et_feedback_content, longText.toString());
        click(edit, R.id.tv_submit);
        assertEquals("评价内容不能大于100字", lastToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aLabelTappedTwiceIsNotSent() {
        loginNewUser();
        Activity detail = openStation(1);
        click(detail, R.id.tv_station_comments);
        click(detail, R.id.tv_go_comment);
        Activity edit = next(detail);
        GridView labels = edit.findViewById(R.id.gv_label);
        waitForRows(labels, 3);
        // Label 0 is tapped twice, which deselects it, so only label 2 is sent. No rating is set,
        // so the stored score is the screen's default of "5".
        assertTrue(labels.getAdapter().getView(0, null, labels).findViewById(R.id.tv_lable).performClick());
        assertTrue(labels.getAdapter().getView(2, null, labels).findViewById(R.id.tv_lable).performClick());
        assertTrue(labels.getAdapter().getView(0, null, labels).findViewById(R.id.tv_lable).performClick());
        click(edit, R.id.tv_submit);
        assertTrue(waitFor(edit::isFinishing));

        // The newest comment is expected first in user/getMyComment.
        JsonObject mine = call("user/getMyComment", "pageNumber", "1", "pageSize", "20").body.getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("停车方便", mine.get("stationLabel").getAsString());
        assertEquals("5", mine.get("score").getAsString());
    }

    /**
     * A row's labels sit in a grid nested inside its cv_comment view; this returns the text of
     * label i.
     */
    private static String chip(View row, int i) {
        GridView chips = row.findViewById(R.id.cv_comment).findViewById(R.id.gv_label);
        return ((TextView) chips.getAdapter().getView(i, null, chips).findViewById(R.id.tv_lable)).getText().toString();
    }
}
