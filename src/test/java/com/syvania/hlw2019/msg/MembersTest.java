/*
 * Tests of the Msg tab's like and visit counters and of the `MembersActivity` lists those counters
 * open. `counters()` seeds likes and a visit on the server, connects, force-refreshes the tab and
 * waits until the counters load, storing the tab in `msg` for the other helpers. `open()` taps a
 * row, follows the started `MembersActivity` and waits until its private list field, read by
 * reflection, is non-empty. The non-member test opens only the likes list and gets the VIP dialog
 * from the other two rows; the member test opens likers and visitors and checks that their "new"
 * counters clear.
 */
package com.syvania.hlw2019.msg;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.VisitUserListBean;
import com.syvania.hlw2019.fragment.MsgFragment;
import com.syvania.hlw2019.ui.mine.MembersActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: whom I like, who likes me and who visited me; the last two behind the VIP check. */
public class MembersTest extends MsgCase {

    /**
     * Set by `counters()`; `text()` and `open()` read it, so each test must call `counters()`
     * first.
     */
    private MsgFragment msg;

    private String text(int id) {
        View v = msg.getView().findViewById(id);
        // "-" stands for a hidden view, so assertions can tell a hidden counter apart from a
        // visible one.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "-";
    }

    /** The Msg tab with its counters loaded by a pull, as the user would see them. */
    private void counters(User me, String liked, String likers, String visits) {
        // Likes are stored as "from>to" strings; for example, user 12 liking user 1 is stored as
        // "12>1".
        server.db.likes.add(me.user_id + ">" + liked);
        // Likers are comma-separated, so "3,4" adds two entries pointing at me.
        for (String liker : likers.split(",")) {
            server.db.likes.add(liker + ">" + me.user_id);
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("visitor", visits);
        visit.addProperty("visited", me.user_id);
        // The visit time is the current clock, which the visitor list later shows in a
        // minute-precision date format.
        visit.addProperty("time", System.currentTimeMillis());
        visit.addProperty("is_new", true);
        server.db.visits.add(visit);
        connect(me);
        msg = msgTab();
        ((LRecyclerView) msg.getView().findViewById(R.id.recycler_msg)).forceToRefresh();
        // Waits only for `tv_i_like` to read "1", so every caller must pass exactly one liked id.
        waitFor("the counters", () -> "1".equals(text(R.id.tv_i_like)));
    }

    /** Taps the row and opens the list it asks for, once loaded. */
    private MembersActivity open(int row) {
        msg.getView().findViewById(row).performClick();
        later();
        MembersActivity members = follow(main, MembersActivity.class);
        // The list must be both non-null and non-empty, so `open()` only suits lists the server
        // fills with at least one entry.
        waitFor("the list", () -> ReflectionHelpers.getField(members, "mAttention_user_list") != null
                && !ReflectionHelpers.<List<?>>getField(members, "mAttention_user_list").isEmpty());
        return members;
    }

    private static String names(MembersActivity members) {
        StringBuilder b = new StringBuilder();
        for (VisitUserListBean m : ReflectionHelpers.<List<VisitUserListBean>>getField(members, "mAttention_user_list")) {
            // Joins nicknames in list order with commas and no leading separator.
            b.append(b.length() > 0 ? "," : "").append(m.getNickname());
        }
        return b.toString();
    }

    /** Taps the list's first row; the member_id of the profile it opens. */
    private static String firstRowOpens(MembersActivity members) {
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recycler_member);
        // A `RecyclerView` creates no children until measured and laid out, and the fixed 480×800
        // size gives row 0 room to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // Consumes the queued profile intent and returns its "member_id" extra.
        return shadowOf(members).getNextStartedActivity().getStringExtra("member_id");
    }

    /** Pulls the list to refresh while the server refuses or breaks down on it; waits until its spinner ends. */
    private static void failedRefresh(MembersActivity members, String path, boolean broken) {
        // `broken` chooses between a refusal carrying the message and a breakdown, per this
        // helper's doc comment.
        failing(path, "系统繁忙", broken);
        LRecyclerView list = members.findViewById(R.id.recycler_member);
        pullToRefresh(list);
    }

    @Test
    public void j29NonMemberSeesWhomHeLikesAndIsOfferedVip() {
        User me = loginAs("13810100021");
        counters(me, "1", "6", "7");
        assertEquals("1|1|1|1|1", text(R.id.tv_i_like) + "|" + text(R.id.tv_like_me) + "|" + text(R.id.tv_like_me_count)
                + "|" + text(R.id.tv_watch_me) + "|" + text(R.id.tv_msg_count));
        MembersActivity liked = open(R.id.layout_i_like);
        assertEquals("我喜欢|小雨", ((TextView) liked.findViewById(R.id.tv_header_title)).getText() + "|" + names(liked));
        assertEquals("1", firstRowOpens(liked));
        failedRefresh(liked, "app-api/attention-user-list", false);

        // For a non-member both rows are gated: each tap must show the upgrade dialog, and its
        // right button must start `VipCenterActivity`.
        for (int gated : new int[]{R.id.layout_like_me, R.id.layout_watch_me}) {
            msg.getView().findViewById(gated).performClick();
            later();
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("升级成为寻婚会员，享受所有会员特权", ((TextView) d.findViewById(R.id.tv_dialog_content)).getText().toString());
            d.findViewById(R.id.tv_dialog_right).performClick();
            assertEquals(VipCenterActivity.class.getName(), nextStarted(main));
        }
        // The gated taps leave the new-liker and visit counts unchanged.
        assertEquals("1|1", text(R.id.tv_like_me_count) + "|" + text(R.id.tv_msg_count));
    }

    @Test
    public void memberOpensLikersAndVisitorsWhichAreNoLongerNew() {
        User me = becomeMember(loginAs("13900000002"));
        counters(me, "1", "3,4", "8");
        // The tab must first pick up the membership flag, which is read reflectively as the string
        // "1".
        waitFor("the membership", () -> "1".equals(ReflectionHelpers.getField(msg, "is_member")));
        // Two likers give both the total and the new count a value of 2; the one visit gives 1 for
        // each of its counters.
        assertEquals("2|2|1|1", text(R.id.tv_like_me) + "|" + text(R.id.tv_like_me_count) + "|" + text(R.id.tv_watch_me) + "|" + text(R.id.tv_msg_count));

        MembersActivity likers = open(R.id.layout_like_me);
        assertEquals("思琪,安然", names(likers));
        // The first row opens liker 4, not 3, so the list order differs from the order in which
        // the likes were seeded.
        assertEquals("4", firstRowOpens(likers));
        // Opening the likers hides the new-liker counter, while the total on the next line stays
        // at 2.
        waitFor("the likers seen", () -> "-".equals(text(R.id.tv_like_me_count)));
        assertEquals("2", text(R.id.tv_like_me));
        failedRefresh(likers, "app-api/be-attention-user-list", true);

        MembersActivity visitors = open(R.id.layout_watch_me);
        VisitUserListBean v = ReflectionHelpers.<List<VisitUserListBean>>getField(visitors, "mAttention_user_list").get(0);
        assertEquals("子轩|杭州市|0|1", v.getNickname() + "|" + v.getCity_address() + "|" + v.getHouse_status() + "|" + v.getCitizen_status().length());
        // The visit time is shown as year-month-day hour:minute, with no seconds.
        assertTrue(v.getVisit_datetime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("8", firstRowOpens(visitors));
        waitFor("the visits seen", () -> "-".equals(text(R.id.tv_msg_count)));
        assertEquals("1", text(R.id.tv_watch_me));
        // Opening the visitors also clears the visit's `is_new` flag on the server.
        assertFalse(server.db.visits.get(server.db.visits.size() - 1).get("is_new").getAsBoolean());
    }
}
