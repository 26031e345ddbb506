/*
 * Tests the Find tab: its matchmaker strip, news columns, articles and banners, plus the
 * matchmaker list and the case and friend-group pages reached from it. openFindTab starts a main
 * screen, waits until the first column's list is laid out, then drains the start requests made
 * during startup, so opened reports only what the test's own tap asked for. opened reduces the
 * next started intent to "Class:extra", and texts joins the row labels with "|". lastColumns wraps
 * the real discovery route so its answer keeps only its last n columns. Most content checks
 * compare the joined strings against the server's seeded data.
 */
package com.syvania.hlw2019.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.HongNiangAdapter;
import com.syvania.hlw2019.entity.MatchmakerBean;
import com.syvania.hlw2019.entity.NewsInfoBean;
import com.syvania.hlw2019.fragment.FindFragment;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.ImageBrowserActivity;
import com.syvania.hlw2019.ui.common.WebViewActivity;
import com.syvania.hlw2019.ui.find.ArticleDetailActivity;
import com.syvania.hlw2019.ui.find.BestFriendActivity;
import com.syvania.hlw2019.ui.find.CaseDetailActivity;
import com.syvania.hlw2019.ui.find.HongNiangListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import hlwserver.StubServer;
import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22-J24, J62, J64: the Find tab, its articles, matchmakers, banners and their pages. */
public class FindTest extends AppCase {

    /** Opens the Find tab of a new main screen, once its first column's articles are shown. */
    private static FindFragment openFindTab() {
        freshTabs();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_find);
        FindFragment find = FindFragment.getInstance();
        // The first column must hold its 10 rows and more than one laid-out child before any row
        // can be tapped.
        waitFor("the first column's rows", () -> articles(find) != null && articles(find).getAdapter().getItemCount() == 10
                && articles(find).getChildCount() > 1);
        // Each call takes one intent off the queue, so the loop ends when none is left.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Drops what the other tabs asked for at start.
        }
        return find;
    }

    private static RecyclerView articles(FindFragment find) {
        List<Fragment> tabs = ReflectionHelpers.getField(find, "mFragments");
        // The first column fragment's view is its list; null is returned while no columns exist
        // yet.
        return tabs.isEmpty() ? null : (RecyclerView) tabs.get(0).getView();
    }

    /** The screen that the activity asked to open next, with its extra, as "Class:extra". */
    private static String opened(Activity from, String extra) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The greedy pattern strips everything up to the last dot, for example
        // ".ui.find.ArticleDetailActivity" becomes "ArticleDetailActivity"; a missing extra prints
        // as "null".
        return next.getComponent().getShortClassName().replaceFirst(".*\\.", "") + ":" + next.getStringExtra(extra);
    }

    private static String texts(ViewGroup rows, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // An id of 0 means each child is itself the TextView, as with the tab titles.
            b.append(i > 0 ? "|" : "").append(((TextView) (id == 0 ? rows.getChildAt(i) : rows.getChildAt(i).findViewById(id))).getText());
        }
        return b.toString();
    }

    @Test
    public void j22DiscoveryAndItsBanners() throws Exception {
        FindFragment find = openFindTab();
        View root = find.getView();
        Activity main = find.getActivity();
        assertEquals("小雨|晓晴|安然", texts((ViewGroup) root.findViewById(R.id.layout_container), R.id.tv_user_name));
        // The sliding layout's first child holds one title view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.sliding_layout)).getChildAt(0);
        assertEquals("恋爱技巧|婚姻经营|情感问答", texts(tabs, 0));
        RecyclerView list = articles(find);
        assertEquals("第一次约会，聊什么不冷场", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText());

        ((LinearLayout) root.findViewById(R.id.layout_container)).getChildAt(1).findViewById(R.id.layout_user).performClick();
        // The second matchmaker in the strip opens the profile of member 2.
        assertEquals("UserDetailActivity:2", opened(main, "member_id"));

        List<View> banners = ReflectionHelpers.getField(find, "views");
        assertEquals(3, ((ViewPager) root.findViewById(R.id.vp_banner)).getAdapter().getCount());
        // The first banner opens the find-activity page of the stub server in a web view.
        String page = server.baseUrl + "client/find-activity";
        banners.get(0).performClick();
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The same page is also fetched directly to check that the server serves the expected
        // title.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>春季相亲会</title>"));
        }

        banners.get(1).performClick();
        ArticleDetailActivity article = follow(main, ArticleDetailActivity.class);
        // The second banner opens its article, which loads while logged out.
        waitFor("the banner's article, logged out", () -> text(article, R.id.tv_article_title).equals("婚后第一年：学会好好吵架"));
        banners.get(2).performClick();
        // The extra name "x" is not set, so this checks only which screen the third banner opens.
        assertEquals("BestFriendActivity:null", opened(main, "x"));
    }

    @Test
    public void articleTapNeedsLogIn() {
        FindFragment find = openFindTab();
        RecyclerView list = articles(find);
        list.getChildAt(0).performClick();
        // Logged out, a row opens login; logged in, the second row opens article 2.
        assertEquals("LoginActivity:null", opened(find.getActivity(), "article_id"));
        loginAs("13800090022");
        list.getChildAt(1).performClick();
        assertEquals("ArticleDetailActivity:2", opened(find.getActivity(), "article_id"));
    }

    @Test
    public void aFailedRefreshEnds() {
        // The test has no assertions; it passes as long as a refused refresh and then a broken
        // refresh both run without throwing.
        FindFragment find = openFindTab();
        LRecyclerView list = (LRecyclerView) articles(find);
        failing("app-api/news-list", "服务器忙", false);
        pullToRefresh(list);
        failing("app-api/news-list", "", true);
        pullToRefresh(list);
    }

    /**
     * Until the test ends, the discovery answer keeps only its last n news columns, as when the
     * server drops some.
     */
    private static void lastColumns(int n) throws Exception {
        // The real handler is taken from the server's route map before the route is replaced, so
        // the wrapper can call it.
        StubServer.Route real = ReflectionHelpers.<Map<String, StubServer.Route>>getField(server, "routes").get("app-api/discovery");
        failing("app-api/discovery", "", false);
        server.route("app-api/discovery", r -> {
            JsonObject answer = (JsonObject) real.handle(r);
            JsonArray columns = answer.getAsJsonObject("content").getAsJsonArray("news_column_list");
            // Columns are removed from the front, so the last n remain; for example, with 3
            // columns and n = 2 the first is dropped.
            while (columns.size() > n) {
                columns.remove(0);
            }
            return answer;
        });
    }

    @Test
    public void aNewMainScreenShowsItsOwnColumnsAndBannersOnce() throws Exception {
        freshTabs();
        ActivityController<MainActivity> screen = null;
        // The first round keeps all 3 real columns. Each later round destroys the previous screen
        // before trimming the answer, so only one main screen is alive at a time.
        for (int n : new int[]{3, 2, 0}) {
            if (screen != null) {
                screen.get().finish();
                screen.pause().stop().destroy();
                lastColumns(n);
            }
            screen = Robolectric.buildActivity(MainActivity.class).setup();
            View root = FindFragment.getInstance().getView();
            ViewPager banners = root.findViewById(R.id.vp_banner);
            // The wait ends only when the column pager holds n pages and the banners have loaded.
            waitFor(n + " tabs", () -> ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter().getCount() == n
                    && banners.getAdapter().getCount() > 0);
            settle(200);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.sliding_layout)).getChildAt(0);
            assertEquals(n == 3 ? "恋爱技巧|婚姻经营|情感问答" : n == 2 ? "婚姻经营|情感问答" : "", texts(tabs, 0));
            // Every new screen must show exactly the 3 banners, whatever the number of columns.
            assertEquals(3, banners.getAdapter().getCount());
        }
    }

    @Test
    public void j23ReadCommentsAndLike() {
        User me = loginAs("13800090023");
        Bundle extras = new Bundle();
        extras.putString("article_id", "1");
        ArticleDetailActivity a = start(ArticleDetailActivity.class, extras);
        waitFor("the article", () -> text(a, R.id.tv_article_title).equals("第一次约会，聊什么不冷场"));
        // The text helper joins the given views' texts with "|", in the order given.
        assertEquals("2019-04-12|327阅读|2|评论（2）",
                text(a, R.id.tv_article_date, R.id.tv_article_read_count, R.id.tv_love_num, R.id.tv_comment_count));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("倾听比表达更重要"));
        ListView comments = (ListView) a.findViewById(R.id.list_comment);
        // The second comment's row is built straight from the adapter, so the check does not
        // depend on the list's layout.
        View row = comments.getAdapter().getView(1, null, comments);
        assertEquals("俊杰：上周试了，效果不错。", ((TextView) row.findViewById(R.id.tv_comment_nickname)).getText() + "："
                + ((TextView) row.findViewById(R.id.tv_comment_content)).getText());
        row.findViewById(R.id.tv_comment_nickname).performClick();
        assertEquals("UserDetailActivity:7", opened(a, "member_id"));

        ImageView like = (ImageView) a.findViewById(R.id.iv_like_status);
        click(a, R.id.iv_like_status);
        waitFor("the like", () -> "点赞成功".equals(lastToast()));
        assertEquals("3", text(a, R.id.tv_love_num));
        // The drawable's resource id shows which heart icon is displayed.
        assertEquals(R.drawable.icon_xindong_red, shadowOf(like.getDrawable()).getCreatedFromResId());
        // The like is checked on the server as well, through the same user's article info.
        assertEquals(1, info(me, "1").getIs_like());
        click(a, R.id.iv_like_status);
        waitFor("the unlike", () -> "已取消点赞".equals(lastToast()));
        assertEquals("2", text(a, R.id.tv_love_num));
        assertEquals(R.drawable.icon_dynamic_xindong, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals(0, info(me, "1").getIs_like());
    }

    private static NewsInfoBean info(User u, String newsId) {
        return RetrofitHelper.jsonApi().getNewsInfo(u.user_id, u.token, newsId).toBlocking().first().getContent();
    }

    /** The nicknames that the matchmaker list shows. */
    private static String matchmakers(HongNiangListActivity a) {
        StringBuilder b = new StringBuilder();
        // The adapter's data list is read rather than the views, so rows not yet laid out still
        // count.
        List<MatchmakerBean.MatchmakerUserListBean> rows = ReflectionHelpers.<HongNiangAdapter>getField(a, "hongNiangAdapter").getDataList();
        for (MatchmakerBean.MatchmakerUserListBean m : rows) {
            b.append(b.length() > 0 ? "|" : "").append(m.getNickname());
        }
        return b.toString();
    }

    private static void choose(HongNiangListActivity a, int position) {
        click(a, R.id.tv_circle_category);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is taken to be a ListView, and the chosen row is clicked through
        // performItemClick.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    @Test
    public void j24MatchmakersOpenTheirProfiles() {
        loginAs("13800090026");
        HongNiangListActivity a = start(HongNiangListActivity.class);
        waitFor("all matchmakers", () -> matchmakers(a).equals("小雨|晓晴|安然|志远|俊杰|子轩"));
        choose(a, 1);
        // Category 1 narrows the six matchmakers to two.
        waitFor("the network matchmakers", () -> matchmakers(a).equals("晓晴|志远"));
        assertEquals("网络红娘", text(a, R.id.tv_circle_category));
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.recycler_hongniang);
        waitFor("the rows", () -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second row of the filtered list opens member 5.
        assertEquals("UserDetailActivity:5", opened(a, "member_id"));
    }

    @Test
    public void eachCategoryAsksForItsType() {
        loginAs("13800090027");
        HongNiangListActivity a = start(HongNiangListActivity.class);
        waitFor("all matchmakers", () -> !matchmakers(a).isEmpty());
        choose(a, 2);
        waitFor("the register-area matchmakers", () -> matchmakers(a).equals("安然|子轩"));
        choose(a, 3);
        waitFor("the current-area matchmakers", () -> matchmakers(a).equals("小雨|俊杰"));
        choose(a, 0);
        waitFor("all again", () -> matchmakers(a).equals("小雨|晓晴|安然|志远|俊杰|子轩"));
    }

    private static boolean refreshing(RecyclerView rows) {
        // Reads the list's private refreshing flag by reflection.
        return ReflectionHelpers.getField(rows, "refreshing");
    }

    @Test
    public void aFailedCategoryEndsItsRefreshAndOffersNoStaleRow() {
        loginAs("13800090028");
        HongNiangListActivity a = start(HongNiangListActivity.class);
        waitFor("all matchmakers", () -> matchmakers(a).equals("小雨|晓晴|安然|志远|俊杰|子轩"));
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.recycler_hongniang);
        waitFor("the rows", () -> rows.findViewHolderForAdapterPosition(1) != null);
        failing("app-api/matchmaker-list", "红娘列表暂不可用", false);
        choose(a, 1);
        // Choosing a category clears the old rows at once, before any answer, so no stale row can
        // be tapped.
        assertEquals(null, rows.findViewHolderForAdapterPosition(1));
        waitFor("the refused refresh to end", () -> !refreshing(rows));
        assertEquals("红娘列表暂不可用", lastToast());
        // A broken request must also end the refresh.
        failing("app-api/matchmaker-list", "", true);
        choose(a, 2);
        waitFor("the broken refresh to end", () -> !refreshing(rows));
        healRoutes();
        // After healing, a category loads normally again.
        choose(a, 3);
        waitFor("the current-area matchmakers", () -> matchmakers(a).equals("小雨|俊杰"));
    }

    @Test
    public void aBrokenArticleRequestEndsItsLoading() {
        loginAs("13800090029");
        Bundle extras = new Bundle();
        extras.putString("article_id", "1");
        failing("app-api/news-info", "", true);
        ArticleDetailActivity a = start(ArticleDetailActivity.class, extras);
        // The loading view must go even when the article request is broken.
        waitFor("the loading view to go", () -> a.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
    }

    @Test
    public void j62CaseDetail() {
        CaseDetailActivity a = start(CaseDetailActivity.class);
        LinearLayout photos = (LinearLayout) a.findViewById(R.id.layout_imgs);
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(2).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping the third of 3 photos opens the viewer with a comma-joined list of 3 and
        // position 2.
        assertEquals("3|2", viewer.getStringExtra("imgList").split(",").length + "|" + viewer.getIntExtra("position", -1));
        click(a, R.id.iv_circle_header);
        // The header is expected to open a profile with no member_id extra.
        assertEquals("UserDetailActivity:null", opened(a, "member_id"));
    }

    @Test
    public void j64BestFriendJoinNeedsLogIn() {
        BestFriendActivity a = start(BestFriendActivity.class);
        assertEquals("闺蜜团|3", text(a, R.id.tv_header_title) + "|" + ((ListView) a.findViewById(R.id.lv_list)).getAdapter().getCount());
        click(a, R.id.tv_join);
        // Logged out, join opens login; logged in, it opens the matchmaker list.
        assertEquals("LoginActivity:null", opened(a, "x"));
        loginAs("13800090064");
        click(a, R.id.tv_join);
        assertEquals("HongNiangListActivity:null", opened(a, "x"));
    }
}
