/*
 * Part of the backend's stand-in server (see StubServer): the seeded members, log-in by SMS code,
 * the session calls (client-set, IM log-in), the first profile, and the own profile (my-center,
 * user-info) that the other areas' answers build on.
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AuthApi {
    /** Fields of the profile that count towards user_info_full_scale. */
    private static final String[] PROFILE = {"nickname", "avatar", "sex", "birthday", "occupation", "marital_status",
            "stature", "income_require", "current_city", "marriage_expect", "wechat_account", "nation", "register_city",
            "has_children", "home_ranking", "drink_status", "smoke_status", "belief", "user_weight", "user_description"};
    /** user_info keys whose *_description is the name of their option in the config group beside them. */
    private static final String[][] DESCRIBED = {{"occupation", "occupation_user"}, {"marital_status", "marital_user"},
            {"has_children", "has_children_user"}, {"home_ranking", "home_ranking_user"},
            {"drink_status", "drink_user"}, {"smoke_status", "smoke_user"}, {"belief", "belief_user"}};
    /** spouse_standard keys whose *_description is the name of their option in the group beside them. */
    private static final String[][] SPOUSE_DESCRIBED = {{"income_require", "income_spouse_standard"},
            {"marital_status", "marital_spouse_standard"}, {"has_children", "has_children_user"},
            {"drink_status", "drink_spouse_standard"}, {"smoke_status", "smoke_spouse_standard"},
            {"belief", "belief_spouse_standard"}};
    private static final String[] VERIFICATIONS = {"citizen_status", "house_status", "car_status", "education_status"};

    static void register(StubServer s) {
        seedMembers(s.db);
        Map<String, String> codes = new HashMap<>();
        Random random = new Random();
        s.route("app-api/get-captcha", r -> {
            if (r.get("phone").isEmpty()) {
                return StubServer.fail("请输入手机号");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(r.get("phone"), code);
            JsonObject info = new JsonObject();
            info.addProperty("code", code);
            JsonObject content = new JsonObject();
            content.add("info", info);
            return StubServer.ok("验证码已发送", content);
        });
        s.route("app-api/login", r -> {
            String phone = r.get("auth_account");
            if (phone.isEmpty() || !r.get("secret_key").equals(codes.get(phone))) {
                return StubServer.fail("验证码错误");
            }
            codes.remove(phone);
            User u = s.db.byPhone(phone);
            if (u == null) {
                u = new User();
                u.user_id = s.db.newId();
                u.user_no = String.valueOf(100000 + Integer.parseInt(u.user_id));
                u.phone = phone;
                s.db.users.put(u.user_id, u);
            }
            u.token = UUID.randomUUID().toString();
            JsonObject content = session(u);
            content.addProperty("user_id", u.user_id);
            content.addProperty("user_token", u.token);
            content.addProperty("is_necessary_data", u.is_necessary_data);
            return StubServer.ok("登录成功", content);
        });
        s.route("app-api/client-set", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            for (String key : new String[]{"client_type", "device_token", "phone_model", "phone_system", "app_revision", "phone_info"}) {
                u.ext.addProperty(key, r.get(key));
            }
            return StubServer.ok("", session(u));
        });
        s.route("app-api/user-imlogin", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject content = new JsonObject();
            content.addProperty("im_token", ImApi.tokenFor(u));
            return StubServer.ok("", content);
        });
        s.route("app-api/user-information-initial", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            for (String key : new String[]{"nickname", "sex", "birthday", "occupation", "marital_status"}) {
                u.put(key, r.get(key));
            }
            u.put("avatar", s.db.bareName(r.get("avatar")));
            u.is_necessary_data = "1";
            return StubServer.ok("资料已保存", null);
        });
        s.route("app-api/my-center", r -> {
            User u = s.db.auth(r);
            return u == null ? StubServer.fail("请先登录") : StubServer.ok("", center(s.db, u));
        });
        s.route("app-api/user-info", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject content = new JsonObject();
            content.add("user_info", userInfo(s.db, u));
            content.add("spouse_standard", spouseStandard(u));
            content.add("user_interest_list", interests(u));
            return StubServer.ok("", content);
        });
    }

    /** Loads members.json: each member's session, info, spouse, ext, interests (ext) and album photos. */
    private static void seedMembers(Db db) {
        for (JsonElement e : Db.seedArray("members.json")) {
            JsonObject m = e.getAsJsonObject();
            User u = new User();
            u.user_id = m.get("user_id").getAsString();
            u.user_no = m.get("user_no").getAsString();
            u.token = m.get("token").getAsString();
            u.phone = m.get("phone").getAsString();
            u.is_necessary_data = "1";
            u.info = m.getAsJsonObject("info");
            u.spouse = m.getAsJsonObject("spouse");
            u.ext = m.getAsJsonObject("ext");
            u.ext.add("interests", m.getAsJsonArray("interests"));
            List<JsonObject> album = db.albums.computeIfAbsent(u.user_id, k -> new ArrayList<>());
            for (JsonElement photo : m.getAsJsonArray("album")) {
                JsonObject p = new JsonObject();
                p.addProperty("file_id", db.newId());
                p.addProperty("file_name", photo.getAsString());
                album.add(p);
            }
            db.users.put(u.user_id, u);
        }
    }

    /** user_info{nickname, avatar (bare)} of login and client-set. */
    private static JsonObject session(User u) {
        JsonObject info = new JsonObject();
        info.addProperty("nickname", u.str("nickname"));
        info.addProperty("avatar", u.str("avatar"));
        JsonObject content = new JsonObject();
        content.add("user_info", info);
        return content;
    }

    /** A verification flag of ext ("1" verified), "0" when unset. */
    public static String flag(User u, String key) {
        return u.ext.has(key) ? u.ext.get(key).getAsString() : "0";
    }

    /** "1" while info.member_end (yyyy-MM-dd) is today or later, else "0". */
    public static String isMember(User u) {
        String end = u.str("member_end");
        return !end.isEmpty() && !LocalDate.parse(end).isBefore(LocalDate.now()) ? "1" : "0";
    }

    /** Visits of the member (visited = user_id); only the is_new ones when onlyNew. */
    public static int visits(Db db, String userId, boolean onlyNew) {
        int n = 0;
        for (JsonObject v : db.visits) {
            if (v.get("visited").getAsString().equals(userId) && (!onlyNew || v.get("is_new").getAsBoolean())) {
                n++;
            }
        }
        return n;
    }

    /** Members who like this one; those not yet in ext.seen_likers (which be-attention-user-list fills) when onlyNew. */
    public static int likers(Db db, User u, boolean onlyNew) {
        JsonArray seen = u.ext.has("seen_likers") ? u.ext.getAsJsonArray("seen_likers") : new JsonArray();
        int n = 0;
        for (String like : db.likes) {
            String from = like.substring(0, like.indexOf('>'));
            if (like.endsWith(">" + u.user_id) && (!onlyNew || !seen.contains(new JsonPrimitive(from)))) {
                n++;
            }
        }
        return n;
    }

    /** my-center's content. */
    public static JsonObject center(Db db, User u) {
        JsonObject info = new JsonObject();
        info.addProperty("user_id", u.user_id);
        info.addProperty("member_id", u.user_id);
        info.addProperty("user_no", u.user_no);
        info.addProperty("nickname", u.str("nickname"));
        info.addProperty("is_member", isMember(u));
        for (String key : VERIFICATIONS) {
            info.addProperty(key, flag(u, key));
        }
        int liked = 0;
        for (String like : db.likes) {
            liked += like.startsWith(u.user_id + ">") ? 1 : 0;
        }
        int filled = 0;
        for (String key : PROFILE) {
            filled += u.str(key).isEmpty() ? 0 : 1;
        }
        JsonObject o = new JsonObject();
        o.add("user_info", info);
        o.addProperty("avatar", u.str("avatar"));
        o.addProperty("attention_user_quantity", liked);
        o.addProperty("be_attention_user_quantity", likers(db, u, false));
        o.addProperty("new_be_attention_user_quantity", likers(db, u, true));
        o.addProperty("page_view_quantity", visits(db, u.user_id, false));
        o.addProperty("new_page_view_quantity", visits(db, u.user_id, true));
        o.addProperty("user_info_full_scale", filled * 100 / PROFILE.length + "%");
        return o;
    }

    /**
     * user-info's user_info: the stored fields, each *_show / *_description named from the config,
     * age from the birthday, the constellation as picked (else from the birthday), the membership
     * and the verification flags.
     */
    public static JsonObject userInfo(Db db, User u) {
        JsonObject o = new JsonObject();
        for (String key : PROFILE) {
            o.addProperty(key, u.str(key));
        }
        for (String key : new String[]{"current_province", "current_county", "register_province", "register_county", "member_end"}) {
            o.addProperty(key, u.str(key));
        }
        for (String[] d : DESCRIBED) {
            o.addProperty(d[0] + "_description", ConfigApi.optionName(d[1], u.str(d[0])));
        }
        String sex = u.str("sex");
        o.addProperty("user_id", u.user_id);
        o.addProperty("user_no", u.user_no);
        o.addProperty("avatar_url", db.imgUrl(u.str("avatar")));
        o.addProperty("sex_show", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "");
        o.addProperty("age", String.valueOf(ConfigApi.age(u.str("birthday"))));
        o.addProperty("constellation", u.str("constellation").isEmpty() ? ConfigApi.constellation(u.str("birthday")) : u.str("constellation"));
        o.addProperty("stature_show", ConfigApi.optionName("stature_user", u.str("stature")));
        o.addProperty("income_require_show", ConfigApi.optionName("income_user", u.str("income_require")));
        o.addProperty("marriage_expect_show", ConfigApi.optionName("marriage_expect_user", u.str("marriage_expect")));
        o.addProperty("nation_show", ConfigApi.optionName("nation", u.str("nation")));
        o.addProperty("wechat_account_show", u.str("wechat_account"));
        o.addProperty("current_address", place(u, "current_"));
        o.addProperty("register_address", place(u, "register_"));
        o.addProperty("minimum_income", "");
        o.addProperty("highest_income", "");
        String member = isMember(u);
        o.addProperty("is_member", member);
        o.addProperty("member_end_description", "1".equals(member) ? "会员有效期至" + u.str("member_end") : "");
        for (String key : VERIFICATIONS) {
            o.addProperty(key, flag(u, key));
        }
        return o;
    }

    /** user-info's spouse_standard, with its descriptions. */
    public static JsonObject spouseStandard(User u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"min_age", "max_age", "min_stature", "max_stature", "min_weight", "max_weight",
                "current_province", "current_city", "current_county", "register_province", "register_city", "register_county"}) {
            o.addProperty(key, spouse(u, key));
        }
        for (String[] d : SPOUSE_DESCRIBED) {
            o.addProperty(d[0], spouse(u, d[0]));
            o.addProperty(d[0] + "_description", ConfigApi.optionName(d[1], spouse(u, d[0])));
        }
        String min = spouse(u, "min_age");
        String max = spouse(u, "max_age");
        o.addProperty("age_description", min.isEmpty() ? "" : min + "-" + max + "岁");
        o.addProperty("stature_description", range("stature_spouse_standard", spouse(u, "min_stature"), spouse(u, "max_stature")));
        o.addProperty("weight_description", range("weight_spouse_standard", spouse(u, "min_weight"), spouse(u, "max_weight")));
        o.addProperty("now_living_requirement", spouse(u, "current_province") + spouse(u, "current_city"));
        o.addProperty("household_register_requirement", spouse(u, "register_province") + spouse(u, "register_city"));
        return o;
    }

    /** user-info's user_interest_list: the ids in ext.interests with their titles. */
    public static JsonArray interests(User u) {
        JsonArray list = new JsonArray();
        if (u.ext.has("interests")) {
            for (JsonElement id : u.ext.getAsJsonArray("interests")) {
                JsonObject i = new JsonObject();
                i.addProperty("interest_id", id.getAsString());
                i.addProperty("user_id", u.user_id);
                i.addProperty("interest_title", ConfigApi.interestTitle(id.getAsString()));
                list.add(i);
            }
        }
        return list;
    }

    /** Province, city (unless the same, as for 上海市) and county of the current_ or register_ place. */
    private static String place(User u, String prefix) {
        String province = u.str(prefix + "province");
        String city = u.str(prefix + "city");
        return province + (city.equals(province) ? "" : city) + u.str(prefix + "county");
    }

    private static String spouse(User u, String key) {
        return u.spouse.has(key) && !u.spouse.get(key).isJsonNull() ? u.spouse.get(key).getAsString() : "";
    }

    private static String range(String group, String min, String max) {
        return min.isEmpty() ? "" : ConfigApi.optionName(group, min) + "-" + ConfigApi.optionName(group, max);
    }
}
