/*
 * Tests the Mine tab of the main screen. openMine starts MainActivity, switches to the tab and
 * waits for the user's number; after that, text, tap and icon read and click views inside the
 * tab's own view. The first test seeds likes, a visit and two verified statuses on the server,
 * checks the counts and badges shown, then uses assertOpens to check the screen and extra each row
 * opens. The second checks that like-me and watch-me offer VIP until a pull loads a membership,
 * and the third logs out and checks the cleared session.
 */
package com.syvania.hlw2019.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.fragment.MineFragment;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.mine.AreaHongNiangActivity;
import com.syvania.hlw2019.ui.mine.AuthCarActivity;
import com.syvania.hlw2019.ui.mine.AuthEducationActivity;
import com.syvania.hlw2019.ui.mine.AuthHouseActivity;
import com.syvania.hlw2019.ui.mine.AuthRealNameActivity;
import com.syvania.hlw2019.ui.mine.EditInfoActivity;
import com.syvania.hlw2019.ui.mine.MembersActivity;
import com.syvania.hlw2019.ui.mine.MyAlbumActivity;
import com.syvania.hlw2019.ui.mine.MyDynamicActivity;
import com.syvania.hlw2019.ui.mine.MyFlowerActivity;
import com.syvania.hlw2019.ui.mine.OnlineHongNiangActivity;
import com.syvania.hlw2019.ui.mine.SettingActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;
import com.syvania.hlw2019.utils.common.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 the Mine tab, its member gates and J06 log-out. */
public class MineTabTest extends AppCase {

    /**
     * Set by openMine and used by the helpers, so openMine must run first in each test.
     */
    private MainActivity main;
    /**
     * The Mine fragment's root view; ids are looked up here and not on the activity, because the
     * Msg tab has views with the same ids.
     */
    private View mine;

    /** Opens the Mine tab of a fresh main screen, once my-center's answer is shown. */
    private void openMine(User user) {
        main = start(MainActivity.class);
        click(main, R.id.tv_tab_mine);
        mine = MineFragment.getInstance().getView();
        waitFor("my-center", () -> text(R.id.tv_user_no).equals("ID:" + user.user_no));
    }

    /** The Mine tab's text (the Msg tab has views of the same ids). */
    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        mine.findViewById(id).performClick();
        // Idling lets the click's posted work, such as starting a screen or showing a dialog, run
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last screen that the activity started, dropping the ones before it. */
    static Intent opened(Activity a) {
        Intent last = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Intents with no component are skipped, so the result is the last one naming a
            // screen; draining also empties the queue for the next call.
            last = i.getComponent() != null ? i : last;
        }
        return last;
    }

    private void assertOpens(int row, Class<?> screen, String extra, Object value) {
        // Clears what earlier taps started, so only this row's intent is read.
        opened(main);
        tap(row);
        Intent intent = opened(main);
        // The row's resource name is the failure message, telling which row opened the wrong
        // screen.
        assertEquals(main.getResources().getResourceEntryName(row), screen.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, intent.getExtras().get(extra));
        }
    }

    private int icon(int id) {
        // Reads which drawable resource the badge was created from.
        return shadowOf(((ImageView) mine.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
    @Test
    public void j30MineShowsTheCenterAndOpensEachRow() {
        User user = loginAs("13800120030");
        // Likes are stored as "from>to": one like of this user by user 1 and two by this user,
        // giving like-me 1 and i-like 2 below.
        server.db.likes.add("1>" + user.user_id);
        server.db.likes.add(user.user_id + ">2");
        server.db.likes.add(user.user_id + ">3");
        JsonObject visit = new JsonObject();
        visit.addProperty("visitor", "1");
        visit.addProperty("visited", user.user_id);
        visit.addProperty("time", System.currentTimeMillis());
        // One visit by user 1 to this user, which gives watch-me 1 below.
        visit.addProperty("is_new", true);
        server.db.visits.add(visit);
        // Real name and car are marked verified, so their texts and badges change while house and
        // education keep the plain icons.
        user.ext.addProperty("citizen_status", "1");
        user.ext.addProperty("car_status", "1");

        openMine(user);
        // The values are joined in argument order so that one failure shows them all.
        assertEquals("用户0030|13800120030|1|2|1|1|1|完善资料25%|实名已认证|车辆已认证", String.join("|",
                text(R.id.tv_user_name), text(R.id.tv_user_phone), text(R.id.tv_watch_me),
                text(R.id.tv_i_like), text(R.id.tv_like_me), text(R.id.tv_msg_count),
                text(R.id.tv_like_me_count), text(R.id.tv_info_percent), text(R.id.tv_name_auth),
                text(R.id.tv_car_auth)));
        assertEquals(user.user_no, XqwApplication.getUserNo());
        assertEquals(R.drawable.icon_mine_nameed, icon(R.id.iv_name_auth));
        assertEquals(R.drawable.icon_mine_house, icon(R.id.iv_house_auth));
        assertEquals(R.drawable.icon_mine_cared, icon(R.id.iv_car_auth));
        assertEquals(R.drawable.icon_mine_xueli, icon(R.id.iv_xueli_auth));

        assertOpens(R.id.layout_top_info, EditInfoActivity.class, null, null);
        assertOpens(R.id.iv_user_img, EditInfoActivity.class, null, null);
        assertOpens(R.id.tv_info_percent, EditInfoActivity.class, null, null);
        assertOpens(R.id.layout_i_like, MembersActivity.class, "type", 2);
        assertOpens(R.id.layout_album, MyAlbumActivity.class, null, null);
        assertOpens(R.id.layout_vip, VipCenterActivity.class, null, null);
        assertOpens(R.id.layout_dynamic, MyDynamicActivity.class, null, null);
        assertOpens(R.id.layout_flower, MyFlowerActivity.class, null, null);
        assertOpens(R.id.layout_setting, SettingActivity.class, null, null);
        assertOpens(R.id.layout_match, OnlineHongNiangActivity.class, null, null);
        assertOpens(R.id.layout_area_match, AreaHongNiangActivity.class, null, null);
        // Each verification row passes an empty param_url.
        assertOpens(R.id.layout_auth_name, AuthRealNameActivity.class, "param_url", "");
        assertOpens(R.id.layout_auth_house, AuthHouseActivity.class, "param_url", "");
        assertOpens(R.id.layout_auth_car, AuthCarActivity.class, "param_url", "");
        assertOpens(R.id.layout_auth_xueli, AuthEducationActivity.class, "param_url", "");
    }

    @Test
    public void likeMeAndWatchMeOfferVipUntilAPullShowsMembership() {
        User user = loginAs("13800120031");
        openMine(user);
        for (int row : new int[]{R.id.layout_like_me, R.id.layout_watch_me}) {
            opened(main);
            tap(row);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("升级成为寻婚会员，享受所有会员特权", ((TextView) offer.findViewById(R.id.tv_dialog_content)).getText().toString());
            // The right button closes the offer and opens the VIP center.
            offer.findViewById(R.id.tv_dialog_right).performClick();
            assertFalse(offer.isShowing());
            assertEquals(VipCenterActivity.class.getName(), opened(main).getComponent().getClassName());
        }

        // A member end 30 days ahead and one more like, followed by a pull, must update both the
        // like-me count and the fragment's is_member.
        user.put("member_end", LocalDate.now().plusDays(30).toString());
        server.db.likes.add("4>" + user.user_id);
        View scroll = mine.findViewById(R.id.pull_scroll);
        long t = SystemClock.uptimeMillis();
        // Each entry is {action, y}: a downward drag at x 100 from y 100 to 400, which sets off
        // the scroll view's pull-to-refresh.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        waitFor("the pull's reload", () -> text(R.id.tv_like_me).equals("1")
                && "1".equals(ReflectionHelpers.getField(MineFragment.getInstance(), "is_member")));
        // For a member the rows open the member list, with type 1 for like-me and 3 for watch-me,
        // where i-like uses 2.
        assertOpens(R.id.layout_like_me, MembersActivity.class, "type", 1);
        assertOpens(R.id.layout_watch_me, MembersActivity.class, "type", 3);
    }

    @Test
    public void j06LogOutClearsTheSessionAndMineAsksToLogIn() {
        User user = loginAs("13800120006");
        openMine(user);
        tap(R.id.layout_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_exit_user).getVisibility());
        click(settings, R.id.tv_exit_user);

        assertTrue(settings.isFinishing());
        assertFalse(XqwApplication.getInstance().isLogin());
        // Every stored session key must be back to the empty default.
        for (String key : new String[]{"sp_user_id", "sp_user_token", "sp_user_phone", "sp_user_no", "sp_user_name"}) {
            assertEquals(key, "", SPUtil.get(main, key, ""));
        }
        // Log-out leaves the main screen on page 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        opened(main);
        // Tapping Mine while logged out opens the log-in screen, and the pager stays on page 0.
        click(main, R.id.tv_tab_mine);
        assertEquals(LoginActivity.class.getName(), opened(main).getComponent().getClassName());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());

        settings = start(SettingActivity.class);
        // A new settings screen hides the exit button when no one is logged in.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_exit_user).getVisibility());
    }
}
