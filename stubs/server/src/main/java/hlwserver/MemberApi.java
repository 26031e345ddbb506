/*
 * Part of the backend's stand-in server (see StubServer): what one member sees of or does to another
 * (profile, likes, flowers, blacklist, WeChat exchange, IM identity), the albums, and one member's
 * posts with their likes, comments and reports. Seeds the posts from essays.json.
 */
package hlwserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

class MemberApi {
    private interface Action {
        Object handle(User u, Request r, JsonObject essay, User member) throws Exception;
    }

    static void register(StubServer s) {
        for (JsonElement e : Db.seedArray("essays.json")) {
            s.db.essays.add(e.getAsJsonObject());
        }
        Db db = s.db;
        // A member's profile, open to guests; a logged-in visitor leaves a visit unless invisible.
        s.route("app-api/member-detail", r -> {
            User u = db.auth(r);
            User member = db.users.get(r.get("member_id"));
            if (member == null) {
                return StubServer.fail("用户不存在");
            }
            if (u != null && u != member && !"1".equals(AuthApi.flag(u, "visit_status"))) {
                db.visits.removeIf(v -> v.get("visitor").getAsString().equals(u.user_id)
                        && v.get("visited").getAsString().equals(member.user_id));
                JsonObject visit = new JsonObject();
                visit.addProperty("visitor", u.user_id);
                visit.addProperty("visited", member.user_id);
                visit.addProperty("time", System.currentTimeMillis());
                visit.addProperty("is_new", true);
                db.visits.add(visit);
            }
            JsonObject content = new JsonObject();
            content.add("member_info", detail(db, u, member));
            return StubServer.ok("", content);
        });
        // Toggles the like of member_id; attention_status 1 when it is now liked.
        route(s, "app-api/attention-sign", "member_id", (u, r, e, member) -> {
            String like = u.user_id + ">" + member.user_id;
            boolean liked = !db.likes.remove(like);
            if (liked) {
                db.likes.add(like);
            }
            JsonObject content = new JsonObject();
            content.addProperty("attention_status", liked ? 1 : 0);
            return StubServer.ok(liked ? "已心动" : "已取消心动", content);
        });
        // Blocks be_user_id.
        route(s, "app-api/user-blacklist", "be_user_id", (u, r, e, member) -> {
            db.blacklist.add(u.user_id + ">" + member.user_id);
            return StubServer.ok("已拉黑", null);
        });
        // num flowers move from the giver's balance to the member's.
        route(s, "app-api/flower-give", "member_id", (u, r, e, member) -> {
            int num = Integer.parseInt(r.get("num"));
            if (num <= 0) {
                return StubServer.fail("请输入赠送数量");
            }
            if (PayApi.flowers(u) < num) {
                return StubServer.fail("鲜花余额不足");
            }
            u.ext.addProperty("flowers", PayApi.flowers(u) - num);
            member.ext.addProperty("flowers", PayApi.flowers(member) + num);
            return StubServer.ok("赠送成功", null);
        });
        // A pending request, which the member answers in the chat (wechat-swap-handle).
        route(s, "app-api/wechat-swap-apply", "member_id", (u, r, e, member) -> {
            JsonObject apply = new JsonObject();
            apply.addProperty("apply_id", db.newId());
            apply.addProperty("from", u.user_id);
            apply.addProperty("to", member.user_id);
            apply.addProperty("status", "0");
            db.swaps.add(apply);
            return StubServer.ok("申请已发送", apply);
        });
        // The member that the IM id (userid, which is the user_no) or the user_no names.
        route(s, "app-api/user-iminfo", null, (u, r, e, m) -> {
            User member = db.byNo(r.get("userid").isEmpty() ? r.get("user_no") : r.get("userid"));
            if (member == null) {
                return StubServer.fail("用户不存在");
            }
            JsonObject content = new JsonObject();
            content.addProperty("userid", member.user_no);
            content.addProperty("user_id", member.user_id);
            content.addProperty("nickname", member.str("nickname"));
            content.addProperty("avatar", db.imgUrl(member.str("avatar")));
            return StubServer.ok("", content);
        });
        // The own album, a member's album, adding an uploaded name, deleting by file_id.
        route(s, "app-api/user-albums-list", null, (u, r, e, m) -> albums(db, u));
        route(s, "app-api/member-albums-list", null, (u, r, e, m) -> {
            User member = db.users.get(r.get("member_id"));
            return member == null ? StubServer.fail("用户不存在") : albums(db, member);
        });
        route(s, "app-api/user-albums-add", null, (u, r, e, m) -> {
            if (!db.images.containsKey(r.get("picture"))) {
                return StubServer.fail("图片不存在");
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("file_id", db.newId());
            photo.addProperty("file_name", r.get("picture"));
            album(db, u).add(photo);
            return StubServer.ok("上传成功", null);
        });
        route(s, "app-api/user-albums-del", null, (u, r, e, m) -> {
            List<String> ids = Arrays.asList(r.get("file_id_set").split(","));
            album(db, u).removeIf(p -> ids.contains(p.get("file_id").getAsString()));
            return StubServer.ok("删除成功", null);
        });
        // One post, open to guests.
        s.route("app-api/essay-info", r -> {
            JsonObject essay = essay(db, r.get("essay_id"));
            return essay == null ? StubServer.fail("动态不存在") : StubServer.ok("", essayInfo(db, db.auth(r), essay));
        });
        // A member's posts, open to guests.
        s.route("app-api/essay-member-list", r -> {
            User u = db.auth(r);
            JsonArray list = new JsonArray();
            for (JsonObject essay : db.essays) {
                if (essay.get("user_id").getAsString().equals(r.get("member_id"))) {
                    list.add(essayRow(db, u, essay));
                }
            }
            JsonObject content = new JsonObject();
            content.add("essay_list", list);
            return StubServer.ok("", content);
        });
        // A like toggles; a comment; a report is kept with the post.
        route(s, "app-api/essay-like", "essay_id", (u, r, essay, m) -> {
            JsonArray likes = essay.getAsJsonArray("likes");
            boolean liked = !likes.remove(new JsonPrimitive(u.user_id));
            if (liked) {
                likes.add(u.user_id);
            }
            return StubServer.ok(liked ? "已点赞" : "已取消点赞", null);
        });
        route(s, "app-api/essay-discussion", "essay_id", (u, r, essay, m) -> {
            if (r.get("discussion_content").trim().isEmpty()) {
                return StubServer.fail("请输入评价内容");
            }
            JsonObject d = new JsonObject();
            d.addProperty("discussion_id", db.newId());
            d.addProperty("user_id", u.user_id);
            d.addProperty("discussion_content", r.get("discussion_content"));
            d.addProperty("parent_id", "0");
            d.addProperty("time", System.currentTimeMillis());
            essay.getAsJsonArray("discussions").add(d);
            return StubServer.ok("评论成功", d);
        });
        route(s, "app-api/essay-feedback", "essay_id", (u, r, essay, m) -> {
            if (!essay.has("reports")) {
                essay.add("reports", new JsonArray());
            }
            JsonObject report = new JsonObject();
            report.addProperty("user_id", u.user_id);
            report.addProperty("feedback_content", r.get("feedback_content"));
            report.addProperty("time", System.currentTimeMillis());
            essay.getAsJsonArray("reports").add(report);
            return StubServer.ok("举报成功", null);
        });
        // Blocks the post's author.
        route(s, "app-api/essay-user-blacklist", "essay_id", (u, r, essay, m) -> {
            if (essay.get("user_id").getAsString().equals(u.user_id)) {
                return StubServer.fail("不能拉黑自己");
            }
            db.blacklist.add(u.user_id + ">" + essay.get("user_id").getAsString());
            return StubServer.ok("已拉黑", null);
        });
    }

    /**
     * A route for a logged-in user. key "essay_id" names the post, another key a member other than the
     * user; it fails when that names none.
     */
    private static void route(StubServer s, String path, String key, Action action) {
        s.route(path, r -> {
            User u = s.db.auth(r);
            if (u == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject essay = null;
            User member = null;
            if ("essay_id".equals(key)) {
                essay = essay(s.db, r.get(key));
                if (essay == null) {
                    return StubServer.fail("动态不存在");
                }
            } else if (key != null) {
                member = s.db.users.get(r.get(key));
                if (member == null || member == u) {
                    return StubServer.fail("用户不存在");
                }
            }
            return action.handle(u, r, essay, member);
        });
    }

    private static JsonObject essay(Db db, String id) {
        for (JsonObject e : db.essays) {
            if (e.get("essay_id").getAsString().equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static List<JsonObject> album(Db db, User u) {
        return db.albums.computeIfAbsent(u.user_id, k -> new ArrayList<>());
    }

    /** The album lists' content: albums_list[{file_id, file_name}]. */
    private static JsonObject albums(Db db, User u) {
        JsonObject content = new JsonObject();
        content.add("albums_list", StubServer.GSON.toJsonTree(album(db, u)));
        return StubServer.ok("", content);
    }

    /** member-detail's member_info as the viewer (null for a guest) sees it. */
    private static JsonObject detail(Db db, User viewer, User m) {
        JsonObject info = AuthApi.userInfo(db, m);
        JsonObject spouse = AuthApi.spouseStandard(m);
        JsonObject o = new JsonObject();
        o.addProperty("user_no", m.user_no);
        o.addProperty("nickname", m.str("nickname"));
        o.addProperty("attention_status", viewer != null && db.liked(viewer.user_id, m.user_id) ? "1" : "0");
        o.addProperty("online_status", m.token.isEmpty() ? 0 : 1);
        o.addProperty("marriage", info.get("marriage_expect_show").getAsString().isEmpty() ? ""
                : "期望结婚时间：" + info.get("marriage_expect_show").getAsString());
        o.addProperty("current_city", m.str("current_city"));
        o.addProperty("age", info.get("age").getAsString() + "岁");
        o.addProperty("standard_show", info.get("stature_show").getAsString());
        o.addProperty("constellation", info.get("constellation").getAsString());
        for (String key : new String[]{"citizen_status", "house_status", "car_status", "education_status", "user_description"}) {
            o.add(key, info.get(key));
        }
        JsonArray images = new JsonArray();
        for (JsonObject p : album(db, m)) {
            String name = p.get("file_name").getAsString();
            JsonObject image = new JsonObject();
            image.addProperty("file_name", db.imgUrl(name));
            int[] size = size(db.images.get(name));
            image.addProperty("file_width", size[0]);
            image.addProperty("file_height", size[1]);
            images.add(image);
        }
        o.add("images", images);
        o.addProperty("image_num", String.valueOf(images.size()));
        JsonArray essayImages = new JsonArray();
        int essays = 0;
        for (JsonObject e : db.essays) {
            if (e.get("user_id").getAsString().equals(m.user_id)) {
                essays++;
                essayImages.addAll(pictures(e));
            }
        }
        o.add("essay_images", essayImages);
        o.addProperty("essay_num", String.valueOf(essays));
        o.add("base_info", tags(o.get("age").getAsString(), info.get("stature_show").getAsString(),
                info.get("occupation_description").getAsString(), info.get("income_require_show").getAsString(),
                info.get("marital_status_description").getAsString(), info.get("current_address").getAsString()));
        o.add("small_archives", tags(info.get("nation_show").getAsString(), label("户籍", info, "register_address"),
                info.get("user_weight").getAsString(), info.get("has_children_description").getAsString(),
                info.get("home_ranking_description").getAsString(), info.get("smoke_status_description").getAsString(),
                info.get("drink_status_description").getAsString(), info.get("belief_description").getAsString()));
        o.add("spouse_standard", tags(label("年龄", spouse, "age_description"), label("身高", spouse, "stature_description"),
                label("体重", spouse, "weight_description"), label("收入", spouse, "income_require_description"),
                label("婚况", spouse, "marital_status_description"), label("子女", spouse, "has_children_description"),
                label("吸烟", spouse, "smoke_status_description"), label("饮酒", spouse, "drink_status_description"),
                label("信仰", spouse, "belief_description"), label("现居", spouse, "now_living_requirement"),
                label("户籍", spouse, "household_register_requirement")));
        o.add("interests", AuthApi.interests(m));
        return o;
    }

    private static String label(String name, JsonObject o, String key) {
        String value = o.get(key).getAsString();
        return value.isEmpty() ? "" : name + "：" + value;
    }

    /** [{value}] of the non-empty values. */
    private static JsonArray tags(String... values) {
        JsonArray list = new JsonArray();
        for (String v : values) {
            if (!v.isEmpty()) {
                JsonObject tag = new JsonObject();
                tag.addProperty("value", v);
                list.add(tag);
            }
        }
        return list;
    }

    /** Width and height of stored image bytes, 0s when unreadable. */
    private static int[] size(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            return new int[]{image.getWidth(), image.getHeight()};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    /** The time of a post, comment or visit, as the lists show it. */
    static String time(JsonObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.get("time").getAsLong()));
    }

    private static JsonArray pictures(JsonObject essay) {
        JsonArray list = new JsonArray();
        for (JsonElement p : essay.getAsJsonArray("pictures")) {
            JsonObject picture = new JsonObject();
            picture.addProperty("file_name", p.getAsString());
            list.add(picture);
        }
        return list;
    }

    private static boolean liked(User viewer, JsonObject essay) {
        return viewer != null && essay.getAsJsonArray("likes").contains(new JsonPrimitive(viewer.user_id));
    }

    /** essay-info's content. */
    private static JsonObject essayInfo(Db db, User viewer, JsonObject essay) {
        User a = db.users.get(essay.get("user_id").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("essay_user_id", a.user_id);
        info.addProperty("essay_avatar", a.str("avatar"));
        info.addProperty("essay_nickname", a.str("nickname"));
        info.addProperty("city", a.str("current_city"));
        info.addProperty("essay_user_age", ConfigApi.age(a.str("birthday")) + "岁");
        info.addProperty("essay_stature", ConfigApi.optionName("stature_user", a.str("stature")));
        info.addProperty("essay_constellation", ConfigApi.constellation(a.str("birthday")));
        info.addProperty("essay_time", time(essay));
        info.addProperty("like_number", String.valueOf(essay.getAsJsonArray("likes").size()));
        info.addProperty("is_like", liked(viewer, essay) ? 1 : 0);
        JsonArray discussions = new JsonArray();
        for (JsonElement e : essay.getAsJsonArray("discussions")) {
            JsonObject d = e.getAsJsonObject();
            User w = db.users.get(d.get("user_id").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("user_id", w.user_id);
            row.addProperty("nickname", w.str("nickname"));
            row.addProperty("avatar", w.str("avatar"));
            row.addProperty("discussion_content", d.get("discussion_content").getAsString());
            row.addProperty("discussion_time", time(d));
            discussions.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("essay_content", essay.get("essay_content"));
        o.add("essay_picture", pictures(essay));
        o.add("discussion_list", discussions);
        return o;
    }

    /** A post as the circle's lists show it (essay-member-list; the shape of essay-all-list and essay-my-list rows too). */
    static JsonObject essayRow(Db db, User viewer, JsonObject essay) {
        User a = db.users.get(essay.get("user_id").getAsString());
        JsonObject o = new JsonObject();
        o.add("essay_id", essay.get("essay_id"));
        o.addProperty("user_id", a.user_id);
        o.addProperty("avatar", a.str("avatar"));
        o.addProperty("nickname", a.str("nickname"));
        o.addProperty("city", a.str("current_city"));
        o.addProperty("age_show", ConfigApi.age(a.str("birthday")) + "岁");
        o.addProperty("stature_show", ConfigApi.optionName("stature_user", a.str("stature")));
        o.addProperty("constellation", ConfigApi.constellation(a.str("birthday")));
        o.add("essay_content", essay.get("essay_content"));
        o.addProperty("essay_time", time(essay));
        o.addProperty("like_number", String.valueOf(essay.getAsJsonArray("likes").size()));
        o.addProperty("is_like", liked(viewer, essay) ? "1" : "0");
        JsonArray discussions = essay.getAsJsonArray("discussions");
        o.addProperty("discussion_quantity", String.valueOf(discussions.size()));
        o.add("essay_picture_list", pictures(essay));
        JsonArray comments = new JsonArray();
        for (JsonElement e : discussions) {
            JsonObject c = new JsonObject();
            c.add("parent_id", e.getAsJsonObject().get("parent_id"));
            c.addProperty("nickname", db.users.get(e.getAsJsonObject().get("user_id").getAsString()).str("nickname"));
            for (JsonElement p : discussions) {
                // A reply names the commenter that it answers.
                if (p.getAsJsonObject().get("discussion_id").equals(e.getAsJsonObject().get("parent_id"))) {
                    c.addProperty("parent_nickname", db.users.get(p.getAsJsonObject().get("user_id").getAsString()).str("nickname"));
                }
            }
            c.add("discussion_content", e.getAsJsonObject().get("discussion_content"));
            comments.add(c);
        }
        o.add("essay_discussion_list", comments);
        return o;
    }
}
