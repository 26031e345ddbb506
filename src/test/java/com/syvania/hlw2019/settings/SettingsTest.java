/*
 * Runs the settings screen's rows end to end against the in-process server from AppCase. Each test
 * logs a fresh phone number in through settings(), clicks a row, follows the activity it starts
 * and runs the main looper until the answer shows. Assertions read both the screens and the
 * server's own records, such as me.ext and server.db.blacklist. me is the very User object that
 * the server writes to, so a change is visible without another request. Web rows are checked by
 * the URL the web view was given and by fetching that URL directly over HTTP.
 */
package com.syvania.hlw2019.settings;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.BuildConfig;
import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.CheckUpdateActivity;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.ui.mine.AccountActivity;
import com.syvania.hlw2019.ui.mine.BlackUserActivity;
import com.syvania.hlw2019.ui.mine.SettingActivity;
import com.syvania.hlw2019.ui.mine.YinsiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import hlwserver.User;

import static com.syvania.hlw2019.settings.MineTabTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49-J54: the settings screen's rows. */
public class SettingsTest extends AppCase {

    /**
     * Set by settings() to the object that loginAs returns from server.db.users, so reads of
     * me.ext see the server's writes at once.
     */
    private User me;

    /**
     * Logs in before the screen starts, because loginAs also saves the session in the app that
     * SettingActivity then reads. Each test calls this first, since later steps use me for the id
     * and token.
     */
    private SettingActivity settings(String phone) {
        me = loginAs(phone);
        return start(SettingActivity.class);
    }

    /** The rows that the list shows now. */
    private static List<View> rows(BlackUserActivity a) {
        // Only children attached at this moment are seen. A child counts as a member row only when
        // it holds a tv_del view, so any other child, such as a header or footer, is skipped.
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_member);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_del) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString();
    }

    private static int switchIcon(YinsiActivity a) {
        // Compares drawables by the resource id that Robolectric's shadow recorded when each was
        // created, rather than by the drawable objects.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_open_yinshen)).getDrawable()).getCreatedFromResId();
    }

    /** Fetches a page of the server as the web view would, posting the form fields when given. */
    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A body makes the request a POST with form encoding; with a null form it stays a plain
        // GET.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so a failing page stops the test instead
        // of returning its error text.
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String openedPage(SettingActivity s, int row) {
        // Each call takes the next started intent of s, so two calls in a row give the two pages
        // in the order they were clicked.
        click(s, row);
        WebViewActivity web = follow(s, WebViewActivity.class);
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void j49BindQqAndWechat() {
        SettingActivity s = settings("13800120049");
        click(s, R.id.layout_account_bind);
        AccountActivity account = follow(s, AccountActivity.class);
        // Waiting for the phone number makes sure the account screen has its first answer before
        // any bind dialog opens.
        waitFor("the accounts", () -> text(account, R.id.tv_phone).equals("13800120049"));
        // Binds QQ first, then WeChat. Each goes through its own row's input dialog, and the
        // dialog's right button confirms the entry.
        for (String[] bind : new String[][]{{"qq", "12049"}, {"wechat", "wx_12049"}}) {
            click(account, bind[0].equals("qq") ? R.id.layout_qq : R.id.layout_wechat);
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.et_content)).setText(bind[1]);
            input.findViewById(R.id.tv_dialog_right).performClick();
            int shown = bind[0].equals("qq") ? R.id.tv_qq_text : R.id.tv_wechat_text;
            // The new id must appear in that row's own text view before the toast is checked.
            waitFor("the binding", () -> text(account, shown).equals(bind[1]));
            assertEquals("绑定成功", lastToast());
        }

        // A second screen must load both ids back from the server, not carry them over from the
        // first screen.
        AccountActivity again = start(AccountActivity.class);
        waitFor("the bound accounts", () -> text(again, R.id.tv_qq_text).equals("12049")
                && text(again, R.id.tv_wechat_text).equals("wx_12049"));
        click(again, R.id.layout_qq);
        // Reopening the QQ dialog must prefill it with the id that is already bound.
        assertEquals("12049", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void j50BlockedMembersAreListedAndRemoved() {
        SettingActivity s = settings("13800120050");
        // Entries are "blocker>blocked" strings. me blocks members 3 and 6, while 2>7 belongs to
        // someone else and must not be listed, which is why exactly 2 rows are expected.
        server.db.blacklist.add(me.user_id + ">3");
        server.db.blacklist.add(me.user_id + ">6");
        server.db.blacklist.add("2>7");
        click(s, R.id.layout_black);
        BlackUserActivity black = follow(s, BlackUserActivity.class);
        waitFor("the blacklist", () -> rows(black).size() == 2);
        // Rows keep the order the entries were added in, so member 3 comes first.
        assertEquals(server.db.users.get("3").str("nickname"), name(rows(black).get(0)));

        rows(black).get(1).performClick();
        // Tapping the second row must open the profile of member 6, passed as member_id.
        Intent profile = opened(black);
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("6", profile.getStringExtra("member_id"));

        // Removing member 3 leaves member 6 as the only row. The final blacklist check shows that
        // both removals reached the server and that 2>7 was left alone.
        rows(black).get(0).findViewById(R.id.tv_del).performClick();
        waitFor("the first removal", () -> rows(black).size() == 1);
        assertEquals("已移出黑名单", lastToast());
        assertEquals(server.db.users.get("6").str("nickname"), name(rows(black).get(0)));
        rows(black).get(0).findViewById(R.id.tv_del).performClick();
        waitFor("the second removal", () -> rows(black).isEmpty());
        assertEquals("[2>7]", server.db.blacklist.toString());

        LRecyclerView list = black.findViewById(R.id.recycler_member);
        // A refused answer (code 0 with a message) and then a broken route (an HTTP error) must
        // each end the refresh spinner, or pullToRefresh times out. Both failures last until
        // healRoutes runs after the test.
        for (boolean broken : new boolean[]{false, true}) {
            failing("app-api/user-blacklist-list", "黑名单暂不可用", broken);
            pullToRefresh(list);
        }
    }

    @Test
    public void j51InvisibleVisitingSwitches() {
        SettingActivity s = settings("13800120051");
        click(s, R.id.layout_secret);
        YinsiActivity yinsi = follow(s, YinsiActivity.class);
        // A new member starts with the switch off. Waiting on the icon also lets the status
        // request answer before the first tap.
        waitFor("the status", () -> switchIcon(yinsi) == R.drawable.icon_switch_off);
        click(yinsi, R.id.iv_open_yinshen);
        waitFor("the switch on", () -> switchIcon(yinsi) == R.drawable.icon_switch_on);
        assertEquals("已开启隐身访问", lastToast());
        // The tap must be stored on the server as visit_status "1".
        assertEquals("1", me.ext.get("visit_status").getAsString());

        // A new screen must show the stored state, which proves the switch was not only changed
        // locally.
        YinsiActivity again = start(YinsiActivity.class);
        waitFor("the stored status", () -> switchIcon(again) == R.drawable.icon_switch_on);
        click(again, R.id.iv_open_yinshen);
        waitFor("the switch off", () -> switchIcon(again) == R.drawable.icon_switch_off);
        assertEquals("0", me.ext.get("visit_status").getAsString());

        // Two taps before the first answer both ask for the same status, which the switch then shows.
        int toasts = ShadowToast.shownToastCount();
        // The count taken before the taps keeps earlier toasts from satisfying the wait below.
        click(again, R.id.iv_open_yinshen);
        click(again, R.id.iv_open_yinshen);
        waitFor("both answers", () -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("1", me.ext.get("visit_status").getAsString());
        assertEquals(R.drawable.icon_switch_on, switchIcon(again));
    }

    @Test
    public void j52FeedbackPageStoresTheUsersFeedback() throws Exception {
        SettingActivity s = settings("13800120052");
        String url = openedPage(s, R.id.layout_feedback);
        // The URL carries the member's id and token, and the page must then embed the token in its
        // form.
        assertEquals(BuildConfig.API_BASE_URL + "client/feedback?user_id=" + me.user_id + "&user_token=" + me.token, url);
        String page = fetch(url, null);
        assertTrue(page, page.contains("<title>意见反馈</title>") && page.contains("action=\"feedback-submit\"")
                && page.contains("value=\"" + me.token + "\""));

        // Posts as the page's form would. The percent-encoded content must be stored as the text
        // 很好 in the member's first feedback entry.
        String done = fetch(BuildConfig.API_BASE_URL + "client/feedback-submit",
                "user_id=" + me.user_id + "&user_token=" + me.token + "&content=%E5%BE%88%E5%A5%BD");
        assertTrue(done, done.contains("感谢您的反馈"));
        assertEquals("很好", me.ext.getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
        // A submit without user_token must be refused with the log-in message.
        assertTrue(fetch(BuildConfig.API_BASE_URL + "client/feedback-submit", "user_id=" + me.user_id + "&content=x").contains("请先登录"));
    }

    @Test
    public void j53AgreementPages() throws Exception {
        SettingActivity s = settings("13800120053");
        // Both rows are opened from the same settings screen in turn, and each follow() takes its
        // own started intent.
        String service = openedPage(s, R.id.layout_user_agreement);
        String privacy = openedPage(s, R.id.layout_user_yinsi);
        assertEquals(BuildConfig.API_BASE_URL + "client/agreement?type=agreement_service", service);
        assertEquals(BuildConfig.API_BASE_URL + "client/agreement?type=agreement_privacy", privacy);
        assertTrue(fetch(service, null).contains("<title>用户服务协议</title>"));
        assertTrue(fetch(privacy, null).contains("<title>隐私政策</title>"));
    }

    @Test
    public void j54UpdateCheckSaysCurrentOrOpensTheUpdateScreen() {
        SettingActivity s = settings("13800120054");
        assertEquals("V 1.0.0", text(s, R.id.tv_version_code));
        click(s, R.id.layout_version);
        // With no version property set the app counts as current: only a toast appears and no
        // screen opens.
        waitFor("the answer", () -> "已经是最新版本了".equals(lastToast()));
        assertNull(opened(s));
        try {
            // System properties are shared by the whole JVM, so the finally block clears this one.
            // Otherwise it would change the version answer for later tests. With this value set,
            // the same click must open the update screen.
            System.setProperty("hlw.server.androidVersion", "2:1.1.0");
            click(s, R.id.layout_version);
            // peek leaves the intent in place so that follow() can still take it below.
            waitFor("the update screen", () -> shadowOf(s).peekNextStartedActivity() != null);
            Intent intent = shadowOf(s).peekNextStartedActivity();
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTrue(intent.getStringExtra("apk_name").startsWith("hlw-1.1.0-"));
            CheckUpdateActivity update = follow(s, CheckUpdateActivity.class);
            assertEquals("发现新版本 V1.1.0", text(update, R.id.tv_update_version));
            assertEquals(View.VISIBLE, update.findViewById(R.id.tv_update_later).getVisibility());
            // Tapping update now must open the download URL in another activity and close this
            // screen.
            click(update, R.id.tv_update_now);
            Intent download = shadowOf(update).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(BuildConfig.API_BASE_URL + "download/hlw-1.1.0.apk", download.getDataString());
            assertTrue(update.isFinishing());

            // With this value the check that MainActivity makes at start must open an update
            // screen without the later button.
            System.setProperty("hlw.server.androidVersion", "3:1.2.0:1");
            MainActivity main = start(MainActivity.class);
            // A one-element array lets the lambda hand out the intent it found.
            Intent[] forced = new Intent[1];
            waitFor("the check at start", () -> (forced[0] = opened(main)) != null);
            assertEquals(CheckUpdateActivity.class.getName(), forced[0].getComponent().getClassName());
            CheckUpdateActivity must = Robolectric.buildActivity(CheckUpdateActivity.class, forced[0]).setup().get();
            assertEquals(View.GONE, must.findViewById(R.id.tv_update_later).getVisibility());
            // Neither back nor update now may close this screen. Update now must still start the
            // download.
            must.onBackPressed();
            click(must, R.id.tv_update_now);
            assertTrue(!must.isFinishing() && shadowOf(must).getNextStartedActivity() != null);
        } finally {
            System.clearProperty("hlw.server.androidVersion");
        }
    }
}
