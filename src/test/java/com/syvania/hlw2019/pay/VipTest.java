/*
 * Tests buying VIP on the VIP center, and holds the pay-sheet helpers that AuthTest and FlowerTest
 * reuse. paySheet waits for the fragment tagged "pay", taps a choice and runs the main looper.
 * wechatAnswers finds the WeChat result screen that was started and runs it, since the test
 * environment does not launch started activities itself. Unpaid orders must leave is_member "0";
 * after payWithProvider, a 90-day plan makes a member and a 30-day renewal extends from that end
 * date.
 */
package com.syvania.hlw2019.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.mine.VipCenterActivity;
import com.syvania.hlw2019.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38: buying and renewing VIP through the pay sheet; only a paid order makes a member. */
public class VipTest extends AppCase {

    /** Waits for the pay sheet and taps Alipay or WeChat on it. */
    public static void paySheet(AppCompatActivity a, int choice) {
        waitFor("the pay sheet", () -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("pay");
            // The fragment can exist before its view does, so both are checked before the tap.
            return f != null && f.getView() != null;
        });
        a.getSupportFragmentManager().findFragmentByTag("pay").getView().findViewById(choice).performClick();
        // Idling the main looper lets the click's posted work run before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the WeChat result screen that the WeChat stand-in started from the activity. */
    public static void wechatAnswers(Activity a) {
        Intent[] answer = new Intent[1];
        waitFor("WeChat's answer", () -> {
            // Drains every started intent and keeps the last one for the WeChat result screen,
            // skipping any others the activity started.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(WXPayEntryActivity.class.getName())) {
                    answer[0] = i;
                }
            }
            return answer[0] != null;
        });
        // setup takes the result screen through create, start and resume with the captured intent.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static UserDetailBean.UserInfoBean userInfo(User u) {
        // Fetches the user's record through the app's own API and blocks for it, so the asserts
        // see what the server holds at that moment.
        return RetrofitHelper.jsonApi().getUserInfo(u.user_id, u.token).toBlocking().first().getContent().getUser_info();
    }

    private static VipCenterActivity openVip() {
        VipCenterActivity vip = start(VipCenterActivity.class);
        RecyclerView plans = vip.findViewById(R.id.recycler_recharge);
        // Three plans must be both in the adapter and laid out, so that child views can be read by
        // index.
        waitFor("the plans", () -> plans.getAdapter().getItemCount() == 3 && plans.getChildCount() == 3);
        return vip;
    }

    @Test
    public void unpaidOrderMakesNoMember() {
        User u = loginAs("13800050001");
        VipCenterActivity vip = openVip();
        RecyclerView plans = vip.findViewById(R.id.recycler_recharge);
        // Plan 0 costs 30 yuan, and the button offers to open membership, as it does for a
        // non-member.
        assertEquals("30元", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_fee_money)).getText().toString());
        assertEquals("开通会员", text(vip, R.id.tv_open_vip));

        click(vip, R.id.tv_open_vip);
        paySheet(vip, R.id.tv_pay_alipay);
        waitFor("Alipay's answer", () -> "付款失败".equals(lastToast()));
        click(vip, R.id.tv_open_vip);
        paySheet(vip, R.id.tv_pay_wechat);
        wechatAnswers(vip);
        assertEquals("付款失败", lastToast());

        assertFalse(vip.isFinishing());
        assertEquals("0", userInfo(u).getIs_member());
        // Two unpaid orders, one for each attempt, must be left on the server for this user.
        assertEquals(2, server.db.orders.values().stream().filter(o -> o.get("user_id").getAsString().equals(u.user_id)
                && !o.get("paid").getAsBoolean()).count());
    }

    @Test
    public void paidOrderMakesMemberAndRenewalExtends() {
        User u = loginAs("13800050002");
        payWithProvider();
        VipCenterActivity vip = openVip();
        RecyclerView plans = vip.findViewById(R.id.recycler_recharge);
        // Plan 1 is the 90-day plan, as the member end date below shows.
        plans.getChildAt(1).findViewById(R.id.layout_vip_fee).performClick();
        click(vip, R.id.tv_open_vip);
        paySheet(vip, R.id.tv_pay_alipay);
        waitFor("the screen to close", vip::isFinishing);
        assertEquals("付款成功", lastToast());
        // Built from the test's own date, for example today plus 90 days; the renewal below must
        // add 30 days to this end.
        String end = LocalDate.now().plusDays(90).toString();
        assertEquals("1", userInfo(u).getIs_member());
        assertEquals(end, userInfo(u).getMember_end());

        VipCenterActivity again = openVip();
        // For a member the button reads 续费会员 (renew), and the overdue line shows the end date.
        waitFor("the renewal", () -> "续费会员".equals(text(again, R.id.tv_open_vip)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_overdue_desc).getVisibility());
        assertTrue(text(again, R.id.tv_overdue_desc).contains(end));
        click(again, R.id.tv_open_vip);
        paySheet(again, R.id.tv_pay_wechat);
        wechatAnswers(again);
        assertTrue(again.isFinishing());
        // The renewal adds 30 days to the old end date, not to today.
        assertEquals(LocalDate.parse(end).plusDays(30).toString(), userInfo(u).getMember_end());
    }
}
