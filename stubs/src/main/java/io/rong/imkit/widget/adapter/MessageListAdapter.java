/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation screen's rows (layout rc_item_message): the time when it moved on, the sender's
 * portrait on the sender's side, the registered provider's view of the content and, for a sent
 * message of a provider with showReadState, a read mark once the receiver has read it (unless the
 * bool resource rc_read_receipt is false).
 */
public class MessageListAdapter extends BaseAdapter {
    /** A row shows its time when it came this long after the one before. */
    private static final long TIME_GAP = 3 * 60 * 1000;
    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    protected class ViewHolder {
        TextView time;
        ImageView leftPortrait;
        ImageView rightPortrait;
        LinearLayout layout;
        View contentView;
        TextView readReceipt;
    }

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /** Shows these messages, leaving out those of content types that no provider shows. */
    public void setMessages(List<Message> list) {
        messages.clear();
        for (Message message : list) {
            if (message.getContent() != null && provider(message.getContent().getClass()) != null) {
                messages.add(new UIMessage(message));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessageId();
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, RongIM.getInstance().getMessageTemplates().size());
    }

    @Override
    public int getItemViewType(int position) {
        return RongIM.getInstance().getMessageTemplates().indexOf(provider(messages.get(position).getContent().getClass()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? newView(context, position, parent) : convertView;
        bindView(view, position, messages.get(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_message, group, false);
        ViewHolder holder = new ViewHolder();
        holder.time = view.findViewById(R.id.rc_time);
        holder.leftPortrait = view.findViewById(R.id.rc_left);
        holder.rightPortrait = view.findViewById(R.id.rc_right);
        holder.layout = view.findViewById(R.id.rc_layout);
        holder.readReceipt = view.findViewById(R.id.rc_read_receipt);
        ViewGroup content = view.findViewById(R.id.rc_content);
        holder.contentView = provider(messages.get(position).getContent().getClass()).newView(context, content);
        content.addView(holder.contentView);
        view.setTag(holder);
        return view;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        final Message message = data.getMessage();
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;
        boolean timeShown = position == 0 || data.getSentTime() - messages.get(position - 1).getSentTime() > TIME_GAP;
        holder.time.setVisibility(timeShown ? View.VISIBLE : View.GONE);
        // This stub always uses the fixed pattern "MM-dd HH:mm", so a message from today still
        // shows its date; the RongCloud kit formats row times relative to the current day.
        holder.time.setText(DateFormat.format("MM-dd HH:mm", data.getSentTime()));

        final UserInfo user = message.getContent().getUserInfo() != null ? message.getContent().getUserInfo()
                : RongIM.getInstance().getUserInfo(message.getSenderUserId());
        ImageView portrait = sent ? holder.rightPortrait : holder.leftPortrait;
        holder.leftPortrait.setVisibility(sent ? View.INVISIBLE : View.VISIBLE);
        holder.rightPortrait.setVisibility(sent ? View.VISIBLE : View.INVISIBLE);
        Glide.with(context).load(user == null ? null : user.getPortraitUri()).placeholder(R.drawable.rc_default_portrait).into(portrait);
        final RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // This stub always passes PRIVATE; the RongCloud kit passes the conversation
                    // type of the message.
                    listener.onUserPortraitClick(view.getContext(), Conversation.ConversationType.PRIVATE, user);
                }
            }
        });
        holder.layout.setGravity(sent ? Gravity.END : Gravity.START);

        final IContainerItemProvider.MessageProvider provider = provider(data.getContent().getClass());
        boolean readShown = sent && data.getSentStatus() == Message.SentStatus.READ
                && provider.getClass().getAnnotation(ProviderTag.class).showReadState()
                && context.getResources().getBoolean(R.bool.rc_read_receipt);
        holder.readReceipt.setVisibility(readShown ? View.VISIBLE : View.GONE);
        provider.bindView(holder.contentView, position, data);
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null || !listener.onMessageClick(view.getContext(), view, message)) {
                    provider.onItemClick(view, position, data.getContent(), data);
                }
            }
        });
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener == null || !listener.onMessageLongClick(view.getContext(), view, message)) {
                    provider.onItemLongClick(view, position, data.getContent(), data);
                }
                return true;
            }
        });
    }

    private static IContainerItemProvider.MessageProvider provider(Class<?> type) {
        return RongIM.getInstance().getMessageTemplate(type);
    }
}
