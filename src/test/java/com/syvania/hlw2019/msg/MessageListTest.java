/*
 * Drives the Msg tab of the main screen against the test server's IM. Each test logs in, connects
 * to the IM, has another user send texts with say, opens the tab with msgTab, and then polls rows
 * (the fragment's list field) until it matches. Row 0 is the system row in each test, and a
 * conversation follows it. The first test checks the notice count and the notices page that row
 * opens, the second swipes a row open and deletes it, and the third checks that two quick messages
 * merge into one row.
 */
package com.syvania.hlw2019.msg;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.MessageBean;
import com.syvania.hlw2019.fragment.MsgFragment;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: the message list, its system row, the conversations and their removal. */
public class MessageListTest extends MsgCase {

    @Test
    public void j28SystemRowAndConversationsButNotOwn() throws Exception {
        User me = loginAs("13810100011");
        connect(me);
        User him = server.db.users.get("6");
        // The message to oneself must not get a row: the wait below expects exactly two rows, the
        // system row and the other user's.
        say(me, me, "自言自语");
        say(him, me, "在吗");
        MsgFragment msg = msgTab();
        // A wait is used because the conversation arrives over the IM after the list first loads;
        // the title check at index 1 also fixes the order, with the system row first.
        waitFor("his row", () -> rows(msg).size() == 2 && "浩然".equals(rows(msg).get(1).getTitle()));
        MessageBean sys = rows(msg).get(0);
        // Content, unread count and time are joined so that one assertion shows all three on
        // failure; 3 unread notices are expected before they are viewed.
        assertEquals("谨防交友诈骗|3|2019-04-02", sys.getContent() + "|" + sys.getUn_read_count() + "|" + sys.getSys_time());
        assertEquals("在吗", rows(msg).get(1).getContent());

        // Tapping the avatar opens that user's profile with member_id set to "6", the key he was
        // fetched by above.
        row(msg, "浩然").findViewById(R.id.iv_msg_header).performClick();
        assertEquals("6", shadowOf(main).getNextStartedActivity().getStringExtra("member_id"));
        // Tapping the system row opens a web page whose URL carries the user id and token; the
        // page is then fetched to check that it lists the notices.
        row(msg, "系统消息").findViewById(R.id.swipe_content).performClick();
        String page = shadowOf(main).getNextStartedActivity().getStringExtra("param_url");
        assertEquals(server.baseUrl + "client/notices-public?user_id=" + me.user_id + "&user_token=" + me.token, page);
        try (InputStream in = new URL(page).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html, html.contains("春季相亲会报名开始") && html.contains("谨防交友诈骗"));
        }
        LRecyclerView list = msg.getView().findViewById(R.id.recycler_msg);
        // After the notices have been viewed, a refresh must bring the system row's unread count
        // to 0 while keeping both rows.
        list.forceToRefresh();
        waitFor("the notices read", () -> rows(msg).size() == 2 && rows(msg).get(0).getUn_read_count() == 0);
        // The last pull runs with im/conversations set up by failing; the test passes only if that
        // pull does not throw.
        failing("im/conversations", "", false);
        pullToRefresh(list);
    }

    @Test
    public void swipeDeletesAConversationUntilANewMessage() {
        User me = loginAs("13810100012");
        connect(me);
        User him = server.db.users.get("7");
        say(him, me, "在吗");
        MsgFragment msg = msgTab();
        waitFor("his row", () -> rows(msg).size() == 2 && "俊杰".equals(rows(msg).get(1).getTitle()));
        View row = row(msg, "俊杰");
        // All events share one down time t. x runs 400, 350, 250, 150 at y 30, a leftward drag of
        // 250 px that slides the row open.
        long t = SystemClock.uptimeMillis();
        for (int x : new int[]{400, 350, 250, 150}) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, x == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 30, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150, 30, 0));
        // A positive scrollX means the row slid left and uncovered its delete button.
        assertTrue(row.getScrollX() > 0);
        // A reload under way (as when a message comes in) keeps the list until its answer.
        EventBus.getDefault().post(new Object(), "refresh_msg");
        // Delete is tapped while that reload is pending. The row must still leave the list, and
        // the server's conversation list for the user must come back as the JSON "[]".
        row.findViewById(R.id.btn_delete).performClick();
        waitFor("the row gone", () -> rows(msg).size() == 1);
        assertEquals("[]", im(me, "conversations"));

        // A new message from the same user after the delete must bring the row back, with the new
        // text as its content.
        say(him, me, "还在吗");
        waitFor("his new row", () -> rows(msg).size() == 2 && "还在吗".equals(rows(msg).get(1).getContent()));
    }

    @Test
    public void messagesArrivingTogetherShowOneRow() {
        User me = loginAs("13810100013");
        connect(me);
        MsgFragment msg = msgTab();
        User him = server.db.users.get("8");
        say(him, me, "你好");
        say(him, me, "我是子轩");
        // The wait asks for at least two rows, not exactly two, so a duplicate row would still end
        // it and then be caught by the size check after settle.
        waitFor("his row", () -> rows(msg).size() >= 2 && "子轩".equals(rows(msg).get(1).getTitle()));
        // settle(500) lets any late update land before the row count is checked.
        settle(500);
        assertEquals(2, rows(msg).size());
        // The single row shows the latest text and an unread count of 2, one per message.
        assertEquals("我是子轩|2", rows(msg).get(1).getContent() + "|" + rows(msg).get(1).getUn_read_count());
    }
}
