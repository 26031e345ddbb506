/*
 * Part of the backend's stand-in server (see StubServer): what one member does to or asks about
 * another: likes (attention-sign) and the IM identity of a member (user-iminfo).
 */
package hlwserver;

import com.google.gson.JsonObject;

class MemberApi {
    static void register(StubServer s) {
        // E18: toggles the like of member_id; attention_status 1 when it is now liked.
        s.route("app-api/attention-sign", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            User member = s.db.users.get(r.get("member_id"));
            if (member == null || member == u) {
                return StubServer.fail("用户不存在");
            }
            String like = u.user_id + ">" + member.user_id;
            boolean liked = !s.db.likes.remove(like);
            if (liked) {
                s.db.likes.add(like);
            }
            JsonObject content = new JsonObject();
            content.addProperty("attention_status", liked ? 1 : 0);
            return StubServer.ok(liked ? "已心动" : "已取消心动", content);
        });
        // E73: the member that the IM id (userid, which is the user_no) or the user_no names.
        s.route("app-api/user-iminfo", r -> {
            if (s.db.auth(r) == null) {
                return StubServer.fail("请先登录");
            }
            User member = s.db.byNo(r.get("userid").isEmpty() ? r.get("user_no") : r.get("userid"));
            if (member == null) {
                return StubServer.fail("用户不存在");
            }
            JsonObject content = new JsonObject();
            content.addProperty("userid", member.user_no);
            content.addProperty("user_id", member.user_id);
            content.addProperty("nickname", member.str("nickname"));
            content.addProperty("avatar", s.db.imgUrl(member.str("avatar")));
            return StubServer.ok("", content);
        });
    }
}
