/*
 * Tests of a member's profile screen; the profile helper that starts it with a member_id and waits
 * for the name is shared with the other member tests. The first test checks the counts of photos,
 * posts and each tag group against the test data, and that one visit is stored. The others cover
 * guests and invisible visitors, who leave no visit, the taps that send a guest to log in, and an
 * unknown id, which closes the screen with a toast.
 */
package com.syvania.hlw2019.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.home.HisDynamicActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: a member's profile with photos, tags and posts, the visit it leaves, and its log-in gate. */
public class ProfileTest extends AppCase {

    static UserDetailActivity profile(String memberId) {
        Bundle extras = new Bundle();
        extras.putString("member_id", memberId);
        UserDetailActivity detail = start(UserDetailActivity.class, extras);
        waitFor("the profile", () -> text(detail, R.id.tv_user_name).length() > 0);
        return detail;
    }

    /**
     * Each tag is one child view, so the child count is the number of tags shown.
     */
    private static int tags(Activity a, int id) {
        return ((TagFlowLayout) a.findViewById(id)).getChildCount();
    }

    @Test
    public void showsPhotosTagsAndPostsAndLeavesAVisit() {
        User me = loginAs("13800060001");
        UserDetailActivity detail = profile("1");
        assertEquals("小雨", text(detail, R.id.tv_user_name));
        assertEquals("期望结婚时间：一年内", text(detail, R.id.tv_user_hope));
        assertEquals("相册（2）", text(detail, R.id.tv_photo_count));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.layout_albums)).getChildCount());
        assertEquals("动态（2条）", text(detail, R.id.tv_dynamic_count));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.layout_dynamics)).getChildCount());
        assertEquals("实名已认证", text(detail, R.id.tv_name_auth));
        assertEquals("房屋未认证", text(detail, R.id.tv_house_auth));
        assertEquals(6, tags(detail, R.id.id_basic_tag));
        assertEquals(8, tags(detail, R.id.id_small_tag));
        assertEquals(10, tags(detail, R.id.id_choose_tag));
        assertEquals(3, tags(detail, R.id.id_interest_tag));
        // Only this one visit may be stored, naming the logged-in user as visitor and member 1 as
        // visited.
        assertEquals(1, server.db.visits.size());
        assertEquals(me.user_id, server.db.visits.get(0).get("visitor").getAsString());
        assertEquals("1", server.db.visits.get(0).get("visited").getAsString());
    }

    @Test
    public void guestsAndInvisibleVisitorsLeaveNoVisit() {
        // The list is cleared first so that any earlier visit cannot hide the absence; both a
        // guest and a visitor with visit_status "1" must leave none.
        server.db.visits.clear();
        profile("2");
        User me = loginAs("13800060002");
        me.ext.addProperty("visit_status", "1");
        profile("2");
        assertTrue(server.db.visits.isEmpty());
    }

    @Test
    public void guestTapsThatNeedLogInOpenLogIn() {
        UserDetailActivity detail = profile("3");
        // Each of these five taps must start the login screen for a guest, while the post count
        // opens the member's post list with no login.
        for (int id : new int[]{R.id.layout_xindong, R.id.layout_flower, R.id.layout_comment, R.id.layout_change_wechat, R.id.tv_photo_count}) {
            click(detail, id);
            assertEquals(LoginActivity.class.getName(), nextStarted(detail));
        }
        click(detail, R.id.tv_dynamic_count);
        assertEquals(HisDynamicActivity.class.getName(), nextStarted(detail));
    }

    @Test
    public void unknownMemberClosesTheScreen() {
        Bundle extras = new Bundle();
        extras.putString("member_id", "999");
        UserDetailActivity detail = start(UserDetailActivity.class, extras);
        // Member 999 is not in the data, so the screen must finish on its own and show a toast.
        waitFor("the screen to close", detail::isFinishing);
        assertEquals("用户不存在", lastToast());
    }
}
