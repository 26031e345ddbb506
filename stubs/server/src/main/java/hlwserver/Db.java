/*
 * Part of the backend's stand-in server (see StubServer): its state in memory, seeded from the JSON
 * files of stubs/server/data, and what several areas share (members, likes, visits, blacklist,
 * posts, albums, uploaded images, orders).
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Db {
    public static final File DATA = new File(System.getProperty("hlw.server.data", "stubs/server/data"));

    public final StubServer server;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** "a>b": a likes b, in the order the likes were made. */
    public final Set<String> likes = new LinkedHashSet<>();
    /** Each visit: visitor, visited, time, is_new. */
    public final List<JsonObject> visits = new ArrayList<>();
    /** "a>b": a has blocked b. */
    public final Set<String> blacklist = new LinkedHashSet<>();
    /** The circle's posts, newest first. */
    public final List<JsonObject> essays = new ArrayList<>();
    /** Album photos of each user_id: file_id, file_name. */
    public final Map<String, List<JsonObject>> albums = new HashMap<>();
    /** Stored images by name. */
    public final Map<String, byte[]> images = new HashMap<>();
    /** Orders by order_id: user_id, type, paid, and what the order buys. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** WeChat exchange requests: apply_id, from, to, status ("0" pending). */
    public final List<JsonObject> swaps = new ArrayList<>();
    private int nextId = 1000;

    Db(StubServer server) {
        this.server = server;
        File img = new File(DATA, "img");
        File[] seeded = img.listFiles();
        if (seeded != null) {
            for (File f : seeded) {
                try {
                    images.put(f.getName(), Files.readAllBytes(f.toPath()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** The user that user_id and user_token name, or null when they name none. */
    public User auth(Request r) {
        User u = users.get(r.get("user_id"));
        return u != null && u.token.equals(r.get("user_token")) ? u : null;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User byNo(String userNo) {
        for (User u : users.values()) {
            if (userNo.equals(u.user_no)) {
                return u;
            }
        }
        return null;
    }

    /** The full URL at which this server serves a stored image name; a full URL stays as it is. */
    public String imgUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) {
            return name == null ? "" : name;
        }
        return server.baseUrl + "img/" + name;
    }

    /** The stored name in an avatar value that may be a full URL of this server. */
    public String bareName(String value) {
        int i = value.lastIndexOf("/img/");
        return i >= 0 ? value.substring(i + 5) : value;
    }

    public boolean liked(String from, String to) {
        return likes.contains(from + ">" + to);
    }

    public boolean blocked(String from, String to) {
        return blacklist.contains(from + ">" + to);
    }

    /** Whether either member has blocked the other. */
    public boolean blockedEitherWay(String a, String b) {
        return blocked(a, b) || blocked(b, a);
    }

    /** A seed file of stubs/server/data. */
    public static JsonElement seed(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    public static JsonArray seedArray(String name) {
        return seed(name).getAsJsonArray();
    }
}
