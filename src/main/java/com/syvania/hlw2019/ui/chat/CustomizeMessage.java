package com.syvania.hlw2019.ui.chat;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * The request to exchange WeChat with the receiver. It carries no data: the receiver's answer is
 * kept in the message extra ("pass" or "notpass").
 */
@MessageTag(value = "app:wxswap", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomizeMessage extends MessageContent {
    public static final Parcelable.Creator<CustomizeMessage> CREATOR = new Parcelable.Creator<CustomizeMessage>() {
        @Override
        public CustomizeMessage createFromParcel(Parcel in) {
            return new CustomizeMessage();
        }

        @Override
        public CustomizeMessage[] newArray(int size) {
            return new CustomizeMessage[size];
        }
    };

    public CustomizeMessage() {
    }

    /**
     * Decodes the bytes that encode gave; there is nothing in them to read.
     */
    public CustomizeMessage(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
