/*
 * Draws CustomizeMessage rows as a request to exchange contact details and lets the receiver
 * answer it. bindView picks the text and bubble style by message direction. Received rows show
 * agree and refuse buttons until the message's extra field holds pass or notpass; after that a
 * status text replaces the buttons. An answer writes pass or notpass into the extra through
 * RongIM, updates the in-memory message and the row, and posts the answer on the EventBus under
 * change_wx_apply. The stored extra is what restores the answered state when the row is bound
 * again.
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
import com.syvania.hlw2019.utils.common.LUtil;
import com.syvania.hlw2019.utils.common.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;

@ProviderTag(messageContent = CustomizeMessage.class, showReadState = true)
public class WxMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomizeMessage> {

    /**
     * Holds the context from the latest newView call and is used by the button toasts. It is
     * shared by every row this provider draws.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // rc_change_wx must contain all seven ids looked up below, because bindView uses each
        // holder field without null checks.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_change_wx, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.id_sys_title);
        holder.layout_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
        holder.tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        holder.tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
        holder.layout_bottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
        holder.view_line = view.findViewById(R.id.view_line);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(CustomizeMessage customizeMessage) {
        // Returning null gives the kit no preview text for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, CustomizeMessage customizeMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, CustomizeMessage customizeMessage, final UIMessage message) {

        // There is a single option, so index 0 in the listener below means delete.
        String[] items = new String[] {view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};

        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // Deletes just this message by id. The null callback means the result is not
                    // observed.
                    RongIM.getInstance().deleteMessages(new int[] {message.getMessageId()}, null);
                }

            }
        }).show();
    }

    @Override
    public void bindView(View v, int position, CustomizeMessage content, final UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        Message.MessageDirection messageDirection = message.getMessageDirection();
        // The extra is the local record of the answer: pass, notpass, or anything else including
        // null for a request still open.
        String extra = message.getMessage().getExtra();

        LUtil.d("------id = " +  message.getMessageId() + " extra = " + message.getMessage().getExtra());

        // The sender's own copy hides the answer bar and the divider, so only the receiving side
        // can answer.
        if (messageDirection == Message.MessageDirection.SEND) {
            holder.layout_bg.setBackgroundResource(R.drawable.shape_item_bg_mine);
            holder.message.setTextColor(Color.parseColor("#ffffff"));
            holder.message.setText("我希望与你交换微信，是否同意！");
            holder.layout_bottom.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.message.setText("对方希望与你交换微信，是否同意！");
            holder.layout_bg.setBackgroundResource(R.drawable.shape_item_bg);
            holder.message.setTextColor(Color.parseColor("#131D2E"));
            holder.layout_bottom.setVisibility(View.VISIBLE);
            holder.view_line.setVisibility(View.VISIBLE);

            // Every branch sets the visibility of all three of status, agree and cancel, because a
            // recycled row may still show another message's state. For example, extra notpass
            // shows the refused text with both buttons gone, while a null extra hides the status
            // and shows both buttons.
            if ("pass".equals(extra)) {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("已同意");
                holder.tv_agree.setVisibility(View.GONE);
                holder.tv_cancel.setVisibility(View.GONE);
            } else if ("notpass".equals(extra)) {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("已拒绝");
                holder.tv_agree.setVisibility(View.GONE);
                holder.tv_cancel.setVisibility(View.GONE);
            } else {
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_agree.setVisibility(View.VISIBLE);
                holder.tv_cancel.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are attached on every bind, even on sent rows where the bar is hidden. Each
        // one replaces the listener left by the row's previous message, so a click always acts on
        // the message bound last.
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears straight away, before the extra has been saved.
                ToastUtil.showShort(mContext, "拒绝");
                int message_id = message.getMessageId();
                // The row changes only in onSuccess. If saving fails, the buttons stay and the
                // request can still be answered.
                RongIM.getInstance().setMessageExtra(message_id, "notpass", new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Updating the in-memory message as well keeps a rebind that happens
                        // before a reload consistent with the stored extra.
                        message.getMessage().setExtra("notpass");
                        holder.tv_agree.setVisibility(View.GONE);
                        holder.tv_cancel.setVisibility(View.GONE);
                        holder.tv_status.setText("已拒绝");
                        holder.tv_status.setVisibility(View.VISIBLE);
                        // The payload is notpass under the tag change_wx_apply, so a subscriber
                        // tells the two answers apart by payload.
                        EventBus.getDefault().post("notpass", "change_wx_apply");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
            }
        });

        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the refuse path, but with pass and the agreed text.
                ToastUtil.showShort(mContext, "同意");
                int message_id = message.getMessageId();
                RongIM.getInstance().setMessageExtra(message_id, "pass", new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LUtil.d("------setMessageExtra = " + aBoolean);
                        message.getMessage().setExtra("pass");
                        holder.tv_agree.setVisibility(View.GONE);
                        holder.tv_cancel.setVisibility(View.GONE);
                        holder.tv_status.setText("已同意");
                        holder.tv_status.setVisibility(View.VISIBLE);
                        // Uses the same tag as the refuse path, so one subscriber receives both
                        // kinds of answer.
                        EventBus.getDefault().post("pass", "change_wx_apply");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // On failure only a log line is written. The buttons remain visible, so
                        // the user can retry.
                        LUtil.d("------setMessageExtra error");
                    }
                });
            }
        });

    }

    /**
     * Cached child views of one row. tv_status, tv_agree and tv_cancel are toggled together so
     * that exactly one answer state shows.
     */
    class ViewHolder {
        TextView message;
        LinearLayout layout_bg;
        TextView tv_agree;
        TextView tv_cancel;
        TextView tv_status;
        LinearLayout layout_bottom;
        View view_line;
    }
}
