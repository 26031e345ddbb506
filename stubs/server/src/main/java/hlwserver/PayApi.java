/*
 * Part of the backend's stand-in server (see StubServer): flowers, orders and their payment.
 */
package hlwserver;

import com.google.gson.JsonObject;

public class PayApi {
    static void register(StubServer s) {
        // E64: the flower balance (ext.flowers) and the recharge packages.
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
    }

    /** The member's flower balance. */
    public static int flowers(User u) {
        return u.ext.has("flowers") ? u.ext.get("flowers").getAsInt() : 0;
    }
}
