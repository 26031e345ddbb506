/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * A conversation as a row of a conversation list.
 */
public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** Who sent the latest message. */
    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }

    /** The latest message's status. */
    public Message.SentStatus getSentStatus() {
        return conversation.getSentStatus();
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }
}
