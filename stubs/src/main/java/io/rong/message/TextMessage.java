/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * A plain text message: {"content": text} on the wire.
 */
@MessageTag(value = "kit:text", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MessageContent {
    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return new TextMessage(in.readString());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        // Decoding throws here if the bytes are not a JSON object with a string "content"; the
        // RongCloud class catches the parse error and logs it.
        content = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject().get("content").getAsString();
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        // Only content is encoded here, so user info set on the message is dropped; the RongCloud
        // class also writes the extra field and the attached user.
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
