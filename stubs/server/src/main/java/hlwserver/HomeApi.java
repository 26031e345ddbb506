/*
 * Part of the backend's stand-in server (see StubServer): the home deck (index) and the search by
 * nickname or user number (search-vague).
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class HomeApi {
    /** Cards per index call: one, so that a member's paging shows even among the few seeded members. */
    private static final int PAGE = 1;

    static void register(StubServer s) {
        // Per viewer ("" when logged out): the filters of the last index call, and the cards served since.
        Map<String, String> queries = new HashMap<>();
        Map<String, Set<String>> served = new HashMap<>();
        // The next cards that match the filters and the city (the filter's, else loca_city); it takes
        // no page, so each call goes on where the last one stopped, until an empty list starts it over.
        s.route("app-api/index", r -> {
            User u = s.db.auth(r);
            String who = u == null ? "" : u.user_id;
            Map<String, String> filters = new TreeMap<>(r.params);
            filters.remove("user_id");
            filters.remove("user_token");
            if (!filters.toString().equals(queries.put(who, filters.toString()))) {
                served.put(who, new HashSet<>());
            }
            Set<String> seen = served.get(who);
            JsonArray list = new JsonArray();
            for (User m : s.db.users.values()) {
                if (list.size() < PAGE && !seen.contains(m.user_id) && visible(s.db, u, m) && matches(r, m)
                        && (u == null || u.str("sex").isEmpty() || !u.str("sex").equals(m.str("sex")))) {
                    seen.add(m.user_id);
                    list.add(card(s.db, u, m));
                }
            }
            if (list.size() == 0) {
                seen.clear();
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return StubServer.ok("", content);
        });
        // Members whose nickname or user_no holds the key.
        s.route("app-api/search-vague", r -> {
            User u = s.db.auth(r);
            String key = r.get("key");
            JsonArray list = new JsonArray();
            for (User m : s.db.users.values()) {
                if (visible(s.db, u, m) && (m.str("nickname").contains(key) || m.user_no.contains(key))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", m.user_id);
                    row.addProperty("user_no", m.user_no);
                    row.addProperty("nickname", m.str("nickname"));
                    row.addProperty("avatar_url", s.db.imgUrl(m.str("avatar")));
                    list.add(row);
                }
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return StubServer.ok("", content);
        });
    }

    /** A member with a profile, other than the viewer, with no block between them. */
    private static boolean visible(Db db, User u, User m) {
        return "1".equals(m.is_necessary_data) && (u == null
                || m != u && !db.blockedEitherWay(u.user_id, m.user_id));
    }

    /** Whether the member meets each filter that was sent (config keys; place names). */
    private static boolean matches(Request r, User m) {
        int age = ConfigApi.age(m.str("birthday"));
        int stature = number(m.str("stature"));
        String constellation = r.get("constellation");
        String education = r.get("education");
        String marital = r.get("marital_status");
        String income = r.get("income_require");
        return (r.get("min_stature").isEmpty() || stature >= number(r.get("min_stature")))
                && (r.get("max_stature").isEmpty() || stature <= number(r.get("max_stature")))
                && (r.get("min_age").isEmpty() || age >= number(r.get("min_age")))
                && (r.get("max_age").isEmpty() || age <= number(r.get("max_age")))
                // income_spouse_standard key k ("…元以上") takes income_user keys above k; "0" is 不限
                && (income.isEmpty() || number(m.str("income_require")) > number(income))
                && (marital.isEmpty() || "0".equals(marital) || marital.equals(m.str("marital_status")))
                && (constellation.isEmpty() || ConfigApi.optionName("constellation", constellation).equals(ConfigApi.constellation(m.str("birthday"))))
                && (education.isEmpty() || ConfigApi.optionName("education", education).equals(m.str("education")))
                && place(r, m, "register_") && (r.get("current_province").isEmpty()
                ? r.get("loca_city").isEmpty() || r.get("loca_city").equals(m.str("current_city")) : place(r, m, "current_"));
    }

    /** The sent city (else province) of the current_ or register_ place is the member's. */
    private static boolean place(Request r, User m, String prefix) {
        String city = r.get(prefix + "city");
        String province = r.get(prefix + "province");
        return city.isEmpty() ? province.isEmpty() || province.equals(m.str(prefix + "province")) : city.equals(m.str(prefix + "city"));
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A card of index: the member's profile as shown, attention_status from Db.likes, images from Db.albums. */
    private static JsonObject card(Db db, User u, User m) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", m.user_id);
        o.addProperty("user_no", m.user_no);
        o.addProperty("nickname", m.str("nickname"));
        o.addProperty("user_description", m.str("user_description"));
        o.addProperty("marriage", ConfigApi.optionName("marriage_expect_user", m.str("marriage_expect")));
        o.addProperty("current_city", m.str("current_city"));
        int age = ConfigApi.age(m.str("birthday"));
        o.addProperty("age", age == 0 ? "" : age + "岁");
        o.addProperty("stature", ConfigApi.optionName("stature_user", m.str("stature")));
        o.addProperty("constellation", ConfigApi.constellation(m.str("birthday")));
        o.addProperty("attention_status", u != null && db.liked(u.user_id, m.user_id) ? "1" : "0");
        JsonArray images = new JsonArray();
        List<JsonObject> album = db.albums.get(m.user_id);
        if (album != null) {
            for (JsonObject photo : album) {
                JsonObject image = new JsonObject();
                image.add("file_name", photo.get("file_name"));
                images.add(image);
            }
        }
        o.add("images", images);
        return o;
    }
}
