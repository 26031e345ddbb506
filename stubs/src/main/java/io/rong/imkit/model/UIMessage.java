/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * A message as a row of the conversation screen.
 */
public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public long getSentTime() {
        return message.getSentTime();
    }
}
