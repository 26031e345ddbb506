/*
 * Callbacks RongIM invokes when conversation-list rows or their portraits are clicked or long
 * clicked. Each of the four handlers returns false, so no event is consumed and the list keeps its
 * default handling. Three of them add only a debug log line on top of that.
 */
package com.syvania.hlw2019.ui.chat;

import android.content.Context;
import android.view.View;

import com.syvania.hlw2019.utils.common.LUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * imkit中长按点击等操作的回调监听
 */

public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Portrait taps are neither logged nor consumed.
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        LUtil.d("------onConversationPortraitLongClick");
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        LUtil.d("------onConversationLongClick");
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // Returning false after the log lets the kit's normal click handling for the row go ahead.
        LUtil.d("------onConversationClick");
        return false;
    }
}
