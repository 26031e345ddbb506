/*
 * Part of the backend's stand-in server (see StubServer): the find tab, seeded from find.json:
 * discovery (banners, matchmakers, news columns), news-list, news-info, news-like and
 * matchmaker-list, with the banners' web page. Matchmakers are members whose ext.matchmaker_type
 * is network, register_area or current_area.
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FindApi {
    static void register(StubServer s) {
        JsonObject seed = Db.seed("find.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> m : seed.getAsJsonObject("matchmakers").entrySet()) {
            s.db.users.get(m.getKey()).ext.add("matchmaker_type", m.getValue());
        }
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("news")) {
            news.add(e.getAsJsonObject());
        }
        s.route("client/find-activity", r -> new StubServer.Raw(seed.get("page").getAsString(), "text/html; charset=utf-8"));
        // Open to all; a banner's relative uri is a page of this server.
        s.route("app-api/discovery", r -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if ("url".equals(b.get("type").getAsString())) {
                    b.addProperty("uri", s.baseUrl + b.get("uri").getAsString());
                }
                banners.add(b);
            }
            List<JsonObject> matchmakers = matchmakers(s.db, "");
            JsonObject content = new JsonObject();
            content.add("discovery_banner_list", banners);
            content.add("matchmaker_user_list", StubServer.GSON.toJsonTree(matchmakers.subList(0, Math.min(3, matchmakers.size()))));
            content.add("news_column_list", seed.get("columns"));
            return StubServer.ok("", content);
        });
        // The column's page (0-based) of pagesize articles, newest first.
        s.route("app-api/news-list", r -> {
            List<JsonObject> column = new ArrayList<>();
            for (JsonObject n : news) {
                if (n.get("column_id").getAsString().equals(r.get("column_id"))) {
                    column.add(n);
                }
            }
            int size = Integer.parseInt(r.get("pagesize"));
            int from = Math.min(column.size(), Integer.parseInt(r.get("page")) * size);
            JsonArray list = new JsonArray();
            for (JsonObject n : column.subList(from, Math.min(column.size(), from + size))) {
                JsonArray pictures = new JsonArray();
                for (JsonElement p : n.getAsJsonArray("pictures")) {
                    JsonObject picture = new JsonObject();
                    picture.add("file_name", p);
                    pictures.add(picture);
                }
                JsonObject o = new JsonObject();
                o.add("news_id", n.get("news_id"));
                o.add("title", n.get("title"));
                o.add("picture_list", pictures);
                o.addProperty("like_number", String.valueOf(n.getAsJsonArray("likes").size()));
                o.addProperty("discussion_number", String.valueOf(n.getAsJsonArray("discussions").size()));
                o.addProperty("read_number", n.get("read_number").getAsString());
                list.add(o);
            }
            JsonObject content = new JsonObject();
            content.add("news_list", list);
            return StubServer.ok("", content);
        });
        // Open to all (a banner opens it without log-in); each call counts a read.
        s.route("app-api/news-info", r -> {
            JsonObject n = find(news, r.get("news_id"));
            if (n == null) {
                return StubServer.fail("文章不存在");
            }
            n.addProperty("read_number", n.get("read_number").getAsInt() + 1);
            User viewer = s.db.auth(r);
            JsonObject info = new JsonObject();
            info.add("title", n.get("title"));
            info.add("added_time", n.get("added_time"));
            info.addProperty("read_number", n.get("read_number").getAsString());
            info.addProperty("like_number", String.valueOf(n.getAsJsonArray("likes").size()));
            JsonArray discussions = new JsonArray();
            for (JsonElement e : n.getAsJsonArray("discussions")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                User author = s.db.users.get(d.get("user_id").getAsString());
                d.addProperty("nickname", author.str("nickname"));
                d.addProperty("avatar", s.db.imgUrl(author.str("avatar")));
                discussions.add(d);
            }
            JsonObject content = new JsonObject();
            content.add("news_info", info);
            content.add("news_content", n.get("content"));
            content.addProperty("is_like", viewer != null && n.getAsJsonArray("likes").contains(new JsonPrimitive(viewer.user_id)) ? 1 : 0);
            content.add("discussion_list", discussions);
            return StubServer.ok("", content);
        });
        // Toggles the user's like of the article.
        s.route("app-api/news-like", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject n = find(news, r.get("news_id"));
            if (n == null) {
                return StubServer.fail("文章不存在");
            }
            JsonArray likes = n.getAsJsonArray("likes");
            boolean like = !likes.remove(new JsonPrimitive(u.user_id));
            if (like) {
                likes.add(u.user_id);
            }
            JsonObject content = new JsonObject();
            content.addProperty("is_like", like ? 1 : 0);
            content.addProperty("like_number", String.valueOf(likes.size()));
            return StubServer.ok(like ? "点赞成功" : "已取消点赞", content);
        });
        // The matchmakers of a type, all of them for none.
        s.route("app-api/matchmaker-list", r -> {
            if (s.db.auth(r) == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject content = new JsonObject();
            content.add("matchmaker_user_list", StubServer.GSON.toJsonTree(matchmakers(s.db, r.get("type"))));
            return StubServer.ok("", content);
        });
    }

    private static JsonObject find(List<JsonObject> news, String id) {
        for (JsonObject n : news) {
            if (n.get("news_id").getAsString().equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** Rows {user_id, nickname, avatar (bare), user_description} of the matchmakers of the type ("" for all). */
    private static List<JsonObject> matchmakers(Db db, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (User u : db.users.values()) {
            String own = u.ext.has("matchmaker_type") ? u.ext.get("matchmaker_type").getAsString() : "";
            if (!own.isEmpty() && (type.isEmpty() || type.equals(own))) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", u.user_id);
                o.addProperty("nickname", u.str("nickname"));
                o.addProperty("avatar", u.str("avatar"));
                o.addProperty("user_description", u.str("user_description"));
                list.add(o);
            }
        }
        return list;
    }
}
