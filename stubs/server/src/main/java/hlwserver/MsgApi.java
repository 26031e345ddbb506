/*
 * Part of the backend's stand-in server (see StubServer): the Msg tab's member lists (whom I like,
 * who likes me, who visited me), the system notices (seeded from notices.json) with their page, and
 * the answer to a WeChat exchange request.
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MsgApi {
    static void register(StubServer s) {
        Db db = s.db;
        JsonArray notices = Db.seedArray("notices.json");
        // Latest like first; loading be-attention-user-list makes its likers seen (AuthApi.likers).
        s.route("app-api/attention-user-list", r -> likes(db, r, true));
        s.route("app-api/be-attention-user-list", r -> likes(db, r, false));
        // Latest visit first (member-detail keeps one per visitor); loading it makes the visits old.
        s.route("app-api/be-visit-user-list", r -> {
            User u = db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (int i = db.visits.size() - 1; i >= 0; i--) {
                JsonObject v = db.visits.get(i);
                User visitor = db.users.get(v.get("visitor").getAsString());
                if (v.get("visited").getAsString().equals(u.user_id) && visitor != null) {
                    v.addProperty("is_new", false);
                    JsonObject row = memberRow(db, visitor);
                    row.addProperty("visit_user_id", visitor.user_id);
                    row.addProperty("visit_datetime", MemberApi.time(v));
                    rows.add(row);
                }
            }
            return list("be_visit_user_list", rows);
        });
        // The latest notice and how many of them the member has not read (ext.read_notices).
        s.route("app-api/notice-new", r -> {
            User u = db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray read = u.ext.has("read_notices") ? u.ext.getAsJsonArray("read_notices") : new JsonArray();
            int unread = 0;
            for (JsonElement n : notices) {
                unread += read.contains(n.getAsJsonObject().get("notice_id")) ? 0 : 1;
            }
            JsonObject content = new JsonObject();
            content.add("notice", notices.get(notices.size() - 1));
            content.addProperty("notice_new", unread);
            return StubServer.ok("", content);
        });
        // The system row's page: the notices, latest first; a logged-in member has now read them all.
        s.route("client/notices-public", r -> {
            StringBuilder html = new StringBuilder();
            JsonArray ids = new JsonArray();
            for (int i = notices.size() - 1; i >= 0; i--) {
                JsonObject n = notices.get(i).getAsJsonObject();
                ids.add(n.get("notice_id"));
                html.append("<h3>").append(n.get("title").getAsString()).append("</h3><p style=\"color:#8D94A0\">")
                        .append(n.get("time_show").getAsString()).append("</p><p>").append(n.get("content").getAsString()).append("</p>");
            }
            User u = db.auth(r);
            if (u != null) {
                u.ext.add("read_notices", ids);
            }
            return StubServer.page("系统消息", html.toString());
        });
        // The answer (handle "pass"/"notpass") to member_id's request: the one that apply_id names, else the
        // latest pending one; a request sent from the chat's panel never went through wechat-swap-apply, so it is added then.
        s.route("app-api/wechat-swap-handle", r -> {
            User u = db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject apply = null;
            for (JsonObject a : db.swaps) {
                if (a.get("to").getAsString().equals(u.user_id) && (r.get("apply_id").isEmpty()
                        ? a.get("from").getAsString().equals(r.get("member_id")) && "0".equals(a.get("status").getAsString())
                        : a.get("apply_id").getAsString().equals(r.get("apply_id")))) {
                    apply = a;
                }
            }
            if (apply == null) {
                if (!db.users.containsKey(r.get("member_id"))) {
                    return StubServer.fail("用户不存在");
                }
                apply = new JsonObject();
                apply.addProperty("apply_id", db.newId());
                apply.addProperty("from", r.get("member_id"));
                apply.addProperty("to", u.user_id);
                db.swaps.add(apply);
            }
            apply.addProperty("status", r.get("handle"));
            return StubServer.ok("pass".equals(r.get("handle")) ? "已同意交换微信" : "已拒绝交换微信", null);
        });
    }

    /** Rows of the likes that the member made (mine) or got. */
    private static Object likes(Db db, Request r, boolean mine) {
        User u = db.auth(r);
        if (u == null) {
            return StubServer.fail("请先登录");
        }
        List<String> likes = new ArrayList<>(db.likes);
        Collections.reverse(likes);
        JsonArray seen = u.ext.has("seen_likers") ? u.ext.getAsJsonArray("seen_likers") : new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (String like : likes) {
            String[] pair = like.split(">");
            User other = db.users.get(pair[mine ? 1 : 0]);
            if (pair[mine ? 0 : 1].equals(u.user_id) && other != null) {
                JsonObject row = memberRow(db, other);
                row.addProperty("attention_user_id", pair[0]);
                row.addProperty("be_attention_user_id", pair[1]);
                row.addProperty("attention_datetime", "");
                rows.add(row);
                if (!mine && !seen.contains(new JsonPrimitive(pair[0]))) {
                    seen.add(pair[0]);
                }
            }
        }
        if (!mine) {
            u.ext.add("seen_likers", seen);
        }
        return list(mine ? "attention_user_list" : "be_attention_user_list", rows);
    }

    /** The common fields of a member row (VisitUserListBean). */
    static JsonObject memberRow(Db db, User m) {
        JsonObject o = new JsonObject();
        o.addProperty("nickname", m.str("nickname"));
        o.addProperty("avatar", db.imgUrl(m.str("avatar")));
        o.addProperty("city_address", m.str("current_city"));
        int age = ConfigApi.age(m.str("birthday"));
        o.addProperty("age", age == 0 ? "" : age + "岁");
        o.addProperty("stature", ConfigApi.optionName("stature_user", m.str("stature")));
        o.addProperty("constellation", ConfigApi.constellation(m.str("birthday")));
        for (String key : new String[]{"citizen_status", "house_status", "car_status", "education_status"}) {
            o.addProperty(key, AuthApi.flag(m, key));
        }
        return o;
    }

    private static Object list(String key, List<JsonObject> rows) {
        JsonObject content = new JsonObject();
        content.add(key, StubServer.GSON.toJsonTree(rows));
        return StubServer.ok("", content);
    }
}
