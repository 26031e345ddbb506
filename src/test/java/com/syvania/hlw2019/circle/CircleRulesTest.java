/*
 * Runs against server.db two rules of the circle: a guest's list holds one row per stored essay
 * and a like tap starts LoginActivity, while a picture with empty text is never published.
 */
package com.syvania.hlw2019.circle;

import android.support.v7.widget.RecyclerView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.find.PublishActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules under the circle: guests, and publishing without text. */
public class CircleRulesTest extends CircleCase {

    @Test
    public void guestsSeeAllPostsAndAreSentToLogIn() {
        RecyclerView list = circle();
        // No loginAs comes first, so the list loads as a guest.
        waitFor("the posts", () -> shown(list).size() == server.db.essays.size());
        row(list, 0, R.id.iv_is_like).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void photosWithoutTextAreNotPublished() throws Exception {
        loginAs("13800080045");
        PublishActivity screen = start(PublishActivity.class);
        fill(screen, "", "e2_1.png");
        // Counted after the upload so only the publish tap could change it; settle(300) lets any
        // request finish before the count is compared.
        int posts = server.db.essays.size();
        click(screen, R.id.tv_header_option);
        settle(300);
        assertFalse(screen.isFinishing());
        assertEquals(posts, server.db.essays.size());
    }
}
