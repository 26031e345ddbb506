/*
 * Drives MyDynamicActivity, whose list starts with a header row holding the publish button and
 * then one row per post, newest first. One test publishes from the header through PublishActivity
 * and feeds the result back so the list reloads; another deletes a post through the show_more
 * sheet. A third lets failed refreshes of both my list and a member's list end, and a last one
 * checks how a reply names the commenter it answers. Posts are made straight through
 * RetrofitHelper so each test starts from known rows.
 */
package com.syvania.hlw2019.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.find.PublishActivity;
import com.syvania.hlw2019.ui.mine.MyDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J40: my posts, published from their header and deleted from their sheet. */
public class MyPostsTest extends CircleCase {

    /**
     * Waits until the rows after the header equal texts; with no texts it waits for the header
     * alone.
     */
    private static RecyclerView posts(MyDynamicActivity mine, String... texts) {
        RecyclerView list = mine.findViewById(R.id.recycler_dynamic);
        waitFor(Arrays.toString(texts), () -> {
            List<String> rows = shown(list);
            // The isEmpty check keeps subList(1, 0) from throwing while nothing is laid out yet.
            return !rows.isEmpty() && rows.subList(1, rows.size()).equals(Arrays.asList(texts));
        });
        return list;
    }

    @Test
    public void headerPublishesAndTheListReloads() throws Exception {
        loginAs("13800080031");
        MyDynamicActivity mine = start(MyDynamicActivity.class);
        RecyclerView list = posts(mine);
        row(list, 0, R.id.iv_publish_dynamic).performClick();
        // The header asks for PublishActivity with request code 1001, and that same intent is
        // later answered.
        ShadowActivity.IntentForResult asked = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, asked.intent).setup().get();
        fill(publish, "只有文字");
        click(publish, R.id.tv_header_option);
        waitFor("the post", publish::isFinishing);
        // Handing back publish's own result code is what lets MyDynamicActivity decide to reload.
        shadowOf(mine).receiveResult(asked.intent, shadowOf(publish).getResultCode(), new Intent());
        posts(mine, "只有文字");
        // essays.get(0) is taken as the post just made; a text-only post must store an empty
        // pictures array.
        assertEquals(0, server.db.essays.get(0).getAsJsonArray("pictures").size());
    }

    @Test
    public void postIsDeletedFromMyPosts() {
        User me = loginAs("13800080032");
        for (String text : new String[]{"旧的一条", "新的一条"}) {
            // Published oldest first, so the list shows them in reverse.
            RetrofitHelper.jsonApi().postEssayIssue(me.user_id, me.token, "0", text, "", "", "", "", "", "", "").toBlocking().first();
        }
        MyDynamicActivity mine = start(MyDynamicActivity.class);
        // Rows are [header, 新的一条, 旧的一条], so row 2 is the older post, and 新的一条 must be all that
        // remains.
        row(posts(mine, "新的一条", "旧的一条"), 2, R.id.iv_dynamic_more).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        // The sheet is found by its tag and used only once its view exists, since a shown fragment
        // is not created at once.
        waitFor("the sheet", () -> (sheet[0] = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("show_more")) != null
                && sheet[0].getView() != null);
        sheet[0].getView().findViewById(R.id.tv_more_delete).performClick();
        posts(mine, "新的一条");
        assertEquals("删除成功", lastToast());
        waitFor("the sheet to close", () -> mine.getSupportFragmentManager().findFragmentByTag("show_more") == null);
        // Exactly one of this user's essays must be left in server.db.
        assertEquals(1, server.db.essays.stream().filter(e -> e.get("user_id").getAsString().equals(me.user_id)).count());
    }

    @Test
    public void failedRefreshOfMyOrAMembersPostsEnds() {
        loginAs("13800080033");
        // An empty member_id loads my own list from essay-my-list; member "3" loads that member's
        // list from essay-member-list.
        for (String[] posts : new String[][]{{"", "app-api/essay-my-list"}, {"3", "app-api/essay-member-list"}}) {
            Bundle extras = new Bundle();
            extras.putString("member_id", posts[0]);
            LRecyclerView list = start(MyDynamicActivity.class, extras).findViewById(R.id.recycler_dynamic);
            settle(200);
            // Each list is refreshed twice: first the endpoint refuses with 动态暂不可用, then it
            // answers broken.
            for (boolean broken : new boolean[]{false, true}) {
                failing(posts[1], "动态暂不可用", broken);
                pullToRefresh(list);
            }
        }
    }

    @Test
    public void aReplyNamesTheCommenterItAnswers() {
        User him = loginAs("13800080034");
        // Both users are logged in, the later one last, so the post below is mine and him still
        // holds his own token for the comment.
        User me = loginAs("13800080033");
        RetrofitHelper.jsonApi().postEssayIssue(me.user_id, me.token, "0", "有人评论", "", "", "", "", "", "", "").toBlocking().first();
        JsonObject essay = server.db.essays.stream().filter(e -> e.get("user_id").getAsString().equals(me.user_id)).findFirst().get();
        RetrofitHelper.jsonApi().postEssayDiscussion(him.user_id, him.token, essay.get("essay_id").getAsString(), "你好", "").toBlocking().first();
        // My answer to his comment.
        JsonObject his = essay.getAsJsonArray("discussions").get(0).getAsJsonObject();
        // The reply copies his comment with a new id, my user id and a parent_id pointing at his
        // comment, and is written straight into the essay.
        JsonObject reply = his.deepCopy();
        reply.addProperty("discussion_id", server.db.newId());
        reply.addProperty("user_id", me.user_id);
        reply.addProperty("discussion_content", "谢谢");
        reply.add("parent_id", his.get("discussion_id"));
        essay.getAsJsonArray("discussions").add(reply);

        MyDynamicActivity mine = start(MyDynamicActivity.class);
        ListView comments = (ListView) row(posts(mine, "有人评论"), 1, R.id.lv_comment);
        // His comment reads 用户0034：, and my reply must read 用户0033回复用户0034：.
        assertEquals("用户0034：|用户0033回复用户0034：", line(comments, 0) + "|" + line(comments, 1));
    }

    /**
     * Builds the comment row through the adapter's getView, so the name shows without laying out
     * the ListView.
     */
    private static String line(ListView comments, int position) {
        return ((TextView) comments.getAdapter().getView(position, null, comments).findViewById(R.id.tv_comment_name)).getText().toString();
    }
}
