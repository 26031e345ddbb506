package com.syvania.hlw2019.msg;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.entity.MessageBean;
import com.syvania.hlw2019.fragment.MsgFragment;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.service.ConnectRyService;
import com.syvania.hlw2019.support.AppCase;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import hlwserver.User;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** The Msg tab as MainActivity shows it, the IM connect of the app, and the other side's IM client. */
abstract class MsgCase extends AppCase {
    MainActivity main;

    /** Connects the logged-in user to the IM as the app does after log-in (E04 token, ConnectRyService). */
    static void connect(User u) {
        Robolectric.buildService(ConnectRyService.class, new Intent().putExtra("token", imToken(u))).create().startCommand(0, 1);
        waitFor("the IM connect", () -> u.user_no.equals(XqwApplication.getUserNo()));
    }

    static String imToken(User u) {
        return RetrofitHelper.jsonApi().postUserImLogin(u.user_id, u.token).toBlocking().first().getContent().getIm_token();
    }

    /** The other side's IM client: a request to im/<path> with its token; the answer's content. */
    static String im(User u, String path, String... params) {
        FormBody.Builder form = new FormBody.Builder().add("token", imToken(u));
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl + "im/" + path).post(form.build()).build())
                    .execute().body().string();
            return JsonParser.parseString(body).getAsJsonObject().get("content").toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The other side sends a text, with its name attached as the app's chat does. */
    static void say(User from, User to, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        im(from, "send", "target", to.user_no, "object_name", "kit:text", "content", content.toString(), "user_name", from.str("nickname"));
    }

    /** Opens MainActivity (fresh tab fragments, as in a new process) on the Msg tab and waits for its list. */
    MsgFragment msgTab() {
        freshTabs();
        main = start(MainActivity.class);
        click(main, R.id.tv_tab_msg);
        MsgFragment msg = MsgFragment.getInstance();
        waitFor("the message list", () -> !rows(msg).isEmpty());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Drops what the other tabs asked for at start.
        }
        return msg;
    }

    /** Lets 200 ms of the app's clock pass, for the chat's reload every 2 s; true. */
    static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    static List<MessageBean> rows(MsgFragment msg) {
        return ReflectionHelpers.getField(msg, "list");
    }

    /** The shown row whose title is this. */
    static View row(MsgFragment msg, String title) {
        RecyclerView list = (RecyclerView) msg.getView().findViewById(R.id.recycler_msg);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_msg_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
