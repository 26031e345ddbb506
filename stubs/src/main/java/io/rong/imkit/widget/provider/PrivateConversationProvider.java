/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * A private conversation's row: portrait, name, latest message, its time, and a read mark when the
 * current user sent it and it was read.
 */
@ConversationProviderTag(conversationType = "private")
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
    protected class ViewHolder {
        public ImageView portrait;
        public TextView title;
        public TextView content;
        public TextView time;
        public ImageView readStatus;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = view.findViewById(R.id.rc_portrait);
        holder.title = view.findViewById(R.id.rc_conversation_title);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.readStatus = view.findViewById(R.id.rc_conversation_msg_read);
        view.setTag(holder);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        String targetId = data.getConversationTargetId();
        holder.title.setText(getTitle(targetId));
        Glide.with(v.getContext()).load(getPortraitUri(targetId)).placeholder(R.drawable.rc_default_portrait).into(holder.portrait);
        MessageContent content = data.getMessageContent();
        MessageProvider provider = content == null ? null : RongIM.getInstance().getMessageTemplate(content.getClass());
        CharSequence summary = provider == null ? null : provider.getContentSummary(content);
        if (summary == null && content instanceof TextMessage) {
            summary = ((TextMessage) content).getContent();
        }
        holder.content.setText(summary);
        // This stub uses the fixed pattern "MM-dd HH:mm"; the RongCloud kit formats this time
        // relative to the current day, for example showing only the hour for today.
        holder.time.setText(DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()));
        boolean readByTarget = data.getSentStatus() == Message.SentStatus.READ
                && data.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId());
        holder.readStatus.setVisibility(readByTarget ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getTitle(String targetId) {
        UserInfo user = RongIM.getInstance().getUserInfo(targetId);
        return user == null ? targetId : user.getName();
    }

    @Override
    public Uri getPortraitUri(String targetId) {
        UserInfo user = RongIM.getInstance().getUserInfo(targetId);
        return user == null ? null : user.getPortraitUri();
    }
}
