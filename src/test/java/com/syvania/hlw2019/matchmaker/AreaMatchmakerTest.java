/*
 * Tests the area-matchmaker flow against the test server. It goes from the area screen through the
 * application page and the county picker to payment, then checks the wallet, bill, withdrawal page
 * and members list of an area matchmaker. The second test builds its state with MatchmakerCase's
 * helpers, which place and settle orders with the app's own requests instead of going through the
 * screens. pickCounty and find walk the window's view tree to turn the picker's wheels and tap its
 * confirm text.
 */
package com.syvania.hlw2019.matchmaker;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.ui.mine.ApplyHongniangActivity;
import com.syvania.hlw2019.ui.mine.AreaHongNiangActivity;
import com.syvania.hlw2019.ui.mine.BillActivity;
import com.syvania.hlw2019.ui.mine.ChooseCityActivity;
import com.syvania.hlw2019.ui.mine.MyMembersActivity;
import com.syvania.hlw2019.ui.mine.MyWalletActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import hlwserver.User;

import static com.syvania.hlw2019.pay.VipTest.paySheet;
import static com.syvania.hlw2019.pay.VipTest.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47, J48: becoming an area matchmaker of chosen counties (only a paid order makes one), and its wallet, bill and members. */
public class AreaMatchmakerTest extends MatchmakerCase {

    /** Opens the county picker, turns its three wheels to the indexes and taps 确认. */
    private static void pickCounty(Activity a, int... index) {
        // index needs at least three entries; they turn the first three WheelViews found in the
        // window, in the order of the view tree.
        click(a, R.id.tv_add_city);
        List<View> wheels = find(a.getWindow().getDecorView(), WheelView.class, new ArrayList<>());
        for (int i = 0; i < 3; i++) {
            ((WheelView) wheels.get(i)).setCurrentItem(index[i]);
        }
        // The confirm button is found by its text, and every TextView in the window that shows it
        // is clicked.
        for (View v : find(a.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if ("确认".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    private static List<View> find(View v, Class<?> type, List<View> found) {
        // Visits the views depth first, in the order of the view tree, and adds each match to
        // found, which is then returned.
        if (type.isInstance(v)) {
            found.add(v);
        }
        // The loop's condition checks for ViewGroup on each pass, so a leaf view adds no children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void choosingCountiesAndPayingMakesAnAreaMatchmaker() {
        User u = loginAs("13811000011");
        AreaHongNiangActivity area = start(AreaHongNiangActivity.class);
        click(area, R.id.tv_apply);
        ApplyHongniangActivity apply = follow(area, ApplyHongniangActivity.class);
        waitFor("the price", () -> "2000元/年起".equals(text(apply, R.id.tv_money)));
        assertEquals("区域红娘", text(apply, R.id.tv_name));
        assertEquals(4, ((ListView) apply.findViewById(R.id.list_introduce)).getAdapter().getCount());

        click(apply, R.id.tv_apply);
        ChooseCityActivity choose = follow(apply, ChooseCityActivity.class);
        // The county list is ready once options3Items holds four entries.
        waitFor("the counties", () -> ReflectionHelpers.<List<?>>getField(choose, "options3Items").size() == 4);
        ListView rows = choose.findViewById(R.id.lv_city);
        pickCounty(choose, 0, 0, 3);
        // Each accepted pick adds a row, and tv_money shows the running total: 5000.0 after the
        // first pick, then 5000 + 2000 = 7000.0 after the second.
        waitFor("the first row", () -> "5000.0元/年".equals(text(choose, R.id.tv_money)));
        pickCounty(choose, 1, 1, 0);
        waitFor("the second row", () -> "7000.0元/年".equals(text(choose, R.id.tv_money)));
        pickCounty(choose, 3, 0, 0);
        // The third pick is refused with a toast and adds no row, so the list keeps two rows.
        assertEquals("该地区暂未开放", lastToast());
        assertEquals("上海市上海市浦东新区|江苏省苏州市虎丘区", texts(rows, R.id.tv_city_name));
        // The rows show whole-yuan prices, while the total above them is shown with one decimal
        // place.
        assertEquals("5000元/年|2000元/年", texts(rows, R.id.tv_city_money));

        click(choose, R.id.tv_pay);
        paySheet(choose, R.id.tv_pay_alipay);
        waitFor("Alipay's answer", () -> "付款失败".equals(lastToast()));
        assertFalse(choose.isFinishing());
        // After the failed Alipay payment the picker stays open, and the server has given the user
        // no matchmaker_areas.
        assertFalse(u.ext.has("matchmaker_areas"));

        payWithProvider();
        click(choose, R.id.tv_pay);
        paySheet(choose, R.id.tv_pay_wechat);
        wechatAnswers(choose);
        // Once the WeChat payment succeeds, the picker, the application page and the area screen
        // all finish.
        assertTrue(choose.isFinishing() && apply.isFinishing() && area.isFinishing());

        AreaHongNiangActivity again = start(AreaHongNiangActivity.class);
        ListView cards = again.findViewById(R.id.lv_item);
        waitFor("the cards", () -> cards.getChildCount() == 2);
        assertEquals("上海市上海市浦东新区|江苏省苏州市虎丘区", texts(cards, R.id.tv_area_name));
        assertEquals("5000元/年|2000元/年", texts(cards, R.id.tv_area_price));
        // Each area card is valid for 365 days from today.
        String end = "有效期至 " + LocalDate.now().plusDays(365);
        assertEquals(end + "|" + end, texts(cards, R.id.tv_area_end_time));
    }

    @Test
    public void walletBillAndMembersShowTheResidentsAndTheirCommission() {
        User u = loginAs("13811000012");
        AreaHongNiangActivity area = start(AreaHongNiangActivity.class);
        click(area, R.id.layout_my_wallet);
        follow(area, MyWalletActivity.class);
        // The wallet refuses a user who is not yet an area matchmaker.
        waitFor("the refusal", () -> "请先申请区域红娘".equals(lastToast()));

        becomeArea(u, "310101", "310104");
        // User "6" buying the first VIP plan of 30 yuan gives this area matchmaker a commission of
        // 6.00, which the wallet then shows.
        payVip(server.db.users.get("6"));
        click(area, R.id.layout_my_wallet);
        MyWalletActivity wallet = follow(area, MyWalletActivity.class);
        waitFor("the balance", () -> "6.00".equals(text(wallet, R.id.tv_money)));

        click(wallet, R.id.layout_my_bill);
        RecyclerView bills = follow(wallet, BillActivity.class).findViewById(R.id.recycler_bill);
        waitFor("the bill", () -> texts(bills, R.id.tv_bill_money).equals("+6.00"));
        assertEquals("浩然购买会员1个月分成", texts(bills, R.id.tv_bill_title));
        // A refused refresh ends its spinner and keeps the rows, to which the next page is added.
        failing("app-api/matchmaker-area-account", "系统繁忙", false);
        pullToRefresh(bills);
        healRoutes();
        loadMore(bills);
        // Only the refresh was refused; after healRoutes, the next page is empty, so the list
        // toasts that nothing more is left and the single row stays.
        waitFor("the last page", () -> "没有更多了".equals(lastToast()));
        assertEquals("+6.00", texts(bills, R.id.tv_bill_money));

        click(wallet, R.id.tv_withdraw);
        String url = shadowOf((WebView) follow(wallet, WebViewActivity.class).findViewById(R.id.web_view)).getLastLoadedUrl();
        // Withdrawing opens the server's matchmaker-area-list page for this user, and the test
        // then fetches that page itself to read it.
        assertTrue(url, url.startsWith(server.baseUrl + "client/matchmaker-area-list?user_id=" + u.user_id));
        String page = get(url);
        // The page lists a county with its expiry date, 365 days from today, and the balance of
        // 6.00.
        assertTrue(page, page.contains("上海市上海市黄浦区 有效期至" + LocalDate.now().plusDays(365)) && page.contains("可提现余额：6.00元"));

        click(area, R.id.layout_my_members);
        MyMembersActivity members = follow(area, MyMembersActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_member);
        // The members list shows two rows, and the second row opens the profile of member "6".
        waitFor("the members", () -> texts(list, R.id.tv_user_name).equals("小雨|浩然"));
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(members).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("member_id"));

        // Another category that breaks down leaves no row that the screen no longer holds; a
        // refresh that breaks down ends its spinner, and a page that breaks down is asked for again.
        failing("app-api/matchmaker-area-member-list", "", true);
        click(members, R.id.tv_circle_category);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 3, 3);
        waitFor("the rows gone", () -> list.getChildCount() == 0);
        pullToRefresh(list);
        loadMore(list);
        // A page counter of 1 shows that the failed load did not move the counter on.
        waitFor("the page again", () -> ReflectionHelpers.<Integer>getField(members, "page") == 1);
    }
}
