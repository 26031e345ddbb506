/*
 * Private-conversation row provider for the conversation list. After the default binding, it
 * decides whether the read-status indicator is visible on rows whose conversation sender id
 * matches the current user. The annotation registers it for the private conversation type.
 */
package com.syvania.hlw2019.ui.chat;

import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Message;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class MyPrivateConversationProvider extends PrivateConversationProvider {

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        ViewHolder holder = (ViewHolder) v.getTag();

        // Without a sender id the comparison below cannot run, so the row keeps the default
        // binding.
        if (data == null || data.getConversationSenderId() == null)
            return;

        if (data.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId())) {
            // A null status, or a row from another sender, leaves the indicator as the superclass
            // set it.
            if (data.getSentStatus() != null) {
                //发送失败或发送中时隐藏已读状态
                if (data.getSentStatus() == Message.SentStatus.FAILED || data.getSentStatus() == Message.SentStatus.SENDING) {
                    holder.readStatus.setVisibility(View.GONE);
                } else if (data.getSentStatus() == Message.SentStatus.SENT) {
                    holder.readStatus.setVisibility(View.VISIBLE);
                } else if (data.getSentStatus() == Message.SentStatus.READ) {
                    holder.readStatus.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
