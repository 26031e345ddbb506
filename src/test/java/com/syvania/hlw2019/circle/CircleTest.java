/*
 * Checks the circle list for a logged-in user, from the first post's text, author and like count
 * through a like tap that raises the count and reaches server.db. It also checks that the avatar
 * and row taps start screens carrying the member and article ids, and that a category menu item
 * filters the list and renames the header. A last test lets a failed refresh of the list end.
 */
package com.syvania.hlw2019.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.fragment.CircleFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: the love circle lists the posts and filters them by the category menu. */
public class CircleTest extends CircleCase {

    /** The next screen that the main activity started (not a permission request). */
    private Intent next() {
        // Intents with no component are permission requests and are skipped; a screen must be
        // queued, since an empty queue leaves next null.
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next.getComponent() == null);
        return next;
    }

    @Test
    public void circleListsPostsAndFiltersByCondition() {
        User me = loginAs("13800080011");
        // Added before circle() so the first load already sees it.
        server.db.likes.add("5>" + me.user_id);
        RecyclerView list = circle();
        waitFor("all posts", () -> shown(list).size() == 5);
        assertEquals("周末去了滨江步道，风很舒服，拍了几张照片。", shown(list).get(0));
        assertEquals("小雨", ((TextView) row(list, 0, R.id.tv_user_name)).getText().toString());
        assertEquals("2", ((TextView) row(list, 0, R.id.tv_dynamic_xindong)).getText().toString());
        row(list, 0, R.id.iv_is_like).performClick();
        // The count only changes once the like request is answered, so it is polled rather than
        // read at once.
        waitFor("the like", () -> "3".equals(((TextView) row(list, 0, R.id.tv_dynamic_xindong)).getText().toString()));
        // The stored likes array must hold the id as a quoted JSON string.
        assertTrue(server.db.essays.get(0).getAsJsonArray("likes").toString().contains("\"" + me.user_id + "\""));
        row(list, 0, R.id.iv_circle_header).performClick();
        assertEquals("1", next().getStringExtra("member_id"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", next().getStringExtra("article_id"));

        TextView category = CircleFragment.getInstance().getView().findViewById(R.id.tv_circle_category);
        category.performClick();
        // The category popup is taken as the latest PopupWindow the application recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView()).performItemClick(null, 2, 2);
        // Position 2, the third category, must leave exactly this one post.
        waitFor("posts of who likes me", () -> shown(list).equals(Collections.singletonList("今天第一次做红烧肉，味道还不错。")));
        assertEquals("喜欢我的", category.getText().toString());
    }

    @Test
    public void aFailedRefreshEnds() {
        loginAs("13800080012");
        // The cast holds because this list is an LRecyclerView, which the refresh helper needs.
        LRecyclerView list = (LRecyclerView) circle();
        waitFor("all posts", () -> shown(list).size() == 5);
        refusedThenBrokenRefreshesEnd(list, "app-api/essay-all-list");
    }
}
