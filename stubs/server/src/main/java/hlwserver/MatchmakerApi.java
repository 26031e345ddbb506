/*
 * Part of the backend's stand-in server (see StubServer): the network and area matchmaker programmes,
 * with their offers and county prices in matchmaker.json. A paid network order makes the user a network
 * matchmaker (ext.matchmaker_network: matchmaker_id, end, invited[{phone, time}]); a paid area
 * order adds or extends counties (ext.matchmaker_areas[{region_id, region_name, price, price_unit,
 * end_time, since}]). A network matchmaker's members are the invitees who have registered, an area
 * matchmaker's those living in a county of a running term; each matchmaker earns the commission share
 * of their members' orders paid since the invitation or the county's first term. Also serves the
 * invitation and withdrawal pages.
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MatchmakerApi {
    private static final JsonObject SEED = Db.seed("matchmaker.json").getAsJsonObject();
    private static final JsonObject NETWORK = SEED.getAsJsonObject("network");
    private static final JsonObject AREA = SEED.getAsJsonObject("area");
    private static final BigDecimal COMMISSION = new BigDecimal(SEED.get("commission").getAsString());
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    static void register(StubServer s) {
        Db db = s.db;
        PayApi.onPaid("matchmaker_network", (d, u, order) -> {
            if (!u.ext.has("matchmaker_network")) {
                JsonObject n = new JsonObject();
                n.addProperty("matchmaker_id", d.newId());
                n.addProperty("end", "");
                n.add("invited", new JsonArray());
                u.ext.add("matchmaker_network", n);
            }
            JsonObject n = u.ext.getAsJsonObject("matchmaker_network");
            n.addProperty("end", extend(n.get("end").getAsString(), NETWORK));
            // Listed with the network matchmakers of matchmaker-list (FindApi).
            u.ext.addProperty("matchmaker_type", "network");
        });
        PayApi.onPaid("matchmaker_area", (d, u, order) -> {
            // Area matchmakers serve the members living in their counties: listed as current_area ones.
            if (!u.ext.has("matchmaker_type")) {
                u.ext.addProperty("matchmaker_type", "current_area");
            }
            JsonArray areas = areas(u);
            u.ext.add("matchmaker_areas", areas);
            for (JsonElement e : order.getAsJsonArray("regions")) {
                JsonObject area = null;
                for (JsonElement a : areas) {
                    area = a.getAsJsonObject().get("region_id").equals(e.getAsJsonObject().get("region_id")) ? a.getAsJsonObject() : area;
                }
                if (area == null) {
                    area = e.getAsJsonObject().deepCopy();
                    area.addProperty("end_time", "");
                    area.addProperty("since", System.currentTimeMillis());
                    areas.add(area);
                }
                area.addProperty("end_time", extend(area.get("end_time").getAsString(), AREA));
            }
        });
        // The offer, and the matchmaker_id and invitation of a network matchmaker.
        s.route("app-api/matchmaker-network", r -> {
            User u = db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject n = network(u);
            JsonObject info = new JsonObject();
            info.addProperty("matchmaker_id", n == null ? "" : n.get("matchmaker_id").getAsString());
            JsonObject c = new JsonObject();
            c.add("info", info);
            c.add("temp_id", NETWORK.get("temp_id"));
            c.addProperty("matchmaker_network_name", NETWORK.get("price").getAsString() + NETWORK.get("price_unit").getAsString());
            c.add("title", NETWORK.get("title"));
            c.addProperty("remind", n == null ? "" : "有效期至" + n.get("end").getAsString());
            if (n != null) {
                c.addProperty("invitation_code_url", s.baseUrl + "client/invitation?code=" + n.get("matchmaker_id").getAsString());
            }
            return StubServer.ok("", c);
        });
        // The offer of temp_id, and an order for it.
        s.route("app-api/matchmaker-network-introduce", r -> {
            User u = db.auth(r);
            return u == null ? StubServer.fail("请先登录") : !NETWORK.get("temp_id").getAsString().equals(r.get("temp_id"))
                    ? StubServer.fail("红娘套餐不存在") : StubServer.ok("", introduce(NETWORK.get("price").getAsString(), "", NETWORK));
        });
        s.route("app-api/matchmaker-network-renew", r -> {
            User u = db.auth(r);
            return u == null ? StubServer.fail("请先登录") : !NETWORK.get("temp_id").getAsString().equals(r.get("temp_id"))
                    ? StubServer.fail("红娘套餐不存在")
                    : PayApi.created(PayApi.newOrder(db, u, "matchmaker_network", PayApi.details(NETWORK.get("price").getAsString(), "网络红娘")));
        });
        // The user's counties.
        s.route("app-api/matchmaker-area", r -> {
            User u = db.auth(r);
            return u == null ? StubServer.fail("请先登录") : StubServer.ok("", Collections.singletonMap("matchmaker_areas", areas(u)));
        });
        // The area offer, from its lowest county price.
        s.route("app-api/matchmaker-area-introduce", r -> {
            BigDecimal min = null;
            for (JsonElement p : SEED.getAsJsonArray("prices")) {
                BigDecimal price = p.getAsJsonObject().get("price").getAsBigDecimal();
                min = min == null || price.compareTo(min) < 0 ? price : min;
            }
            return db.auth(r) == null ? StubServer.fail("请先登录") : StubServer.ok("", introduce(min.toPlainString(), "起", AREA));
        });
        // The counties on offer and the price of one.
        s.route("app-api/matchmaker-region-list", r -> db.auth(r) == null ? StubServer.fail("请先登录") : StubServer.ok("", ConfigApi.regions()));
        s.route("app-api/matchmaker-region-price", r -> {
            if (db.auth(r) == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject county = county(r.get("region_id"));
            return county == null ? StubServer.fail("该地区暂未开放") : StubServer.ok("", county);
        });
        // An order for the counties of region_choice [{price_id, region_id}] at their current prices.
        s.route("app-api/matchmaker-area-order-add", r -> {
            User u = db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray regions = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : JsonParser.parseString(r.get("region_choice")).getAsJsonArray()) {
                JsonObject county = county(e.getAsJsonObject().get("region_id").getAsString());
                if (county == null || !county.get("price_id").equals(e.getAsJsonObject().get("price_id"))) {
                    return StubServer.fail("价格已变动，请重新选择城市");
                }
                county.remove("price_id");
                regions.add(county);
                sum = sum.add(county.get("price").getAsBigDecimal());
            }
            if (regions.size() == 0) {
                return StubServer.fail("请选择城市");
            }
            JsonObject d = PayApi.details(sum.toPlainString(), "区域红娘" + regions.size() + "个区县");
            d.add("regions", regions);
            return PayApi.created(PayApi.newOrder(db, u, "matchmaker_area", d));
        });
        // The members and the account of the network / area matchmaker.
        s.route("app-api/matchmaker-network-member-list", r -> {
            User u = db.auth(r);
            return u == null || network(u) == null ? StubServer.fail(u == null ? "请先登录" : "请先申请网络红娘")
                    : StubServer.ok("", Collections.singletonMap("list", page(rows(db, invitees(db, network(u))), r)));
        });
        s.route("app-api/matchmaker-area-member-list", r -> {
            User u = db.auth(r);
            return u == null || liveAreas(u).isEmpty() ? StubServer.fail(u == null ? "请先登录" : "请先申请区域红娘")
                    : StubServer.ok("", Collections.singletonMap("list", page(rows(db, residents(db, u)), r)));
        });
        s.route("app-api/matchmaker-network-account", r -> {
            User u = db.auth(r);
            JsonObject n = u == null ? null : network(u);
            return n == null || !n.get("matchmaker_id").getAsString().equals(r.get("matchmaker_id"))
                    ? StubServer.fail(u == null ? "请先登录" : "请先申请网络红娘")
                    : account(timeline(db, invitees(db, n)), "matchmaker_network_account_timeline", r);
        });
        s.route("app-api/matchmaker-area-account", r -> {
            User u = db.auth(r);
            return u == null || liveAreas(u).isEmpty() ? StubServer.fail(u == null ? "请先登录" : "请先申请区域红娘")
                    : account(timeline(db, residents(db, u)), "matchmaker_area_account_timeline", r);
        });
        // The invitation behind a network matchmaker's QR code: a phone number that then registers becomes a member.
        s.route("client/invitation", r -> {
            User inviter = null;
            boolean taken = db.byPhone(r.get("phone")) != null;
            for (User m : db.users.values()) {
                JsonObject n = network(m);
                inviter = n != null && n.get("matchmaker_id").getAsString().equals(r.get("code")) ? m : inviter;
                for (JsonElement i : m.ext.has("matchmaker_network") ? m.ext.getAsJsonObject("matchmaker_network").getAsJsonArray("invited") : new JsonArray()) {
                    taken |= i.getAsJsonObject().get("phone").getAsString().equals(r.get("phone"));
                }
            }
            if (inviter == null || r.get("phone").isEmpty() || taken) {
                return StubServer.page("红娘邀请", inviter == null ? "邀请码无效" : taken ? "该手机号已注册或已接受邀请"
                        : inviter.str("nickname") + "邀请您加入<form method=\"post\"><input name=\"phone\" placeholder=\"手机号\"><button>接受邀请</button></form>");
            }
            JsonObject i = new JsonObject();
            i.addProperty("phone", r.get("phone"));
            i.addProperty("time", System.currentTimeMillis());
            network(inviter).getAsJsonArray("invited").add(i);
            return StubServer.page("红娘邀请", "已接受邀请，请用此手机号登录APP");
        });
        // The withdrawal pages that the wallet opens: the balance (withdrawals are made through customer service).
        s.route("client/withdrawal-network", r -> {
            User u = db.auth(r);
            JsonObject n = u == null ? null : network(u);
            return StubServer.page("网络红娘提现", n == null ? "请先申请网络红娘" : balance(timeline(db, invitees(db, n))));
        });
        s.route("client/matchmaker-area-list", r -> {
            User u = db.auth(r);
            if (u == null || liveAreas(u).isEmpty()) {
                return StubServer.page("区域红娘提现", "请先申请区域红娘");
            }
            StringBuilder b = new StringBuilder();
            for (JsonObject a : liveAreas(u)) {
                b.append(a.get("region_name").getAsString()).append(" 有效期至").append(a.get("end_time").getAsString()).append("<br>");
            }
            return StubServer.page("区域红娘提现", b + balance(timeline(db, residents(db, u))));
        });
    }

    /** The later of today and end (yyyy-MM-dd, or "" for none), plus the days of the offer. */
    private static String extend(String end, JsonObject offer) {
        LocalDate today = LocalDate.now();
        LocalDate from = end.isEmpty() || LocalDate.parse(end).isBefore(today) ? today : LocalDate.parse(end);
        return from.plusDays(offer.get("days").getAsInt()).toString();
    }

    private static boolean live(String end) {
        return !LocalDate.parse(end).isBefore(LocalDate.now());
    }

    /** ext.matchmaker_network while its term runs, else null. */
    private static JsonObject network(User u) {
        JsonObject n = u.ext.has("matchmaker_network") ? u.ext.getAsJsonObject("matchmaker_network") : null;
        return n != null && live(n.get("end").getAsString()) ? n : null;
    }

    private static JsonArray areas(User u) {
        return u.ext.has("matchmaker_areas") ? u.ext.getAsJsonArray("matchmaker_areas") : new JsonArray();
    }

    private static List<JsonObject> liveAreas(User u) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement a : areas(u)) {
            if (live(a.getAsJsonObject().get("end_time").getAsString())) {
                live.add(a.getAsJsonObject());
            }
        }
        return live;
    }

    /** The county region_id on offer: region_id, region_name (province, city and county), price, price_unit, price_id. */
    private static JsonObject county(String regionId) {
        for (JsonElement p : ConfigApi.regions().getAsJsonArray("list")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                for (JsonElement k : c.getAsJsonObject().getAsJsonArray("county")) {
                    if (k.getAsJsonObject().get("region_id").getAsString().equals(regionId)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("region_id", regionId);
                        o.addProperty("region_name", name(p) + name(c) + name(k));
                        for (JsonElement price : SEED.getAsJsonArray("prices")) {
                            if (regionId.startsWith(price.getAsJsonObject().get("prefix").getAsString()) && !o.has("price")) {
                                o.add("price", price.getAsJsonObject().get("price"));
                                o.add("price_id", price.getAsJsonObject().get("price_id"));
                            }
                        }
                        o.add("price_unit", AREA.get("price_unit"));
                        return o;
                    }
                }
            }
        }
        return null;
    }

    private static String name(JsonElement region) {
        return region.getAsJsonObject().get("region_name").getAsString();
    }

    /** The registered invitees of a network matchmaker, each with the time of the invitation. */
    private static Map<User, Long> invitees(Db db, JsonObject network) {
        Map<User, Long> members = new LinkedHashMap<>();
        for (JsonElement i : network.getAsJsonArray("invited")) {
            User m = db.byPhone(i.getAsJsonObject().get("phone").getAsString());
            if (m != null && "1".equals(m.is_necessary_data)) {
                members.put(m, i.getAsJsonObject().get("time").getAsLong());
            }
        }
        return members;
    }

    /** The others who live in a county of the user's running terms, each with the start of that county's term. */
    private static Map<User, Long> residents(Db db, User u) {
        Map<User, Long> members = new LinkedHashMap<>();
        for (User m : db.users.values()) {
            for (JsonObject a : liveAreas(u)) {
                String place = m.str("current_province") + m.str("current_city") + m.str("current_county");
                if (m != u && place.equals(a.get("region_name").getAsString())) {
                    members.put(m, a.get("since").getAsLong());
                }
            }
        }
        return members;
    }

    /** The commission entries, newest first, of the members' orders paid since the time beside each. */
    private static List<JsonObject> timeline(Db db, Map<User, Long> members) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : db.orders.values()) {
            User m = db.users.get(o.get("user_id").getAsString());
            Long since = members.get(m);
            if (since != null && o.get("paid").getAsBoolean() && o.get("paid_time").getAsLong() >= since) {
                JsonObject e = new JsonObject();
                e.add("order_id", o.get("order_id"));
                e.addProperty("memo", m.str("nickname") + "购买" + o.get("subject").getAsString() + "分成");
                e.addProperty("added_time", TIME.format(Instant.ofEpochMilli(o.get("paid_time").getAsLong())));
                e.addProperty("change_amount", "+" + new BigDecimal(o.get("money").getAsString()).multiply(COMMISSION).setScale(2, RoundingMode.HALF_UP));
                list.add(e);
            }
        }
        list.sort((a, b) -> b.get("added_time").getAsString().compareTo(a.get("added_time").getAsString()));
        return list;
    }

    private static String total(List<JsonObject> timeline) {
        BigDecimal sum = new BigDecimal("0.00");
        for (JsonObject e : timeline) {
            sum = sum.add(new BigDecimal(e.get("change_amount").getAsString()));
        }
        return sum.toPlainString();
    }

    private static Object account(List<JsonObject> timeline, String key, Request r) {
        JsonObject c = new JsonObject();
        c.addProperty("total_user_available", total(timeline));
        c.add(key, page(timeline, r));
        return StubServer.ok("", c);
    }

    private static List<JsonObject> rows(Db db, Map<User, Long> members) {
        List<JsonObject> rows = new ArrayList<>();
        for (User m : members.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", m.user_id);
            o.addProperty("user_no", m.user_no);
            o.addProperty("avatar_url", db.imgUrl(m.str("avatar")));
            o.addProperty("nickname", m.str("nickname"));
            o.addProperty("current_city", m.str("current_city"));
            int age = ConfigApi.age(m.str("birthday"));
            o.addProperty("age", age > 0 ? age + "岁" : "");
            o.addProperty("stature", ConfigApi.optionName("stature_user", m.str("stature")));
            o.addProperty("constellation", ConfigApi.constellation(m.str("birthday")));
            rows.add(o);
        }
        return rows;
    }

    /** Page (1-based) of pagesize rows. */
    private static JsonArray page(List<JsonObject> all, Request r) {
        int size = Integer.parseInt(r.get("pagesize"));
        int from = (Integer.parseInt(r.get("page")) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    private static JsonObject introduce(String price, String unitSuffix, JsonObject offer) {
        JsonObject o = new JsonObject();
        o.addProperty("price", price);
        o.addProperty("price_unit", offer.get("price_unit").getAsString() + unitSuffix);
        o.add("introduce", offer.get("introduce"));
        return o;
    }

    private static String balance(List<JsonObject> timeline) {
        return "可提现余额：" + total(timeline) + "元<br>提现请联系客服办理";
    }
}
