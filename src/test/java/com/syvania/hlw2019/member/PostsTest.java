/*
 * Tests of a member's post list and of a post's detail screen: opening a post, like toggling,
 * commenting, reporting and blocking, plus what a guest sees. The post and theirPosts helpers
 * start screens with extras and wait for their first answer. essay finds the server's stored JSON
 * for a post, so screen text can be checked against its likes, discussions and reports. more opens
 * the header sheet through ActionsTest.sheet and returns one of its rows.
 */
package com.syvania.hlw2019.member;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.circle.DynamicDetailActivity;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.home.HisDynamicActivity;

import org.junit.Test;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20 (a member's posts) and J27 (a post's detail: like, comment, report, block). */
public class PostsTest extends AppCase {

    private static DynamicDetailActivity post(String essayId) {
        Bundle extras = new Bundle();
        // The detail screen reads the id under the key article_id, even though the server calls it
        // essay_id.
        extras.putString("article_id", essayId);
        DynamicDetailActivity detail = start(DynamicDetailActivity.class, extras);
        waitFor("the post", () -> text(detail, R.id.tv_content).length() > 0);
        return detail;
    }

    /**
     * A linear scan of the server's essays that returns null when no id matches.
     */
    private static JsonObject essay(String id) {
        for (JsonObject e : server.db.essays) {
            if (e.get("essay_id").getAsString().equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static View more(DynamicDetailActivity detail, int row) {
        click(detail, R.id.iv_header_option);
        return ActionsTest.sheet(detail, "user_more").getView().findViewById(row);
    }

    /** Member 1's posts, once their first two have come. */
    private static HisDynamicActivity theirPosts() {
        Bundle extras = new Bundle();
        extras.putString("dynamic_user_id", "1");
        HisDynamicActivity posts = start(HisDynamicActivity.class, extras);
        RecyclerView list = posts.findViewById(R.id.recycler_circle);
        // The adapter is null until the first answer arrives, so the null check must come first.
        waitFor("the posts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        return posts;
    }

    @Test
    public void membersPostsOpenTheirDetail() {
        HisDynamicActivity posts = theirPosts();
        RecyclerView list = posts.findViewById(R.id.recycler_circle);
        // A 4000-pixel-high layout makes the first row a laid-out holder that can be read and
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周末去了滨江步道，风很舒服，拍了几张照片。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, ((GridView) first.findViewById(R.id.gv_photos)).getAdapter().getCount());
        // The first post shows two photos and two likes; opening it must show the same post with
        // one comment.
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_dynamic_xindong)).getText().toString());
        first.performClick();
        DynamicDetailActivity detail = follow(posts, DynamicDetailActivity.class);
        waitFor("the post", () -> text(detail, R.id.tv_content).startsWith("周末"));
        assertEquals("评论（1）", text(detail, R.id.tv_comment_count));
    }

    @Test
    public void aFailedRefreshOfTheirPostsEnds() {
        LRecyclerView list = theirPosts().findViewById(R.id.recycler_circle);
        // The shared helper sends a refused and then a broken answer to the member post list
        // route, and checks that each refresh ends.
        refusedThenBrokenRefreshesEnd(list, "app-api/essay-member-list");
    }

    @Test
    public void likeToggles() {
        User me = loginAs("13800060031");
        DynamicDetailActivity detail = post("3");
        // Post 3 starts with one like, by member 1; unliking must leave exactly ["1"], and a fresh
        // screen must show 1 again.
        assertEquals("1", text(detail, R.id.tv_dynamic_xindong));
        click(detail, R.id.layout_click_zan);
        waitFor("the like", () -> "2".equals(text(detail, R.id.tv_dynamic_xindong)));
        assertTrue(essay("3").getAsJsonArray("likes").toString().contains("\"" + me.user_id + "\""));
        click(detail, R.id.layout_click_zan);
        waitFor("the unlike", () -> "1".equals(text(detail, R.id.tv_dynamic_xindong)));
        assertEquals("[\"1\"]", essay("3").getAsJsonArray("likes").toString());
        assertEquals("1", text(post("3"), R.id.tv_dynamic_xindong));
    }

    @Test
    public void commentShowsUnderThePost() {
        User me = loginAs("13800060032");
        DynamicDetailActivity detail = post("2");
        assertEquals("评论（0）", text(detail, R.id.tv_comment_count));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("看起来很好吃");
        click(detail, R.id.tv_send);
        waitFor("the comment", () -> "评论（1）".equals(text(detail, R.id.tv_comment_count)));
        ListView comments = detail.findViewById(R.id.list_comment);
        // Building row 0 straight from the adapter reads the comment without laying out the list.
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("看起来很好吃", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("用户0032", ((TextView) row.findViewById(R.id.tv_comment_nickname)).getText().toString());
        // The first stored discussion must name the commenter's user id.
        assertEquals(me.user_id, essay("2").getAsJsonArray("discussions").get(0).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void reportIsKeptAndBlockTakesEffect() {
        User me = loginAs("13800060033");
        DynamicDetailActivity detail = post("4");
        more(detail, R.id.tv_more_jubao).performClick();
        waitFor("the report", () -> "举报成功".equals(lastToast()));
        assertTrue(essay("4").get("reports").toString().contains("\"" + me.user_id + "\""));
        more(detail, R.id.tv_more_black).performClick();
        waitFor("the block", () -> "已拉黑".equals(lastToast()));
        // Blocking from a post blocks its author, member 7, and not the post.
        assertTrue(server.db.blocked(me.user_id, "7"));
    }

    @Test
    public void guestsSeeThePostAndAreSentToLogIn() {
        // A guest can read post 1, but liking or blocking starts the login screen.
        DynamicDetailActivity detail = post("1");
        assertEquals("小雨", text(detail, R.id.tv_user_name));
        click(detail, R.id.layout_click_zan);
        assertEquals(LoginActivity.class.getName(), nextStarted(detail));
        more(detail, R.id.tv_more_black).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(detail));
    }
}
