/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls. The IM cloud is the backend's stand-in server
 * (routes im/*, the token in every request); calls run in order on one worker thread and answer
 * on the main thread.
 */
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RongIMClient {
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The cloud refused the token. */
        public abstract void onTokenIncorrect();
    }

    /**
     * This stub has only these two codes, with no numeric value; the RongCloud kit's ErrorCode has
     * many codes, each carrying its numeric code.
     */
    public enum ErrorCode {
        NET_UNAVAILABLE("the IM cloud cannot be reached"),
        REFUSED("the IM cloud refused the request");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface OnReceiveMessageListener {
        /** Called on the poller thread for each new message; left is how many follow it. */
        boolean onReceived(Message message, int left);
    }

    /** Turns the content of a successful answer into the callback's value. */
    private interface Answer<T> {
        T from(JsonElement content);
    }

    private static final long POLL_SECONDS = 2;
    private static RongIMClient instance;
    private final String cloud;
    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-cloud");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private volatile String token;
    private volatile String userId;
    private volatile ScheduledFuture<?> poller;
    private OnReceiveMessageListener receiveListener;

    private RongIMClient(String cloud) {
        this.cloud = cloud;
    }

    /** Starts over with the IM cloud at this base URL. */
    public static void init(String cloud) {
        if (instance != null) {
            instance.worker.shutdown();
        }
        instance = new RongIMClient(cloud);
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        types.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Asks the cloud whose token this is; while connected, polls for new messages. */
    public void connect(final String token, final ConnectCallback callback) {
        logout();
        this.token = token;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject answer = post("im/connect");
                    if (answer.get("code").getAsInt() != 1) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTokenIncorrect();
                            }
                        });
                        return;
                    }
                    userId = answer.get("content").getAsString();
                    // New messages reach this stub only by an HTTP poll every POLL_SECONDS, run on
                    // the same single worker thread as the calls; the RongCloud kit receives them
                    // over its own long-lived connection.
                    poller = worker.scheduleWithFixedDelay(new Runnable() {
                        @Override
                        public void run() {
                            pull();
                        }
                    }, POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS);
                    deliver(callback, userId, null);
                } catch (IOException e) {
                    deliver(callback, null, ErrorCode.NET_UNAVAILABLE);
                }
            }
        });
    }

    public void logout() {
        if (poller != null) {
            poller.cancel(false);
            poller = null;
        }
        userId = null;
        token = null;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, ResultCallback<Message> callback) {
        UserInfo user = content.getUserInfo();
        // The conversation type is ignored in this stub; the target alone picks the conversation,
        // unlike the RongCloud kit, which sends into the conversation of the given type.
        call("im/send", callback, new Answer<Message>() {
            @Override
            public Message from(JsonElement sent) {
                return toMessage(sent.getAsJsonObject());
            }
        }, "target", targetId, "object_name", content.getClass().getAnnotation(MessageTag.class).value(),
                "content", new String(content.encode(), StandardCharsets.UTF_8),
                "user_name", user == null ? null : user.getName(),
                "user_portrait", user == null || user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
    }

    /** Marks the received messages of the conversation read and gives all its messages, oldest first. */
    public void readMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        call("im/read", callback, new Answer<List<Message>>() {
            @Override
            public List<Message> from(JsonElement content) {
                List<Message> list = new ArrayList<>();
                for (JsonElement e : content.getAsJsonArray()) {
                    list.add(toMessage(e.getAsJsonObject()));
                }
                return list;
            }
        }, "target", targetId);
    }

    /** The conversations, latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        // The types argument is ignored in this stub, which returns every conversation the cloud
        // sends; the RongCloud kit returns only conversations of the given types.
        call("im/conversations", callback, new Answer<List<Conversation>>() {
            @Override
            public List<Conversation> from(JsonElement content) {
                List<Conversation> list = new ArrayList<>();
                for (JsonElement e : content.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    list.add(new Conversation(toMessage(o.getAsJsonObject("latest")), o.get("unread").getAsInt()));
                }
                return list;
            }
        });
    }

    /** Hides the conversation from the list until a new message comes in it. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        call("im/remove-conversation", callback, done(), "target", targetId);
    }

    /** Deletes the messages for the connected user only. */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        StringBuilder ids = new StringBuilder();
        for (int id : messageIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        call("im/delete", callback, done(), "ids", ids.toString());
    }

    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
        call("im/extra", callback, done(), "id", String.valueOf(messageId), "extra", value);
    }

    private static Answer<Boolean> done() {
        return new Answer<Boolean>() {
            @Override
            public Boolean from(JsonElement content) {
                return true;
            }
        };
    }

    private <T> void call(final String path, final ResultCallback<T> callback, final Answer<T> answer, final String... params) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject o = post(path, params);
                    if (o.get("code").getAsInt() == 1) {
                        deliver(callback, answer.from(o.get("content")), null);
                    } else {
                        deliver(callback, null, ErrorCode.REFUSED);
                    }
                } catch (IOException e) {
                    deliver(callback, null, ErrorCode.NET_UNAVAILABLE);
                }
            }
        });
    }

    /** Hands each new message to the receive listener. */
    private void pull() {
        try {
            JsonElement content = post("im/pull").get("content");
            if (content.isJsonArray() && receiveListener != null) {
                JsonArray list = content.getAsJsonArray();
                for (int i = 0; i < list.size(); i++) {
                    receiveListener.onReceived(toMessage(list.get(i).getAsJsonObject()), list.size() - 1 - i);
                }
            }
        } catch (IOException e) {
            // The next poll tries again.
        }
    }

    /** Posts the form (token first, then name-value pairs whose value is not null) and reads the envelope. */
    private JsonObject post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("token", token == null ? "" : token);
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.add(params[i], params[i + 1]);
            }
        }
        try (Response response = http.newCall(new Request.Builder().url(cloud + path).post(form.build()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private Message toMessage(JsonObject o) {
        String from = o.get("from").getAsString();
        boolean mine = from.equals(userId);
        Class<? extends MessageContent> type = types.get(o.get("object_name").getAsString());
        MessageContent content = null;
        if (type != null) {
            try {
                content = type.getConstructor(byte[].class).newInstance(o.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            String name = string(o, "user_name");
            if (name != null) {
                String portrait = string(o, "user_portrait");
                content.setUserInfo(new UserInfo(from, name, portrait == null ? null : Uri.parse(portrait)));
            }
        }
        return new Message(o.get("id").getAsInt(), mine ? o.get("to").getAsString() : from, from,
                mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE,
                o.get("read").getAsBoolean() ? Message.SentStatus.READ : Message.SentStatus.SENT,
                o.get("sent_time").getAsLong(), content, string(o, "extra"));
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private <T> void deliver(final ResultCallback<T> callback, final T value, final ErrorCode error) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(value);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
