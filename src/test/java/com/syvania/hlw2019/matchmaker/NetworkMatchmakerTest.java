/*
 * Robolectric tests that take a logged-in user through the network matchmaker screens against the
 * test server, and then check the server's user record. The first test opens the online screen and
 * confirms that nothing unlocks before paying. It then runs a failing Alipay payment and a
 * successful WeChat payment, and decodes the QR code that appears. The second test makes the user
 * a matchmaker and signs up an invitee over plain HTTP. The invitee buys VIP, and the test then
 * walks the wallet, bill, withdrawal page and member list, forcing route failures with failing and
 * undoing them with healRoutes.
 */
package com.syvania.hlw2019.matchmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.ui.mine.ApplyHongniangActivity;
import com.syvania.hlw2019.ui.mine.BillActivity;
import com.syvania.hlw2019.ui.mine.MyMembersActivity;
import com.syvania.hlw2019.ui.mine.MyWalletActivity;
import com.syvania.hlw2019.ui.mine.OnlineHongNiangActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import hlwserver.User;

import static com.syvania.hlw2019.pay.VipTest.paySheet;
import static com.syvania.hlw2019.pay.VipTest.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45, J46: becoming a network matchmaker (only a paid order makes one), and its wallet, bill and members. */
public class NetworkMatchmakerTest extends MatchmakerCase {

    /**
     * Returns only once the price text has arrived, so callers never tap before the offer request
     * has answered.
     */
    private static OnlineHongNiangActivity openOnline() {
        OnlineHongNiangActivity online = start(OnlineHongNiangActivity.class);
        waitFor("the offer", () -> "199元/年".equals(text(online, R.id.tv_price)));
        return online;
    }

    @Test
    public void applyingMakesANetworkMatchmakerOnlyWhenPaid() throws Exception {
        User u = loginAs("13811000001");
        OnlineHongNiangActivity online = openOnline();
        assertEquals("成为网络红娘，邀请好友一起脱单", text(online, R.id.tv_title));
        // Before any application the QR code is hidden, and the wallet and members rows stay
        // closed: one shows a toast, the other starts no screen.
        assertEquals(View.GONE, online.findViewById(R.id.iv_qr_code).getVisibility());
        click(online, R.id.layout_my_wallet);
        assertEquals("请先申请网络红娘", lastToast());
        click(online, R.id.layout_my_members);
        assertNull(nextStarted(online));

        click(online, R.id.tv_apply);
        ApplyHongniangActivity apply = follow(online, ApplyHongniangActivity.class);
        waitFor("the price", () -> "199元/年".equals(text(apply, R.id.tv_money)));
        assertEquals("网络红娘", text(apply, R.id.tv_name));
        assertEquals(4, ((ListView) apply.findViewById(R.id.list_introduce)).getAdapter().getCount());
        click(apply, R.id.tv_apply);
        // The Alipay pass answers with a failure toast, and the apply screen must stay open with
        // no matchmaker_network key on the user; this is the "only a paid order" rule.
        paySheet(apply, R.id.tv_pay_alipay);
        waitFor("Alipay's answer", () -> "付款失败".equals(lastToast()));
        assertFalse(apply.isFinishing());
        assertFalse(u.ext.has("matchmaker_network"));

        // The second pass goes through WeChat after payWithProvider, and the apply screen
        // finishing is the sign that the order was accepted.
        payWithProvider();
        click(apply, R.id.tv_apply);
        paySheet(apply, R.id.tv_pay_wechat);
        wechatAnswers(apply);
        assertTrue(apply.isFinishing());
        waitFor("the QR code", () -> online.findViewById(R.id.iv_qr_code).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, online.findViewById(R.id.tv_apply).getVisibility());
        // The expiry is exactly 365 days on, not one calendar year, so across a leap day it lands
        // one day earlier than the same date next year.
        assertEquals("有效期至" + LocalDate.now().plusDays(365), text(online, R.id.tv_date));
        // The cast needs the ImageView to hold a BitmapDrawable; the pixels are copied row by row
        // with a stride equal to the width.
        Bitmap qr = ((BitmapDrawable) ((ImageView) online.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The code that the QR image must carry is the matchmaker_id that the server stored on the
        // user's ext record.
        String id = u.ext.getAsJsonObject("matchmaker_network").get("matchmaker_id").getAsString();
        // ZXing turns the ARGB pixels into luminance, binarises them and decodes; the text must be
        // the invitation URL built from the base URL and that id.
        assertEquals(server.baseUrl + "client/invitation?code=" + id, new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void walletBillAndMembersShowTheInviteesAndTheirCommission() {
        User u = loginAs("13811000002");
        // becomeNetwork hands back the matchmaker id, which the invitation links use as their
        // code.
        String id = becomeNetwork(u);
        String invitation = get(server.baseUrl + "client/invitation?code=" + id);
        // Without a phone the page is the invite form with a phone field; the page itself is the
        // assertion message, so a failure prints it.
        assertTrue(invitation, invitation.contains("用户0002邀请您加入") && invitation.contains("name=\"phone\""));
        assertTrue(get(server.baseUrl + "client/invitation?code=" + id + "&phone=13811000003").contains("已接受邀请"));
        User friend = loginAs("13811000003");
        // The friend's VIP purchase is what earns the commission; logging back in as the inviter
        // makes the wallet and bill that inviter's.
        payVip(friend);
        loginAs("13811000002");

        OnlineHongNiangActivity online = openOnline();
        waitFor("the QR code", () -> online.findViewById(R.id.iv_qr_code).getVisibility() == View.VISIBLE);
        click(online, R.id.layout_my_wallet);
        MyWalletActivity wallet = follow(online, MyWalletActivity.class);
        // The balance of 6.00 is the commission from the friend's one-month VIP purchase, and the
        // bill below holds it as its single row.
        waitFor("the balance", () -> "6.00".equals(text(wallet, R.id.tv_money)));

        click(wallet, R.id.layout_my_bill);
        BillActivity bill = follow(wallet, BillActivity.class);
        RecyclerView bills = bill.findViewById(R.id.recycler_bill);
        waitFor("the bill", () -> texts(bills, R.id.tv_bill_money).equals("+6.00"));
        assertEquals("用户0003购买会员1个月分成", texts(bills, R.id.tv_bill_title));
        // A page that breaks down is asked for again; a refresh that breaks down ends its spinner.
        failing("app-api/matchmaker-network-account", "", true);
        loadMore(bills);
        // Seeing page fall back to 1 shows that the failed page was not counted, so the next load
        // asks for it again.
        waitFor("the page again", () -> ReflectionHelpers.<Integer>getField(bill, "page") == 1);
        pullToRefresh(bills);
        // Routes are restored here so the withdrawal and member steps get normal answers.
        healRoutes();

        click(wallet, R.id.tv_withdraw);
        WebViewActivity page = follow(wallet, WebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // startsWith leaves room for more query parameters after user_id; fetching the URL must
        // show the same 6.00 balance.
        assertTrue(url, url.startsWith(server.baseUrl + "client/withdrawal-network?user_id=" + u.user_id));
        assertTrue(get(url).contains("可提现余额：6.00元"));

        // The online screen is still alive under the wallet, so it can be tapped again without
        // reopening it.
        click(online, R.id.layout_my_members);
        MyMembersActivity members = follow(online, MyMembersActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_member);
        waitFor("the members", () -> texts(list, R.id.tv_user_name).equals("用户0003"));
        // The age is the current year minus 1990, the birth year in the invitee's profile, so the
        // expected text moves with the calendar.
        assertEquals(LocalDate.now().getYear() - 1990 + "岁 · 摩羯座", texts(list, R.id.tv_user_info));
        list.getChildAt(0).findViewById(R.id.iv_chat).performClick();
        // A one-element array lets the lambda keep the Intent it pops; the chat target must be the
        // friend's user_no.
        Intent[] chat = new Intent[1];
        waitFor("the chat", () -> (chat[0] = shadowOf(members).getNextStartedActivity()) != null);
        assertEquals(friend.user_no, chat[0].getData().getQueryParameter("targetId"));

        // A refused refresh ends its spinner; a page that breaks down is asked for again.
        failing("app-api/matchmaker-network-member-list", "系统繁忙", false);
        pullToRefresh(list);
        failing("app-api/matchmaker-network-member-list", "", true);
        loadMore(list);
        // The pull-to-refresh above gets a refusal with a message and only has to end; this load
        // gets a broken answer and must roll the page counter back.
        waitFor("the page again", () -> ReflectionHelpers.<Integer>getField(members, "page") == 1);
    }
}
