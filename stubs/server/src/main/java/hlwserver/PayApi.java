/*
 * Part of the backend's stand-in server (see StubServer): flowers, orders and their payment, and the
 * four verifications that a paid order lets the member submit.
 */
package hlwserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayApi {
    /** What a paid order of one type does for its member. */
    public interface Effect {
        void apply(Db db, User user, JsonObject order);
    }

    private static final Map<String, Effect> EFFECTS = new HashMap<>();
    /**
     * The verifications by order-auth type 5-8: the kind (routes auth-KIND and auth-KIND-info, order
     * type and config group auth_KIND), its name, its ext flag and the fields of a submission.
     */
    private static final String[][] AUTHS = {
            {"realname", "实名认证", "citizen_status", "citizen_name", "citizen_code", "citizen_photo_1", "citizen_photo_2"},
            {"house", "房产认证", "house_status", "house_purchase", "house_province", "house_city", "house_cert"},
            {"car", "车辆认证", "car_status", "car_purchase", "car_brand", "car_cert"},
            {"education", "学历认证", "education_status", "school", "education", "education_cert"}};

    static {
        onPaid("vip", (db, u, order) -> {
            LocalDate from = "1".equals(AuthApi.isMember(u)) ? LocalDate.parse(u.str("member_end")) : LocalDate.now();
            u.put("member_end", from.plusDays(order.get("days").getAsInt()).toString());
        });
        onPaid("flowers", (db, u, order) -> u.ext.addProperty("flowers", flowers(u) + order.get("amount").getAsInt()));
    }

    /** Sets what a paid order of this type does (a verification order needs none: auth-KIND looks for it). */
    public static void onPaid(String type, Effect effect) {
        EFFECTS.put(type, effect);
    }

    /**
     * Adds an unpaid order of the user; details must hold money (yuan) and subject, which the Alipay
     * order string carries, and whatever the type's effect reads. Returns its order_id.
     */
    public static String newOrder(Db db, User user, String type, JsonObject details) {
        JsonObject order = details;
        String id = db.newId();
        order.addProperty("order_id", id);
        order.addProperty("user_id", user.user_id);
        order.addProperty("type", type);
        order.addProperty("paid", false);
        db.orders.put(id, order);
        return id;
    }

    /** Order details with the money and subject that every order has. */
    public static JsonObject details(String money, String subject) {
        JsonObject o = new JsonObject();
        o.addProperty("money", money);
        o.addProperty("subject", subject);
        return o;
    }

    static void register(StubServer s) {
        // The flower balance (ext.flowers) and the recharge packages.
        s.route("app-api/recharge-android-list", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject content = new JsonObject();
            content.addProperty("user_available", flowers(u));
            content.add("rechage_amount_list", Db.seedArray("recharge.json"));
            return StubServer.ok("", content);
        });
        // An order for one of the recharge packages (amount flowers for money).
        s.route("app-api/recharge", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            for (JsonElement e : Db.seedArray("recharge.json")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("amount").getAsString().equals(r.get("amount")) && p.get("money").getAsString().equals(r.get("money"))) {
                    JsonObject d = details(r.get("money"), "爱心花" + r.get("amount") + "朵");
                    d.addProperty("amount", r.get("amount"));
                    return created(newOrder(s.db, u, "flowers", d));
                }
            }
            return StubServer.fail("请选择充值套餐");
        });
        // An order for the VIP plan renew_temp_id of get-config, for its days.
        s.route("app-api/member-renew", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            for (JsonElement e : ConfigApi.CONFIG.getAsJsonArray("member_renew_temps")) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.get("renew_temp_id").getAsString().equals(r.get("renew_temp_id"))) {
                    JsonObject d = details(plan.get("money_show").getAsString().replaceAll("\\D", ""), "会员" + plan.get("name").getAsString());
                    d.add("days", plan.get("days"));
                    return created(newOrder(s.db, u, "vip", d));
                }
            }
            return StubServer.fail("请选择会员套餐");
        });
        // An order for the fee (config auth_KIND) of the verification of type 5-8.
        s.route("app-api/order-auth", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            int i = "5678".indexOf(r.get("type"));
            if (r.get("type").length() != 1 || i < 0) {
                return StubServer.fail("认证类型错误");
            }
            String kind = AUTHS[i][0];
            JsonObject fee = ConfigApi.CONFIG.getAsJsonObject("config").getAsJsonObject("auth_" + kind)
                    .getAsJsonArray("options").get(0).getAsJsonObject();
            return created(newOrder(s.db, u, "auth_" + kind, details(fee.get("key").getAsString(), AUTHS[i][1])));
        });
        // WeChat's prepay answer (raw JSON) for an unpaid order of the user; prepayid is the order_id.
        s.route("wxpay-prepay", r -> {
            JsonObject order = payable(s.db, r);
            if (order == null) {
                return StubServer.fail("订单不存在或已支付");
            }
            JsonObject o = new JsonObject();
            o.addProperty("appid", "wxstandin");
            o.addProperty("partnerid", "1900000001");
            o.addProperty("prepayid", order.get("order_id").getAsString());
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", Integer.toHexString(o.toString().hashCode()));
            return new StubServer.Raw(o.toString(), "text/plain; charset=utf-8");
        });
        // Alipay's order string for an unpaid order of the user; out_trade_no is the order_id.
        s.route("alipay-prepay", r -> {
            JsonObject order = payable(s.db, r);
            if (order == null) {
                return StubServer.fail("订单不存在或已支付");
            }
            String info = "app_id=standin&out_trade_no=" + order.get("order_id").getAsString()
                    + "&total_amount=" + order.get("money").getAsString()
                    + "&subject=" + URLEncoder.encode(order.get("subject").getAsString(), "UTF-8");
            return new StubServer.Raw(info + "&sign=" + Integer.toHexString(info.hashCode()), "text/plain; charset=utf-8");
        });
        // The payment provider's notification that order_id is paid: marks it and applies its effect, once.
        s.route("pay-notify", r -> {
            JsonObject order = s.db.orders.get(r.get("order_id"));
            if (order == null || order.get("paid").getAsBoolean()) {
                return StubServer.fail("订单不存在或已支付");
            }
            order.addProperty("paid", true);
            order.addProperty("paid_time", System.currentTimeMillis());
            Effect effect = EFFECTS.get(order.get("type").getAsString());
            if (effect != null) {
                effect.apply(s.db, s.db.users.get(order.get("user_id").getAsString()), order);
            }
            return StubServer.ok("success", null);
        });
        for (String[] a : AUTHS) {
            // auth-KIND-info: job_result 3 once verified (the ext flag), 2 while a submission waits, else 1; info echoes it.
            s.route("app-api/auth-" + a[0] + "-info", r -> {
                User u = s.db.auth(r);
                if (u == null) {
                    return StubServer.fail("请先登录");
                }
                JsonObject sent = u.ext.has("auth_" + a[0]) ? u.ext.getAsJsonObject("auth_" + a[0]) : null;
                JsonObject content = new JsonObject();
                content.addProperty("job_result", "1".equals(AuthApi.flag(u, a[2])) ? 3 : sent != null ? 2 : 1);
                content.add("info", sent);
                return StubServer.ok("", content);
            });
            // auth-KIND: stores the submission, which uses up a paid order of this kind.
            s.route("app-api/auth-" + a[0], r -> {
                User u = s.db.auth(r);
                if (u == null) {
                    return StubServer.fail("请先登录");
                }
                for (JsonObject order : s.db.orders.values()) {
                    if (order.get("user_id").getAsString().equals(u.user_id) && order.get("type").getAsString().equals("auth_" + a[0])
                            && order.get("paid").getAsBoolean() && !order.has("used")) {
                        order.addProperty("used", true);
                        JsonObject sent = new JsonObject();
                        for (int f = 3; f < a.length; f++) {
                            sent.addProperty(a[f], r.get(a[f]));
                        }
                        u.ext.add("auth_" + a[0], sent);
                        return StubServer.ok("提交成功，请等待审核", null);
                    }
                }
                return StubServer.fail("请先支付认证费用");
            });
        }
    }

    /** The member's flower balance. */
    public static int flowers(User u) {
        return u.ext.has("flowers") ? u.ext.get("flowers").getAsInt() : 0;
    }

    /** The unpaid order order_id of the logged-in user, or null. */
    private static JsonObject payable(Db db, Request r) {
        User u = db.auth(r);
        JsonObject order = db.orders.get(r.get("order_id"));
        return u != null && order != null && order.get("user_id").getAsString().equals(u.user_id)
                && !order.get("paid").getAsBoolean() ? order : null;
    }

    /** The answer to an order's creation. */
    static Object created(String orderId) {
        return StubServer.ok("", Collections.singletonMap("order_id", orderId));
    }
}
