/*
 * Drives the message screens under Robolectric. Each test logs in a fresh user and adds messages
 * to the backend for that user's phone. It then opens UIMyMessages and follows the activity that
 * each type row starts. The first test walks all five type rows, then opens the ad message's page.
 * The second adds twelve site messages to check paging, and what the list shows after its activity
 * is stopped and shown again. The private helpers read the list back as one string, so assertions
 * compare plain text instead of views.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.main.UIAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() {
        // Cleared before loginNewUser so each test starts without the previous test's user in the
        // shared static field.
        Finals.user = null;
        loginNewUser();
    }

    @Test
    public void eachTypeListsAndAnItemOpensItsPage() {
        String phone = Finals.user.getPhone();
        // the registration's welcome is a system message (type 0); the others are put in the user's box
        backend().addMessage(phone, "1", "活动消息", "充电满百送券", "");
        backend().addMessage(phone, "2", "通知消息", "系统维护通知", "");
        backend().addMessage(phone, "3", "站点消息", "河西站新增快充桩", "");
        // The ad type has 11 characters, so its row shows the first 8, then "...", then ':' and
        // the content, the form rows() builds.
        backend().addMessage(phone, "4", "新用户充电优惠活动推广", "新用户礼包", PAction.HOST + "/doc/app/guide1.html");
        // rows and contents are parallel arrays: the list opened from rows[i] must come to contain
        // contents[i]. The system row comes first even though no message is added for it here.
        int[] rows = {R.id.ly_person_center_msg_system, R.id.ly_person_center_msg_active,
                R.id.ly_person_center_msg_notice, R.id.ly_person_center_msg_site, R.id.ly_person_center_msg_ad};
        // a type of 8 characters or more is shortened in the list
        String[] contents = {"欢迎注册", "充电满百送券", "系统维护通知", "河西站新增快充桩", "新用户充电优惠活...:新用户礼包"};
        Activity messages = start(UIMyMessages.class);
        Activity list = null;
        for (int i = 0; i < rows.length; i++) {
            click(messages, rows[i]);
            // list keeps the last list opened, the ad list, for the item click after the loop.
            list = next(messages);
            ListView lv = listIn(list);
            String want = contents[i];
            // want is copied into a local because the lambda needs an effectively final value, and
            // i changes each round.
            assertTrue(want, waitFor(() -> rows(lv).contains(want)));
        }
        // the ad message carries a link: its item opens the page, titled with the message type
        ListView lv = listIn(list);
        // The view argument is null, so the item listener has to work from the position alone.
        lv.performItemClick(null, 1, 1);
        Activity page = next(list);
        assertTrue(page instanceof UIAction);
        assertEquals("新用户充电优惠活动推广", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        assertEquals(PAction.HOST + "/doc/app/guide1.html",
                Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void listPagesOnAndStartsFromTheNewestWhenShownAgain() {
        String phone = Finals.user.getPhone();
        // Twelve messages of one type are added so they do not all fit on the first page shown.
        for (int i = 1; i <= 12; i++) {
            backend().addMessage(phone, "3", "站点消息", "站点公告" + i, "");
        }
        Activity messages = start(UIMyMessages.class);
        click(messages, R.id.ly_person_center_msg_site);
        // The list activity is built by hand from the started intent, not through next(). This
        // keeps its ActivityController, so the test can drive its lifecycle later.
        ActivityController<UIMyMsg> controller = Robolectric.buildActivity(UIMyMsg.class,
                Shadows.shadowOf(messages).getNextStartedActivity()).setup();
        PullToRefreshListView pull = (PullToRefreshListView) controller.get().findViewById(R.id.lv_my_messages);
        ListView lv = pull.getRefreshableView();
        // The trailing newline makes the match exact. "站点公告2\n" cannot match inside "站点公告12\n",
        // and below "站点公告1\n" cannot match "站点公告10" to "站点公告12". The newest are shown first, and
        // the oldest are left for the next page.
        assertTrue(waitFor(() -> rows(lv).contains("站点公告12") && !rows(lv).contains("站点公告2\n")));
        assertTrue(pull.pullUp());
        assertTrue(waitFor(() -> rows(lv).contains("站点公告1\n")));
        // The pull-up must also have finished refreshing once the older page is shown.
        assertFalse(pull.isRefreshing());
        // another page opened over the list and closed again: the list starts again from the newest
        controller.pause().stop().restart().start().resume();
        // A fixed pump is used here, not waitFor, because "站点公告12" is already in the list before
        // the restart and would pass at once.
        pump(1500);
        assertTrue(rows(lv), rows(lv).contains("站点公告12"));
        assertTrue(pull.pullUp());
        // Newest and oldest together after a single pull-up show that paging began again from the
        // first page. The assertion above prints the rows if it fails.
        assertTrue(waitFor(() -> rows(lv).contains("站点公告12") && rows(lv).contains("站点公告1\n")));
    }

    private static ListView listIn(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_my_messages)).getRefreshableView();
    }

    /** The rows' type and content, as the list shows them. */
    private static String rows(ListView lv) {
        StringBuilder b = new StringBuilder();
        // Header and footer views are skipped, so only message rows are read. getView with a null
        // convertView builds a fresh row, so the rows need not be on screen.
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            b.append(((TextView) row.findViewById(R.id.tv_item_title)).getText()).append(':')
                    .append(((TextView) row.findViewById(R.id.tv_item_content)).getText()).append('\n');
        }
        return b.toString();
    }
}
