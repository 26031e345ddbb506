package com.syvania.hlw2019.circle;

import android.support.v7.widget.RecyclerView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseModel;
import com.syvania.hlw2019.entity.CircleDataBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.find.PublishActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under the circle: conditions, blocks, guests, deleting and publishing. */
public class CircleRulesTest extends CircleCase {

    private static BaseModel<CircleDataBean> list(User u, String condition) {
        return RetrofitHelper.jsonApi().getEssayAllList("", u == null ? "" : u.user_id, u == null ? "" : u.token, condition)
                .toBlocking().first();
    }

    private static List<String> ids(User u, String condition) {
        List<String> ids = new ArrayList<>();
        for (CircleDataBean.EssayListBean e : list(u, condition).getContent().getEssay_list()) {
            ids.add(e.getEssay_id());
        }
        return ids;
    }

    private static BaseModel<?> publish(User u, String text, String photos) {
        return RetrofitHelper.jsonApi().postEssayIssue(u.user_id, u.token, "0", text, photos, "", "", "", "", "", "").toBlocking().first();
    }

    @Test
    public void sameCityAndWhomILikeFollowProfileAndLikes() {
        User me = loginAs("13800080041");
        me.put("current_city", "南京市");
        server.db.likes.add(me.user_id + ">1");
        assertEquals(Arrays.asList("4"), ids(me, "1"));
        assertEquals(Arrays.asList("1", "5"), ids(me, "3"));
        assertTrue(ids(me, "2").isEmpty());
    }

    @Test
    public void blockedAuthorsAreHiddenEitherWay() {
        User me = loginAs("13800080042");
        RetrofitHelper.jsonApi().postEssayUserBlackList(me.user_id, me.token, "4").toBlocking().first();
        server.db.blacklist.add("5>" + me.user_id);
        List<String> ids = ids(me, "0");
        assertFalse(ids.contains("4") || ids.contains("2"));
        assertTrue(ids.containsAll(Arrays.asList("1", "3", "5")));
    }

    @Test
    public void guestsSeeAllPostsAndAreSentToLogIn() {
        assertEquals("请先登录", list(null, "2").getMsg());
        RecyclerView list = circle();
        waitFor("the posts", () -> shown(list).size() == server.db.essays.size());
        row(list, 0, R.id.iv_is_like).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void onlyOwnPostsAreDeletable() {
        User me = loginAs("13800080043");
        User other = loginAs("13800080044");
        publish(me, "我的动态", "");
        String id = server.db.essays.get(0).get("essay_id").getAsString();
        assertEquals("只能删除自己的动态", RetrofitHelper.jsonApi().postEssayDelete(other.user_id, other.token, id).toBlocking().first().getMsg());
        assertEquals("只能删除自己的动态", RetrofitHelper.jsonApi().postEssayDelete(me.user_id, me.token, "1").toBlocking().first().getMsg());
        assertEquals(1, RetrofitHelper.jsonApi().postEssayDelete(me.user_id, me.token, id).toBlocking().first().getCode());
        assertFalse(ids(other, "0").contains(id));
    }

    @Test
    public void publishNeedsTextAndKeepsOnlyUploadedPhotos() throws Exception {
        User me = loginAs("13800080045");
        PublishActivity screen = start(PublishActivity.class);
        fill(screen, "", "e2_1.png");
        int posts = server.db.essays.size();
        click(screen, R.id.tv_header_option);
        settle(300);
        assertFalse(screen.isFinishing());
        assertEquals(posts, server.db.essays.size());
        assertEquals("请输入动态内容", publish(me, "  ", "null").getMsg());
        publish(me, "图还没传完", "null,e2_1.png");
        assertEquals("[\"e2_1.png\"]", server.db.essays.get(0).getAsJsonArray("pictures").toString());
    }
}
