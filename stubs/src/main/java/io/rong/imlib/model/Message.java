/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imlib.model;

/**
 * One message of a conversation, as the connected user sees it.
 */
public class Message {
    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        SENDING, FAILED, SENT, READ
    }

    private final int messageId;
    private final String targetId;
    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final SentStatus sentStatus;
    private final long sentTime;
    private final MessageContent content;
    private String extra;

    public Message(int messageId, String targetId, String senderUserId, MessageDirection messageDirection,
                   SentStatus sentStatus, long sentTime, MessageContent content, String extra) {
        this.messageId = messageId;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.sentStatus = sentStatus;
        this.sentTime = sentTime;
        this.content = content;
        this.extra = extra;
    }

    public int getMessageId() {
        return messageId;
    }

    /** The other side of the conversation. */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    /** SENT until the receiver has opened the conversation, then READ. */
    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** Null when the type was not registered. */
    public MessageContent getContent() {
        return content;
    }

    /** The value that setMessageExtra stored, or null. */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
