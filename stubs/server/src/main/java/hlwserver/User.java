/*
 * Part of the backend's stand-in server (see StubServer): one member. The profile's fields, as
 * user-info names them, live in info; each area keeps its own further data in ext.
 */
package hlwserver;

import com.google.gson.JsonObject;

public class User {
    public String user_id;
    public String user_no;
    public String token;
    public String phone;
    /** "0" until the first profile (user-information-initial) is sent. */
    public String is_necessary_data = "0";
    /** user_info of user-info: nickname, avatar (a bare stored name), sex, birthday, is_member, ... */
    public JsonObject info = new JsonObject();
    /** spouse_standard of user-info. */
    public JsonObject spouse = new JsonObject();
    /** Each area's own data about this member. */
    public JsonObject ext = new JsonObject();

    public String str(String key) {
        return info.has(key) && !info.get(key).isJsonNull() ? info.get(key).getAsString() : "";
    }

    public void put(String key, String value) {
        info.addProperty(key, value == null ? "" : value);
    }
}
