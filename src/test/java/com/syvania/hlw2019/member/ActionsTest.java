/*
 * Tests of a member's profile screen: liking, sending flowers, chat and WeChat exchange for
 * members and non-members, and block and report from the more sheet. Each action is checked twice,
 * once on the screen (a drawable, a toast or the next started Intent) and once in the server's
 * database. The sheet helper waits for a tagged DialogFragment to exist and have a view, and
 * PostsTest reuses it. heart reads the like icon's resource id, member waits for the user-info
 * answer, and nextView checks that the next started screen resolves to the conversation screen.
 */
package com.syvania.hlw2019.member;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.EditText;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.chat.ConversationActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hlwserver.PayApi;
import hlwserver.User;

import static com.syvania.hlw2019.member.ProfileTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15-J18 and J21: like, flowers, chat, WeChat exchange and block from a member's profile. */
public class ActionsTest extends AppCase {

    /**
     * The fragment is added before its view is inflated, so both must be present before callers
     * search getView(); the array lets the lambda pass the fragment out.
     */
    static DialogFragment sheet(FragmentActivity detail, String tag) {
        DialogFragment[] sheet = new DialogFragment[1];
        waitFor(tag, () -> (sheet[0] = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && sheet[0].getView() != null);
        return sheet[0];
    }

    /**
     * Robolectric's shadow drawable remembers the resource it was made from, so the icon can be
     * compared with R.drawable constants.
     */
    private static int heart(UserDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_xindong)).getDrawable()).getCreatedFromResId();
    }

    /** The profile, once its user-info answer has made the member's online label show. */
    private static UserDetailActivity member(String memberId) {
        UserDetailActivity detail = profile(memberId);
        // The membership tests tap only after this, so their chat and WeChat taps come after the
        // user-info answer.
        waitFor("the membership", () -> detail.findViewById(R.id.tv_online_status).isShown());
        return detail;
    }

    /** The rong:// URI that the profile opened, once it is seen to open the conversation screen. */
    private static Uri nextView(UserDetailActivity detail) {
        Intent[] next = new Intent[1];
        waitFor("the conversation", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        // Resolving through the package manager lets an Intent given by URI, not by class, still
        // count as opening ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), detail.getPackageManager().resolveActivity(next[0], 0).activityInfo.name);
        return next[0].getData();
    }

    @Test
    public void likeToggles() {
        User me = loginAs("13800060011");
        UserDetailActivity detail = profile("5");
        assertEquals(R.drawable.icon_dynamic_xindong, heart(detail));
        click(detail, R.id.layout_xindong);
        waitFor("the like", () -> heart(detail) == R.drawable.icon_xindong_red);
        assertTrue(server.db.liked(me.user_id, "5"));
        // A freshly opened profile shows the red heart too, so the like is read back from the
        // server and not just kept in the first screen.
        assertEquals(R.drawable.icon_xindong_red, heart(profile("5")));
        click(detail, R.id.layout_xindong);
        waitFor("the unlike", () -> heart(detail) == R.drawable.icon_dynamic_xindong);
        assertFalse(server.db.liked(me.user_id, "5"));
    }

    @Test
    public void flowersLeaveTheGiversBalance() {
        User me = loginAs("13900000001");
        // The giver starts with 20 flowers; sending 5 must leave 15 and give the member 5.
        me.ext.addProperty("flowers", 20);
        User member = server.db.users.get("6");
        UserDetailActivity detail = profile("6");
        click(detail, R.id.layout_flower);
        DialogFragment dialog = sheet(detail, "send_flower");
        ((EditText) dialog.getView().findViewById(R.id.et_flower_count)).setText("5");
        dialog.getView().findViewById(R.id.tv_flower_send).performClick();
        waitFor("the gift", () -> "赠送成功".equals(lastToast()));
        assertEquals(15, PayApi.flowers(me));
        assertEquals(5, PayApi.flowers(member));
        // After a successful gift the sheet is removed from the fragment manager.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("send_flower"));
    }

    @Test
    public void insufficientFlowersAreRefused() {
        User me = loginAs("13900000001");
        me.ext.addProperty("flowers", 20);
        UserDetailActivity detail = profile("7");
        click(detail, R.id.layout_flower);
        DialogFragment dialog = sheet(detail, "send_flower");
        // The balance drops to 2 only after the sheet is open, so the refusal cannot come from a
        // balance read when the sheet opened.
        me.ext.addProperty("flowers", 2);
        ((EditText) dialog.getView().findViewById(R.id.et_flower_count)).setText("5");
        dialog.getView().findViewById(R.id.tv_flower_send).performClick();
        waitFor("the refusal", () -> "鲜花余额不足".equals(lastToast()));
        // The refused gift moves nothing: the giver keeps 2, member 7 has 0 and the sheet stays
        // added.
        assertEquals(2, PayApi.flowers(me));
        assertEquals(0, PayApi.flowers(server.db.users.get("7")));
        assertTrue(dialog.isAdded());
    }

    @Test
    public void chatAndWechatOfferVipToNonMembers() {
        User me = loginAs("13800060012");
        UserDetailActivity detail = profile("5");
        waitFor("the VIP offer", () -> detail.findViewById(R.id.layout_open_vip).isShown());
        // Both the chat tap and the WeChat tap show the latest dialog, and its right button must
        // open the VIP centre.
        for (int id : new int[]{R.id.layout_comment, R.id.layout_change_wechat}) {
            click(detail, id);
            Dialog offer = ShadowDialog.getLatestDialog();
            offer.findViewById(R.id.tv_dialog_right).performClick();
            assertEquals(VipCenterActivity.class.getName(), nextStarted(detail));
        }
        // No swap record may name this user as its sender.
        assertFalse(server.db.swaps.toString().contains("\"from\":\"" + me.user_id + "\""));
    }

    @Test
    public void membersChatOpensTheConversation() {
        becomeMember(loginAs("13900000002"));
        UserDetailActivity detail = member("5");
        click(detail, R.id.layout_comment);
        Uri chat = nextView(detail);
        // A plain chat carries only the target id; change_wx is absent, which sets it apart from
        // the WeChat request.
        assertEquals("100005", chat.getQueryParameter("targetId"));
        assertNull(chat.getQueryParameter("change_wx"));
    }

    @Test
    public void membersAskForWechatInTheConversation() {
        User me = becomeMember(loginAs("13900000002"));
        UserDetailActivity detail = member("6");
        click(detail, R.id.layout_change_wechat);
        Uri swap = nextView(detail);
        assertEquals("100006", swap.getQueryParameter("targetId"));
        assertEquals("浩然", swap.getQueryParameter("title"));
        assertEquals("1", swap.getQueryParameter("change_wx"));
        // The substring check depends on the stored JSON keeping from, to and status in that
        // order; status "0" is the new, unanswered request.
        assertTrue(server.db.swaps.toString().contains("\"from\":\"" + me.user_id + "\",\"to\":\"6\",\"status\":\"0\""));
    }

    @Test
    public void blockTakesEffectAndReportIsNotThereYet() {
        User me = loginAs("13800060013");
        UserDetailActivity detail = profile("8");
        click(detail, R.id.iv_header_more);
        sheet(detail, "user_more").getView().findViewById(R.id.tv_more_jubao).performClick();
        // Report only shows a toast here; block goes through to the server as a blocked pair.
        assertEquals("开发中", lastToast());
        click(detail, R.id.iv_header_more);
        sheet(detail, "user_more").getView().findViewById(R.id.tv_more_black).performClick();
        waitFor("the block", () -> "已拉黑".equals(lastToast()));
        assertTrue(server.db.blocked(me.user_id, "8"));
    }
}
