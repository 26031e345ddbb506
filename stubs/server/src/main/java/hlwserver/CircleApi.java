/*
 * Part of the backend's stand-in server (see StubServer): the love circle (all posts under a
 * condition), publishing, deleting and listing one's own posts.
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class CircleApi {
    static void register(StubServer s) {
        Db db = s.db;
        // Condition "0" all (open to guests), "1" the viewer's city, "2" who likes the viewer,
        // "3" whom the viewer likes; no post of a member blocked either way.
        s.route("app-api/essay-all-list", r -> {
            User u = db.auth(r);
            String condition = r.get("condition");
            if (u == null && !condition.isEmpty() && !"0".equals(condition)) {
                return StubServer.fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject essay : db.essays) {
                if (shown(db, u, db.users.get(essay.get("user_id").getAsString()), condition)) {
                    list.add(MemberApi.essayRow(db, u, essay));
                }
            }
            JsonObject content = new JsonObject();
            content.add("essay_list", list);
            return StubServer.ok("", content);
        });
        // The text and the stored uploads among the comma-joined names ("null" of a pending one is dropped).
        s.route("app-api/essay-issue", r -> {
            User u = db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray pictures = new JsonArray();
            for (String name : r.get("essay_photo_list").split(",")) {
                if (db.images.containsKey(name)) {
                    pictures.add(name);
                }
            }
            if (r.get("essay_content").trim().isEmpty() && pictures.size() == 0) {
                return StubServer.fail("请输入动态内容");
            }
            JsonObject essay = new JsonObject();
            essay.addProperty("essay_id", db.newId());
            essay.addProperty("user_id", u.user_id);
            essay.addProperty("essay_content", r.get("essay_content"));
            essay.add("pictures", pictures);
            essay.addProperty("time", System.currentTimeMillis());
            essay.add("likes", new JsonArray());
            essay.add("discussions", new JsonArray());
            db.essays.add(0, essay);
            JsonObject content = new JsonObject();
            content.add("essay_id", essay.get("essay_id"));
            return StubServer.ok("发布成功", content);
        });
        // Only one's own post.
        s.route("app-api/essay-delete", r -> {
            User u = db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            boolean removed = db.essays.removeIf(e -> e.get("essay_id").getAsString().equals(r.get("essay_id"))
                    && e.get("user_id").getAsString().equals(u.user_id));
            return removed ? StubServer.ok("删除成功", null) : StubServer.fail("只能删除自己的动态");
        });
        // One's own posts with their comments; the date as "MM/dd".
        s.route("app-api/essay-my-list", r -> {
            User u = db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject essay : db.essays) {
                if (essay.get("user_id").getAsString().equals(u.user_id)) {
                    JsonObject row = MemberApi.essayRow(db, u, essay);
                    row.addProperty("essay_time", new SimpleDateFormat("MM/dd").format(new Date(essay.get("time").getAsLong())));
                    list.add(row);
                }
            }
            JsonObject content = new JsonObject();
            content.add("essay_list", list);
            return StubServer.ok("", content);
        });
    }

    private static boolean shown(Db db, User u, User a, String condition) {
        if (u == null) {
            return true;
        }
        if (db.blockedEitherWay(u.user_id, a.user_id)) {
            return false;
        }
        switch (condition) {
            case "1":
                return !u.str("current_city").isEmpty() && u.str("current_city").equals(a.str("current_city"));
            case "2":
                return db.liked(a.user_id, u.user_id);
            case "3":
                return db.liked(u.user_id, a.user_id);
            default:
                return true;
        }
    }
}
