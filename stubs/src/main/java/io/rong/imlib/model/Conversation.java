/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imlib.model;

/**
 * A conversation of the connected user: its latest message and how many received ones are unread.
 */
public class Conversation {
    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name in conversation URIs and in ConversationProviderTag. */
        public String getName() {
            return name;
        }
    }

    private final Message latest;
    private final int unreadMessageCount;

    public Conversation(Message latest, int unreadMessageCount) {
        this.latest = latest;
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getTargetId() {
        return latest.getTargetId();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public long getSentTime() {
        return latest.getSentTime();
    }

    public MessageContent getLatestMessage() {
        return latest.getContent();
    }

    public String getSenderUserId() {
        return latest.getSenderUserId();
    }

    public Message.SentStatus getSentStatus() {
        return latest.getSentStatus();
    }

    /** The kit keeps no drafts. */
    public String getDraft() {
        return "";
    }
}
