/*
 * Tests the Home deck inside MainActivity against the test server. It covers which card is on top,
 * how swipes left and right change the server's likes, the heart, chat, album and tap actions of
 * the top card, and the login gate for a logged-out user. It also checks how further cards and the
 * upgrade dialog depend on membership. Each test logs in with its own phone number before calling
 * home(). Private helpers read the heart's drawable, find the upgrade dialog by its content text
 * and wait for the fragment's membership flag.
 */
package com.syvania.hlw2019.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.IndexDataBean;
import com.syvania.hlw2019.fragment.HomeFragment;
import com.syvania.hlw2019.ui.common.ImageBrowserActivity;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.util.Arrays;
import java.util.LinkedList;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07-J11: the deck of MainActivity's Home tab, its swipes and the buttons of a card. */
public class HomeDeckTest extends HomeCase {

    private static int heart(HomeFragment home) {
        // Returns the resource id the heart's drawable was created from, which tells the red,
        // liked heart from the plain one.
        return shadowOf(((ImageView) card(home, R.id.iv_home_love)).getDrawable()).getCreatedFromResId();
    }

    /** The upgrade dialog, if one shows; its right button opens VipCenterActivity. */
    private static Dialog vipDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog is matched by its content text, so any other dialog yields null, and a test
        // that expects the upgrade dialog then fails on that null.
        return d != null && d.isShowing() && "升级成为寻婚会员，享受所有会员特权".contentEquals(
                ((TextView) d.findViewById(R.id.tv_dialog_content)).getText()) ? d : null;
    }

    private void member(HomeFragment home) {
        // home() waits only for the deck, so tests that depend on membership also wait for the
        // fragment's is_member field to read "1".
        waitFor("the membership", () -> "1".equals(ReflectionHelpers.getField(home, "is_member")));
    }

    @Test
    public void deckShowsMembersAndBringsBackTheLastCard() {
        loginAs("13800070001");
        HomeFragment home = home();
        assertEquals("小雨", top(home));
        String info = ((TextView) card(home, R.id.tv_user_info)).getText().toString();
        // The age is matched with \d+ rather than a fixed number, so the assertion holds whatever
        // age is shown; the city, height and sign are fixed.
        assertTrue(info, info.matches("上海市 · \\d+岁 · 160cm · 双鱼座"));
        swipe(home, false);
        // This user's deck holds one card, so a left swipe empties it and top returns null.
        assertNull(top(home));
        click(main, R.id.tv_header_left);
        // Lets the card that the header's left button restores reach the adapter before top reads
        // it.
        later(150);
        assertEquals("小雨", top(home));
    }

    @Test
    public void rightSwipeLikesOnlyANotYetLikedCard() {
        User me = loginAs("13800070002");
        HomeFragment home = home();
        swipe(home, true);
        // The card just swiped is the last entry of the fragment's removeList; the test keeps that
        // bean to watch its attention_status.
        IndexDataBean.ListBean swiped = ReflectionHelpers.<LinkedList<IndexDataBean.ListBean>>getField(home, "removeList").getLast();
        // Both conditions are awaited: the server has recorded the like of member "1", and the
        // reply has set the swiped bean's attention_status to "1".
        waitFor("the like, and its answer on the card", () -> server.db.liked(me.user_id, "1") && "1".equals(swiped.getAttention_status()));
        // Brought back and swiped right again, the card stays liked.
        click(main, R.id.tv_header_left);
        later(150);
        swipe(home, true);
        settle(300);
        assertTrue(server.db.liked(me.user_id, "1"));

        User other = loginAs("13800070003");
        // The like is written straight into the server's store in the form "userId>memberId", so
        // this user's card arrives already liked, as the red heart then shows.
        server.db.likes.add(other.user_id + ">1");
        home = home();
        assertEquals(R.drawable.icon_home_love_red, heart(home));
        // A right swipe on a card that is already liked has to keep the like rather than toggle it
        // off.
        swipe(home, true);
        settle(300);
        assertTrue(server.db.liked(other.user_id, "1"));
    }

    @Test
    public void heartTogglesTheLike() {
        User me = loginAs("13800070004");
        HomeFragment home = home();
        card(home, R.id.iv_home_love).performClick();
        waitFor("the like", () -> "已心动".equals(lastToast()));
        assertTrue(server.db.liked(me.user_id, "1"));
        assertEquals(R.drawable.icon_home_love_red, heart(home));
        // A second click on the liked heart removes the like; the toast, the server and the icon
        // all show it.
        card(home, R.id.iv_home_love).performClick();
        waitFor("the unlike", () -> "已取消心动".equals(lastToast()));
        assertFalse(server.db.liked(me.user_id, "1"));
        assertEquals(R.drawable.icon_home_love, heart(home));
        // Liked with the heart, the card stays liked when it is then swiped right.
        card(home, R.id.iv_home_love).performClick();
        waitFor("the like again", () -> "已心动".equals(lastToast()));
        swipe(home, true);
        settle(300);
        assertTrue(server.db.liked(me.user_id, "1"));
    }

    @Test
    public void chatOffersVipToANonMemberAndOpensTheConversationForAMember() {
        loginAs("13800070005");
        HomeFragment home = home();
        card(home, R.id.iv_home_comment).performClick();
        // vipDialog() returns null when no upgrade dialog shows, so this line also checks that the
        // non-member got the dialog.
        vipDialog().findViewById(R.id.tv_dialog_right).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main));

        // The second half uses another account, made a member before home() opens the tab again.
        becomeMember(loginAs("13900000005"));
        home = home();
        member(home);
        card(home, R.id.iv_home_comment).performClick();
        // The one-element array lets the lambda keep the intent it finds while waitFor polls for a
        // started activity.
        Intent[] chat = new Intent[1];
        waitFor("the conversation", () -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The conversation's target and title travel as query parameters of the intent's data URI.
        assertEquals("100001", chat[0].getData().getQueryParameter("targetId"));
        assertEquals("小雨", chat[0].getData().getQueryParameter("title"));
    }

    @Test
    public void albumOpensTheViewerAndATapTheProfile() {
        loginAs("13800070006");
        HomeFragment home = home();
        card(home, R.id.layout_album).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        // The album's pictures arrive as one comma-joined string in the imgList extra.
        assertEquals("m1_1.png,m1_2.png", viewer.getStringExtra("imgList"));
        // A drag with dx 0 is a tap on the card, which opens the profile of member "1".
        drag(home, 0);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("member_id"));
    }

    @Test
    public void loggedOutSeesTheDeckBehindTheLoginGate() {
        // No loginAs here, so the deck loads for a logged-out user.
        HomeFragment home = home();
        assertEquals("小雨", top(home));
        card(home, R.id.iv_home_love).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        drag(home, 0);
        // Both the heart and a tap lead to LoginActivity instead of a like or a profile.
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    /** Idle threads left by the deck's picture preloading (default-named single-thread schedulers). */
    private static long preloadThreads() {
        // Counts threads whose name starts with "pool-" and whose stack shows them waiting in a
        // ScheduledThreadPoolExecutor's delay queue.
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> t.getKey().getName().startsWith("pool-")
                && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().endsWith("ScheduledThreadPoolExecutor$DelayedWorkQueue"))).count();
    }

    @Test
    public void onlyAMemberGetsFurtherCardsAndANonMemberIsOfferedVip() {
        // Counted before anything runs, so the last assertion can show the swipes left no extra
        // waiting threads behind.
        long threads = preloadThreads();
        loginAs("13800070007");
        HomeFragment home = home();
        swipe(home, false);
        settle(500);
        // For a non-member, a left swipe on the first card leaves the deck empty and raises the
        // upgrade dialog.
        assertNull(top(home));
        vipDialog().findViewById(R.id.tv_dialog_right).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main));

        becomeMember(loginAs("13900000002"));
        HomeFragment vip = home();
        member(vip);
        // The member's deck starts at another card, and a left swipe brings the next one from the
        // server without the upgrade dialog.
        assertEquals("志远", top(vip));
        swipe(vip, false);
        waitFor("the next card", () -> "浩然".equals(top(vip)));
        assertNull(vipDialog());
        settle(300);
        assertEquals(threads, preloadThreads());
    }

    @Test
    public void membershipAfterAFailedFirstLoadBringsTheDeck() {
        loginAs("13800070008");
        // The first deck request is refused with this message, which the app shows as a toast, so
        // the fragment starts without cards.
        failing("app-api/index", "服务器忙", false);
        freshTabs();
        main = start(MainActivity.class);
        HomeFragment home = HomeFragment.getInstance();
        waitFor("the refusal", () -> "服务器忙".equals(lastToast()));
        // Lets the following requests succeed again.
        healRoutes();
        // Posting to the "set_is_member" tag makes the fragment load the deck again, which the
        // wait for the adapter and the first card then shows.
        EventBus.getDefault().post(new Object(), "set_is_member");
        waitFor("the deck", () -> ReflectionHelpers.getField(home, "adapter") != null && "小雨".equals(top(home)));
    }

}
