/*
 * Callbacks RongIM invokes for clicks and long clicks on portraits, messages and links inside a
 * conversation. Every one of the five handlers returns false, so none of them consumes its event
 * and the kit keeps its default behaviour. Four of them also write a debug log line so the
 * interaction can be traced.
 */
package com.syvania.hlw2019.ui.chat;

import android.content.Context;
import android.view.View;

import com.syvania.hlw2019.utils.common.LUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 监听动作
 */

public class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Portrait taps pass straight through without even a log line.
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        LUtil.d("------onUserPortraitLongClick");
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        LUtil.d("------onMessageClick");
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        // Logging here does not change anything on screen, because false still lets the kit handle
        // the long press itself.
        LUtil.d("------onMessageLongClick");
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        LUtil.d("------onMessageLinkClick");
        return false;
    }
}
