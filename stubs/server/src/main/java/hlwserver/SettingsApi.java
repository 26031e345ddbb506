/*
 * Part of the backend's stand-in server (see StubServer): the settings screens' calls (blacklist,
 * invisible visiting, bound accounts, the newest app version) and their web pages (feedback,
 * agreements).
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class SettingsApi {
    /** The newest app version as "code:name", or "code:name:1" for a forced update. */
    static final String VERSION_PROPERTY = "hlw.server.androidVersion";

    static void register(StubServer s) {
        // The members whom the user has blocked, as rows of the member lists.
        s.route("app-api/user-blacklist-list", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (String block : s.db.blacklist) {
                User member = block.startsWith(u.user_id + ">") ? s.db.users.get(block.substring(block.indexOf('>') + 1)) : null;
                if (member != null) {
                    JsonObject row = MsgApi.memberRow(s.db, member);
                    row.addProperty("blacklist_user_id", member.user_id);
                    list.add(row);
                }
            }
            JsonObject content = new JsonObject();
            content.add("blacklist_user_list", list);
            return StubServer.ok("", content);
        });
        // Unblocks be_user_id.
        s.route("app-api/user-blacklist-remove", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            return s.db.blacklist.remove(u.user_id + ">" + r.get("be_user_id"))
                    ? StubServer.ok("已移出黑名单", null) : StubServer.fail("该用户不在黑名单中");
        });
        // Invisible visiting, ext.visit_status "1"; member-detail records no visit then.
        s.route("app-api/user-visit-status", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject content = new JsonObject();
            content.addProperty("visit_status", ext(u, "visit_status", "0"));
            return StubServer.ok("", content);
        });
        s.route("app-api/user-visit-status-edit", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            String status = r.get("visit_status");
            if (!status.equals("0") && !status.equals("1")) {
                return StubServer.fail("参数错误");
            }
            u.ext.addProperty("visit_status", status);
            return StubServer.ok("1".equals(status) ? "已开启隐身访问" : "已关闭隐身访问", null);
        });
        // The phone and the bound QQ and WeChat accounts.
        s.route("app-api/third-party-account-list", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject content = new JsonObject();
            content.addProperty("phone", u.phone);
            content.addProperty("qq_account", ext(u, "qq_account", ""));
            content.addProperty("wechat_account", ext(u, "wechat_account", ""));
            return StubServer.ok("", content);
        });
        s.route("app-api/third-party-account-record", r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            String type = r.get("type");
            if (!type.equals("qq") && !type.equals("wechat")) {
                return StubServer.fail("参数错误");
            }
            u.ext.addProperty(type + "_account", r.get("account"));
            return StubServer.ok("绑定成功", null);
        });
        // The newest version of the server's setting; is_replace 1 when it is newer than old_version_code.
        s.route("app-api/android-version", r -> {
            String[] v = System.getProperty(VERSION_PROPERTY, "1:1.0.0").split(":");
            int code = Integer.parseInt(v[0]);
            JsonObject content = new JsonObject();
            content.addProperty("is_replace", code > Integer.parseInt("0" + r.get("old_version_code")) ? 1 : 0);
            content.addProperty("name", v[1]);
            content.addProperty("url", s.baseUrl + "download/hlw-" + v[1] + ".apk");
            content.addProperty("desc", "版本" + v[1] + "：修复已知问题，提升稳定性。");
            content.addProperty("is_replace_force", v.length > 2 ? Integer.parseInt(v[2]) : 0);
            return StubServer.ok("", content);
        });
        // The web pages that the settings screen opens.
        s.route("client/agreement", r -> {
            boolean privacy = r.get("type").equals("agreement_privacy");
            if (!privacy && !r.get("type").equals("agreement_service")) {
                return null;
            }
            return StubServer.page(privacy ? "隐私政策" : "用户服务协议", privacy
                    ? "<p>我们只收集提供服务所需的资料（手机号、个人资料、照片与位置），不向第三方出售。</p>"
                    + "<p>你可以在设置中开启隐身访问，或移除黑名单。</p>"
                    : "<p>注册用户须年满十八周岁，如实填写个人资料，文明交友。</p>"
                    + "<p>会员与鲜花为付费服务，购买后在有效期内使用。</p>");
        });
        s.route("client/feedback", r -> StubServer.page("意见反馈",
                "<form method=\"post\" action=\"feedback-submit\">"
                        + "<input type=\"hidden\" name=\"user_id\" value=\"" + r.get("user_id") + "\">"
                        + "<input type=\"hidden\" name=\"user_token\" value=\"" + r.get("user_token") + "\">"
                        + "<textarea name=\"content\" placeholder=\"请输入您的意见或建议\"></textarea>"
                        + "<button type=\"submit\">提交</button></form>"));
        s.route("client/feedback-submit", r -> {
            User u = s.db.auth(r);
            if (u == null || r.get("content").trim().isEmpty()) {
                return StubServer.page("意见反馈", u == null ? "<p>请先登录</p>" : "<p>请输入反馈内容</p>");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", r.get("content"));
            feedback.addProperty("time", System.currentTimeMillis());
            if (!u.ext.has("feedback")) {
                u.ext.add("feedback", new JsonArray());
            }
            u.ext.getAsJsonArray("feedback").add(feedback);
            return StubServer.page("意见反馈", "<p>感谢您的反馈！</p>");
        });
    }

    private static String ext(User u, String key, String otherwise) {
        return u.ext.has(key) ? u.ext.get(key).getAsString() : otherwise;
    }

}
