/*
 * Part of the backend's stand-in server (see StubServer): the seeded option lists (get-config, conf,
 * region-list), image upload and serving, and the lookups that other areas share.
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;

public class ConfigApi {
    /** get-config's answer: config.{group}.options and the VIP plans (each with its days). */
    public static final JsonObject CONFIG = Db.seed("config.json").getAsJsonObject();
    /** The interest catalogue: categories with icon and interest_list[{interest_id, interest_title}]. */
    public static final JsonArray INTERESTS = Db.seedArray("interests.json");
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    static void register(StubServer s) {
        s.route("app-api/get-config", r -> StubServer.ok("", CONFIG));
        s.route("app-api/conf", r -> StubServer.ok("", Db.seed("conf.json")));
        s.route("app-api/region-list", r -> StubServer.ok("", regions()));
        s.route("img-upload", r -> upload(s.db, r));
        s.routePrefix("img/", r -> {
            byte[] bytes = s.db.images.get(r.path.substring(4));
            return bytes == null ? null : new StubServer.Bytes(bytes, r.path.endsWith(".png") ? "image/png" : "image/jpeg");
        });
    }

    /** region-list's content: list[{region_name, city[{region_name, county[{region_id, region_name}]}]}]. */
    public static JsonObject regions() {
        JsonObject o = new JsonObject();
        o.add("list", Db.seed("regions.json"));
        return o;
    }

    /** Stores the multipart part "image" under a new name; an empty name when logged out or sent no file. */
    private static Object upload(Db db, Request r) {
        Map<String, String> answer = new HashMap<>();
        Request.Part part = r.files.get("image");
        String name = "";
        if (db.auth(r) != null && part != null && part.data.length > 0) {
            String ext = part.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
            name = "up" + db.newId() + ext;
            db.images.put(name, part.data);
        }
        answer.put("name", name);
        answer.put("img_url", db.imgUrl(name));
        return answer;
    }

    /** The name of the option with this key in config.{group} (options, else min/max_options), or "". */
    public static String optionName(String group, String key) {
        JsonObject g = CONFIG.getAsJsonObject("config").getAsJsonObject(group);
        for (String list : new String[]{"options", "min_options", "max_options"}) {
            if (g != null && g.has(list)) {
                for (JsonElement o : g.getAsJsonArray(list)) {
                    if (o.getAsJsonObject().get("key").getAsString().equals(key)) {
                        return o.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return "";
    }

    /** The title of an interest of the catalogue, or "". */
    public static String interestTitle(String id) {
        for (JsonElement c : INTERESTS) {
            for (JsonElement i : c.getAsJsonObject().getAsJsonArray("interest_list")) {
                if (i.getAsJsonObject().get("interest_id").getAsString().equals(id)) {
                    return i.getAsJsonObject().get("interest_title").getAsString();
                }
            }
        }
        return "";
    }

    /** Whole years since a yyyy-MM-dd birthday; 0 when there is none. */
    public static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The constellation's name (as in config.constellation) of a yyyy-MM-dd birthday, or "". */
    public static String constellation(String birthday) {
        try {
            LocalDate d = LocalDate.parse(birthday);
            int m = d.getMonthValue();
            return SIGNS[d.getDayOfMonth() < SIGN_START[m - 1] ? m - 1 : m];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
