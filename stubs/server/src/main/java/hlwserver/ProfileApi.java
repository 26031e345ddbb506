/*
 * Part of the backend's stand-in server (see StubServer): the own profile's edits, each
 * stored on the user so that user-info (AuthApi.userInfo) shows it.
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ProfileApi {
    private static final String[] BASICS = {"nickname", "birthday", "constellation", "stature", "income_require", "current_province",
            "current_city", "current_county", "marriage_expect", "wechat_account"};
    private static final String[] RECORD = {"nation", "register_province", "register_city", "register_county",
            "occupation", "marital_status", "has_children", "home_ranking", "drink_status", "smoke_status", "belief",
            "user_weight"};
    private static final String[] SPOUSE = {"min_age", "max_age", "min_stature", "max_stature", "income_require",
            "current_province", "current_city", "register_province", "register_city", "marital_status", "has_children",
            "drink_status", "smoke_status", "belief", "min_weight", "max_weight"};

    static void register(StubServer s) {
        // Basic info, with the constellation's name as picked.
        s.route("app-api/user-basics-edit", r -> edit(s.db, r, BASICS,
                r.get("nickname").trim().isEmpty() ? "请输入昵称" : null, "基本资料已保存"));
        // The self-introduction.
        s.route("app-api/user-description-edit", r -> {
            String text = r.get("user_description");
            return edit(s.db, r, new String[]{"user_description"},
                    text.trim().isEmpty() ? "请输入自我介绍" : text.length() > 500 ? "自我介绍最多500字" : null, "保存成功");
        });
        // The personal record; user_weight is the option's name.
        s.route("app-api/user-record-edit", r -> edit(s.db, r, RECORD, null, "小档案已保存"));
        // The spouse standard, as sent.
        s.route("app-api/user-spouse-standard-edit", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            for (String key : SPOUSE) {
                u.spouse.addProperty(key, r.get(key));
            }
            return StubServer.ok("择偶标准已保存", null);
        });
        // Replaces the interests by the comma-joined ids of the catalogue.
        s.route("app-api/user-interest-edit", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray ids = new JsonArray();
            for (String id : r.get("interest_id_set").split(",")) {
                if (!ConfigApi.interestTitle(id).isEmpty()) {
                    ids.add(id);
                }
            }
            u.ext.add("interests", ids);
            return StubServer.ok("兴趣爱好已保存", null);
        });
        // The catalogue with has_interest 1 for the user's interests.
        s.route("app-api/user-interest-list", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray mine = u.ext.has("interests") ? u.ext.getAsJsonArray("interests") : new JsonArray();
            JsonArray categories = ConfigApi.INTERESTS.deepCopy();
            for (JsonElement c : categories) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("interest_list")) {
                    JsonObject interest = i.getAsJsonObject();
                    interest.addProperty("has_interest", mine.contains(interest.get("interest_id")) ? 1 : 0);
                }
            }
            JsonObject content = new JsonObject();
            content.add("category_interest_list", categories);
            return StubServer.ok("", content);
        });
        // The avatar, an uploaded name (or a full URL of this server).
        s.route("app-api/avatar-set", r -> {
            User u = s.db.auth(r);
            String avatar = s.db.bareName(r.get("avatar"));
            if (u == null || !s.db.images.containsKey(avatar)) {
                return StubServer.fail(u == null ? "请先登录" : "请先上传头像");
            }
            u.put("avatar", avatar);
            return StubServer.ok("头像已更新", null);
        });
    }

    /** Stores the sent fields in the logged-in user's info, unless there is an error to answer. */
    private static Object edit(Db db, Request r, String[] fields, String error, String msg) {
        User u = db.auth(r);
        if (u == null || error != null) {
            return StubServer.fail(u == null ? "请先登录" : error);
        }
        for (String key : fields) {
            u.put(key, r.get(key));
        }
        return StubServer.ok(msg, null);
    }
}
