package com.syvania.hlw2019.msg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.MessageBean;
import com.syvania.hlw2019.fragment.MsgFragment;
import com.syvania.hlw2019.ui.chat.ConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hlwserver.User;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J56, J57: the private chat with another member, live updates, and the WeChat exchange. */
public class ChatTest extends MsgCase {

    /** Opens the chat of the intent, as the manifest's rong:// filter resolves it. */
    static ActivityController<ConversationActivity> chat(Intent intent) {
        // Resolving the intent first makes the test fail when the manifest filter no longer maps
        // the URI to `ConversationActivity`, even though building the activity directly would
        // still work.
        assertEquals(ConversationActivity.class.getName(), main().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup();
    }

    static Activity main() {
        // `get()` runs no lifecycle callbacks; `chat()` only needs this activity for its
        // `PackageManager`.
        return Robolectric.buildActivity(Activity.class).get();
    }

    static Intent uri(User with, String query) {
        // For `user_no` 100005 and query "&change_wx=1" this yields
        // "...private?targetId=100005&title=<nickname>&change_wx=1", so a non-empty query must
        // start with "&".
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.syvania.hlw2019/conversation/private?targetId=" + with.user_no
                + "&title=" + with.str("nickname") + query));
    }

    /** The chat's rows, each built as the list shows it. */
    static List<View> rowViews(Activity chat) {
        ListView list = (ListView) chat.findViewById(io.rong.imkit.R.id.rc_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate and bind a fresh row for each position,
            // so every call reflects the message's current state rather than a reused view.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    static List<String> shown(Activity chat) {
        List<String> texts = new ArrayList<>();
        for (View row : rowViews(chat)) {
            // Every row is cast and read through `id_sys_title`, so a row layout without that id
            // throws here.
            texts.add(((TextView) row.findViewById(R.id.id_sys_title)).getText().toString());
        }
        return texts;
    }

    @Test
    public void messagesGoBothWaysAndRefreshTheList() {
        User me = loginAs("13810100001");
        connect(me);
        User him = server.db.users.get("5");
        // Establishes that the kit holds no user info for him before any message arrives.
        assertNull(RongIM.getInstance().getUserInfo(him.user_no));
        MsgFragment msg = msgTab();
        say(him, me, "你好");
        // His conversation is expected at index 1 of the two rows, titled with his nickname.
        waitFor("his message in the list", () -> rows(msg).size() == 2 && "志远".equals(rows(msg).get(1).getTitle()));
        MessageBean row = rows(msg).get(1);
        // Content and unread count are joined so one assertion checks both the text and a count of
        // 1.
        assertEquals("你好|1", row.getContent() + "|" + row.getUn_read_count());

        row(msg, "志远").findViewById(R.id.swipe_content).performClick();
        // `peekNextStartedActivity` leaves the intent queued, so `getNextStartedActivity` on the
        // next line receives the same intent.
        waitFor("the chat", () -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<ConversationActivity> controller = chat(shadowOf(main).getNextStartedActivity());
        ConversationActivity chat = controller.get();
        assertEquals("志远", ((TextView) chat.findViewById(R.id.tv_header_title)).getText().toString());
        waitFor("his message in the chat", () -> shown(chat).equals(Arrays.asList("你好")));
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText("你好呀");
        click(chat, io.rong.imkit.R.id.rc_send);
        waitFor("my answer in the chat", () -> shown(chat).equals(Arrays.asList("你好", "你好呀")));
        // The reply must also be on the server side, in his conversations.
        assertTrue(im(him, "conversations").contains("你好呀"));

        // Once the chat is paused, the tab row is expected to show my reply as its latest content,
        // with an unread count of 0 because the chat was open.
        controller.pause();
        waitFor("the list after the chat", () -> rows(msg).size() == 2 && "你好呀".equals(rows(msg).get(1).getContent()));
        assertEquals(0, rows(msg).get(1).getUn_read_count());
        // A message arriving while the chat is paused must raise the row's unread count back to 1.
        say(him, me, "周末有空吗");
        waitFor("his answer in the list", () -> rows(msg).size() == 2 && "周末有空吗".equals(rows(msg).get(1).getContent()));
        assertEquals(1, rows(msg).get(1).getUn_read_count());
    }

    @Test
    public void weChatExchangeAskedByAMemberAndAgreed() {
        User newcomer = loginAs("13810100002");
        User member = becomeMember(loginAs("13900000002"));
        connect(member);
        // The "&change_wx=1" flag is expected to make the opened chat post the request as its only
        // row.
        ActivityController<ConversationActivity> controller = chat(uri(newcomer, "&change_wx=1"));
        ConversationActivity asking = controller.get();
        waitFor("the request", () -> shown(asking).equals(Arrays.asList("我希望与你交换微信，是否同意！")));
        JsonObject apply = new JsonObject();
        apply.addProperty("apply_id", "77");
        apply.addProperty("from", member.user_id);
        apply.addProperty("to", newcomer.user_id);
        apply.addProperty("status", "0");
        // The test adds this record itself, and later asserts that agreeing turns this same
        // object's status into "pass" while the table still holds one entry.
        server.db.swaps.add(apply);
        // Tearing the asking chat down fully before switching login leaves only the answering chat
        // live.
        controller.pause().stop().destroy();

        loginAs("13810100002");
        connect(newcomer);
        MsgFragment msg = msgTab();
        // The tab previews the request with a bracketed label rather than the request text.
        waitFor("the request in the list", () -> rows(msg).size() == 2 && "[交换微信]".equals(rows(msg).get(1).getContent()));
        ConversationActivity answering = chat(uri(member, "")).get();
        waitFor("the request", () -> shown(answering).equals(Arrays.asList("对方希望与你交换微信，是否同意！")));
        View row = rowViews(answering).get(0);
        row.findViewById(R.id.tv_agree).performClick();
        waitFor("the answer", () -> "已同意交换微信".equals(lastToast()));
        assertEquals("pass|1", apply.get("status").getAsString() + "|" + server.db.swaps.size());
        // The member's read messages for this target must include a reply whose extra is "pass".
        assertTrue(im(member, "read", "target", newcomer.user_no).contains("\"extra\":\"pass\""));
        // The tapped row itself shows the agreed status and hides its agree button.
        assertEquals("已同意|" + View.GONE, ((TextView) row.findViewById(R.id.tv_status)).getText() + "|"
                + row.findViewById(R.id.tv_agree).getVisibility());
        // A fresh `getView` rebinds from the message, so this checks that the agreed state
        // persists beyond the tapped view.
        View rebound = rowViews(answering).get(0);
        assertEquals("已同意|" + View.GONE, ((TextView) rebound.findViewById(R.id.tv_status)).getText() + "|"
                + rebound.findViewById(R.id.tv_agree).getVisibility());
    }

    @Test
    public void weChatCardOfThePanelAskedAndDeclined() {
        User newcomer = loginAs("13810100003");
        User other = loginAs("13810100004");
        connect(other);
        ActivityController<ConversationActivity> controller = chat(uri(newcomer, ""));
        ConversationActivity asking = controller.get();
        click(asking, io.rong.imkit.R.id.rc_plugin_toggle);
        ViewGroup panel = (ViewGroup) asking.findViewById(io.rong.imkit.R.id.rc_plugin_panel);
        // The card entry is expected to be the last child of the plugin panel.
        assertEquals("微信名片", ((TextView) panel.getChildAt(panel.getChildCount() - 1)).getText().toString());
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        // The condition calls `later()` before checking, and the request must end up as the only
        // row.
        waitFor("the request", () -> later() && shown(asking).size() == 1);
        controller.pause().stop().destroy();

        loginAs("13810100003");
        connect(newcomer);
        ConversationActivity answering = chat(uri(other, "")).get();
        waitFor("the request", () -> shown(answering).size() == 1);
        rowViews(answering).get(0).findViewById(R.id.tv_cancel).performClick();
        waitFor("the answer", () -> "已拒绝交换微信".equals(lastToast()));
        assertEquals(View.GONE, rowViews(answering).get(0).findViewById(R.id.tv_cancel).getVisibility());
        // Declining leaves the last swaps entry reading "<asker id>><newcomer id>:notpass", with
        // the asker in `from`.
        JsonObject apply = server.db.swaps.get(server.db.swaps.size() - 1);
        assertEquals(other.user_id + ">" + newcomer.user_id + ":notpass",
                apply.get("from").getAsString() + ">" + apply.get("to").getAsString() + ":" + apply.get("status").getAsString());
        // The declined state must still hold on a freshly bound row after `later()`.
        waitFor("the answer kept", () -> later() && rowViews(answering).get(0).findViewById(R.id.tv_cancel).getVisibility() == View.GONE);
    }
}
