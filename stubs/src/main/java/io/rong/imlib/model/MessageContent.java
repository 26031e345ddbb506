/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * The body of a message. Each type carries a MessageTag, encodes itself as JSON bytes and has a
 * constructor taking those bytes, by which RongIMClient decodes it.
 */
public abstract class MessageContent implements Parcelable {
    /** The sender's name and portrait when the sender attached them. */
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
