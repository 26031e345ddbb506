/*
 * Replaces how text messages are drawn in a conversation. Each row is a single text bubble whose
 * background and text colour depend on whether the message was sent or received. A long press
 * offers one delete option that removes the message through RongIM. The annotation ties the
 * provider to TextMessage and asks the kit to show read state.
 */
package com.syvania.hlw2019.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvania.hlw2019.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The layout must contain id_sys_title and layout_bg. The holder caches both, so bindView
        // does no view lookups on recycled rows.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_imsystemaddfriend, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.id_sys_title);
        holder.layout_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(TextMessage textMessage) {
        // No summary is produced, so the kit receives null wherever it asks for preview text for
        // this message type.
        return null;
    }

    /**
     * Taps on a text bubble do nothing; only the long press below has an action.
     */
    @Override
    public void onItemClick(View view, int i, TextMessage textMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, TextMessage textMessage, final UIMessage message) {

        // The options array has one entry, so index 0 is the only choice, and it means delete.
        String[] items = new String[] {view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};

        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // Only this message's id is deleted. Because the callback is null, the outcome
                    // is never observed.
                    RongIM.getInstance().deleteMessages(new int[] {message.getMessageId()}, null);
                }

            }
        }).show();
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        // The holder is the tag set in newView, so the row must have been created by this
        // provider.
        ViewHolder holder = (ViewHolder) v.getTag();

        Message.MessageDirection messageDirection = message.getMessageDirection();
        // Any direction other than SEND, including received messages, gets the other bubble style.
        if (messageDirection == Message.MessageDirection.SEND) {
            holder.layout_bg.setBackgroundResource(R.drawable.shape_item_bg_mine);
            holder.message.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.layout_bg.setBackgroundResource(R.drawable.shape_item_bg);
            holder.message.setTextColor(Color.parseColor("#131D2E"));
        }

        // The text is set on every bind, so a recycled row always shows the current message's
        // content.
        holder.message.setText(content.getContent());
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class ViewHolder {
        TextView message;
        LinearLayout layout_bg;
    }
}
