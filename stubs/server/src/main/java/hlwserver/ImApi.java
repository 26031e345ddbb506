/*
 * Part of the backend's stand-in server (see StubServer): the IM cloud that the IM kit's stand-in
 * (io.rong.*) uses. Every im/* request carries a token from tokenFor, which names a member by user_no;
 * the messages are kept here for both sides, with their read state, whom they were delivered to,
 * who deleted them and their extra.
 */
package hlwserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class ImApi {
    /** One message as the kit reads it; the transient fields are the server's own. */
    static final class Msg {
        int id;
        String from;
        String to;
        String object_name;
        /** The content's JSON, as the kit encoded it. */
        String content;
        String extra;
        long sent_time;
        /** Whether the receiver has opened the conversation since. */
        boolean read;
        /** The sender's name and portrait when the kit attached them. */
        String user_name;
        String user_portrait;
        transient boolean pulled;
        transient final Set<String> deletedBy = new HashSet<>();

        boolean between(String a, String b) {
            return from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a);
        }

        String other(String me) {
            return from.equals(me) ? to : from;
        }
    }

    /** A conversation in im/conversations. */
    static final class Conv {
        Msg latest;
        int unread;
    }

    private interface ImRoute {
        Object handle(String me, Request r);
    }

    private final StubServer s;
    private final List<Msg> messages = new ArrayList<>();
    /** "a>b": a has removed the conversation with b from the list. */
    private final Set<String> removed = new HashSet<>();

    private ImApi(StubServer s) {
        this.s = s;
    }

    /** A member's IM token, as user-imlogin issues it; a new log-in gives a new one. */
    static String tokenFor(User u) {
        return UUID.nameUUIDFromBytes((u.user_no + "/" + u.token).getBytes(StandardCharsets.UTF_8)).toString();
    }

    static void register(StubServer s) {
        ImApi im = new ImApi(s);
        im.route("connect", (me, r) -> StubServer.ok("", me));
        im.route("send", im::send);
        im.route("pull", im::pull);
        im.route("read", im::read);
        im.route("conversations", im::conversations);
        im.route("remove-conversation", (me, r) -> {
            im.removed.add(me + ">" + r.get("target"));
            return StubServer.ok("", null);
        });
        im.route("delete", (me, r) -> {
            List<String> ids = Arrays.asList(r.get("ids").split(","));
            for (Msg m : im.mine(me)) {
                if (ids.contains(String.valueOf(m.id))) {
                    m.deletedBy.add(me);
                }
            }
            return StubServer.ok("", null);
        });
        im.route("extra", (me, r) -> {
            for (Msg m : im.mine(me)) {
                if (r.get("id").equals(String.valueOf(m.id))) {
                    m.extra = r.get("extra");
                    return StubServer.ok("", null);
                }
            }
            return StubServer.fail("no such message");
        });
    }

    /** Routes im/<path> for the member whose token the request carries. */
    private void route(String path, ImRoute route) {
        s.route("im/" + path, r -> {
            for (User u : s.db.users.values()) {
                if (tokenFor(u).equals(r.get("token"))) {
                    return route.handle(u.user_no, r);
                }
            }
            return StubServer.fail("token incorrect");
        });
    }

    private Object send(String me, Request r) {
        Msg m = new Msg();
        m.id = messages.size() + 1;
        m.from = me;
        m.to = r.get("target");
        m.object_name = r.get("object_name");
        m.content = r.get("content");
        m.sent_time = System.currentTimeMillis();
        m.user_name = r.params.get("user_name");
        m.user_portrait = r.params.get("user_portrait");
        messages.add(m);
        removed.remove(m.from + ">" + m.to);
        removed.remove(m.to + ">" + m.from);
        return StubServer.ok("", m);
    }

    /** The messages sent to me that I have not fetched yet. */
    private Object pull(String me, Request r) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : mine(me)) {
            if (m.to.equals(me) && !m.pulled) {
                m.pulled = true;
                list.add(m);
            }
        }
        return StubServer.ok("", list);
    }

    /** The conversation with target, oldest first; what target sent me becomes read. */
    private Object read(String me, Request r) {
        String target = r.get("target");
        List<Msg> list = new ArrayList<>();
        for (Msg m : mine(me)) {
            if (m.between(me, target)) {
                if (m.to.equals(me)) {
                    m.read = true;
                }
                list.add(m);
            }
        }
        return StubServer.ok("", list);
    }

    /** My conversations not removed, latest first, with the number of unread messages sent to me. */
    private Object conversations(String me, Request r) {
        Map<String, Conv> byTarget = new LinkedHashMap<>();
        List<Msg> mine = mine(me);
        for (int i = mine.size() - 1; i >= 0; i--) {
            Msg m = mine.get(i);
            if (removed.contains(me + ">" + m.other(me))) {
                continue;
            }
            Conv c = byTarget.get(m.other(me));
            if (c == null) {
                c = new Conv();
                c.latest = m;
                byTarget.put(m.other(me), c);
            }
            if (m.to.equals(me) && !m.read) {
                c.unread++;
            }
        }
        return StubServer.ok("", byTarget.values());
    }

    /** The messages that I sent or received and have not deleted, oldest first. */
    private List<Msg> mine(String me) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : messages) {
            if ((m.from.equals(me) || m.to.equals(me)) && !m.deletedBy.contains(me)) {
                list.add(m);
            }
        }
        return list;
    }
}
