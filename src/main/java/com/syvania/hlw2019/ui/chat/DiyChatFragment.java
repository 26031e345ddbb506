/*
 * Conversation fragment that swaps the kit's default message list adapter for
 * MyMessageListAdapter, so each message row also gets the custom read-receipt label.
 */
package com.syvania.hlw2019.ui.chat;

import android.content.Context;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class DiyChatFragment extends ConversationFragment {

    @Override
    public MessageListAdapter onResolveAdapter(Context mContext) {
        return new MyMessageListAdapter(mContext);
    }

}
