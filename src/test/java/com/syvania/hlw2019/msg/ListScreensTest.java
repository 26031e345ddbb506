/*
 * Robolectric tests of two message screens. The first seeds one incoming message, resolves the
 * kit's subconversationlist URI through the manifest, and checks the single row built from that
 * message. It then clicks the row, checks the query parameters of the started chat intent, and
 * checks that back finishes the screen. The second starts `SystemMsgActivity` without extras and
 * then with a "type" of 2, and compares the header titles.
 */
package com.syvania.hlw2019.msg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.ui.chat.ConversationActivity;
import com.syvania.hlw2019.ui.chat.SubConversationListActivity;
import com.syvania.hlw2019.ui.msg.SystemMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J58 (the kit's conversation list screen) and J63 (the system/matchmaker message screen, which nothing opens). */
public class ListScreensTest extends MsgCase {

    private static String title(Activity a) {
        // Reads the title of the shared header layout that both screens use.
        return ((TextView) a.findViewById(R.id.tv_header_title)).getText().toString();
    }

    @Test
    public void j58SubConversationListOpensAConversation() {
        User me = loginAs("13810100031");
        connect(me);
        say(server.db.users.get("5"), me, "你好");
        Intent kit = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.syvania.hlw2019/subconversationlist"));
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // Fails if the manifest filter stops mapping this URI to `SubConversationListActivity`.
        assertEquals(SubConversationListActivity.class.getName(), any.getPackageManager().resolveActivity(kit, 0).activityInfo.name);
        SubConversationListActivity list = Robolectric.buildActivity(SubConversationListActivity.class, kit).setup().get();
        assertEquals("讨论组列表", title(list));
        // The fragment's root view is used directly as the `ListView`.
        ListView rows = (ListView) list.getSupportFragmentManager().findFragmentById(R.id.fragment_sub_conversation_list).getView();
        waitFor("the conversation", () -> rows.getAdapter().getCount() == 1);
        // Passing a null convertView builds a fresh row bound to the one conversation.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("志远|你好", ((TextView) row.findViewById(io.rong.imkit.R.id.rc_conversation_title)).getText() + "|"
                + ((TextView) row.findViewById(io.rong.imkit.R.id.rc_conversation_content)).getText());
        // `performItemClick` with position 0 takes the same path as a user tap.
        rows.performItemClick(row, 0, 0);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), list.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The intent carries the peer's `targetId` and nickname as query parameters, the same
        // shape `ChatTest.uri` builds.
        assertEquals("100005|志远", chat.getData().getQueryParameter("targetId") + "|" + chat.getData().getQueryParameter("title"));
        click(list, R.id.iv_header_back);
        assertTrue(list.isFinishing());
    }

    @Test
    public void j63SystemAndMatchmakerMessageScreens() {
        Bundle extras = new Bundle();
        // With no extras the screen shows the system title; a "type" of 2 switches it to the
        // matchmaker title.
        extras.putInt("type", 2);
        assertEquals("系统消息", title(start(SystemMsgActivity.class)));
        SystemMsgActivity matchmaker = start(SystemMsgActivity.class, extras);
        assertEquals("红娘消息", title(matchmaker));
        click(matchmaker, R.id.iv_header_back);
        assertTrue(matchmaker.isFinishing());
    }
}
